/*
 * Runs the Google Drive backup settings screen. It connects a Google account in two steps: a basic
 * email sign-in, then a second sign-in that asks for the two Drive scopes if the account lacks
 * them. For the connected account it keeps a DriveServiceHelper. Backup progress lives in the
 * activity-scoped DataSharedViewModel.stateBackupData, where null means idle. The start button
 * either starts a backup or asks to cancel it, and every state change is mirrored into the label,
 * the upload icons and an animated dots suffix. Popup answers from OverlaySharedViewModel drive
 * the cancel and logout confirmations. onStart rebuilds both sign-in clients and restores any
 * previously signed-in account before the user can click anything.
 */
package com.fendario.moodistory.ui.menu.drive

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentDriveMenuBinding
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.menu.data.DataSharedViewModel
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.StatusData
import com.fendario.moodistory.util.Utils
import com.fendario.moodistory.util.gdrive.DriveServiceHelper
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

/**
 * BaseMenuFragment reads the local view model and toolbar through the overridden baseViewModel and
 * toolbar properties.
 */
class DriveMenuFragment : BaseMenuFragment() {

    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    private lateinit var binding: FragmentDriveMenuBinding

    private val viewModel: DriveMenuViewModel by viewModel()
    /**
     * Scoped to the activity, so stateBackupData, isCancelBackupProcess and isPopupCancelShowing
     * keep their values when this fragment's view is recreated.
     */
    private val dataSharedViewModel: DataSharedViewModel by activityViewModel()

    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()
    /**
     * Null means no connected account; toggleVisibility picks the profile or connect layout from
     * it.
     */
    private var currentAccount: GoogleSignInAccount? = null
    /**
     * The base client requests only email. The full client adds the Drive scopes. Every logout
     * path signs out both.
     */
    private var mGoogleSignInClientBase: GoogleSignInClient? = null
    private var mGoogleSignInClientFull: GoogleSignInClient? = null
    /**
     * Non-null only after an account has been connected with Drive access. The start-backup click
     * does nothing while it is null.
     */
    private var mDriveServiceHelper: DriveServiceHelper? = null
    private var anim: AnimationDrawable? = null

    /**
     * Bound to the main looper so the dots runnable can update views directly.
     */
    var handlerDots = Handler(Looper.getMainLooper())
    private var runnableUpdateDots: Runnable? = null

    /**
     * Posted to imvUploadAnim by animImageUpload, so the animation starts from the view's message
     * queue instead of during inflation.
     */
    var run: Runnable = Runnable { anim!!.start() }

    companion object {
        fun newInstance(): DriveMenuFragment {
            return DriveMenuFragment()
        }
    }

    override val baseViewModel: BaseViewModel get() {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDriveMenuBinding.inflate(
            inflater, container, false
        )
        // In the Japanese locale both button descriptions lose their top margin. The params are
        // reassigned so the change is applied to the views.
        if (Locale.getDefault().language == "ja") {
            (binding.backupsBtn.titleDescription.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin =  0
                binding.backupsBtn.titleDescription.layoutParams = this
            }
            (binding.restoreBtn.titleDescription2.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin =  0
                binding.restoreBtn.titleDescription2.layoutParams = this
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        observeData()
        initListeners()
    }

    override fun onDestroyView() {
        // Removes the self-reposting dots runnable so it stops writing to a TextView of a
        // destroyed view.
        runnableUpdateDots?.let { handlerDots.removeCallbacks(it) }
        super.onDestroyView()
    }

    /**
     * Rebuilds the screen from persisted settings and the activity-scoped backup state, because a
     * recreated view starts from layout defaults.
     */
    private fun initData() {
        binding.switchShowImage.setChecked(viewModel.prefManager.isSettingAutoBackupData())
        // When no last backup time is stored, the label keeps its layout text, and
        // updateViewLastTime then decides whether its row is shown.
        if (dataSharedViewModel.getLastTimeBackup(requireContext()).isNotEmpty()) {
            binding.lastBackupTime.text = String.format(
                getString(R.string.last_backup),
                dataSharedViewModel.getLastTimeBackup(requireContext())
            )
        }
        updateViewLastTime()

        // A backup still running when the view is recreated (state non-null and not SUCCESS) gets
        // the progress look back. Null means idle.
        if (dataSharedViewModel.stateBackupData.value != null && dataSharedViewModel.stateBackupData.value != StatusData.SUCCESS)
            updateViewStartBackup()
    }

    private fun observeData() {
        // A non-null value starts sign-out. It is reset to null in the completion callback, so a
        // re-attached observer does not sign out again from the retained value. The full client is
        // signed out without waiting for it.
        viewModel.logoutAccount.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                mGoogleSignInClientBase?.signOut()?.addOnCompleteListener(
                    requireActivity()
                ) {
                    currentAccount = null
                    mDriveServiceHelper = null
                    viewModel.logoutAccount.setValue(null)
                    toggleVisibility()
                }
                mGoogleSignInClientFull?.signOut()
            }
        })
        // BACKUP shows progress. FAIL_FORMAT, CANCEL and SUCCESS all go through updateViewBackup,
        // which sets the state back to null, so each end state is handled once and the start
        // button sees idle again.
        dataSharedViewModel.stateBackupData.observe(viewLifecycleOwner, Observer {
            when (it) {
                StatusData.BACKUP -> {
                    updateViewStartBackup()
                }
                StatusData.FAIL_FORMAT -> {
                    updateViewBackup(false)
                    dataSharedViewModel.showMessageBackup(
                        R.string.backup_failed,
                        R.string.please_check_internet_connection,
                        R.drawable.ic_close_unselected
                    )
                }
                StatusData.CANCEL -> {
                    updateViewBackup(true, true)
                }
                StatusData.SUCCESS -> {
                    updateViewBackup(true)
                    // The success popup is suppressed while the cancel popup is open.
                    if (!dataSharedViewModel.isPopupCancelShowing) {
                        dataSharedViewModel.showMessageBackup(
                            R.string.backup_successful,
                            R.string.backup_successful_message,
                            R.drawable.ic_confirm_unselected
                        )
                    }
                }
                else -> {}
            }
        })
        // getContentIfNotHandled yields each event's content once. selectedButton 0 triggers the
        // action in both the abort and logout popups.
        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled()?.let { actionResult ->
                val selectedButton = actionResult.first
                val overlayActionType = actionResult.second
                when (overlayActionType) {
                    OverlayActionType.FOMF_SHOW_MESSAGE_BACKUP -> {
                        event.hasBeenHandled = true
                    }
                    OverlayActionType.SETTINGS_ABORT_BACKUP_PROCESS -> {
                        event.hasBeenHandled = true
                        if (selectedButton == 0) {
                            dataSharedViewModel.isCancelBackupProcess = true
                            // setValue dispatches synchronously, so the CANCEL branch above runs
                            // updateViewBackup(true, true) here. The cancelled label is written
                            // after that call so it is what stays on screen.
                            dataSharedViewModel.stateBackupData.value = StatusData.CANCEL
                            binding.lastBackupTime.text = String.format(
                                getString(
                                    R.string.last_backup,
                                    getString(R.string.backup_cancelled)
                                )
                            )
                        }
                        // Cleared whichever button was chosen, so later success popups are shown
                        // again.
                        dataSharedViewModel.isPopupCancelShowing = false
                    }
                    OverlayActionType.SETTINGS_NO_INTERNET_DRIVE_MENU -> {
                        event.hasBeenHandled = true
                    }
                    OverlayActionType.SETTINGS_GOOGLE_DRIVE_LOGIN_FAILED -> {
                        event.hasBeenHandled = true
                    }
                    OverlayActionType.SETTINGS_GOOGLE_DRIVE_LOGOUT -> {
                        event.hasBeenHandled = true
                        if (selectedButton == 0) {
                            viewModel.logoutConfirmAction()
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Ends the progress view. It stops the dots, restores the button text and icons, deletes the
     * backup zip and returns the state to idle. Example: updateViewBackup(true) shows "just now".
     * Both updateViewBackup(false) and updateViewBackup(true, true) fall back to the stored last
     * backup time, and leave the label unchanged if none is stored.
     */
    private fun updateViewBackup(isSuccess: Boolean, isCancel: Boolean = false) {
        runnableUpdateDots?.let { handlerDots.removeCallbacks(it) }
        binding.tvStartBackUp.text = getString(R.string.start_backup_now)
        if (isSuccess && !isCancel) {
            binding.lastBackupTime.text = String.format(
                getString(
                    R.string.last_backup,
                    getString(R.string.just_now)
                )
            )
        } else {
            if (dataSharedViewModel.getLastTimeBackup(requireContext()).isNotEmpty()) {
                binding.lastBackupTime.text = String.format(
                    getString(R.string.last_backup),
                    dataSharedViewModel.getLastTimeBackup(requireContext())
                )
            }
        }
        updateViewLastTime()
        binding.imvUpload.visibility = View.VISIBLE
        binding.imvUploadAnim.visibility = View.GONE

        // The zip name comes from the shared view model; a null name is passed as an empty string.
        ExternalFileManager().deleteFileZip(
            requireContext(),
            dataSharedViewModel.fileZipName.value ?: ""
        )

        // Must come last: null marks idle for the start button and initData. The observer ignores
        // null through its else branch.
        dataSharedViewModel.stateBackupData.value = null
    }

    /**
     * The last-time row is shown only when the label has text, so every path that changes
     * lastBackupTime calls this afterwards.
     */
    private fun updateViewLastTime() {
        if (binding.lastBackupTime.text.isNotEmpty()) {
            binding.viewLastTime.visibility = View.VISIBLE
        } else {
            binding.viewLastTime.visibility = View.GONE
        }
    }

    private fun initListeners() {

        binding.backBtn.setOnClickListener {
            viewModel.onBackButtonClick()
        }

        // Each Drive action is gated by isNetworkConnection, which shows the no-internet notice
        // when it returns false.
        binding.connectAccountBtnContainer.setOnClickListener {
            if (isNetworkConnection()) signIn()
        }
        binding.backupsBtn.root.setOnClickListener {
            if (isNetworkConnection()) viewModel.onBackupsClick()

        }
        binding.restoreBtn.root.setOnClickListener {
            if (isNetworkConnection()) viewModel.onRestoreClick()
        }

        binding.startBackUpBtnContainer.setOnClickListener {
            if (isNetworkConnection()) {
                // An idle state starts a Drive backup. The empty callback ignores its result,
                // because progress arrives through stateBackupData. Any other state means a backup
                // is running, so the button asks for cancel confirmation instead.
                if (dataSharedViewModel.stateBackupData.value == null) {
                    mDriveServiceHelper?.let {
                        dataSharedViewModel.backUpData(
                            requireContext(),
                            it,
                            isGDrive = true,
                            isManualBackup = false
                        ) { _, _ -> }
                    }
                } else {
                    dataSharedViewModel.cancelBackupConfirm()
                }
            }
        }
        binding.googleDriveProfile.root.setOnClickListener {
            viewModel.logoutConfirm()
        }

        // The auto-backup preference is written immediately on every toggle.
        binding.switchShowImage.onCheckedChangeListener = { isChecked ->
            viewModel.prefManager.settingAutoBackupData(isChecked)
        }

        animImageUpload()
    }

    /**
     * Switches between the profile card and the connect button based only on currentAccount.
     */
    private fun toggleVisibility() {
        if (currentAccount != null) {
            showConnectedProfile()
        } else {
            showDisconnectedProfile()
        }
    }

    /**
     * Progress look: animated "backing up" text, an uploading message in the label, and the
     * animated icon instead of the static one.
     */
    private fun updateViewStartBackup() {
        addDotsLoading(binding.tvStartBackUp, getString(R.string.backing_up))
        binding.lastBackupTime.text = getString(R.string.uploading_database_backup)
        binding.imvUpload.visibility = View.GONE
        binding.imvUploadAnim.visibility = View.VISIBLE
        updateViewLastTime()
    }

    private fun showConnectedProfile() {
        binding.profileConnected.visibility = View.VISIBLE
        binding.connectAccountBtnContainer.visibility = View.GONE
        binding.driveTitleDescription.visibility = View.GONE
        binding.googleDriveProfile.title.text = currentAccount?.displayName
        binding.googleDriveProfile.titleDescription.text = currentAccount?.email
        // Glide is bound to the fragment's lifecycle. A missing or failed photo shows the default
        // profile drawable.
        Glide.with(this)
            .load(currentAccount?.photoUrl)
            .error(R.drawable.ic_profile_default)
            .into(binding.googleDriveProfile.imageView)
    }

    private fun showDisconnectedProfile() {
        binding.connectAccountBtnContainer.visibility = View.VISIBLE
        binding.driveTitleDescription.visibility = View.VISIBLE
        binding.profileConnected.visibility = View.GONE
    }

    override val toolbar: View get() {
        return binding.toolbar
    }

    /**
     * Runs on every start. The clients are rebuilt, and the last signed-in account is restored
     * without UI. A DriveServiceHelper is created only when such an account exists; its Drive
     * scopes are not checked here.
     */
    override fun onStart() {
        super.onStart()
        mGoogleSignInClientBase = buildGoogleSignInClient()
        mGoogleSignInClientFull = buildGoogleSignInClientFull()
        currentAccount = GoogleSignIn.getLastSignedInAccount(mainActivity)
        toggleVisibility()
        if (currentAccount != null) {
            val googleDriveService = DriveServiceHelper.getGoogleDriveService(
                mainActivity,
                currentAccount!!,
                getString(R.string.app_name)
            )
            mDriveServiceHelper = DriveServiceHelper(googleDriveService)
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires. getResult throws ApiException when sign-in
     * did not succeed. On success with RESULT_OK, the intent goes to handleSignInResult, which
     * resolves the account again and checks its scopes.
     */
    private val launcherSignInGoogleBase =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val task: Task<GoogleSignInAccount> =
                GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                val account = task.getResult(ApiException::class.java)
                if (result.resultCode == RESULT_OK) {
                    result.data?.let {
                        handleSignInResult(it)
                    }
                }
            } catch (e: ApiException) {
                val statusCode = e.statusCode
                Timber.tag("GoogleSignIn").w(
                    e,
                    "failed: " + statusCode + " (" + GoogleSignInStatusCodes.getStatusCodeString(
                        statusCode
                    ) + ")"
                )
                // Codes 4, 7, 10, 16 and 12501 all get the plain base-account message. Any other
                // code gets the same message with GoogleSignInStatusCodes' name for the code
                // appended in brackets.
                when (statusCode) {
                    4 -> {
                        viewModel.googleLoginFailed(getString(R.string.error_login_base_account))
                    }
                    7 -> {
                        viewModel.googleLoginFailed(getString(R.string.error_login_base_account))
                    }
                    10 -> {
                        viewModel.googleLoginFailed(getString(R.string.error_login_base_account))
                    }
                    16, 12501 -> {
                        viewModel.googleLoginFailed(getString(R.string.error_login_base_account))
                    }
                    else -> {
                        viewModel.googleLoginFailed(
                            getString(R.string.error_login_base_account) + " [" + GoogleSignInStatusCodes.getStatusCodeString(
                                statusCode
                            ) + "]"
                        )
                    }
                }
            }
        }

    /**
     * Second step, asking for the Drive scopes. Any result other than RESULT_OK undoes the base
     * sign-in: both clients are signed out and the account and helper are cleared, so the screen
     * is never left signed in without Drive access.
     */
    private val launcherSignInGoogleFull =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            when (resultCode) {
                RESULT_OK -> result.data?.let { handleSignInResultFull(it) }
                else -> {
                    mGoogleSignInClientBase?.signOut()?.addOnCompleteListener(
                        requireActivity()
                    ) {
                        currentAccount = null
                        mDriveServiceHelper = null
                        viewModel.logoutAccount.setValue(null)
                        toggleVisibility()
                    }
                    mGoogleSignInClientFull?.signOut()
                    viewModel.googleLoginFailed(getString(R.string.error_login_full_account))
                }
            }
        }

    /**
     * Starts the two-step flow. The result arrives in launcherSignInGoogleBase.
     */
    private fun signIn() {
        launcherSignInGoogleBase.launch(mGoogleSignInClientBase?.signInIntent)
    }

    private fun buildGoogleSignInClient(): GoogleSignInClient {
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        return GoogleSignIn.getClient(mainActivity, signInOptions)
    }

    /**
     * Same options as the base client plus the appdata and file Drive scopes. handleSignInResult
     * checks for these same two scopes.
     */
    private fun buildGoogleSignInClientFull(): GoogleSignInClient {
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(
                    Scope("https://www.googleapis.com/auth/drive.appdata"),
                    Scope("https://www.googleapis.com/auth/drive.file")
                )
                .build()
        return GoogleSignIn.getClient(mainActivity, signInOptions)
    }

    /**
     * If the account lacks either Drive scope, the full client's consent flow is launched and the
     * account is not stored yet. Otherwise the account is connected directly, with no second
     * prompt.
     */
    private fun handleSignInResult(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount ->
                if (!GoogleSignIn.hasPermissions(
                        googleAccount,
                        Scope("https://www.googleapis.com/auth/drive.appdata"),
                        Scope("https://www.googleapis.com/auth/drive.file")
                    )
                ) {
                    launcherSignInGoogleFull.launch(mGoogleSignInClientFull?.signInIntent)
                } else {
                    currentAccount = googleAccount
                    toggleVisibility()
                    val googleDriveService = DriveServiceHelper.getGoogleDriveService(
                        mainActivity,
                        googleAccount,
                        getString(R.string.app_name)
                    )
                    mDriveServiceHelper = DriveServiceHelper(googleDriveService)
                }
            }
            .addOnFailureListener { exception: Exception ->
                Timber.d(exception.message)
                viewModel.googleLoginFailed(getString(R.string.error_login_base_account_unexpected))
            }
    }

    /**
     * On success, the account is connected the same way as in handleSignInResult. On failure, the
     * partial sign-in is rolled back just as in launcherSignInGoogleFull.
     */
    private fun handleSignInResultFull(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount ->
                currentAccount = googleAccount
                toggleVisibility()
                val googleDriveService = DriveServiceHelper.getGoogleDriveService(
                    mainActivity,
                    googleAccount,
                    getString(R.string.app_name)
                )
                mDriveServiceHelper = DriveServiceHelper(googleDriveService)
            }
            .addOnFailureListener { exception: Exception ->
                mGoogleSignInClientBase?.signOut()?.addOnCompleteListener(
                    requireActivity()
                ) {
                    currentAccount = null
                    mDriveServiceHelper = null
                    viewModel.logoutAccount.setValue(null)
                    toggleVisibility()
                }
                mGoogleSignInClientFull?.signOut()
                viewModel.googleLoginFailed(getString(R.string.error_login_base_account_unexpected))
                Timber.d(exception.message)
            }
    }

    /**
     * Cycles the label through one, two and three dots, one step every 500 ms, with the first step
     * after 250 ms. count wraps to 0 after 3. The runnable reposts itself until updateViewBackup
     * removes it. Each call removes the previous runnable before replacing runnableUpdateDots.
     */
    private fun addDotsLoading(textView: TextView, text: String) {
        val delay: Long = 500
        runnableUpdateDots?.let { handlerDots.removeCallbacks(it) }

        runnableUpdateDots = object : Runnable {
            internal var count = 0
            override fun run() {
                count++
                when (count) {
                    1 -> textView.text = "$text."
                    2 -> textView.text = "$text.."
                    3 -> textView.text = "$text..."
                }
                if (count == 3) {
                    count = 0
                }
                handlerDots.postDelayed(this, delay)
            }
        }
        // The first tick comes at 250 ms, then every 500 ms: "." at 250, ".." at 750, "..." at
        // 1250, "." again at 1750. updateViewBackup later overwrites the text with the idle label.
        handlerDots.postDelayed(runnableUpdateDots as Runnable, delay / 2)
    }

    /**
     * The cast requires imvUploadAnim's drawable to be an AnimationDrawable, otherwise it throws.
     * The animation keeps running even while the static icon is shown instead, since only
     * visibility changes.
     */
    private fun animImageUpload() {
        anim = binding.imvUploadAnim.drawable as AnimationDrawable
        binding.imvUploadAnim.post(run)
    }

    /**
     * Shows the drive-menu no-internet notice as a side effect before returning false, so callers
     * only need to skip their action.
     */
    private fun isNetworkConnection(): Boolean {
        return if (Utils.isNetworkAvailable(requireContext())) {
            true
        } else {
            dataSharedViewModel.disconnectionNoticeTag(OverlayActionType.SETTINGS_NO_INTERNET_DRIVE_MENU)
            false
        }
    }
}
