// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), written for this project:
// there is no store here, so it always answers as for a user who has bought nothing.
package com.revenuecat.purchases

import android.app.Activity

class PurchaseParams private constructor(val activity: Activity, val packageToPurchase: Package) {

    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}
