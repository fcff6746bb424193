// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), written for this project:
// there is no store here, so it always answers as for a user who has bought nothing.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

class Purchases private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Answers, on the main thread, the customer info of a user without entitlements. */
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        mainHandler.post { callback.onReceived(CustomerInfo(EntitlementInfos(emptyMap()))) }
    }

    /** Nothing can be bought without a store: the purchase always fails. */
    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        mainHandler.post {
            callback.onError(
                PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "No store is available to buy ${purchaseParams.packageToPurchase.identifier}"),
                false
            )
        }
    }

    /** No store keeps any purchase, so a restore finds no entitlements. */
    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        getCustomerInfo(callback)
    }

    /** No offering is configured without a store. */
    internal fun loadOfferings(onSuccess: (Offerings) -> Unit) {
        mainHandler.post { onSuccess(Offerings(null, emptyMap())) }
    }

    companion object {
        @JvmStatic
        val sharedInstance: Purchases by lazy { Purchases() }
    }
}
