/*
 * Fullscreen overlay that switches the app's launcher icon by toggling which activity-alias
 * component is enabled. newInstance packs a warning icon, parallel title and icon resource arrays
 * and the target component class name into the arguments. onViewCreated reads them back, builds
 * the button list and sets the warning image. A tap on the background or on any button runs
 * setNewIconRes and then closes the overlay through the activity's back dispatcher. The current
 * component's name is shared through the view model's prefManager, which each switch reads and
 * then overwrites.
 */
package com.fendario.moodistory.ui.fullscreen_overlay.iconapp

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.fendario.moodistory.databinding.FragmentFullscreenOverlayIconAppBinding
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.fullscreen_overlay.adapter.OverlayButtonAdapter
import com.fendario.moodistory.ui.menu.menu_settings.customize.app_icon.AppIconViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class IconAppFullscreenOverlayFragment : BaseFragment() {

    companion object {
        private const val OVERLAY_RES_ICON = "overlayResIcon"
        private const val OVERLAY_BTN_TITLE_ID_ARRAY = "overlayBtnTitleIdArray"
        private const val OVERLAY_BTN_ICON_ID_ARRAY = "overlayBtnIconIdArray"
        private const val OVERLAY_NEW_ICON_RES_STRING = "overlayNewIconResString"

        /**
         * The two arrays are read as parallel lists by OverlayButtonAdapter, so they should be the
         * same length; newIconResString is used as a class name for ComponentName.
         */
        fun newInstance(
            resIcon: Int,
            btnTitleIdArray: IntArray,
            btnIconIdArray: IntArray,
            newIconResString: String,
        ): Fragment {
            return IconAppFullscreenOverlayFragment().also {
                val bundle = Bundle().also { bundle ->
                    bundle.putInt(OVERLAY_RES_ICON, resIcon)
                    bundle.putIntArray(OVERLAY_BTN_TITLE_ID_ARRAY, btnTitleIdArray)
                    bundle.putIntArray(OVERLAY_BTN_ICON_ID_ARRAY, btnIconIdArray)
                    bundle.putString(OVERLAY_NEW_ICON_RES_STRING, newIconResString)
                }
                it.arguments = bundle
            }
        }
    }

    private val viewModel: AppIconViewModel by viewModel()

    private lateinit var binding: FragmentFullscreenOverlayIconAppBinding

    private var newIconResString: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFullscreenOverlayIconAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resumeBundle()
        initListener()
    }

    private fun resumeBundle() {
        // Missing arrays fall back to empty arrays, which gives an empty button list instead of a
        // null crash.
        val titleIdList = arguments?.getIntArray(OVERLAY_BTN_TITLE_ID_ARRAY) ?: IntArray(0)
        val iconIdList = arguments?.getIntArray(OVERLAY_BTN_ICON_ID_ARRAY) ?: IntArray(0)
        initOverlayBtnRecyclerView(titleIdList, iconIdList)

        arguments?.containsKey(OVERLAY_RES_ICON)?.let {
            binding.warningIcon.setImageResource(arguments?.getInt(OVERLAY_RES_ICON)!!)
        }

        // When arguments are null the field stays null, and a missing key yields null from
        // getString, so in both cases setNewIconRes becomes a no-op.
        arguments?.containsKey(OVERLAY_NEW_ICON_RES_STRING)?.let {
            newIconResString = arguments?.getString(OVERLAY_NEW_ICON_RES_STRING)
        }
    }

    // Switches the launcher component: disables the current one and enables the chosen one.
    private fun setNewIconRes() {
        // Without a target name nothing is toggled, but the callers still close the overlay.
        newIconResString?.let { newIconResString ->
            val pm = requireContext().packageManager

            // The old component is disabled before the new one is enabled. DONT_KILL_APP keeps the
            // running process alive while the launcher entry changes.
            pm.setComponentEnabledSetting(
                ComponentName(requireContext(), viewModel.prefManager.getAppComponent()),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )

            pm.setComponentEnabledSetting(
                ComponentName(requireContext(), newIconResString),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )

            // Saved last, so the stored name is the component the next switch will disable.
            viewModel.prefManager.setAppComponent(newIconResString)
        }

    }

    private fun initListener() {
        // Tapping anywhere on the overlay confirms the switch, just as a button does.
        binding.root.setOnClickListener {
            setNewIconRes()
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initOverlayBtnRecyclerView(
        titleIdList: IntArray,
        iconIdList: IntArray
    ) {
        // A default BooleanArray is all false, so no row shows the premium badge. Its size matches
        // the titles so it covers every position the adapter binds.
        val showPremiumBadgeList = BooleanArray(titleIdList.size)

        val adapter = OverlayButtonAdapter(
            titleIdList,
            iconIdList,
            showPremiumBadgeList
        )

        binding.overlayBtnRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.overlayBtnRecyclerView.adapter = adapter

        // The position is ignored, so every button has the same effect as a background tap.
        adapter.onItemClick = { _ ->
            setNewIconRes()
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The cast fails if the fragment is detached or hosted by another activity, so it must be read
     * only while attached to MainActivity.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity

}
