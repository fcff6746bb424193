/*
 * Backs the app icon screen with a fixed icon catalogue, a menu toolbar, back navigation and the
 * confirmation overlay. appComponents builds the catalogue; the fragment reads prefManager and
 * sharedCacheRepository directly for the stored component and pro flag. Picking an icon opens the
 * overlay with the icon, one OK button and the new component name.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.app_icon

import android.app.Application
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.ColorIcon
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.splash.SplashActivity
import com.fendario.moodistory.ui.widget.finger.BiometricDialogEnum

class AppIconViewModel(
    application: Application,
    val prefManager: PrefManager,
    val sharedCacheRepository: SharedCacheRepository,
) : InvalidateViewModel(application) {
    companion object {
        /**
         * Builds a new list on each call, so a caller changing it affects no other caller.
         */
        fun appComponents(): ArrayList<ColorIcon> {
            val colors = arrayListOf<ColorIcon>()
            // Class.name is fully qualified, so the first entry's component is
            // com.fendario.moodistory.ui.splash.SplashActivityDefault.
            val BASE_COMPONENT = SplashActivity::class.java.name
            colors.add(
                ColorIcon(
                    "#54616F",
                    "${BASE_COMPONENT}Default",
                    R.mipmap.ic_launcher_default
                )
            )
            // The component suffix and mipmap names do not use matching words, so each color,
            // component and icon must be edited as one entry.
            colors.add(ColorIcon("#26A5AC", "${BASE_COMPONENT}One", R.mipmap.ic_launcher_nine))
            colors.add(ColorIcon("#F6915D", "${BASE_COMPONENT}Two", R.mipmap.ic_launcher_seven))
            colors.add(ColorIcon("#FD6C6E", "${BASE_COMPONENT}Three", R.mipmap.ic_launcher_one))
            colors.add(ColorIcon("#ED998F", "${BASE_COMPONENT}Four", R.mipmap.ic_launcher_two))
            colors.add(ColorIcon("#4ADDBB", "${BASE_COMPONENT}Five", R.mipmap.ic_launcher_three))
            colors.add(ColorIcon("#009C85", "${BASE_COMPONENT}Six", R.mipmap.ic_launcher_four))
            colors.add(ColorIcon("#93C765", "${BASE_COMPONENT}Seven", R.mipmap.ic_launcher_five))
            colors.add(ColorIcon("#639E5A", "${BASE_COMPONENT}Eight", R.mipmap.ic_launcher_six))
            colors.add(ColorIcon("#FF5999", "${BASE_COMPONENT}Nine", R.mipmap.ic_launcher_eight))
            return colors
        }
    }

    val context: Application = application

    /**
     * Same invalidation the fragment triggers through invalidateFragment.
     */
    fun onViewCreated() {
        onTriggerInvalidate()
    }

    /**
     * The toolbar is always put in MENU state for this screen.
     */
    override fun invalidateToolbar() {
        toolbarController.setToolbar(
            ToolbarData(
                state = ToolbarState.MENU,
            )
        )
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    /**
     * Passes the preview icon, one-element title and icon arrays from BiometricDialogEnum.OK, and
     * the chosen component name to the overlay.
     */
    fun onChangeIconAppClick(resIcon: Int, newResString: String) {
        screenNavigator.openIconAppFullscreenOverlayScreen(
            resIcon,
            intArrayOf(BiometricDialogEnum.OK.titleResId),
            intArrayOf(BiometricDialogEnum.OK.iconResId),
            newResString
        )
    }

    /**
     * Nothing is loaded here; the catalogue is static and the other state is read from prefManager
     * and the shared cache.
     */
    override fun reloadData() {
        // do nothing
    }
}
