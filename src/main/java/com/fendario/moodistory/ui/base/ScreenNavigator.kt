/*
 * Routes every screen change for the single MainActivity that init stores, so init must run before
 * any other member here touches activity. Ordinary screens go onto the FragNav controller's
 * current tab stack with a slide-right animation by default. Fullscreen screens and overlays are
 * added to fullscreenFragmentContainer through the activity's FragmentManager back stack, and each
 * add the activity reports as successful raises fullscreenModeFragmentsCount. handleBackPressed
 * reads that counter to choose between popping the FragmentManager back stack and popping the
 * FragNav stack. Overlays carry the TAG_OVERLAY back-stack name so they can be dropped in one
 * call. The object also animates the top and bottom toasts and opens the system notification
 * settings.
 */
package com.fendario.moodistory.ui.base

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.animation.PathInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.extension.NavigationAnimation
import com.fendario.moodistory.extension.setAnimation
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.analytics.AnalyticsFragment
import com.fendario.moodistory.ui.analytics.analytics_detail.AnalyticsDetailFragment
import com.fendario.moodistory.ui.analytics.create_time_block.CreateTimeBlockFragment
import com.fendario.moodistory.ui.analytics.custom_time_range.AnalyticTimeRangeFragment
import com.fendario.moodistory.ui.analytics.time_block.TimeBlockFragment
import com.fendario.moodistory.ui.calendar.daily.FragmentDaily
import com.fendario.moodistory.ui.calendar.monthly.FragmentMonthly
import com.fendario.moodistory.ui.calendar.year_in_pixels.FragmentYearInPixels
import com.fendario.moodistory.ui.calendar.yearly.FragmentYearly
import com.fendario.moodistory.ui.create_entry.CreateEntryFragment
import com.fendario.moodistory.ui.create_entry.entry_shortcut.EntryShortcutFragment
import com.fendario.moodistory.ui.create_entry.location.CreateLocationFragment
import com.fendario.moodistory.ui.details.DetailsFragment
import com.fendario.moodistory.ui.details.location.LocationDetailsFragment
import com.fendario.moodistory.ui.edit_entry.date_time.EditDateTimeFragment
import com.fendario.moodistory.ui.edit_entry.event.EditEventFragment
import com.fendario.moodistory.ui.edit_entry.location.EditLocationFragment
import com.fendario.moodistory.ui.edit_entry.mood.EditMoodFragment
import com.fendario.moodistory.ui.fullscreen_overlay.FullscreenOverlayFragment
import com.fendario.moodistory.ui.fullscreen_overlay.FullscreenOverlayLoadingFragment
import com.fendario.moodistory.ui.fullscreen_overlay.FullscreenOverlayMessageFragment
import com.fendario.moodistory.ui.fullscreen_overlay.category.ResetEventOverlayFragment
import com.fendario.moodistory.ui.fullscreen_overlay.iconapp.IconAppFullscreenOverlayFragment
import com.fendario.moodistory.ui.home.HomeFragment
import com.fendario.moodistory.ui.menu.about.AboutFragment
import com.fendario.moodistory.ui.menu.data.DataMenuFragment
import com.fendario.moodistory.ui.menu.data.export_csv.ExportCSVFragment
import com.fendario.moodistory.ui.menu.data.import_csv.ImportCSVFragment
import com.fendario.moodistory.ui.menu.drive.DriveMenuFragment
import com.fendario.moodistory.ui.menu.drive.file.FileDetailsFragment
import com.fendario.moodistory.ui.menu.drive.files.DriveFilesFragment
import com.fendario.moodistory.ui.menu.help.HelpFragment
import com.fendario.moodistory.ui.menu.menu_settings.MenuSettingsFragment
import com.fendario.moodistory.ui.menu.menu_settings.customize.CustomizeAppFragment
import com.fendario.moodistory.ui.menu.menu_settings.customize.app_icon.AppIconFragment
import com.fendario.moodistory.ui.menu.menu_settings.customize.create_time_block.CreateTimeBlockSettingFragment
import com.fendario.moodistory.ui.menu.menu_settings.customize.time_block.TimeBlockSettingFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.EventCategoryFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.add_event.EditAddEventListFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event.EditEventListFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.EventDefaultFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.RestoreCategoryFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.detail.RestoreCategoryDetailFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_event.RestoreEventFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.list.EventListCategoryFragment
import com.fendario.moodistory.ui.menu.menu_settings.pdf.CreatePDFragment
import com.fendario.moodistory.ui.menu.menu_settings.pdf.time_range.CreatePDFTimeRangeFragment
import com.fendario.moodistory.ui.menu.menu_settings.reminder.create_reminder.CreateReminderFragment
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder.ReminderFragment
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.ReminderToneFragment
import com.fendario.moodistory.ui.menu.menu_settings.share.ShareFragment
import com.fendario.moodistory.ui.menu.subscription_manage.SubscriptionManageFragment
import com.fendario.moodistory.ui.menu.update.UpdatesFragment
import com.fendario.moodistory.ui.mood_scale.EditMoodScaleBottomSheetFragment
import com.fendario.moodistory.ui.mood_scale.EditMoodScaleFragment
import com.fendario.moodistory.ui.mood_scale.mood_confirm.MoodConfirmFragment
import com.fendario.moodistory.ui.rating_colors.RatingColorsFragment
import com.fendario.moodistory.ui.rating_colors.edit_rating_colors.EditRatingColorsFragment
import com.fendario.moodistory.ui.subscription.SubscriptionFragment
import com.fendario.moodistory.ui.view_image.ViewImageFragment
import com.fendario.moodistory.ui.widget.bottom_navigation.BottomNavigationButtonEnum
import com.fendario.moodistory.ui.widget.time_range.TimeRangeEnum
import com.ncapdevi.fragnav.FragNavTransactionOptions
import java.time.LocalDate
import java.time.YearMonth

// Utility object for navigating between different screens
object ScreenNavigator {

    /**
     * Back-stack entry name given to overlay-style screens, so that popBackStackOverlayImmediate
     * can pop through that named entry in one call and leave the entries below it in place.
     */
    private const val TAG_OVERLAY = "overlay"

    /**
     * Set by init and read by nearly every member; any call made before init throws
     * UninitializedPropertyAccessException, because Kotlin lateinit properties throw on a read
     * before assignment.
     */
    lateinit var activity: MainActivity

    // Initialize the MainActivity instance
    fun init(activity: MainActivity) {
        // Replaces any earlier activity, so after the activity is recreated this must be called
        // again, or navigation keeps pointing at the old instance.
        this.activity = activity
    }

    // Handler for scheduling delayed tasks
    val handler = Handler(Looper.getMainLooper())

    // Stores screen paddings
    val screenPaddings = IntArray(4)

    // Stored scroll position
    var positionScroll = 0

    /**
     * Returns the fragment most recently added to the activity's FragmentManager, whichever
     * container holds it; Kotlin's last() throws NoSuchElementException if no fragment is attached
     * yet.
     */
    fun getTopFragmentOverlay(): Fragment {
        return activity.supportFragmentManager.fragments.last()
    }

    /**
     * Returns the FragmentManager's own list of fragments in the order they were added, covering
     * both the FragNav tab fragments and the fullscreen ones.
     */
    fun getAllFragmentOverlay(): List<Fragment> {
        return activity.supportFragmentManager.fragments
    }

    // This method gets the fragment in the back stack from the current fragment
    // posFromTop: 0 is the first item from the top, etc.
    fun getFragmentFromBackStack(posFromTop: Int): Fragment? {
        // Null when the FragNav controller has no current stack yet, and the method then returns
        // null. For example, with a stack of 3 fragments, posFromTop 0 reads index 2, posFromTop 2
        // reads index 0, and posFromTop 3 fails the size check and returns null.
        val size = activity.fragNavController.currentStack?.size
        return if (size != null && posFromTop <= size - 1)
            activity.fragNavController.currentStack?.get(size - 1 - posFromTop)
        else
            null
    }

    /**
     * True only when the root, or bottom, fragment of the current FragNav stack is one of the six
     * listed tab roots, whatever is pushed above it; it is false when no current stack exists.
     */
    private fun isBottomFragmentinAnythingExceptCreateEntry(): Boolean {
        val size = activity.fragNavController.currentStack?.size
        return if (size != null) {
            val frag = activity.fragNavController.currentStack?.get(0)
            frag is MenuSettingsFragment
                    || frag is AnalyticsFragment
                    || frag is HomeFragment
                    || frag is FragmentMonthly
                    || frag is FragmentYearly
                    || frag is FragmentYearInPixels
        }
        else {
            false
        }
    }

    /**
     * Scans the FragmentManager list in insertion order and returns the first FragmentMonthly
     * found, or null when none is attached, for example when the calendar tab has not been created
     * yet.
     */
    fun getFragmentMonthly(): FragmentMonthly? {
        for (i in activity.supportFragmentManager.fragments.indices) {
            if (activity.supportFragmentManager.fragments[i] is FragmentMonthly) {
                return activity.supportFragmentManager.fragments[i] as? FragmentMonthly
            }
        }

        return null
    }

    /**
     * Same scan as getFragmentMonthly, but for the first attached FragmentYearly; it returns null
     * when no yearly screen is present.
     */
    fun getFragmentYearly(): FragmentYearly? {
        for (i in activity.supportFragmentManager.fragments.indices) {
            if (activity.supportFragmentManager.fragments[i] is FragmentYearly) {
                return activity.supportFragmentManager.fragments[i] as? FragmentYearly
            }
        }

        return null
    }


    /**
     * Drops a toast from the top edge and hides it again. The text comes from toastText, or, when
     * toastText is null, from the backup result. The icon comes from toastIcon, but a non-null
     * isBackupSuccess replaces it with the confirm or close drawable, because that branch runs
     * later. When all three arguments are null, the previous text and icon stay on screen.
     */
    fun showToast(toastText: String?, toastIcon: Drawable?, isBackupSuccess: Boolean?) {
        val binding = activity.binding
        // INVISIBLE keeps the view in layout so it gets measured, without flashing at its resting
        // place before the layout listener moves it off screen.
        binding.toastContainer.toastRoot.visibility = View.INVISIBLE

        binding.toastContainer.toastRoot.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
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
                // Removed at once so the slide runs only for this layout pass; otherwise every
                // later relayout would restart the animation.
                v.removeOnLayoutChangeListener(this)

                // Off-screen start offset, made of the toast's measured height plus the top screen
                // padding in screenPaddings[0]. For example, a toast 120 px tall with a 60 px top
                // padding starts at translationY -180.
                val height =
                    (binding.toastContainer.toastRoot.height + screenPaddings[0]).toFloat()
                // Final resting offset of 10% of the toast height below its laid-out top edge, so
                // a 120 px toast settles at translationY 12.
                val padding = binding.toastContainer.toastRoot.height * 0.1f

                binding.toastContainer.toastRoot.translationY =
                    -height

                if (toastText != null) {
                    binding.toastContainer.toastText.text = toastText
                } else if (isBackupSuccess != null) {
                    if (isBackupSuccess) {
                        binding.toastContainer.toastText.text =
                            activity.resources.getString(R.string.toast_backup_successful)
                    } else {
                        binding.toastContainer.toastText.text =
                            activity.resources.getString(R.string.toast_backup_failed)
                    }
                }

                if (toastIcon != null) {
                    binding.toastContainer.toastIcon.setImageDrawable(toastIcon)
                }

                if (isBackupSuccess != null) {
                    if (isBackupSuccess) {
                        binding.toastContainer.toastIcon.setImageDrawable(
                            AppCompatResources.getDrawable(
                                activity,
                                R.drawable.ic_confirm_selected
                            )
                        )
                    } else {
                        binding.toastContainer.toastIcon.setImageDrawable(
                            AppCompatResources.getDrawable(
                                activity,
                                R.drawable.ic_close_selected
                            )
                        )
                    }
                }

                // Made visible only after translationY puts the toast fully above the screen, so
                // it appears by sliding in.
                binding.toastContainer.toastRoot.visibility = View.VISIBLE

                val anim = ObjectAnimator.ofFloat(
                    binding.toastContainer.toastRoot,
                    "translationY",
                    padding
                ).apply {
                    // Ease-out curve: the toast starts fast and slows as it reaches its resting
                    // position over 300 ms.
                    interpolator = PathInterpolator(0.0f, 0.0f, 0.44f, 1f)
                    duration = 300
                }

                anim.start()
                anim.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Chained from the end of the slide-in. The slide-out waits 2500 ms and then
                    // moves back to the same -height offset over 300 ms, so a toast is visible for
                    // about 3.1 s in total.
                    override fun onAnimationEnd(animation: Animator) {
                        val anim2 = ObjectAnimator.ofFloat(
                            binding.toastContainer.toastRoot,
                            "translationY",
                            -height
                        ).apply {
                            startDelay = 2500.toLong()
                            duration = 300
                        }

                        anim2.start()
                        anim2.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            // GONE after the slide-out, so the hidden toast takes no layout space
                            // until the next showToast sets it INVISIBLE again.
                            override fun onAnimationEnd(animation: Animator) {
                                binding.toastContainer.toastRoot.visibility = View.GONE
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }

                        })
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
        })
    }

    /**
     * Slides the billing-issue banner up from the bottom edge and leaves it there until
     * hideBillingIssueToast runs. The GONE check means repeated calls while the banner is showing
     * or being laid out start nothing new.
     */
    fun showBillingIssueToast() {
        val binding = activity.binding
        if (binding.toastBillingIssue.toastDialogueRoot.visibility == View.GONE) {
            binding.toastBillingIssue.toastDialogueRoot.visibility = View.INVISIBLE

            binding.toastBillingIssue.toastDialogueRoot.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)

                    // Start offset below the screen, made of the banner height plus the bottom
                    // padding in screenPaddings[1]. For example, 200 px plus 48 px starts it at
                    // translationY 248, and it animates to 0.
                    val height =
                        (binding.toastBillingIssue.toastDialogueRoot.height + screenPaddings[1]).toFloat()

                    binding.toastBillingIssue.toastDialogueRoot.translationY = height

                    binding.toastBillingIssue.toastDialogueRoot.visibility = View.VISIBLE
                    val anim = ObjectAnimator.ofFloat(
                        binding.toastBillingIssue.toastDialogueRoot,
                        "translationY",
                        0f
                    ).apply {
                        interpolator = PathInterpolator(0.0f, 0.0f, 0.44f, 1f)
                        duration = 300
                    }

                    anim.start()
                }
            })
        }
    }

    /**
     * Only a VISIBLE banner is animated out; in any other state, including INVISIBLE while its
     * layout listener is still pending, it goes straight to GONE.
     */
    fun hideBillingIssueToast() {
        val binding = activity.binding
        if (binding.toastBillingIssue.toastDialogueRoot.visibility == View.VISIBLE) {
            // The same below-screen offset that showBillingIssueToast starts from, so the banner
            // leaves along the path it entered by.
            val height =
                (binding.toastBillingIssue.toastDialogueRoot.height + screenPaddings[1]).toFloat()
            binding.toastBillingIssue.toastDialogueRoot.visibility = View.VISIBLE

            val anim = ObjectAnimator.ofFloat(
                binding.toastBillingIssue.toastDialogueRoot,
                "translationY",
                height
            ).apply {
                interpolator = PathInterpolator(0.0f, 0.0f, 0.44f, 1f)
                duration = 300
            }

            anim.start()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // GONE at the end also rearms showBillingIssueToast, which only acts when the
                    // banner is GONE.
                    binding.toastBillingIssue.toastDialogueRoot.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        } else {
            binding.toastBillingIssue.toastDialogueRoot.visibility = View.GONE
        }
    }

    /**
     * Pushes the entry details screen for answerId onto the current FragNav tab with the default
     * slide-right animation.
     */
    fun openDetailsScreen(answerId: Int) {
        val fragment = DetailsFragment.newInstance(answerId, false)

        activity.supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
        }.commit()

        pushFragment(fragment)
    }

    fun openDataMenuScreen() {
        // The single-call open* methods below each build one screen and push it onto the current
        // tab with the default slide-right animation.
        pushFragment(DataMenuFragment.newInstance())
    }

    fun openDriveMenuScreen() {
        pushFragment(DriveMenuFragment.newInstance())
    }

    fun openExportCSVScreen() {
        pushFragment(ExportCSVFragment.newInstance())
    }

    fun openImportCSVScreen() {
        pushFragment(ImportCSVFragment.newInstance())
    }

    fun openDriveFilesScreens(isBackup: Boolean) {
        // isBackup is passed straight to DriveFilesFragment; this object does not read it.
        pushFragment(DriveFilesFragment.newInstance(isBackup))
    }

    fun openFileDetailsScreens(driveInfo: DriveFile) {
        pushFragment(FileDetailsFragment.newInstance(driveInfo))
    }

    fun openRemindersScreen() {
        pushFragment(ReminderFragment.newInstance())
    }

    fun openEventListCategoryScreen() {
        pushFragment(EventListCategoryFragment.newInstance())
    }

    fun openEventCategoryScreen() {
        pushFragment(EventCategoryFragment.newInstance())
    }

    fun openRestoreCategoryScreen() {
        pushFragment(RestoreCategoryFragment.newInstance())
    }

    fun openRestoreCategoryDetailScreen(categoryEvent: EventCategoryWithEvents) {
        // The selected category and its events are handed to the detail screen through its
        // newInstance.
        pushFragment(RestoreCategoryDetailFragment.newInstance(categoryEvent))
    }

    fun openRestoreEventScreen() {
        pushFragment(RestoreEventFragment.newInstance())
    }

    fun openEditAddEventListScreen() {
        pushFragment(EditAddEventListFragment.newInstance())
    }

    fun openDefaultScreen() {
        pushFragment(EventDefaultFragment.newInstance())
    }

    /**
     * Opens the event editor inside the current tab. The last two newInstance arguments are null
     * here, unlike in openAddEvent and openAddEventFromBottom, which pass a color and, for the
     * bottom variant, the screen paddings.
     */
    fun openAddOrEditEventListScreen(
        selectedEventId: Int, eventCategory_iD: Int = 0, name: String = ""
    ) {
        pushFragment(
            EditEventListFragment.newInstance(
                selectedEventId, eventCategory_iD, name, null, null
            )
        )
    }

    /**
     * Number of fragments added to the fullscreen container that handleBackPressed should still
     * pop from the FragmentManager back stack. It grows only when an add or replace reports
     * success, shrinks by one for each back press that pops, and is reset to 0 when the
     * overlay-named entries are popped.
     */
    var fullscreenModeFragmentsCount = 0

    /**
     * Opens the new-event editor in the fullscreen container with a slide from the right and an id
     * of 0 for both the event and the category.
     */
    fun openAddEvent(name: String = "", colorCode: String?) {
        activity.run {
            if (pushFullscreenFragment(
                    EditEventListFragment.newInstance(
                        0, 0, name, colorCode, null
                    ), "ANIMATION_SLIDE_RIGHT"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Same new-event editor as openAddEvent, but it slides up from the bottom and also receives
     * screenPaddings.
     */
    fun openAddEventFromBottom(name: String = "", colorCode: String?) {
        activity.run {
            if (pushFullscreenFragment(
                    EditEventListFragment.newInstance(
                        0, 0, name, colorCode, screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openEditMoodScaleScreen() {
        pushFragment(EditMoodScaleFragment.newInstance())
    }

    fun openRatingColorsScreen() {
        pushFragment(RatingColorsFragment.newInstance())
    }

    fun openEditRatingColorsScreen(themeId: Int) {
        pushFragment(EditRatingColorsFragment.newInstance(themeId))
    }

    fun openAboutScreen() {
        val fragment = AboutFragment.newInstance()

        activity.supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
        }.commit()

        pushFragment(fragment)
    }

    fun openHelpScreen() {
        pushFragment(HelpFragment.newInstance())
    }

    fun openShareScreen() {
        pushFragment(ShareFragment.newInstance())
    }

    fun openSubscriptionManageScreen() {
        pushFragment(SubscriptionManageFragment.newInstance())
    }

    fun openCreatePDFScreen() {
        pushFragment(CreatePDFragment.newInstance())
    }

    /**
     * Pops the current FragNav screen with the longer fade. The month is applied only when the pop
     * succeeds and the screen now on top is a FragmentMonthly. With a null month the monthly
     * screen shows the current month, taken from the system clock.
     */
    fun navigateUpFromYearlyToMonthly(month: YearMonth? = null) {
        val transactionOptionsBuilder =
            FragNavTransactionOptions.newBuilder().setAnimation(
                NavigationAnimation.ANIMATION_FADE_IN_OUT_LONGER
            )

        if (activity.fragNavController.popFragment(transactionOptionsBuilder.build())) {
            if (getFragmentFromBackStack(0) is FragmentMonthly) {
                if (month != null) {
                    (getFragmentFromBackStack(0) as FragmentMonthly).setMonth(month)
                    (getFragmentFromBackStack(0) as FragmentMonthly).scrollToDefaultPos(month)
                } else {
                    val currentMonth = YearMonth.now()
                    (getFragmentFromBackStack(0) as FragmentMonthly).setMonth(currentMonth)
                    (getFragmentFromBackStack(0) as FragmentMonthly).scrollToDefaultPos(
                        currentMonth
                    )
                }
            }
        }
    }

    /**
     * Sends the back press through the activity's OnBackPressedDispatcher, so it follows the same
     * path as a system back press. With delay set, the press is posted to the main-thread handler
     * and runs 250 ms later.
     */
    fun navigateUp(delay: Boolean = false) {
        if (delay) {
            handler.postDelayed({
                activity.onBackPressedDispatcher.onBackPressed()
            }, 250)
        } else {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    fun openCreateReminderScreen() {
        pushFragment(CreateReminderFragment.newInstance())
    }

    fun openEditReminderScreen(reminderId: String) {
        pushFragment(CreateReminderFragment.newInstance(reminderId))
    }

    fun openReminderToneScreen() {
        pushFragment(ReminderToneFragment.newInstance())
    }

    /**
     * Pushes the yearly screen onto the current tab with a plain fade instead of the default
     * slide. year is passed as both of the first two newInstance arguments.
     */
    fun openYearScreenFromMonthly(year: Int, month: Int) {
        val animations = NavigationAnimation.ANIMATION_FADE_IN_OUT
        val transactionOptionsBuilder =
            FragNavTransactionOptions.newBuilder().setAnimation(animations)

        activity.fragNavController.pushFragment(
            FragmentYearly.newInstance(year, year, month),
            transactionOptionsBuilder.build()
        )
    }

    /**
     * Clears the calendar tab's stack down to its root, then casts the controller's current
     * fragment to FragmentMonthly. The cast throws ClassCastException unless that fragment is the
     * monthly screen, so the calendar tab must be the current one and must have FragmentMonthly as
     * its root.
     */
    fun openMonthScreen(month: YearMonth) {
        activity.fragNavController.clearStack(BottomNavigationButtonEnum.CALENDAR.index)
        (activity.fragNavController.currentFrag as FragmentMonthly).setMonth(month)
    }

    fun openYearInPixelsScreen(year: Int) {
        activity.supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
        }.commit()
        // Year-in-pixels is pushed onto the current tab with the default slide-right animation.
        pushFragment(FragmentYearInPixels.newInstance(year))
    }

    fun openDailyScreen(calendarEvent: LocalDate) {
        pushFragment(FragmentDaily.newInstance(calendarEvent))
    }

    fun openCustomizeMenuScreen() {
        pushFragment(CustomizeAppFragment.newInstance())
    }

    fun openCustomizeAppIconScreen() {
        pushFragment(AppIconFragment.newInstance())
    }

    /**
     * Opens the analytics time-range picker in the fullscreen container, sliding up from the
     * bottom, and counts it for back handling only if the add succeeded.
     */
    fun openCustomTimeRangeScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    AnalyticTimeRangeFragment.newInstance(screenPaddings),
                    "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Same bottom sheet flow as openCustomTimeRangeScreen, but for the PDF export's time range.
     */
    fun openCustomTimeRangeScreenPDF() {
        activity.run {
            if (pushFullscreenFragment(
                    CreatePDFTimeRangeFragment.newInstance(screenPaddings),
                    "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * The time-block picker opens in the fullscreen container with false as its second argument.
     * The settings variant below pushes TimeBlockSettingFragment onto the tab stack instead.
     */
    fun openConfigureTimeBlockScreen(title: String) {
        activity.run {
            if (pushFullscreenFragment(
                    TimeBlockFragment.newInstance(
                        title, false, screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openSettingConfigureTimeBlockScreen(title: String) {
        pushFragment(TimeBlockSettingFragment.newInstance(title))
    }

    fun openSettingAddTimeBlockScreen() {
        pushFragment(CreateTimeBlockSettingFragment.newInstance())
    }

    fun openSettingEditTimeBlockScreen(pos: Int, startTime: String?, endTime: String?) {
        pushFragment(CreateTimeBlockSettingFragment.newInstance(pos, startTime, endTime))
    }

    /**
     * Replaces, instead of adding to, the fullscreen container's content, but still records a
     * back-stack entry, so a back press pops the replace and restores the previous fullscreen
     * fragment.
     */
    fun openAddTimeBlockScreen() {
        activity.run {
            if (replaceFullscreenFragment(
                    CreateTimeBlockFragment.newInstance(
                        paddings = screenPaddings
                    ), "ANIMATION_SLIDE_RIGHT"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Edit variant of openAddTimeBlockScreen: the same replace and counting, with the block's
     * position and times passed to CreateTimeBlockFragment.
     */
    fun openEditTimeBlockScreen(pos: Int, startTime: String?, endTime: String?) {
        activity.run {
            if (replaceFullscreenFragment(
                    CreateTimeBlockFragment.newInstance(
                        pos, startTime, endTime, false, screenPaddings
                    ), "ANIMATION_SLIDE_RIGHT"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Resolves the title string resource and delegates to the String overload, so screenTag stays
     * -1, the don't-close flags default to all false, textAllCaps stays true and showProUser stays
     * false.
     */
    fun openFullscreenOverlayScreen(
        overlayTitleId: Int,
        btnTitleIdArray: IntArray,
        btnIconIdArray: IntArray,
        btnShowPremiumBadgeArray: BooleanArray? = null,
        showWarning: Boolean = false,
        iconID: Int = 0,
        overlayActionType: OverlayActionType = OverlayActionType.NONE
    ) {
        openFullscreenOverlayScreen(
            activity.getString(overlayTitleId),
            btnTitleIdArray = btnTitleIdArray,
            btnIconIdArray = btnIconIdArray,
            btnShowPremiumBadgeArray = btnShowPremiumBadgeArray,
            showWarning = showWarning,
            iconID = iconID,
            overlayActionType = overlayActionType
        )
    }

    /**
     * Shows a button-list overlay faded in over everything and named TAG_OVERLAY. Null flag arrays
     * are replaced by all-false arrays sized to the button titles. For example, three titles with
     * no badge array give [false, false, false]. The icon array's length is not checked against
     * the titles.
     */
    fun openFullscreenOverlayScreen(
        title: String,
        screenTag: Int = -1,
        btnTitleIdArray: IntArray,
        btnIconIdArray: IntArray,
        btnShowPremiumBadgeArray: BooleanArray? = null,
        btnDontCloseArray: BooleanArray? = null,
        showWarning: Boolean = false,
        textAllCaps: Boolean = true,
        showProUser: Boolean = false,
        iconID: Int = 0,
        overlayActionType: OverlayActionType = OverlayActionType.NONE
    ) {
        activity.run {
            if (pushFullscreenFragment(
                    FullscreenOverlayFragment.newInstance(
                        title,
                        screenTag,
                        btnTitleIdArray,
                        btnIconIdArray,
                        btnShowPremiumBadgeArray ?: BooleanArray(btnTitleIdArray.size),
                        btnDontCloseArray ?: BooleanArray(btnTitleIdArray.size),
                        showWarning,
                        textAllCaps,
                        showProUser,
                        iconID,
                        overlayActionType
                    ), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * The mood-scale bottom sheet is named TAG_OVERLAY, so popBackStackOverlayImmediate removes
     * it, unlike the other bottom-slide screens here, which are added without a name.
     */
    fun openEditMoodScaleOverlayScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    EditMoodScaleBottomSheetFragment.newInstance(
                        screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Message overlay with both the title and the description given as string resources; they are
     * resolved here before newInstance is called.
     */
    fun openFullscreenOverlayMessageScreen(
        title: Int,
        overlayDescription: Int,
        resIcon: Int,
        showWarning: Boolean = false,
        overlayActionType: OverlayActionType = OverlayActionType.NONE
    ) {
        activity.run {
            if (pushFullscreenFragment(
                    FullscreenOverlayMessageFragment.newInstance(
                        getString(title),
                        getString(overlayDescription),
                        resIcon,
                        showWarning,
                        overlayActionType
                    ), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Message overlay that takes already-built text, for titles or descriptions that are not fixed
     * resources.
     */
    fun openFullscreenOverlayMessageScreen(
        title: String,
        overlayDescription: String,
        resIcon: Int,
        showWarning: Boolean = false,
        overlayActionType: OverlayActionType = OverlayActionType.NONE
    ) {
        activity.run {
            if (pushFullscreenFragment(
                    FullscreenOverlayMessageFragment.newInstance(
                        title,
                        overlayDescription,
                        resIcon,
                        showWarning,
                        overlayActionType
                    ), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Message overlay mixing a resource title with a ready-made description string.
     */
    fun openFullscreenOverlayMessageScreen(
        title: Int,
        overlayDescription: String,
        resIcon: Int,
        showWarning: Boolean = false,
        overlayActionType: OverlayActionType = OverlayActionType.NONE
    ) {
        activity.run {
            if (pushFullscreenFragment(
                    FullscreenOverlayMessageFragment.newInstance(
                        getString(title),
                        overlayDescription,
                        resIcon,
                        showWarning,
                        overlayActionType
                    ), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * Overlay comparing an event with its default version; either event may be null and is passed
     * through to ResetEventOverlayFragment unchanged.
     */
    fun openResetEventOverlayScreen(
        eventChange: Event?,
        eventDefault: Event?,
        title: String,
        btnTitleIdArray: IntArray,
        btnIconIdArray: IntArray,
        showWarning: Boolean = false,
        overlayActionType: OverlayActionType = OverlayActionType.NONE
    ) {
        activity.run {
            if (pushFullscreenFragment(
                    ResetEventOverlayFragment.newInstance(
                        eventChange,
                        eventDefault,
                        title,
                        btnTitleIdArray,
                        btnIconIdArray,
                        showWarning,
                        overlayActionType
                    ), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    /**
     * The location, date-time, mood and event editors from here through openEditEventScreen all
     * slide up from the bottom into the fullscreen container without a back-stack name, so only
     * handleBackPressed removes them, one per press.
     */
    fun openLocationDetailsScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    LocationDetailsFragment.newInstance(
                        screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openEditLocationScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    EditLocationFragment.newInstance(
                        screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openCreateLocationScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    CreateLocationFragment.newInstance(
                        screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openEditDateTimeScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    EditDateTimeFragment.newInstance(
                        screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openEditMoodScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    EditMoodFragment.newInstance(
                        screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openEditEventScreen() {
        activity.run {
            if (pushFullscreenFragment(
                    EditEventFragment.newInstance(
                        screenPaddings
                    ), "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    // Create entry
    fun openEntryShortcutScreen() {
        // The shortcut screen is added as a named overlay and fades in; openCreateEntryScreen pops
        // it together with any other overlay through the TAG_OVERLAY entry before it opens the
        // entry editor.
        activity.run {
            if (pushFullscreenFragment(
                    EntryShortcutFragment.newInstance(), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openEntryShortcutScreen1() {
        pushOverlayFragment(EntryShortcutFragment.newInstance())
    }

    /**
     * Walks the FragmentManager list from the newest fragment backwards and stops at the first one
     * that is added, not removing, not detached and not hidden. The result is true only if that
     * fragment is a CreateEntryFragment, and false when no fragment qualifies.
     */
    fun isCreateEntryFragmentInFront(): Boolean {
        var createEntryFragment: Fragment? = null

        activity.supportFragmentManager.fragments.listIterator(activity.supportFragmentManager.fragments.size)
            .run {
                while (hasPrevious()) {
                    val view: Fragment = previous()
                    if (view.isAdded && !view.isRemoving && !view.isDetached && !view.isHidden) {
                        createEntryFragment = view
                        break
                    }
                }
            }

        return createEntryFragment is CreateEntryFragment
    }

    /**
     * Unlike isCreateEntryFragmentInFront, this is true when any CreateEntryFragment is in the
     * FragmentManager list, even one hidden or covered by other screens.
     */
    fun isCreateEntryFragmentInStack(): Boolean {
        var isCreateEntryFragmentInStack = false

        for (x in activity.supportFragmentManager.fragments) {
            if (x is CreateEntryFragment) {
                isCreateEntryFragmentInStack = true
                break
            }
        }

        return isCreateEntryFragmentInStack
    }

    fun openCreateEntryScreen(
        type: Int,
        startItem: Int?,
        startDate: String?,
        preselectMood: Int? = null
    ) {
        // Pops the overlay entries synchronously and zeroes the counter first, so the entry editor
        // opens over the base screens rather than over a shortcut or message overlay, and the
        // count then covers only what follows.
        popBackStackOverlayImmediate()

        val fragment =
            CreateEntryFragment.newInstance(
                type, startItem, startDate, screenPaddings, preselectMood
            )

        activity.supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
        }.commit()


        activity.run {
            // The new entry screen is added without a back-stack name, so a later
            // popBackStackOverlayImmediate does not pop it unless an overlay-named entry sits
            // below it.
            if (pushFullscreenFragment(
                    fragment,
                    "ANIMATION_SLIDE_BOTTOM"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    // View image
    fun openImageScreen(bitmap: Bitmap?, bgColor: Int) {
        // A null bitmap makes the Elvis return leave the whole method before anything is pushed,
        // so no screen opens and the counter is unchanged.
        activity.run {
            if (pushFullscreenFragment(
                    ViewImageFragment.newInstance(
                        bitmap ?: return, bgColor
                    ), "ANIMATION_FADE_IN_OUT"
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    // Updates
    fun openUpdatesScreen() {
        // The updates screen is a named overlay, so it closes on a back press or together with the
        // other overlays.
        activity.run {
            if (pushFullscreenFragment(
                    UpdatesFragment.newInstance(), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    fun openNotificationSettings() {
        // From Android 8.0 (API 26) the app's own notification-settings page exists and is opened
        // with the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            activity.startActivity(intent)
        } else {
            // Earlier versions fall back to the app-details settings page, addressed by a package:
            // URI.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }
    }

    // Mood confirm screen
    fun openMoodConfirmScreen() {
        // Mood confirmation is added as a faded-in overlay named TAG_OVERLAY, counted only if the
        // add succeeds.
        activity.run {
            if (pushFullscreenFragment(
                    MoodConfirmFragment.newInstance(), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    // Loading screen
    fun openFullscreenLoadingScreen(
        title: String, isAutoDismiss: Boolean = true, onLoadingDone: () -> Unit
    ) {
        // isAutoDismiss and the onLoadingDone callback are handed to the loading fragment, which
        // decides when to call the callback.
        activity.run {
            if (pushFullscreenFragment(
                    FullscreenOverlayLoadingFragment.newInstance(
                        title, isAutoDismiss, onLoadingDone
                    ), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    // Icon change
    fun openIconAppFullscreenOverlayScreen(
        resIcon: Int,
        btnTitleIdArray: IntArray,
        btnIconIdArray: IntArray,
        newIconResString: String
    ) {
        // Shows the icon-change preview overlay. newIconResString and the button arrays go to the
        // fragment as given.
        activity.run {
            if (pushFullscreenFragment(
                    IconAppFullscreenOverlayFragment.newInstance(
                        resIcon, btnTitleIdArray, btnIconIdArray, newIconResString
                    ), "ANIMATION_FADE_IN_OUT", TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }

    // Analytics
    fun openAnalyticDetailScreen(
        timeRange: TimeRangeEnum,
        startDate: LocalDate,
        endDate: LocalDate,
        position: Int = 0,
        block: TimeBlock? = null,
        startIndex: Int = -1,
        endIndex: Int = -1,
        isFlagged: Boolean = false
    ) {
        // Start and end indices default to -1 and block to null when the detail is not tied to a
        // time block or range selection.
        val fragment = AnalyticsDetailFragment.newInstance(
            timeRange,
            startDate,
            endDate,
            position,
            block,
            startIndex,
            endIndex,
            isFlagged
        )
        pushFragment(fragment)
    }

    // Navigation back stack
    fun handleBackPressed(): Boolean {
        // The result tells the caller whether the press was consumed here. It is false only when
        // the current tab's root is HomeFragment, or when the home-icon click or the FragNav pop
        // reports that nothing happened.
        var prevScreen = false

        if (fullscreenModeFragmentsCount > 0) {
            // Reads the newest fragment in the FragmentManager, taken to be the fullscreen screen
            // the counter refers to. A fragment that is not a BaseFragment is popped without the
            // tutorial check.
            val topFragment = activity.supportFragmentManager.fragments[
                activity.supportFragmentManager.fragments.size - 1
            ] as? BaseFragment
            // A fragment showing its tutorial keeps the back press
            if (topFragment == null || !topFragment.isShowingTutorial()) {
                // popBackStack is asynchronous, so the fragment is still attached when this method
                // returns; the counter drops right away to match the pop.
                activity.supportFragmentManager.popBackStack()
                fullscreenModeFragmentsCount--
            }
            // The press counts as consumed even when a tutorial blocks the pop, so the activity
            // does not go on to close or switch tabs.
            prevScreen = true
        } else if (activity.fragNavController.isRootFragment) {
            // At a tab's root, back on Home is left unconsumed, while any other tab's root
            // switches to Home by clicking the bottom-bar home icon.
            when (activity.fragNavController.currentFrag) {
                is HomeFragment -> prevScreen = false
                else -> {
                    val currentFragment = activity.fragNavController.currentFrag as? BaseFragment
                    // Returns early and skips the fragment invalidation below, whether the root is
                    // not a BaseFragment or a tutorial is showing.
                    if (currentFragment == null || currentFragment.isShowingTutorial()) {
                        return true
                    }
                    // performClick reports true only when the home icon has a click listener, and
                    // that becomes the consumed flag.
                    prevScreen =
                        activity.binding.bottomNavigation.binding.homeIc.performClick()
                }
            }
        } else {
            // Inside a tab's stack the top screen is popped with a slide-right animation, unless
            // its tutorial is showing, in which case the press is swallowed.
            val currentFragment = activity.fragNavController.currentFrag as? BaseFragment
            if (currentFragment == null || !currentFragment.isShowingTutorial()) {
                val animations = NavigationAnimation.ANIMATION_SLIDE_RIGHT
                val transactionOptionsBuilder =
                    FragNavTransactionOptions.newBuilder().setAnimation(animations)

                prevScreen = activity.fragNavController.popFragment(transactionOptionsBuilder.build())
            } else {
                prevScreen = true
            }
        }

        // Invalidate fragments
        activity.invalidateFragments()
        // Commits a transaction with no operations after the invalidation, on every path except
        // the early return above.
        activity.supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
        }.commit()

        return prevScreen
    }

    /**
     * Clears the current tab's FragNav stack down to its root, doing nothing when already at the
     * root.
     */
    fun popBackStackScreenNoAnimation() {
        if (!activity.fragNavController.isRootFragment)
            activity.fragNavController.clearStack()
    }

    /**
     * Pops count fragments from the current FragNav tab stack in one call.
     */
    fun popBackStackScreenFrag(count: Int) {
        activity.fragNavController.popFragments(count)
    }

    fun popBackStackOverlayImmediate() {
        // POP_BACK_STACK_INCLUSIVE pops the TAG_OVERLAY entry itself as well as every entry above
        // it, at once rather than queued. When no entry has that name, nothing is popped.
        activity.supportFragmentManager.popBackStackImmediate(
            TAG_OVERLAY, FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        // Zeroed even when nothing was popped, and even though fullscreen entries below the
        // overlay entry may remain; those can then no longer be closed by handleBackPressed's
        // first branch.
        fullscreenModeFragmentsCount = 0
    }

    private fun popBackStackOverlay() {
        // Asynchronous twin of popBackStackOverlayImmediate: the pop is queued, while the counter
        // resets at once.
        activity.supportFragmentManager.popBackStack(
            TAG_OVERLAY, FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        fullscreenModeFragmentsCount = 0
    }


    /**
     * The subscription screen slides up from the bottom but is named TAG_OVERLAY, so opening the
     * entry editor or popping the overlays also closes it.
     */
    fun openSubscriptionScreen(isFromOverlay: Boolean = false) {
        activity.run {
            if (pushFullscreenFragment(
                    SubscriptionFragment.newInstance(screenPaddings, isFromOverlay),
                    "ANIMATION_SLIDE_BOTTOM",
                    TAG_OVERLAY
                )
            ) {
                fullscreenModeFragmentsCount++
            }
        }
    }


    /**
     * Pushes onto the FragNav controller's current tab stack, using the slide-right animation when
     * no animation is given.
     */
    private fun pushFragment(
        fragment: Fragment, animation: NavigationAnimation? = null
    ) {
        val animations = animation ?: NavigationAnimation.ANIMATION_SLIDE_RIGHT

        val transactionOptionsBuilder =
            FragNavTransactionOptions.newBuilder().setAnimation(animation ?: animations)

        activity.fragNavController.pushFragment(fragment, transactionOptionsBuilder.build())
    }

    private fun pushOverlayFragment(
        fragment: Fragment, animation: NavigationAnimation? = null
    ) {
    }


    /**
     * Adds the fragment to the fullscreen container through the activity. The returned flag tells
     * callers whether to count the fragment in fullscreenModeFragmentsCount, and backStackTag
     * names the back-stack entry, with null for an unnamed one.
     */
    private fun pushFullscreenFragment(
        fragment: Fragment, animation: String, backStackTag: String? = null
    ): Boolean {
        return activity.addFragmentAddToBackStack(
            R.id.fullscreenFragmentContainer,
            fragment,
            animation,
            backStackTag
        )
    }

    /**
     * Same contract as pushFullscreenFragment, but the activity's replace call swaps out the
     * container's current fragment instead of adding on top of it.
     */
    private fun replaceFullscreenFragment(
        fragment: Fragment, animation: String, backStackTag: String? = null
    ): Boolean {
        return activity.replaceFragmentAddToBackStack(
            R.id.fullscreenFragmentContainer,
            fragment,
            animation,
            backStackTag
        )
    }
}
