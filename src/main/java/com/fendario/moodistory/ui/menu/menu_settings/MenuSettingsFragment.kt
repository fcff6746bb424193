/*
 * Drives the settings menu screen: it binds the view model's name, rating colours and biometric
 * state to the layout, and routes button taps to view model actions. onViewCreated starts the view
 * model, attaches the observers, shows the first-run finger overlay, restores the pin-lock switch
 * and wires the listeners, in that order. Until the settings tutorial is done, most buttons only
 * show a toast telling the user to tap reminders. The pin-lock switch runs a biometric check for
 * pro users and sends other users to the subscription screen. Name editing is switched on and off
 * by the edit button and by the soft keyboard closing.
 */
package com.fendario.moodistory.ui.menu.menu_settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.databinding.FragmentMenuSettingsBinding
import com.fendario.moodistory.extension.visibleOrGoneProUser
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.MainViewModel
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.menu.menu_settings.biomatric.BiometricsHelper
import com.fendario.moodistory.ui.widget.finger.BiometricDialogEnum
import com.fendario.moodistory.util.KeyboardUtil
import com.fendario.moodistory.util.StatusBiometric
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuSettingsFragment : BaseFragment() {

    /**
     * Kept so that the previous toast can be cancelled before a new one is shown.
     */
    private var currentTapOnReminderToast: Toast? = null
    /**
     * Set when the toast is shown and cleared 3500 ms later, so repeated taps in that window show
     * nothing.
     */
    private var currentTapOnReminderToastIsVisible = false

    companion object {
        fun newInstance() = MenuSettingsFragment()
    }

    /**
     * Obtained with Koin's viewModel(), so it is scoped to this fragment; only
     * overlaySharedViewModel is shared with the activity and the overlays.
     */
    internal val viewModel: MenuSettingsViewModel by viewModel()
    private val mainViewModel: MainViewModel by viewModel()
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    /**
     * The base class gets the same instance as viewModel.
     */
    override val baseViewModel: BaseViewModel get() = viewModel

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentMenuSettingsBinding

    /**
     * The cast fails if the fragment is detached or hosted by a different activity, so it is only
     * read while attached.
     */
    private val mainActivity get() = activity as MainActivity

    // Finish editing the name field when the keyboard is closed
    private val keyboardToggleListener = object : KeyboardUtil.SoftKeyboardToggleListener {
        // The two Int overloads only forward to the interface defaults; only the Boolean overload
        // below reacts.
        override fun onToggleSoftKeyboard(state: Int) {
            super.onToggleSoftKeyboard(state)
        }

        override fun onToggleSoftKeyboardX(state: Int) {
            super.onToggleSoftKeyboardX(state)
        }

        override fun onToggleSoftKeyboard(isVisible: Boolean) {
            // A hidden keyboard ends editing, which saves a non-empty name or puts back the stored
            // one.
            if (!isVisible) {
                disableEditName()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuSettingsBinding.inflate(inflater, container, false)

        // For the Japanese locale, the top margin above the rating colours description is removed.
        if (Locale.getDefault().language == "ja") {
            val layoutParams = binding.ratingColorsDescription.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            binding.ratingColorsDescription.layoutParams = layoutParams
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is started before the observers attach, and the listeners are wired after
        // the switch state is restored.
        viewModel.onViewCreated()
        observeData()
        initButtonsTitle()
        initPinLockItemState()
        initListeners()
        initProUser()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the colour code strings are saved; onViewStateRestored pushes them straight into
        // the preview, and any later colorList emission replaces them through the observer.
        viewModel.colorList.value?.map { it.colorcode }?.let {
            outState.putStringArray("colorList", it.toTypedArray())
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.getStringArray("colorList")?.toList()?.let {
            binding.currentThemeColors.setColorsString(it)
        }
    }

    /**
     * The tutorial counts as showing for exactly as long as the finger-tap overlay is visible.
     */
    override fun isShowingTutorial() = binding.viewFingerTap.isVisible

    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun observeData() {
        viewModel.username.observe(viewLifecycleOwner) {
            // Each emission overwrites the field's text, including text the user is typing.
            binding.nameEt.setText(it)
        }

        viewModel.colorList.observe(viewLifecycleOwner) {
            initColorRecyclerView(it)
        }

        viewModel.goToSetting.observe(viewLifecycleOwner) {
            // Only the value 1 acts; the view model's flag is reset before the system settings
            // screen opens.
            if (it == 1) {
                viewModel.disableShowBiometricNoticeEnableAction()
                goToSettingBiometric()
            }
        }

        // initProUser reads the pro state from prefManager, not from the observed value; the
        // observed value only drives the subscription button.
        viewModel.sharedCacheRepository.isProUser.observe(viewLifecycleOwner) { isPro ->
            initProUser()
            binding.btnSubscription.visibleOrGoneProUser(isPro)
        }

        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner) {
            // getContentIfNotHandled yields each event once. Only the two biometric overlay types
            // are marked handled here; other types are left for other observers.
            it.getContentIfNotHandled()?.let { data ->
                val (id, type) = data
                when (type) {
                    OverlayActionType.SETTINGS_MAIN_BIOMETRICS -> {
                        it.hasBeenHandled = true
                        // Only the overlay's GO_TO_SETTINGS choice leads on; any other choice just
                        // closes the event.
                        if (id == BiometricDialogEnum.GO_TO_SETTINGS.ordinal) {
                            viewModel.showBiometricNoticeEnableAction()
                        }
                    }

                    OverlayActionType.SETTINGS_MAIN_UNSUPPORTED_BIOMETRICS -> {
                        it.hasBeenHandled = true
                    }

                    else -> {

                    }
                }
            }
        }
    }

    private fun initButtonsTitle() {
        // On first use, the overlay points at the reminders button and is passed 0.8 as the dark
        // overlay height ratio.
        if (!mainViewModel.isTutorialSettingDone()) {
            binding.viewFingerTap.apply {
                val darkOverlayHeightRatio = 0.8f
                show(this@MenuSettingsFragment.binding.remindersBtn, darkOverlayHeightRatio)
            }
        }
    }

    internal fun initPinLockItemState() {
        // The switch is only ever set to checked here. Paths that turn the setting off uncheck the
        // switch themselves or rely on the user having already unchecked it.
        if (viewModel.prefManager.isSettingBiometricEnabled()) {
            binding.settingPinLock.setChecked(viewModel.prefManager.isSettingBiometricEnabled())
        }
    }

    private fun initProUser() {
        binding.settingPinLock.binding.imvProUser.badgeText.visibleOrGoneProUser(
            viewModel.prefManager.isProUser()
        )
        // The premium icon is always hidden, so its click listener cannot fire while this holds.
        binding.premiumIc.visibility = View.GONE
    }

    private fun showTapOnReminderToast() {
        // For example, a second gated tap 2 s after the first shows nothing, and one 4 s later
        // shows a fresh toast.
        if (!currentTapOnReminderToastIsVisible) {
            val message = getString(R.string.plz_tap_on_reminders)
            // The reminders string is filled into the placeholder of the plz_tap_on_reminders
            // text.
            val finallyMessage = String.format(message, getString(R.string.reminders))
            currentTapOnReminderToast?.cancel()
            currentTapOnReminderToast = Toast.makeText(mainActivity, finallyMessage, Toast.LENGTH_LONG)
            currentTapOnReminderToast?.show()
            currentTapOnReminderToastIsVisible = true
            Handler(Looper.getMainLooper()).postDelayed({
                currentTapOnReminderToastIsVisible = false
            }, 3500)
        }
    }

    /**
     * Every button except premiumIc and remindersBtn checks isTutorialSettingDone first. This
     * leaves reminders, the button the overlay points at, as the only one that works during the
     * tutorial.
     */
    private fun initListeners() = with(binding) {

        premiumIc.setOnClickListener {
            viewModel.onSubscriptionManageClick()
        }

        btnSubscription.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onSubscriptionButtonClick()
            } else {
                showTapOnReminderToast()
            }
        }

        remindersBtn.setOnClickListener {
            viewModel.onReminderButtonClick()
        }

        eventListBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onEventListCategoryButtonClick()
            } else {
                showTapOnReminderToast()
            }
        }

        shareBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onShareButtonClick()
            } else {
                showTapOnReminderToast()
            }
        }

        editBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                editButtonClicked(editBtn)
            } else {
                showTapOnReminderToast()
            }
        }

        aboutBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onAboutButtonClick()
            } else {
                showTapOnReminderToast()
            }
        }

        helpBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onHelpButtonClick()
            } else {
                showTapOnReminderToast()
            }
        }

        // consume the Done action while the name is empty
        nameEt.setOnEditorActionListener { _, actionId, _ ->
            actionId == EditorInfo.IME_ACTION_DONE && nameEt.text.toString().isEmpty()
        }

        nameEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // The red empty-name hint appears only when the field is cleared while a saved
                // name exists; the hint is not reset when text comes back.
                if (text.isNullOrEmpty() && viewModel.username.value?.isNotEmpty() == true) {
                    nameEt.setHintTextColor(ContextCompat.getColor(requireContext(),
                        R.color.text_red_color_opacity_60
                    ))
                    nameEt.setHint(R.string.empty_name)
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // state is the new switch value. Pro users go through a biometric readiness check; others
        // are sent to the subscription screen or to the tutorial toast, and the switch is turned
        // back off.
        settingPinLock.onCheckedChangeListener = { state ->
            if (viewModel.prefManager.isProUser()) {
                BiometricsHelper.isBiometricReady(requireContext()) { status ->
                    when (status) {
                        StatusBiometric.SUCCESS -> {
                            // Turning the lock on is stored only after a successful biometric
                            // prompt; an error stores false and unchecks the switch.
                            if (state) {
                                BiometricsHelper.showBiometricPrompt(
                                    mainActivity,
                                    object : BiometricsHelper.BiometricAuthListener {
                                        override fun onBiometricAuthenticationSuccess(authenticationResult: BiometricPrompt.AuthenticationResult) {
                                            viewModel.prefManager.settingIsBiometricEnabled(
                                                state
                                            )
                                            initPinLockItemState()
                                        }

                                        override fun onBiometricAuthenticationError(
                                            errorCode: Int,
                                            errString: CharSequence
                                        ) {
                                            viewModel.prefManager.settingIsBiometricEnabled(false)
                                            binding.settingPinLock.setChecked(false)
                                            initPinLockItemState()
                                        }
                                    })
                            } else {
                                // Turning the lock off needs no authentication.
                                viewModel.prefManager.settingIsBiometricEnabled(false)
                                initPinLockItemState()
                            }
                        }

                        StatusBiometric.ERROR_UNSUPPORTED ->  {
                            // A device without biometric support reverts the switch after a delay
                            // and shows the unsupported notice.
                            settingPinLock.setCheckedWitDelay(false)
                            viewModel.showBiometricNoticeUnSupport()
                        }

                        StatusBiometric.ERROR_NONE_ENROLLED ->  {
                            // With no biometrics enrolled, the switch is reverted and the enable
                            // notice is shown; choosing go-to-settings there leads to
                            // goToSettingBiometric through the observers.
                            settingPinLock.setCheckedWitDelay(false)
                            viewModel.showBiometricNoticeEnable()
                        }
                    }
                }
            } else {
                if (mainViewModel.isTutorialSettingDone()) {
                    ScreenNavigator.openSubscriptionScreen()
                    // The switch and preference are reset after a delay, once the subscription
                    // screen has been opened.
                    withDelay {
                        settingPinLock.setChecked(false)
                        viewModel.prefManager.settingIsBiometricEnabled(false)
                    }
                } else {
                    // During the tutorial, the switch is only unchecked; the stored preference is
                    // not touched.
                    withDelay {
                        settingPinLock.setChecked(false)
                    }
                    showTapOnReminderToast()
                }
            }
        }

        dataBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onDataSettingsClick()
            } else {
                showTapOnReminderToast()
            }
        }

        editMoodScaleBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onEditMoodScaleClick()
            } else {
                showTapOnReminderToast()
            }
        }

        ratingColors.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onRatingColorsClick()
            } else {
                showTapOnReminderToast()
            }
        }

        createPdfBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.openCreatePDFClick()
            } else {
                showTapOnReminderToast()
            }
        }

        customizeMoodistoryBtn.setOnClickListener {
            if (mainViewModel.isTutorialSettingDone()) {
                viewModel.onCustomizeSettingsClick()
            } else {
                showTapOnReminderToast()
            }
        }

        // finish name editing when the soft keyboard gets hidden
        KeyboardUtil.addKeyboardToggleListener(mainActivity, keyboardToggleListener)
    }

    override fun onDestroy() {
        // Removes the keyboard listener that initListeners registered on the activity, so it no
        // longer calls into this fragment.
        KeyboardUtil.removeKeyboardToggleListener(keyboardToggleListener)
        super.onDestroy()
    }

    private fun goToSettingBiometric() {
        // API 30 and up opens biometric enrolment, API 28 to 29 fingerprint enrolment, and older
        // versions the general security settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Version 11.0
            activity?.startActivity(Intent(Settings.ACTION_BIOMETRIC_ENROLL))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Version 9.0
            activity?.startActivity(Intent(Settings.ACTION_FINGERPRINT_ENROLL))
        } else {
            activity?.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
    }

    private fun editButtonClicked(editBtn: ImageView) {
        // The button's selected state is the editing flag. A confirm tap with an empty name does
        // nothing, so editing stays open until a name is entered.
        if (editBtn.isSelected) {
            if (binding.nameEt.text.toString().isNotEmpty()) {
                KeyboardUtil.forceCloseKeyboard(binding.root)
                disableEditName()
            }
        } else {
            allowEditName()
            // The main background colour is passed along when the keyboard is forced open on the
            // name field.
            val colorBackground = mainActivity.getColor(R.color.main_background)
            KeyboardUtil.forceOpenKeyboard(binding.nameEt, colorBackground)
        }
    }

    /**
     * Runs on confirm and on keyboard hide. A non-empty name goes to changeName, and an empty one
     * is replaced by the current username value.
     */
    private fun disableEditName() = with(binding) {
        nameEt.clearFocus()
        nameEt.isFocusableInTouchMode = false

        editBtn.setImageResource(R.drawable.ic_edit_unselected)
        editBtn.isSelected = false

        if (nameEt.text.toString().isNotEmpty()) {
            viewModel.changeName(nameEt.text.toString())
        } else {
            nameEt.setText(viewModel.username.value)
        }
    }

    private fun allowEditName() = with(binding) {
        // The caret is moved to the end of the text before the field becomes focusable and takes
        // focus.
        nameEt.setSelection(nameEt.length())
        nameEt.isFocusableInTouchMode = true
        nameEt.requestFocus()

        editBtn.setImageResource(R.drawable.ic_confirm)
        editBtn.isSelected = true
    }

    private fun initColorRecyclerView(colorList: List<Color>) {
        binding.currentThemeColors.setColors(colorList)
    }

    fun actionWhenTabClicked() {
        // Tapping the tab again scrolls to the top and expands the main app bar with animation.
        binding.scrollView.smoothScrollTo(0, 0)
        mainActivity.binding.mainAppbar.setExpanded(true, true)
    }

}
