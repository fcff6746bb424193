/*
 * Shows the premium purchase screen. The screen loads the customer's RevenueCat info and then the
 * offerings, and renders either one detailed offer or up to four selectable offer buttons. Tapping
 * a button changes packageToPurchase. The continue button then either starts a purchase or, after
 * a load error, opens a support mail link built from the error. A successful purchase or restore
 * updates preferences, the shared cache and the widgets. The result dialogs are raised through the
 * view model, and their button clicks come back through OverlaySharedViewModel events handled in
 * onViewCreated. The fields isErrorMisc, purchaseProcessRunning and purchaseWasSuccessful decide
 * what the continue button does.
 */
package com.fendario.moodistory.ui.subscription

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.fendario.moodistory.R
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.databinding.FragmentSubscriptionBinding
import com.fendario.moodistory.extension.getDimenPx
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.extension.getPackageInfo
import com.fendario.moodistory.extension.showStrikeThrough
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.widget.create_entry.CreateEntryWidgetProvider
import com.fendario.moodistory.util.Utils
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Create instances through newInstance, which packs the optional margins and the overlay flag into
 * the arguments read by resumeBundle.
 */
class SubscriptionFragment : BaseFragment() {

    /**
     * Inflated in onCreateView, so every method that touches views depends on onCreateView having
     * run first.
     */
    private lateinit var binding: FragmentSubscriptionBinding

    /**
     * Read from the arguments; when true, a successful purchase closes the screen at once instead
     * of showing the success dialog.
     */
    private var isFromOverlay: Boolean = false

    /**
     * Fragment-scoped Koin view model; it supplies prefManager, sharedCacheRepository, an app
     * context and showDialogMessage.
     */
    internal val viewModel: SubscriptionViewModel by viewModel()
    /**
     * Activity-scoped so that dialog button clicks, which are posted to this shared model, reach
     * the fragment through itemClickEvent.
     */
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    /**
     * Set to the first package when several offers load, to the only package for a single offer,
     * and replaced on each offer-button tap. When it is null, continue shows the info-only failure
     * dialog instead of purchasing.
     */
    private var packageToPurchase: Package? = null
    /**
     * The offering the buttons were filled from; the click listeners look up packages in it by
     * identifier.
     */
    private var availableOffering: Offering? = null

    /**
     * Index 0 to 3 of the highlighted offer button; it starts at 0 to match the first package
     * being preselected.
     */
    private var selectedPackageNumber = 0
    /**
     * Margins for rootContent in the order top, bottom, left, right; only kept when exactly four
     * values are given.
     */
    private var paddings: IntArray? = null
    /**
     * When true, the continue button opens the support mail with errorMiscMessage instead of
     * purchasing.
     */
    private var isErrorMisc = false
    private var errorMiscMessage = ""
    /**
     * Label restored on the continue button after a failed or cancelled purchase, or after the
     * no-internet dialog.
     */
    private var originalContinueButtonText = ""
    /**
     * Label that replaces the continue text once a purchase completes.
     */
    private val successContinueButtonText = "\uD83C\uDF89"
    /**
     * Together with purchaseProcessRunning, blocks further purchase attempts from the continue
     * button.
     */
    private var purchaseWasSuccessful = false
    private var purchaseProcessRunning = false
    /**
     * Cached in onCreateView so the offerings error callback does not need to resolve the resource
     * itself.
     */
    private var strOfflineMsg = ""
    private var strErrorDuringOffersLoading = ""


    /**
     * True when the customer has any entitlement in entitlements.all, not only active ones; such
     * users are never shown trials or intro discounts.
     */
    private var userHadPremium = false
    /**
     * True only when every shown package qualifies for the one-week trial; decides the badge
     * alignment for two buttons.
     */
    private var allOfferHaveTrialPeriod = false
    /**
     * Chooses between the fullscreen progress overlay (multiple offers) and the inline progress
     * bar (single offer) when purchasing.
     */
    private var thereAreMultipleOffers = false
    /**
     * Like allOfferHaveTrialPeriod but ignores lifetime packages; it drives the trial note, the
     * title and the "start free trial" label.
     */
    private var allSubscriptionOfferHaveTrialPeriod = false

    /**
     * Kept so a running description fade can be cancelled before the opposite fade starts.
     */
    private var bottomDescriptionAnimator: ObjectAnimator? = null

    /**
     * Converts the screen size to dp. Example: 720x1280 px at density 2.0 gives 360x640 dp, which
     * matches and switches the title to the smaller dimension. The width must be exactly 360 dp.
     */
    private fun adjustSpacingsByDisplay() {
        val dM: DisplayMetrics = resources.displayMetrics
        val heightDp: Float = dM.heightPixels / dM.density
        val widthDp: Float = dM.widthPixels / dM.density
        if (widthDp == 360.0f && heightDp <= 640f) {
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.subscription_text_title_360x640))
        }
    }

    /**
     * Runs on every destroy, so leaving by close, back or after a purchase all reach the
     * activity's auto-backup prompt.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Auto Backup Feature
        mainActivity.tryToDisplayAutoBackupQuestion(false)
    }

    /**
     * The order matters: resumeBundle must fill paddings before the margins are applied, and
     * binding must exist before any view is touched.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscriptionBinding.inflate(inflater, container, false)

        resumeBundle()

        strOfflineMsg = getString(R.string.offlineMsg)
        strErrorDuringOffersLoading = getString(R.string.errorDuringOffersLoading)

        // Arguments without paddings, or with any count other than four, leave the layout margins
        // as inflated.
        paddings?.let { newPaddings ->
            if (newPaddings.size == 4) {
                with(binding.rootContent) {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = newPaddings[0]
                        bottomMargin = newPaddings[1]
                        leftMargin = newPaddings[2]
                        rightMargin = newPaddings[3]
                        // Assigning the params back to the view makes it pick up the new margins.
                        layoutParams = this
                    }
                }
            }
        }

        // Initial label; updateViews sets it again after the offerings arrive.
        originalContinueButtonText = mainActivity.getString(R.string.title_continue)

        // Adjust spacings by height & width
        adjustSpacingsByDisplay()

        return binding.root
    }

    /**
     * Copies the arguments into fields; keys left out by newInstance keep the defaults, no
     * paddings and isFromOverlay false.
     */
    private fun resumeBundle() {
        arguments?.let {
            if (it.containsKey(PADDINGS)) {
                val newPaddings = it.getIntArray(PADDINGS)
                if (null != newPaddings && newPaddings.size == 4)
                    paddings = newPaddings
            }
            if (it.containsKey(ISFROMOVERLAY)) {
                val newValue = it.getBoolean(ISFROMOVERLAY)
                if (null != newValue) {
                    isFromOverlay = newValue
                }
            }
        }
    }

    /**
     * Counts screen openings, wires the listeners, then loads customer info and offerings in
     * sequence while the fullscreen progress shows. Last, it subscribes to dialog click events.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager: PrefManager = viewModel.prefManager
        // The counter is increased before it is checked, so the value 1 means this is the first
        // time the screen opens.
        manager.setCountOpenSubscription(manager.getCountOpenSubscription() + 1)
        if (viewModel.prefManager.getCountOpenSubscription() == 1) {
            // First time view
            binding.tvTitle.text = getString(R.string.title_subscription_unlock_after_onboarding)
            binding.tvSubTitle.text = getString(R.string.title_moodistory_premium)
        }

        addListener()

        // Show Progress
        binding.progressBarFullscreenOverlayContainer.visibility = View.VISIBLE
        // Clears the single amount text so nothing stale shows while loading.
        binding.tvOnlyAmount.text = ""

        // Offerings are requested only after customer info arrives, so updateViews always receives
        // both.
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) {
                Purchases.sharedInstance.getOfferingsWith(onError = { error ->
                    // Hide Progress
                    binding.progressBarFullscreenOverlayContainer.visibility = View.GONE

                    Timber.d(error.message)

                    if (error.code == PurchasesErrorCode.NetworkError) {
                        // No Internet
                        setDataViewsErrorNoConnection(strOfflineMsg)
                        binding.btnContinue.text = getString(R.string.title_continue)
                    } else {
                        // Builds a three-line support message: the error message, the underlying
                        // message or an empty line, and the numeric code with its description. The
                        // button is relabeled for mail.
                        isErrorMisc = true
                        val additionalInfoLine1 = error.underlyingErrorMessage ?: ""
                        val additionalInfoLine2 = "Code: ${error.code.code}(${error.code.description})"
                        errorMiscMessage = "${error.message}\n$additionalInfoLine1\n$additionalInfoLine2"
                        setDataViewsErrorMisc(strErrorDuringOffersLoading)
                        binding.btnContinue.text = getString(R.string.title_mail_to_helloMoodistory)
                    }

                }, onSuccess = { offerings ->
                    isErrorMisc = false
                    // Hide Progress
                    binding.progressBarFullscreenOverlayContainer.visibility = View.GONE
                    updateViews(customerInfo, offerings)
                })
            }

            // Customer info failed, so no offerings are requested; the same support message is
            // built. The view update is skipped when the fragment has no context.
            override fun onError(error: PurchasesError) {
                Timber.d(error.message)

                // Hide Progress
                binding.progressBarFullscreenOverlayContainer.visibility = View.GONE

                isErrorMisc = true
                val additionalInfoLine1 = error.underlyingErrorMessage ?: ""
                val additionalInfoLine2 = "Code: ${error.code.code}(${error.code.description})"
                errorMiscMessage = "${error.message}\n$additionalInfoLine1\n$additionalInfoLine2"
                context?.let {
                    setDataViewsErrorMisc(it.getString(R.string.errorDuringOffersLoading))
                    binding.btnContinue.text = getString(R.string.title_mail_to_helloMoodistory)
                }
            }
        })

        // Setup Observers
        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let { (index, type) ->
                if (type == OverlayActionType.SUBSCRIPTION_PREMIUM_UNLOCKED_NO_TRIAL) {
                    event.hasBeenHandled = true
                    when (index) {
                        0 -> {
                            closeSubscriptionScreen()
                            showPricesEtc()
                        }
                    }
                } else if (type == OverlayActionType.SUBSCRIPTION_PREMIUM_UNLOCKED_WITH_TRIAL) {
                    event.hasBeenHandled = true
                    when (index) {
                        0 -> {
                            closeSubscriptionScreen()
                            showPricesEtc()
                        }
                    }
                } else if (type == OverlayActionType.SUBSCRIPTION_NO_INTERNET) {
                    event.hasBeenHandled = true
                    when (index) {
                        0 -> {
                            showPricesEtc()
                            purchaseProcessRunning = false
                            binding.btnContinue.text = originalContinueButtonText
                        }
                    }
                } else if (type == OverlayActionType.SUBSCRIPTION_NO_INTERNET_INFO_ONLY) {
                    event.hasBeenHandled = true
                } else if (type == OverlayActionType.SUBSCRIPTION_PURCHASES_RESTORED) {
                    event.hasBeenHandled = true
                    when (index) {
                        0 -> {
                            closeSubscriptionScreen()
                        }
                    }
                } else if (type == OverlayActionType.SUBSCRIPTION_NO_PURCHASES_FOUND) {
                    event.hasBeenHandled = true
                }
            }
        })
    }

    /**
     * Used by the close button, after a purchase from an overlay, and by the success and restore
     * dialogs.
     */
    private fun closeSubscriptionScreen() {
        ScreenNavigator.handleBackPressed()
    }

    /**
     * True only when the free-trial phase has a billing period of exactly one week, written as
     * "P1W" or "P7D". Example: "P14D", or a product without subscription options such as a
     * lifetime one, gives false.
     */
    private fun isPackageHasTrial(pk: Package): Boolean {
        if (pk.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod?.iso8601 == "P1W" ||
                pk.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod?.iso8601 == "P7D") {
            return true
        }
        return false
    }

    /**
     * Fills the offer buttons in list order, preselects the first package, works out the trial
     * flags over all packages, then sets the description, button visibility and the divider before
     * a lifetime offer. It is only called with more than one package.
     */
    private fun updateViewsForMultipleOffers(pkgList: List<Package>) {
        // The date seven days from today, formatted as month and day, is inserted into the
        // free-trial message.
        val simpleDateFormat = SimpleDateFormat("MMM d")
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, 7)

        // Hides the icons that setDataViewsErrorNoConnection may have shown.
        binding.offlineIconRight.visibility = View.GONE
        binding.offlineIconLeft.visibility = View.GONE
        binding.txtBestValueBadge.visibility = View.VISIBLE

        // count follows the index; packages after the fourth are counted but are not put into a
        // button.
        var count = 0
        // These locals start true, are cleared by any package that fails, and are copied to the
        // fields after the loop.
        var allOfferHaveTrialPeriod = true
        var allSubscriptionOfferHaveTrialPeriod = true
        pkgList.forEachIndexed { index, pk ->
            val packageID = pk.identifier

            var isPackagePreSelected = false
            // Index 0 is preselected, matching the initial selectedPackageNumber of 0.
            if (index == pkgList.indices.first) {
                packageToPurchase = pk
                isPackagePreSelected = true
            } else {
                isPackagePreSelected = false
            }

            var isLifetime = false
            if (pk.packageType == PackageType.LIFETIME) {
                isLifetime = true
            } else {
                isLifetime = false
            }

            // Users with any past entitlement get isTrial false for every package.
            var isTrial = isPackageHasTrial(pk)
            if (userHadPremium) {
                isTrial = false
            }
            if (!isTrial) {
                allOfferHaveTrialPeriod = false
            }
            // Lifetime packages cannot clear the subscription flag. Example: [monthly with trial,
            // yearly with trial, lifetime] leaves allSubscriptionOfferHaveTrialPeriod true while
            // allOfferHaveTrialPeriod becomes false.
            if (!isTrial && !isLifetime) {
                allSubscriptionOfferHaveTrialPeriod = false
            }

            var isMonthly = false
            if (pk.packageType == PackageType.MONTHLY) {
                isMonthly = true
            } else {
                isMonthly = false
            }

            val priceFormatted = pk.product.price.formatted
            // Lifetime offers show a fixed description line; the others insert the store's
            // formatted price.
            var offerPriceTotal = if (isLifetime) {
                getString(R.string.lifetime_offer_description)
            } else {
                String.format(getString(R.string.offer_price_total), priceFormatted)
            }

            val priceAmountMicros = pk.product.price.amountMicros
            val offerPeriodC = pk.product.period?.iso8601 ?: ""
            val priceCurrencyCode = pk.product.price.currencyCode

            var offerPriceM = ""
            // Turns price micros for the whole period into a per-month amount: one million micros
            // per currency unit times the months. Example: a yearly 23,880,000 micros / 12,000,000
            // = 1.99.
            val currencyDivider : Float? = when (offerPeriodC) {
                "P1M" -> {
                    1_000_000f
                }
                "P3M" -> {
                    3_000_000f
                }
                "P6M" -> {
                    6_000_000f
                }
                "P1Y" -> {
                    12_000_000f
                }
                else -> {
                    null
                }
            }
            // Currency.getInstance throws for an unknown code, so formatting falls back to USD
            // instead.
            val currency = try {
                Currency.getInstance(priceCurrencyCode)
            } catch (_: Exception) {
                Currency.getInstance("USD")
            }
            // Uses the device locale's currency layout with the store's currency. The fraction
            // digits are fixed to that currency's default, for example 2 for EUR and 0 for JPY.
            val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
            format.currency = currency
            format.maximumFractionDigits = currency.defaultFractionDigits
            format.minimumFractionDigits = currency.defaultFractionDigits

            // Periods without a divider, such as lifetime or weekly, leave price empty, so the
            // per-month text gets an empty amount.
            var price: String = ""
            try {
                price = if (currencyDivider != null) {
                    format.format(priceAmountMicros.toFloat() / currencyDivider)
                } else {
                    ""
                }
            } catch (ex: Exception) {
            }
            offerPriceM = String.format(getString(R.string.offer_price_per_month_short), price)

            // Period label for the known ISO 8601 periods; any other period gives an empty label.
            var offerPeriod = when (offerPeriodC) {
                "P1M" -> {
                    getString(R.string.offer_period_P1M)
                }
                "P3M" -> {
                    getString(R.string.offer_period_P3M)
                }
                "P6M" -> {
                    getString(R.string.offer_period_P6M)
                }
                "P1Y" -> {
                    getString(R.string.offer_period_P1Y)
                }
                else -> {
                    ""
                }
            }

            // The large text is the lifetime title with its price, or otherwise the period label
            // above the per-month amount.
            var offerPriceTotalBig = if (isLifetime) {
                String.format(getString(R.string.lifetime_offer_title), priceFormatted)
            } else {
                "$offerPeriod\n$offerPriceM"
            }

            // count 0 to 3 maps to offerButton1 to offerButton4.
            when (count) {
                0 -> binding.offerButton1.setData(packageID, isMonthly, isLifetime, offerPriceTotalBig, offerPriceTotal, isTrial, isPackagePreSelected)
                1 -> binding.offerButton2.setData(packageID, isMonthly, isLifetime, offerPriceTotalBig, offerPriceTotal, isTrial, isPackagePreSelected)
                2 -> binding.offerButton3.setData(packageID, isMonthly, isLifetime, offerPriceTotalBig, offerPriceTotal, isTrial, isPackagePreSelected)
                3 -> binding.offerButton4.setData(packageID, isMonthly, isLifetime, offerPriceTotalBig, offerPriceTotal, isTrial, isPackagePreSelected)
            }
            count++
        }

        // Removing the listener first makes it run once, even though changing the badge margin
        // lays the view out again.
        if (pkgList.size == 2 && allOfferHaveTrialPeriod) {
            // Once laid out, align the free-trial badge of the second button with the first one.
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    binding.root.removeOnLayoutChangeListener(this)
                    val marginRight = binding.offerButton1.getMarginRightForFreeBadge()

                    binding.offerButton2.setTxtTryForFreeMarginRight(marginRight)
                }
            })
        }

        // The trial note, with the date seven days ahead, is appended only when every non-lifetime
        // package has a trial.
        if (allSubscriptionOfferHaveTrialPeriod) {
            binding.tvDescription.text = "${getString(R.string.subscription_description)}\n\n" +
                    String.format(
                            getString(R.string.msg_free_trial),
                            simpleDateFormat.format(c.time)
                    )
        } else {
            binding.tvDescription.text = getString(R.string.subscription_description)
        }

        // Copied to the fields that doSelectionSetting and updateViews read later.
        this.allOfferHaveTrialPeriod = allOfferHaveTrialPeriod
        this.allSubscriptionOfferHaveTrialPeriod = allSubscriptionOfferHaveTrialPeriod

        binding.offerButton1.visibility = View.VISIBLE // 0
        binding.offerButton2.visibility = View.VISIBLE // 1

        // Two packages hide buttons 3 and 4, three hide button 4, and any other count shows all
        // four.
        when {
            count == 2 -> {
                binding.offerButton3.visibility = View.GONE // 2
                binding.offerButton4.visibility = View.GONE // 3
            }
            count == 3 -> {
                binding.offerButton3.visibility = View.VISIBLE // 2
                binding.offerButton4.visibility = View.GONE // 3
            }
            else -> {
                binding.offerButton3.visibility = View.VISIBLE // 2
                binding.offerButton4.visibility = View.VISIBLE // 3
            }
        }

        // When the last package is lifetime, a divider is shown above the last filled button.
        // Example: count 3 shows the divider between buttons 2 and 3. Counts above four show none.
        if (pkgList.last().packageType == PackageType.LIFETIME) {
            when (count) {
                2 -> setLifetimeDividers(is12Visible = true, is23Visible = false, is34Visible = false)
                3 -> setLifetimeDividers(is12Visible = false, is23Visible = true, is34Visible = false)
                4 -> setLifetimeDividers(is12Visible = false, is23Visible = false, is34Visible = true)
                else -> {
                    setLifetimeDividers(is12Visible = false, is23Visible = false, is34Visible = false)
                }
            }
        } else {
            setLifetimeDividers(is12Visible = false, is23Visible = false, is34Visible = false)
        }
    }

    /**
     * Each of the three dividers is shown or hidden exactly as its flag says.
     */
    private fun setLifetimeDividers(is12Visible: Boolean, is23Visible: Boolean, is34Visible: Boolean) {
        binding.dividerToLifetime12.visibility = if (is12Visible) View.VISIBLE else View.GONE
        binding.dividerToLifetime23.visibility = if (is23Visible) View.VISIBLE else View.GONE
        binding.dividerToLifetime34.visibility = if (is34Visible) View.VISIBLE else View.GONE
    }

    /**
     * Chooses the amount area text by case: lifetime, trial with or without an intro discount, or
     * no trial with or without one (monthly or yearly). It then sets the discount or limited-offer
     * badges from tags in the offering's server description.
     */
    @SuppressLint("SetTextI18n")
    private fun updateViewsForSingleOffer(pkg: Package, offeringDescription: String) {
        val simpleDateFormat = SimpleDateFormat("MMM d")
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, 7)

        var isLifetime = false
        if (pkg.packageType == PackageType.LIFETIME) {
            isLifetime = true
        } else {
            isLifetime = false
        }

        var isTrial = isPackageHasTrial(pkg)
        if (userHadPremium) {
            isTrial = false
        }
        // With one package, both trial flags simply equal that package's trial flag.
        allOfferHaveTrialPeriod = isTrial
        allSubscriptionOfferHaveTrialPeriod = isTrial

        val isMonthly = pkg.packageType == PackageType.MONTHLY
        val isYearly = pkg.packageType == PackageType.ANNUAL

        // Intro price in micros and as formatted text; 0 and empty when there is no intro offer.
        val oIntroPrice = pkg.product.subscriptionOptions?.introOffer?.introPhase?.price?.amountMicros ?: 0L
        val oIntroPriceFormatted = pkg.product.subscriptionOptions?.introOffer?.introPhase?.price?.formatted ?: ""
        // A discount needs a user without past entitlements and a positive intro price below the
        // regular price. Example: 19,990,000 against 39,990,000 micros gives 1 - 0.4999 ≈ 0.50,
        // formatted as about 50%.
        val isShowDiscountOff = !userHadPremium && oIntroPrice > 0 && oIntroPrice < pkg.product.price.amountMicros
        var discountPercent = ""
        if (isShowDiscountOff) {
            val percentOff = 1.0 - (oIntroPrice.toDouble()/pkg.product.price.amountMicros.toDouble())
            val percentFormat = NumberFormat.getPercentInstance().apply {
                minimumFractionDigits = 0
            }
            discountPercent = percentFormat.format(percentOff)
        }

        var allPrice = pkg.product.price.formatted
        // Starts as the regular price in micros and is replaced by the intro price when a discount
        // applies; it is divided into a per-month amount below.
        var strMonthly = pkg.product.price.amountMicros.toFloat()
        val comparePrice = pkg.product.price.amountMicros
        if (isShowDiscountOff) {
            if (oIntroPrice < comparePrice && oIntroPrice > 0L) {
                strMonthly = oIntroPrice.toFloat()
            }
        }
        val strPeriod = pkg.product.period?.iso8601 ?: ""
        val currencyCode = pkg.product.price.currencyCode

        // Same months-to-micros divider as in the multiple-offer case; periods not listed leave
        // monthly empty.
        val currencyDivider : Float? = when (strPeriod) {
            "P1M" -> {
                1_000_000f
            }
            "P3M" -> {
                3_000_000f
            }
            "P6M" -> {
                6_000_000f
            }
            "P1Y" -> {
                12_000_000f
            }
            else -> {
                null
            }
        }
        val currency = try {
            Currency.getInstance(currencyCode)
        } catch (_: Exception) {
            Currency.getInstance("USD")
        }
        val format: NumberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = currency
        format.maximumFractionDigits = currency.defaultFractionDigits
        format.minimumFractionDigits = currency.defaultFractionDigits
        var monthly = ""
        try {
            monthly = if (currencyDivider != null) {
                format.format(strMonthly / currencyDivider)
            } else {
                ""
            }
        } catch (ex: Exception) {
        }

        // Calculate width
        val space20 = binding.root.width * 0.8f
        (binding.amountContainer.layoutParams).apply {
            width = max(space20.toInt(), width)
            binding.amountContainer.layoutParams = this
        }

        // Lifetime uses a taller container, the price in the title, a fixed description and the
        // laurel images.
        if (isLifetime) {
            (binding.amountContainer.layoutParams).apply {
                height = requireContext().getDimenPx(R.dimen.double60dp)
                binding.amountContainer.layoutParams = this
            }
            val title = String.format(getString(R.string.lifetime_offer_title_singleOffer), allPrice)
            val description = getString(R.string.lifetime_offer_description)
            setDataViews2(title = title, description = description)
            binding.leftLaurel.visibility = View.VISIBLE
            binding.rightLaurel.visibility = View.VISIBLE
        } else if (isTrial) {
            // The strikethrough covers the first allPrice.length characters of the formatted text.
            // Periods other than yearly or monthly leave the spannable empty, so setDataViews2b
            // shows only the title.
            if (isShowDiscountOff) {
                var offerPriceDiscounted: SpannableString = SpannableString("")
                var strPlanDescription: String = getString(R.string.subscription_description)
                if (isYearly) {
                    val t = String.format(getString(R.string.price_one_year_discounted), allPrice, oIntroPriceFormatted)
                    offerPriceDiscounted = SpannableString(t)
                    offerPriceDiscounted.setSpan(StrikethroughSpan(), 0, allPrice.length, 0)
                } else if (isMonthly) {
                    val t = String.format(getString(R.string.price_one_month_discounted), allPrice, oIntroPriceFormatted)
                    offerPriceDiscounted = SpannableString(t)
                    offerPriceDiscounted.setSpan(StrikethroughSpan(), 0, allPrice.length, 0)
                    strPlanDescription = getString(R.string.subscription_description_1period)
                }
                val title = getString(R.string.free_7_days)
                val description = offerPriceDiscounted
                val content = "${String.format(
                        getString(R.string.msg_free_trial),
                        simpleDateFormat.format(c.time)
                )}\n\n$strPlanDescription"
                setDataViews2b(title = title, description = description, content = content)
            } else {
                // Without a discount the price line is plain text; other periods give an empty
                // description, so setDataViews2 shows only the title.
                var strPlanDescription: String = getString(R.string.subscription_description)
                var offerPrice = ""
                if (isYearly) {
                    offerPrice = String.format(getString(R.string.price_per_year), allPrice)
                } else if (isMonthly) {
                    offerPrice = String.format(getString(R.string.price_per_month), allPrice)
                    strPlanDescription = getString(R.string.subscription_description_1period)
                }
                val title = getString(R.string.free_7_days)
                val description = offerPrice
                val content = "${String.format(
                        getString(R.string.msg_free_trial),
                        simpleDateFormat.format(c.time)
                )}\n\n$strPlanDescription"
                setDataViews2(title = title, description = description, content = content)
            }
        } else {
            // The title shows the intro price and the regular price is struck through beside it.
            // For yearly plans the per-month line uses the intro price and appears only when a
            // divider was found. Other periods set no text here.
            if (isShowDiscountOff) {
                if (isMonthly) {
                    val sTitle = String.format(getString(R.string.price_monthly), oIntroPriceFormatted)
                    val sTitleStrike = "($allPrice)"
                    val strPlanDescription: String = getString(R.string.subscription_description)
                    setDataViews2(title = sTitle, titleStrike = sTitleStrike, content = strPlanDescription)
                } else if (isYearly) {
                    if (monthly != "") {
                        val sTitle = String.format(getString(R.string.price_annually), oIntroPriceFormatted)
                        val sTitleStrike = "($allPrice)"
                        val description = String.format(getString(R.string.that_price_per_month), monthly)
                        val content = getString(R.string.subscription_description)
                        setDataViews2(title = sTitle, titleStrike = sTitleStrike, description = description, content = content)
                    } else {
                        val sTitle = String.format(getString(R.string.price_annually), oIntroPriceFormatted)
                        val sTitleStrike = "($allPrice)"
                        val strPlanDescription: String = getString(R.string.subscription_description)
                        setDataViews2(title = sTitle, titleStrike = sTitleStrike, content = strPlanDescription)
                    }
                }
            } else {
                // Same layout as above with the regular price and no strikethrough.
                if (isMonthly) {
                    val sTitle = String.format(getString(R.string.price_monthly), allPrice)
                    val strPlanDescription: String = getString(R.string.subscription_description)
                    setDataViews2(title = sTitle, content = strPlanDescription)
                } else if (isYearly) {
                    if (monthly != "") {
                        val sTitle = String.format(getString(R.string.price_annually), allPrice)
                        val description = String.format(getString(R.string.that_price_per_month), monthly)
                        val content = getString(R.string.subscription_description)
                        setDataViews2(title = sTitle, description = description, content = content)
                    } else {
                        val sTitle = String.format(getString(R.string.price_annually), allPrice)
                        val strPlanDescription: String = getString(R.string.subscription_description)
                        setDataViews2(title = sTitle, content = strPlanDescription)
                    }
                }
            }
        }

        // With a discount, the badge text says "beta" when the product sku contains "betadiscount"
        // in any letter case. Otherwise the text comes from tags in the offering's server
        // description.
        var offerText = ""
        if (isShowDiscountOff) {
            offerText = if (pkg.product.sku.contains("betadiscount", true)) {
                // Beta
                String.format(getString(R.string.discount_for_beta_users), discountPercent)
            } else {
                String.format(getString(R.string.discount_for_normal_users), discountPercent)
            }

        } else {
            offerText = if (offeringDescription.contains("#generalBetaBadge")) {
                // Beta
                val packageInfo: PackageInfo = mainActivity.getPackageInfo()
                val isBetaBuild = packageInfo.versionName?.contains("beta") ?: false
                if (isBetaBuild) {
                    getString(R.string.special_for_beta_users)
                } else {
                    getString(R.string.limited_offer_oneline)
                }
            } else if (offeringDescription.contains("#limitedOfferUnderPrice")) {
                getString(R.string.limited_offer_oneline)
            } else {
                ""
            }
        }
        // The badge appears only with non-empty text and one of the three tags, so discount text
        // alone is not shown without "#discountBadge". Showing it also pushes the description down
        // to leave room.
        if (offerText != "") {
            if (offeringDescription.contains("#discountBadge")
                    || offeringDescription.contains("#generalBetaBadge")
                    || offeringDescription.contains("#limitedOfferUnderPrice")) {
                binding.txtDiscountBadgeSingleOffer.apply {
                    text = offerText
                    visibility = View.VISIBLE
                }

                (binding.tvDescription.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = mainActivity.getIntDimen(R.dimen.space44)
                }
            }
        }

        // The top badge depends only on its own tag and never hides a badge already shown.
        if (offeringDescription.contains("#limitedOfferTopBadge")) {
            binding.layoutDiscount3.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the offering, "beta_yearly" when the version name contains "beta" and otherwise the
     * current one, renders it, swaps the visible container and sets the continue label and title.
     */
    private fun updateViews(customerInfo: CustomerInfo, offerings: Offerings) {
        // entitlements.all also holds expired entitlements, so former subscribers count here.
        userHadPremium = customerInfo.entitlements.all.isNotEmpty()

        var offeringDescription = ""
        val packageInfo: PackageInfo = mainActivity.getPackageInfo()
        val isBetaBuild = packageInfo.versionName?.contains("beta") ?: false
        availableOffering = if (isBetaBuild) {
            offerings.getOffering(BETA_OFFER_ID)
        } else {
            offerings.current
        }

        if (isBetaBuild) {
            offeringDescription = offerings.getOffering(BETA_OFFER_ID)?.serverDescription ?: ""
        } else {
            offeringDescription = offerings.current?.serverDescription ?: ""
        }

        var showMultipleOffers = false
        val offering = if (isBetaBuild) offerings.getOffering(BETA_OFFER_ID) else offerings.current
        // A missing offering or an empty package list skips the whole block: packageToPurchase
        // stays null and the amount area keeps no price text.
        offering?.availablePackages?.takeIf { it.isNotEmpty() }?.let { offerList ->
            if (offerList.size > 1) {
                // Multiple subscription options
                binding.txtDiscountBadgeSingleOffer.visibility = View.GONE
                thereAreMultipleOffers = true
                showMultipleOffers = true
                updateViewsForMultipleOffers(offerList)
            } else if (offerList.size == 1) {
                // Single Offer
                binding.txtBestValueBadge.visibility = View.GONE
                thereAreMultipleOffers = false
                packageToPurchase = offerList.first()

                updateViewsForSingleOffer(offerList.first(), offeringDescription)
            } else {
                isErrorMisc = true
                errorMiscMessage = "package list is zero"
                setDataViewsErrorMisc(getString(R.string.errorDuringOffersLoading))
                binding.btnContinue.text = getString(R.string.title_mail_to_helloMoodistory)
            }
        }

        // tvDescription is constrained below whichever container ends up visible.
        val lp = binding.tvDescription.layoutParams as ConstraintLayout.LayoutParams
        if (showMultipleOffers) {
            binding.multipleOffersContainer.visibility = View.VISIBLE
            lp.topToBottom = binding.multipleOffersContainer.id
            binding.amountContainer.visibility = View.GONE
        } else {
            binding.amountContainer.visibility = View.VISIBLE
            lp.topToBottom = binding.amountContainer.id
            binding.multipleOffersContainer.visibility = View.GONE
        }

        originalContinueButtonText = getString(R.string.title_continue)
        // Former subscribers return here, so the trial-based title change below never applies to
        // them.
        if (userHadPremium) {
            originalContinueButtonText = getString(R.string.title_continue)
            binding.btnContinue.text = getString(R.string.title_unlock_now)
            return
        } else if ( (packageToPurchase?.let { isPackageHasTrial(it) } ) ?: false ) {
            binding.btnContinue.text = getString(R.string.start_free_trial)
        } else {
            binding.btnContinue.text = getString(R.string.title_unlock_now)
        }

        if (allSubscriptionOfferHaveTrialPeriod) {
            binding.tvTitle.text = getString(R.string.title_subscription_unlock_after_onboarding_try)
        }
    }

    /**
     * An empty description takes the single-text path and returns, leaving content and the
     * discount layout untouched. Otherwise the multi-text views are filled and the strikethrough
     * view is shown only when titleStrike is given.
     */
    private fun setDataViews2(title: String = "", titleStrike: String = "", description: String = "", content: String = "", isShowDiscountOff: Boolean = false) {
        binding.offlineIconRight.visibility = View.GONE
        binding.offlineIconLeft.visibility = View.GONE

        if (description == "") {
            // Single text
            binding.tvMultipleTextsContainer.visibility = View.GONE
            binding.tvOnlyAmount.visibility = View.VISIBLE
            binding.tvOnlyAmount.text = title
            return
        } else {
            // Multiple texts
            binding.tvMultipleTextsContainer.visibility = View.VISIBLE
            binding.tvOnlyAmount.visibility = View.GONE
            binding.tvAmount.text = title
            if (titleStrike == "") {
                binding.tvAmountStrike.visibility = View.GONE
            } else {
                binding.tvAmountStrike.text = titleStrike
                binding.tvAmountStrike.showStrikeThrough(true)
                binding.tvAmountStrike.visibility = View.VISIBLE
            }
            binding.tvMonthlyAmount.text = description
            binding.tvDescription.text = content
        }

        // Reached only on the multi-text path; with the default false, the discount layout is
        // hidden.
        binding.layoutDiscount1.visibility = if (isShowDiscountOff) View.VISIBLE else View.GONE
    }

    /**
     * Shows the message alone, plus both offline icons that the offer renderers hide again.
     */
    private fun setDataViewsErrorNoConnection(title: String) {
        binding.tvMultipleTextsContainer.visibility = View.GONE
        binding.tvOnlyAmount.visibility = View.VISIBLE
        binding.tvOnlyAmount.text = title

        binding.offlineIconRight.visibility = View.VISIBLE
        binding.offlineIconLeft.visibility = View.VISIBLE
    }

    /**
     * Hides the detail views and lets the container wrap the message, which also undoes a fixed
     * lifetime height.
     */
    private fun setDataViewsErrorMisc(title: String) {
        binding.tvMultipleTextsContainer.visibility = View.GONE
        binding.tvMonthlyAmount.visibility = View.GONE
        binding.tvAmountStrike.visibility = View.GONE
        binding.tvOnlyAmount.visibility = View.VISIBLE
        binding.tvOnlyAmount.text = title
        (binding.amountContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Same paths as setDataViews2, but the description is a SpannableString so its strikethrough
     * span survives. The strike view always gets text and the strike flag, while its visibility is
     * left unchanged.
     */
    private fun setDataViews2b(title: String = "", titleStrike: String = "", description: SpannableString = SpannableString(""), content: String = "", isShowDiscountOff: Boolean = false) {
        binding.offlineIconRight.visibility = View.GONE
        binding.offlineIconLeft.visibility = View.GONE

        if (description.isEmpty()) {
            // Single text
            binding.tvMultipleTextsContainer.visibility = View.GONE
            binding.tvOnlyAmount.visibility = View.VISIBLE
            binding.tvOnlyAmount.text = title
            return
        } else {
            // Multiple texts
            binding.tvMultipleTextsContainer.visibility = View.VISIBLE
            binding.tvOnlyAmount.visibility = View.GONE
            binding.tvAmount.text = title
            binding.tvAmountStrike.text = titleStrike
            binding.tvAmountStrike.showStrikeThrough(true)
            binding.tvMonthlyAmount.text = description
            binding.tvDescription.text = content
        }

        binding.layoutDiscount1.visibility = if (isShowDiscountOff) View.VISIBLE else View.GONE
    }

    /**
     * Undoes what the continue click does: hides both progress indicators and makes the price
     * views visible again.
     */
    private fun showPricesEtc() {
        // Hide Progress
        binding.progressBarFullscreenOverlayContainer.visibility = View.GONE
        binding.progressBar.visibility = View.INVISIBLE
        // Show prices
        binding.tvAmount.visibility = View.VISIBLE
        binding.tvAmountStrike.visibility = View.VISIBLE
        binding.tvMonthlyAmount.visibility = View.VISIBLE
    }

    /**
     * Checks the one-week trial on the chosen package, skipped for former subscribers, to choose
     * the success dialog. It checks the network, then starts the RevenueCat purchase; without a
     * network it shows the no-internet dialog instead.
     */
    private fun purchase() {
        var isTrialActive = false

        if (!userHadPremium) {
            packageToPurchase?.let { pk ->
                if (pk.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod?.iso8601 == "P1W" ||
                        pk.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod?.iso8601 == "P7D") {
                    isTrialActive = true
                }
            }
        }

        if (isNetworkConnection()) {
            // From here until a callback arrives, the continue button ignores taps.
            this.purchaseProcessRunning = true
            binding.btnContinue.text = getText(R.string.title_processing)

            val purchaseCallback = object : PurchaseCallback {
                override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                    // Marks in the shared cache that this purchase was not cancelled.
                    viewModel.sharedCacheRepository.isPurchaseCancel = false

                    withDelay {
                        purchaseProcessRunning = false
                        purchaseWasSuccessful = true
                        binding.btnContinue.text = successContinueButtonText

                        // Update pref & cache
                        viewModel.prefManager.setUnlockedSkuId(packageToPurchase!!.product.id)
                        viewModel.prefManager.setProUser(true)
                        viewModel.sharedCacheRepository.isProUser.value = true
                        CreateEntryWidgetProvider.updateAllWidgets(viewModel.context)

                        // Screens opened from an overlay just close. Others hide the progress and
                        // show a success dialog whose button 0 closes the screen through the
                        // observer.
                        if (isFromOverlay) {
                            closeSubscriptionScreen()
                            Timber.d("yyyy just dismiss")
                        } else {
                            Timber.d("yyyy do more")

                            // Hide Progress
                            binding.progressBarFullscreenOverlayContainer.visibility = View.GONE
                            binding.progressBar.visibility = View.INVISIBLE

                            if (isTrialActive) {
                                val strMessage = String.format(
                                        getString(R.string.trial_successfully),
                                        viewModel.sharedCacheRepository.savedUser.value?.name?.uppercase()
                                )

                                viewModel.showDialogMessage(
                                        strMessage,
                                        true,
                                        true,
                                        false,
                                        OverlayActionType.SUBSCRIPTION_PREMIUM_UNLOCKED_WITH_TRIAL
                                )
                            } else {
                                val strMessage = String.format(
                                        getString(R.string.purchase_successfully),
                                        viewModel.sharedCacheRepository.savedUser.value?.name?.uppercase()
                                )

                                viewModel.showDialogMessage(
                                        strMessage,
                                        true,
                                        true,
                                        false,
                                        OverlayActionType.SUBSCRIPTION_PREMIUM_UNLOCKED_NO_TRIAL
                                )
                            }
                        }
                    }
                }

                // A failure and a user cancel are handled the same way: prices return and the
                // button can start a new attempt.
                override fun onError(error: PurchasesError, userCancelled: Boolean) {
                    showPricesEtc()
                    purchaseProcessRunning = false
                    binding.btnContinue.text = originalContinueButtonText
                }
            }

            val params = PurchaseParams.Builder(requireActivity(), packageToPurchase!!).build()

            Purchases.sharedInstance.purchase(params, purchaseCallback)
        } else {
            viewModel.showDialogMessage(
                    getString(R.string.purchase_fail),
                    false,
                    false,
                    false,
                    OverlayActionType.SUBSCRIPTION_NO_INTERNET
            )
        }
    }

    /**
     * Highlights only the button at selectedPackageNumber, updates the continue label, and fades
     * the description out for lifetime or in for subscriptions.
     */
    private fun doSelectionSetting(isSelectedLifetime: Boolean) {
        if (selectedPackageNumber == 0) {
            binding.offerButton1.setSelection(true)
            binding.offerButton2.setSelection(false)
            binding.offerButton3.setSelection(false)
            binding.offerButton4.setSelection(false)
        } else if (selectedPackageNumber == 1) {
            binding.offerButton1.setSelection(false)
            binding.offerButton2.setSelection(true)
            binding.offerButton3.setSelection(false)
            binding.offerButton4.setSelection(false)
        } else if (selectedPackageNumber == 2) {
            binding.offerButton1.setSelection(false)
            binding.offerButton2.setSelection(false)
            binding.offerButton3.setSelection(true)
            binding.offerButton4.setSelection(false)
        } else if (selectedPackageNumber == 3) {
            binding.offerButton1.setSelection(false)
            binding.offerButton2.setSelection(false)
            binding.offerButton3.setSelection(false)
            binding.offerButton4.setSelection(true)
        }

        // "Start free trial" appears only when all subscription offers have trials and a lifetime
        // package is not selected.
        if (allSubscriptionOfferHaveTrialPeriod && !isSelectedLifetime) {
            binding.btnContinue.text = getString(R.string.start_free_trial)
        } else {
            binding.btnContinue.text = getString(R.string.title_unlock_now)
        }


        if (isSelectedLifetime) {
            // Already fully faded out, so no new animation starts.
            if (binding.tvDescription.alpha == 0f) {
                return
            }
            // Cancels a fade still in progress so two animators never drive alpha at the same
            // time.
            bottomDescriptionAnimator?.let { oldAnimation ->
                if (oldAnimation.isRunning) {
                    oldAnimation.cancel()
                }
            }
            val newAnimation = ObjectAnimator.ofFloat(binding.tvDescription, "alpha", 1f, 0f)
            // Fades over 800 ms; the reverse fade below uses the same length.
            newAnimation.duration = 800
            newAnimation.start()
            bottomDescriptionAnimator = newAnimation
        } else {
            if (binding.tvDescription.alpha == 1f) {
                return
            }
            bottomDescriptionAnimator?.let { oldAnimation ->
                if (oldAnimation.isRunning) {
                    oldAnimation.cancel()
                }
            }
            val newAnimation = ObjectAnimator.ofFloat(binding.tvDescription, "alpha", 0f, 1f)
            newAnimation.duration = 800
            newAnimation.start()
            bottomDescriptionAnimator = newAnimation
        }
    }

    /**
     * Offer buttons act only when tapped while not yet selected. They store their index, find the
     * package with the button's package id in availableOffering, and refresh the selection.
     */
    private fun addListener() {
        binding.offerButton1.setOnClickListener {
            if (selectedPackageNumber != 0) {
                selectedPackageNumber = 0

                val pkgId = binding.offerButton1.getPackageID()
                availableOffering?.let { offering ->
                    packageToPurchase = offering.availablePackages.first { pk ->
                        pk.identifier == pkgId
                    }
                }

                doSelectionSetting(isSelectedLifetime = packageToPurchase?.packageType == PackageType.LIFETIME)
            }
        }

        binding.offerButton2.setOnClickListener {
            if (selectedPackageNumber != 1) {
                selectedPackageNumber = 1

                val pkgId = binding.offerButton2.getPackageID()
                availableOffering?.let { offering ->
                    packageToPurchase = offering.availablePackages.first { pk ->
                        pk.identifier == pkgId
                    }
                }

                doSelectionSetting(isSelectedLifetime = packageToPurchase?.packageType == PackageType.LIFETIME)
            }
        }

        binding.offerButton3.setOnClickListener {
            if (selectedPackageNumber != 2) {
                selectedPackageNumber = 2

                val pkgId = binding.offerButton3.getPackageID()
                availableOffering?.let { offering ->
                    packageToPurchase = offering.availablePackages.first { pk ->
                        pk.identifier == pkgId
                    }
                }

                doSelectionSetting(isSelectedLifetime = packageToPurchase?.packageType == PackageType.LIFETIME)
            }
        }

        binding.offerButton4.setOnClickListener {
            if (selectedPackageNumber != 3) {
                selectedPackageNumber = 3

                val pkgId = binding.offerButton4.getPackageID()
                availableOffering?.let { offering ->
                    packageToPurchase = offering.availablePackages.first { pk ->
                        pk.identifier == pkgId
                    }
                }

                doSelectionSetting(isSelectedLifetime = packageToPurchase?.packageType == PackageType.LIFETIME)
            }
        }

        // Continue has three paths: after a load error it opens support mail; before any purchase
        // it starts one; after success or while a purchase runs it does nothing.
        binding.btnContinue.setOnClickListener {
            if (isErrorMisc) {
                // Manufacturer and model are joined with no separator, then followed by OS
                // release, app label, locale country and language. This goes into the support
                // format string together with the error text.
                val device = Build.MANUFACTURER + Build.MODEL
                val systemInfo = "$device - ${Build.VERSION.RELEASE} - 1.7.0 (76) - ${Locale.getDefault().country} - ${Locale.getDefault().language}"

                val subject = String.format(getString(R.string.moodistory_email_url_support), errorMiscMessage, systemInfo)
                // Open mail url
                mainActivity.openLink(subject)
            } else if (!purchaseWasSuccessful && !purchaseProcessRunning) {
                // Reached when offerings never loaded or were empty.
                if (packageToPurchase == null) {
                    viewModel.showDialogMessage(
                            getString(R.string.purchase_fail),
                            false,
                            false,
                            false,
                            OverlayActionType.SUBSCRIPTION_NO_INTERNET_INFO_ONLY
                    )
                } else {
                    // The fullscreen overlay is used for multiple offers and the inline bar for a
                    // single offer; the price views are hidden until showPricesEtc restores them.
                    if (thereAreMultipleOffers) {
                        // Display progress
                        binding.progressBarFullscreenOverlayContainer.visibility = View.VISIBLE
                    } else {
                        // Display progress
                        binding.progressBar.visibility = View.VISIBLE
                    }
                    // Hide prices
                    binding.tvAmount.visibility = View.INVISIBLE
                    binding.tvAmountStrike.visibility = View.INVISIBLE
                    binding.tvMonthlyAmount.visibility = View.INVISIBLE

                    purchase()
                }
            }
        }

        binding.btnClose.setOnClickListener {
            closeSubscriptionScreen()
        }

        binding.btnTerm.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://diary-app.example/termsandconditions/")))
        }

        binding.btnPrivacy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://diary-app.example/privacypolicy")))
        }

        // Unlike updateViews, restore counts only active entitlements. On an error it just hides
        // the progress and logs.
        binding.tvRestorePurchase.setOnClickListener {
            // Show Progress
            binding.progressBarFullscreenOverlayContainer.visibility = View.VISIBLE

            Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
                override fun onReceived(customerInfo: CustomerInfo) {
                    // Hide Progress
                    binding.progressBarFullscreenOverlayContainer.visibility = View.GONE

                    if (customerInfo.entitlements.active.isNotEmpty()) {
                        viewModel.prefManager.setProUser(true)
                        viewModel.sharedCacheRepository.isProUser.value = true
                        CreateEntryWidgetProvider.updateAllWidgets(viewModel.context)
                        viewModel.showDialogMessage(
                                getString(R.string.purchases_restored),
                                true,
                                true,
                                false,
                                OverlayActionType.SUBSCRIPTION_PURCHASES_RESTORED
                        )
                    } else {
                        viewModel.showDialogMessage(
                                getString(R.string.no_purchases_found),
                                false,
                                false,
                                false,
                                OverlayActionType.SUBSCRIPTION_NO_PURCHASES_FOUND
                        )
                    }
                }

                override fun onError(error: PurchasesError) {
                    // Hide Progress
                    binding.progressBarFullscreenOverlayContainer.visibility = View.GONE
                    Timber.d(error.message)
                }
            })
        }
    }

    /**
     * Returns the result of Utils.isNetworkAvailable for the attached context.
     */
    private fun isNetworkConnection(): Boolean {
        if (Utils.isNetworkAvailable(requireContext())) {
            return true
        } else {
            return false
        }
    }

    /**
     * Assumes the fragment is hosted by MainActivity.
     */
    private val mainActivity get() = (activity as MainActivity)

    companion object {
        private const val PADDINGS = "paddings"
        private const val ISFROMOVERLAY = "isFromOverlay"
        // Offering id used instead of the current offering when the build's version name contains
        // "beta".
        private const val BETA_OFFER_ID = "beta_yearly"

        // A null argument leaves its key out of the bundle, so resumeBundle keeps the default for
        // it.
        fun newInstance(pPaddings: IntArray?, isFromOverlay: Boolean?): BaseFragment {
            val fragment = SubscriptionFragment()
            val bundle = Bundle()
            pPaddings?.let {
                bundle.putIntArray(PADDINGS, it)
            }
            isFromOverlay?.let {
                bundle.putBoolean(ISFROMOVERLAY, it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
