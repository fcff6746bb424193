package com.fendario.moodistory.ui.subscription

import android.view.View
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentSubscriptionBinding
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

// Handles the customer info received after restoring purchases with the Purchases SDK
class RestorePurchasesCallback(private val binding: FragmentSubscriptionBinding, private val fragment: SubscriptionFragment): ReceiveCustomerInfoCallback {

    /**
     * Any non-empty set of active entitlements counts as a successful restore. Which entitlement
     * is active is not checked. The progress overlay is hidden first on both this path and
     * onError.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        // Hide the progress bar
        binding.progressBarFullscreenOverlayContainer.visibility = View.GONE
        // Check if there are any active entitlements
        if (customerInfo.entitlements.active.isNotEmpty()) {
            // If there are any active entitlements, update the user's subscription status in PrefManager and SharedCacheRepository
            withDelay {
                // Both the stored preference and the in-memory cache value are set. This way
                // readers of either source see pro status.
                fragment.viewModel.prefManager.setProUser(true)
                fragment.viewModel.sharedCacheRepository.isProUser.value = true
            }
            // Show a success message
            fragment.viewModel.showDialogMessage(fragment.getString(R.string.restore_purchase_successfully), true, actionTag = OverlayActionType.SUBSCRIPTION_PURCHASES_RESTORED)
        } else {
            // If there are no active entitlements, show an error message
            fragment.viewModel.showDialogMessage(fragment.getString(R.string.restore_purchase_fail), true, isAwesomeButton = false, actionTag = OverlayActionType.SUBSCRIPTION_NO_PURCHASES_FOUND)
        }
    }

    /**
     * Errors show no message. The user only sees the progress overlay disappear.
     */
    override fun onError(error: PurchasesError) {
        // Handle any errors that occur during the purchase restoration process
        // Hide the progress bar and do nothing
        binding.progressBarFullscreenOverlayContainer.visibility = View.GONE
    }

}
