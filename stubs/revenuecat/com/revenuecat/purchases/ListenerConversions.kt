// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), written for this project:
// there is no store here, so it always answers as for a user who has bought nothing.
package com.revenuecat.purchases

/** Loads the offerings, reporting through the two lambdas. */
fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) {
    try {
        loadOfferings(onSuccess)
    } catch (e: RuntimeException) {
        onError(PurchasesError(PurchasesErrorCode.UnknownError, e.message ?: e.toString()))
    }
}
