// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), written for this project:
// there is no store here, so it always answers as for a user who has bought nothing.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    fun getOffering(identifier: String): Offering? = all[identifier]
}

class Offering(
    val identifier: String,
    val serverDescription: String,
    val availablePackages: List<Package>
)

class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: StoreProduct
)

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }
