// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), written for this project:
// there is no store here, so it always answers as for a user who has bought nothing.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions

class Purchases private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Always a user without entitlements; nothing in the app can change it. */
    private val customerInfo = CustomerInfo(EntitlementInfos(emptyMap()))

    /** Answers, on the main thread, the customer info of a user without entitlements. */
    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        mainHandler.post { callback.onReceived(customerInfo) }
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

    /** The plans the subscription screen shows (yearly with a 7-day trial, the best value, first; monthly; lifetime), with no store behind them. */
    internal fun loadOfferings(onSuccess: (Offerings) -> Unit) {
        val yearly = Price("$29.99", 29_990_000, "USD")
        val trial = SubscriptionOption(listOf(PricingPhase(Period("P7D"), Price("Free", 0, "USD")), PricingPhase(Period("P1Y"), yearly)))
        val offering = Offering("default", "", listOf(
            Package("\$rc_annual", PackageType.ANNUAL, StoreProduct("premium_yearly", yearly, Period("P1Y"), SubscriptionOptions(listOf(trial)))),
            Package("\$rc_monthly", PackageType.MONTHLY, StoreProduct("premium_monthly", Price("$4.99", 4_990_000, "USD"), Period("P1M"), null)),
            Package("\$rc_lifetime", PackageType.LIFETIME, StoreProduct("premium_lifetime", Price("$59.99", 59_990_000, "USD"), null, null))
        ))
        mainHandler.post { onSuccess(Offerings(offering, mapOf(offering.identifier to offering))) }
    }

    companion object {
        @JvmStatic
        val sharedInstance: Purchases by lazy { Purchases() }
    }
}
