/*
 * Help screen that shows the app version and build, links to FAQ, email and contact pages, and an
 * animated, personalised help text. The text comes from HelpViewModel through LiveData. It is
 * applied 600 ms later, and only once the root view has a settled layout, then fed to the
 * scale-text view and the speak-line action. The toolbar container is hidden while the view is
 * created and shown again in onViewCreated.
 */
package com.fendario.moodistory.ui.menu.help

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentHelpBinding
import com.fendario.moodistory.extension.getPackageInfo
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpFragment : BaseMenuFragment() {

    private val viewModel by viewModel<HelpViewModel>()
    private lateinit var binding: FragmentHelpBinding

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and is assigned here, so every later method depends on
        // onCreateView having run.
        binding = FragmentHelpBinding.inflate(inflater, container, false)
        hideToolbarContainer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is attached before viewModel.onViewCreated posts the text, so the value is
        // received once it is delivered.
        super.onViewCreated(view, savedInstanceState)
        initListener()
        showToolbarContainer()
        observeData()
        viewModel.onViewCreated()
        showAppInfo()
    }

    private fun showAppInfo() {
        try {
            val info = mainActivity.getPackageInfo()
            // build is a Long on API 28 and up, and the old int versionCode as a String below
            // that. Either one fills the second format argument.
            val build = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                info.versionCode.toString()
            }
            binding.appVersionAndBuild.text =
                getString(R.string.app_version_and_build, info.versionName, build)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.onBackButtonClick()
        }
        binding.faqBtn.setOnClickListener {
            mainActivity.openLink(getString(R.string.moodistory_faq_url))
        }
        binding.emailBtn.setOnClickListener {
            mainActivity.openLink(getString(R.string.moodistory_email_url))
        }
        binding.contactFormBtn.setOnClickListener {
            mainActivity.openLink(getString(R.string.moodistory_contact_url))
        }
    }

    private fun observeData() {
        viewModel.helpDescription.observe(viewLifecycleOwner) { helpDescriptionText ->
            initSpeakLineAndMultilineScaleTextDelayed(helpDescriptionText)
        }
    }

    private fun initSpeakLineAndMultilineScaleTextDelayed(title: String) {
        // Runs after 600 ms on the base fragment's handler. The callback reads binding, so it
        // expects the view to still exist.
        handler.postDelayed({
            // If layout is already done and none is pending, the title is set right away.
            // Otherwise it waits for the next layout pass.
            if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                setMultilineTitle(title)
            } else {
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the title is set only once per
                        // posted value.
                        v.removeOnLayoutChangeListener(this)
                        setMultilineTitle(title)
                    }
                })
            }
        }, 600)
    }

    /**
     * Starts the speak-line action, then stops the scale text view, swaps in the new text and
     * starts it again.
     */
    internal fun setMultilineTitle(title: String) {
        binding.speakLine.startAction()
        binding.titleMultilineScaleTextView.stop()
        binding.titleMultilineScaleTextView.setText(title)
        binding.titleMultilineScaleTextView.start()
    }

    override val toolbar: View
        get() = binding.toolbar

    companion object {
        fun newInstance() = HelpFragment()

    }
}
