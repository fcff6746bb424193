/*
 * Shows the About screen. It wires its buttons either to navigation in AboutViewModel or to
 * link-opening and update calls on the hosting activity. It observes three LiveData streams that
 * drive the animated greeting title, the subscription button and the update button. In
 * onViewCreated, listeners and observers are registered before the view model is asked to post the
 * description and query update availability. The enter transition is postponed while the view is
 * created and released at the end of onViewCreated, once the version text has been filled in.
 */
package com.fendario.moodistory.ui.menu.about

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentAboutBinding
import com.fendario.moodistory.extension.getPackageInfo
import com.fendario.moodistory.extension.visibleOrGoneProUser
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import java.util.concurrent.TimeUnit

class AboutFragment : BaseMenuFragment() {
    /**
     * This is a getter rather than an initializer because baseViewModel is declared above the
     * viewModel delegate. An initializer would run during construction before that delegate field
     * exists, while the getter reads it only on access.
     */
    override val baseViewModel: BaseViewModel get() {
        return viewModel
    }

    /**
     * Koin resolves this lazily on first access, scoped to the fragment.
     */
    private val viewModel by viewModel<AboutViewModel>()

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAboutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The timeout lets the enter transition start after 1500 ms even if
        // startPostponedEnterTransition is never reached.
        postponeEnterTransition(1500, TimeUnit.MILLISECONDS)
        binding = FragmentAboutBinding.inflate(inflater, container, false)
        // The toolbar container is hidden during inflation and shown again in onViewCreated, after
        // the view exists.
        hideToolbarContainer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        showToolbarContainer()
        observeData()
        viewModel.onViewCreated(savedInstanceState)
        viewModel.checkUpdateAvailability()
        showAppInfo()
        startPostponedEnterTransition()
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.onBackButtonClick()
        }
        binding.updateAvailableBtn.setOnClickListener {
            mainActivity.checkForAppUpdate(true)
        }
        binding.mngSubscriptionBtn.setOnClickListener {
            viewModel.onSubscriptionManageClick()
        }
        binding.newInVersionBtn.setOnClickListener {
            viewModel.onNewInVersionButtonClick()
        }
        binding.visitBlogBtn.setOnClickListener {
            mainActivity.openLink(getString(R.string.moodistory_blog_url))
        }
        binding.websiteBtn.setOnClickListener {
            mainActivity.openLink(getString(R.string.moodistory_site))
        }
        binding.termsBtn.setOnClickListener {
            mainActivity.openLink(getString(R.string.moodistory_terms_url))
        }
        binding.privacyBtn.setOnClickListener {
            mainActivity.openLink(getString(R.string.moodistory_privacy_url))
        }
    }

    private fun observeData() {
        viewModel.aboutDescription.observe(viewLifecycleOwner) {
            // Each new description restarts the title animation through the delayed layout path.
            initSpeakLineAndMultilineScaleTextDelayed(it)
        }
        viewModel.sharedCacheRepository.isProUser.observe(viewLifecycleOwner) {
            // The negated pro flag is passed, so the extension receives true for users who are not
            // pro.
            binding.mngSubscriptionBtn.visibleOrGoneProUser(!it)
        }
        viewModel.isAppUpdateAvailable.observe(viewLifecycleOwner) {
            // GONE rather than INVISIBLE, so the button takes no space in the layout when no
            // update is available.
            binding.updateAvailableBtn.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun showAppInfo() {
        try {
            val packageInfo: PackageInfo = mainActivity.getPackageInfo()
            // longVersionCode exists only from API 28; older devices fall back to the int
            // versionCode.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toString()
            }
            // The version name and code fill the two arguments of the app_version_and_build format
            // string.
            binding.appVersionAndBuild.text = getString(
                R.string.app_version_and_build,
                packageInfo.versionName,
                versionCode
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the version text keeps whatever the layout set.
            e.printStackTrace()
        }
    }

    /**
     * Starts the speak line and shows the formatted title after a delay, once the root is laid out
     * */
    private fun initSpeakLineAndMultilineScaleTextDelayed(title: String) {
        // After 600 ms, doOnLayout runs at once if the root is already laid out without a pending
        // layout request; otherwise it waits for the next layout pass.
        handler.postDelayed({
            binding.root.doOnLayout {
                setMultilineTitle(title)
            }
        }, 600)
    }

    override val toolbar: View get() {
        return binding.toolbar
    }

    fun setMultilineTitle(title: String) {
        binding.speakLine.startAction()
        // The animation is stopped before the text changes and started again, so each new title
        // replays it from the beginning.
        binding.titleMultilineScaleTextView.stop()
        binding.titleMultilineScaleTextView.setText(title)
        binding.titleMultilineScaleTextView.start()
    }

    companion object {
        /**
         * Creates a fragment with no arguments; all of its data comes from the view model.
         */
        fun newInstance() = AboutFragment()
    }
}
