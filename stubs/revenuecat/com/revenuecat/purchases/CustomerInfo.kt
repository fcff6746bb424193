// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), written for this project:
// there is no store here, so it always answers as for a user who has bought nothing.
package com.revenuecat.purchases

class CustomerInfo(val entitlements: EntitlementInfos)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo>
        get() = all.filterValues { it.isActive }
}

class EntitlementInfo(val identifier: String, val isActive: Boolean)
