package com.fendario.moodistory.ui.widget.subscription_offer_button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.WidgetSubscriptionOfferButtonBinding
import com.fendario.moodistory.extension.dpToPx

class SubscriptionOfferButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var isOfferSelected = false
    private var connectedPackageID = ""
    private val binding = WidgetSubscriptionOfferButtonBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Adjust background and check & uncheck image of widget regarding the chosen selection
     * @param isOSelected - value that tells if this offer was chosen
     */
    fun setSelection(isOSelected : Boolean) {
        if (isOSelected) {
            val checkSelected: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_subscriptionbutton_selected)
            binding.imgCheckedUnchecked.setImageDrawable(checkSelected)
            binding.mainContainerButton.background = ContextCompat.getDrawable(context, R.drawable.rounded_white_subs_01)
        } else {
            val checkUnchecked: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_subscriptionbutton_unselected)
            binding.imgCheckedUnchecked.setImageDrawable(checkUnchecked)
            binding.mainContainerButton.background = ContextCompat.getDrawable(context, R.drawable.rounded_white_subs_01_borderonly)
        }
    }

    fun getPackageID() : String {
        return connectedPackageID
    }

    private fun adjustSpacingsByDisplay(isMonthlySubscription: Boolean) {
        // ---- Check for small smartphone displays
        // Check System Metrics if current display is 360dp wide and at most 641dp high
        val metrics = context.resources.displayMetrics
        val dpHeight = metrics.heightPixels / metrics.density
        val dpWidth = metrics.widthPixels / metrics.density
        // Exact float match: 1080 px at density 3 gives 360dp and passes, while 1081 px does not.
        // 1920 px high gives 640dp, which is at most 641.
        if (dpWidth == 360f && dpHeight <= 641) {
            // For Smartphone with smaller size
            // For Monthly Subscription offer
            if (isMonthlySubscription) {
                // Right margin of the total price text, 0 if it has none
                val mRParams: Int =
                    (binding.txtTotal.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
                // Have to check the textView size + 20 dp
                val parametrized: Int =
                    ((binding.txtTotal.width + mRParams) + 20.dpToPx(metrics))
                val params: MarginLayoutParams
                params =
                    binding.txtTryForFree.layoutParams as MarginLayoutParams
                params.rightMargin = parametrized
                // Setting layoutParams again triggers a new layout pass so the changed margin
                // takes effect.
                binding.txtTryForFree.layoutParams = params
            } // For Smartphone with smaller size
            // For Yearly and Lifetime offer message
            else {
                // Set the right margin of the "Free 7 days" badge to 20 dp
                var params: MarginLayoutParams
                params = binding.txtTryForFree.layoutParams as MarginLayoutParams
                params.rightMargin = 20.dpToPx(metrics)
                binding.txtTryForFree.layoutParams = params
            }
        }
    }

    fun setData(pID: String, isMonthlySubscription: Boolean, isLifetime: Boolean,
                pricePerPeriod: String, totalPrice: String, has7DayTrial: Boolean, isOSelected: Boolean) {
        // Check and adjust layout for small Smartphone Displays
        adjustSpacingsByDisplay(isMonthlySubscription)

        // getPackageID returns an empty string until this is called.
        connectedPackageID = pID

        //  ---- Set text for all the components

        // Lifetime package
        if (isLifetime) {
            // Missing Total price
            binding.txtTotal.visibility = GONE

            // Set description text
            binding.txtPricePerPeriod.text = pricePerPeriod
            binding.txtPricePerPeriod.visibility = VISIBLE

            // Divider not needed
            binding.horizontalDivider.visibility = GONE

            // Show the total price as description on the right
            binding.txtDescriptionRight.text = totalPrice
            binding.txtDescriptionRight.visibility = VISIBLE
        }
        // Normal package with buying periods than lifetime
        else {
            // Monthly package
            if (isMonthlySubscription) {
                // Missing Total price
                binding.txtTotal.visibility = GONE

                // Set description text
                binding.txtPricePerPeriod.text = pricePerPeriod
                binding.txtPricePerPeriod.visibility = VISIBLE

                // Divider not needed
                binding.horizontalDivider.visibility = GONE

                // Right description is only used for the lifetime package
                binding.txtDescriptionRight.visibility = GONE
            }
            // Non Monthly Subscription
            else {
                // Total Price
                binding.txtTotal.text = totalPrice
                binding.txtTotal.visibility = VISIBLE

                // Set description text
                binding.txtPricePerPeriod.text = pricePerPeriod
                binding.txtPricePerPeriod.visibility = VISIBLE

                // Divider needed
                binding.horizontalDivider.visibility = VISIBLE

                // We don't need the second textView
                binding.txtDescriptionRight.visibility = GONE
            }
        }


        // Maybe Trial Info for this package -> Logo of 7 days
        // Remove divider if Trial Info
        if (has7DayTrial) {
            // This runs after the package branches on purpose: the trial badge overrides the
            // divider that the non-monthly branch made visible.
            binding.txtTryForFree.visibility = VISIBLE
            binding.horizontalDivider.visibility = GONE
        }
        else {
            binding.txtTryForFree.visibility = GONE
        }

        // Selection of this offer
        isOfferSelected = isOSelected
        // Swaps the check icon and the border background to match the selection.
        setSelection(isOSelected)
    }

    /**
     * GETTER (needed for calculation of badge positions)
     */
    fun getMarginRightForFreeBadge() : Int {
        val mRParams : Int = (binding.txtTryForFree.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
        val mRParams2 : Int = (binding.txtTotal.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0
        // Example: badge margin 20 plus txtTotal width 200 plus its margin 16 gives 236 px.
        return mRParams + (binding.txtTotal.width) + (mRParams2)
    }

    /**
     * SETTER (needed for calculation of badge positions)
     */
    fun setTxtTryForFreeMarginRight(mR : Int) {
        val params = (binding.txtTryForFree.layoutParams as MarginLayoutParams?)
        // Throws if txtTryForFree has no layout params.
        params!!.rightMargin = mR
        binding.txtTryForFree.layoutParams = params
    }
}
