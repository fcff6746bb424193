// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), written for this project:
// there is no store here, so it always answers as for a user who has bought nothing.
package com.revenuecat.purchases.models

class StoreProduct(
    val id: String,
    val price: Price,
    val period: Period?,
    val subscriptionOptions: SubscriptionOptions?
) {
    val sku: String
        get() = id
}

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

/** A billing period written as ISO 8601, for example P1M or P7D. */
class Period(val iso8601: String)

class PricingPhase(val billingPeriod: Period, val price: Price)

/** The phases of one way to buy a subscription, the base (full price) phase last. */
class SubscriptionOption(val pricingPhases: List<PricingPhase>) {
    val freePhase: PricingPhase?
        get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros == 0L }
    val introPhase: PricingPhase?
        get() = pricingPhases.dropLast(1).firstOrNull { it.price.amountMicros > 0L }
}

class SubscriptionOptions(options: List<SubscriptionOption>) : List<SubscriptionOption> by options {
    val freeTrial: SubscriptionOption?
        get() = firstOrNull { it.freePhase != null }
    val introOffer: SubscriptionOption?
        get() = firstOrNull { it.introPhase != null }
}

class StoreTransaction(val orderId: String?, val productIds: List<String>, val purchaseTime: Long)
