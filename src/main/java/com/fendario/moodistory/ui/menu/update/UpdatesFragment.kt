/*
 * Shows the installed version and build, plus a changelog panel that can grow to full height or
 * shrink back. onViewCreated writes the version title and wires the buttons, then observes the
 * view model. The language decides whether the changelog button stays visible. The expanded flag
 * resizes the panel and rebinds the button so that the next tap posts the opposite flag. Tapping
 * the root view or OK navigates up.
 */
package com.fendario.moodistory.ui.menu.update

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentUpdatesBinding
import com.fendario.moodistory.extension.getPackageInfo
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdatesFragment: BaseFragment() {

    private lateinit var binding: FragmentUpdatesBinding
    private val viewModel: UpdateViewModel by viewModel()

    override val baseViewModel: BaseViewModel get() {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentUpdatesBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVersionString()
        initListeners()
        observeData()
        viewModel.onViewCreated()
    }

    @SuppressLint("StringFormatInvalid")
    private fun initVersionString() {
        val pInfo: PackageInfo = mainActivity.getPackageInfo()
        val version: String? = pInfo.versionName
        // From API 28 (P) onward, the long version code is passed as a Long; on older devices the
        // int code is passed as text.
        var versionCode: Any = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pInfo.longVersionCode
        } else {
            pInfo.versionCode.toString()
        }

        binding.titleUpdated.text = getString(R.string.app_version_and_build_long, version, versionCode)
    }

    private fun initListeners() {
        binding.root.setOnClickListener {
            ScreenNavigator.navigateUp()
        }

        // The changelogExpanded observer replaces this listener the first time it delivers a
        // value.
        binding.changeDetailsBtn.setOnClickListener {
            Log.d("DTAG", "changeDetailsBtn.setOnClickListener")
        }

        binding.okBtn.setOnClickListener {
            ScreenNavigator.navigateUp()
        }
    }

    private fun observeData() {
        viewModel.userLanguage.observe(viewLifecycleOwner) {
            // Hides the changelog button when the language has no changelog; "DE" keeps it,
            // any unlisted language hides it.
            if(!changelogAvailable(it)) binding.changeDetailsBtn.visibility = View.GONE
        }

        viewModel.changelogExpanded.observe(viewLifecycleOwner) { expanded ->
            if(expanded) {
                shortUpdateLogToExpanded()
                binding.changeDetailsBtn.setOnClickListener {
                    viewModel.changelogExpanded.postValue(false)
                }
            }
            else {
                expandedUpdateLogToShort()
                binding.changeDetailsBtn.setOnClickListener {
                    viewModel.changelogExpanded.postValue(true)
                }
            }
        }
    }

    private fun shortUpdateLogToExpanded() {
        // The height is changed in place, so requestLayout is needed to run a new layout pass.
        binding.updatesWindow.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.updatesWindow.requestLayout()
    }

    private fun expandedUpdateLogToShort() {
        binding.updatesWindow.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.updatesWindow.requestLayout()
    }

    private fun changelogAvailable(currentLang: String): Boolean {
        // languages that have a changelog
        val available = arrayOf("EN", "DE", "JA")

        // The match is case-sensitive, so it relies on the upper-case value from the view model:
        // "JA" is true, while "ja" would be false.
        return available.contains(currentLang)
    }

    /**
     * The cast throws if the fragment is not attached to a MainActivity, so use this only while
     * attached.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity

    companion object {

        /**
         * Creates a fragment with no arguments.
         */
        fun newInstance(): UpdatesFragment {
            return UpdatesFragment()
        }

    }

}
