/*
 * Drives the main activity's toolbar from one shared object. setToolbar checks the requested state
 * against the current bottom-navigation tab, updates the title, then shows the icons and app bar
 * that state needs. A title change can be delayed on a main-thread handler, and it speeds up the
 * toolbar wave, which slows down again after a delay. init must run before anything reads the
 * binding, and clear drops any delayed work that is still pending.
 */
package com.fendario.moodistory.ui.base

import android.os.Handler
import android.os.Looper
import android.view.View
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.ActivityMainBinding
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.widget.bottom_navigation.BottomNavigationButtonEnum
import timber.log.Timber

object ToolbarController {

    /**
     * Must be set through init before any other call, because the binding getter reads it and
     * would throw UninitializedPropertyAccessException before then.
     */
    lateinit var activity: MainActivity

    /**
     * Pending wave slow-down, kept so that a new title change can cancel it and restart the timer.
     */
    private var waveRunnable: Runnable? = null
    /**
     * Last applied state. It is null until the first accepted setToolbar call and is used to skip
     * the title animation when leaving MENU.
     */
    private var currentToolbarState: ToolbarState? = null

    // Height of the app bar before it was collapsed; -100000 means nothing is saved
    private var appBarHeight = -100000

    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun init(activity: MainActivity) {
        this@ToolbarController.activity = activity
    }

    /**
     * Unless isAnimation is true, a state whose tabs set lacks the current tab is ignored
     * entirely. The title animates unless the previous state was MENU, and isAnimation also forces
     * the animation. Example: going from MENU to HOME on the home tab with isAnimation false sets
     * the title at once with no wave.
     */
    fun setToolbar(data: ToolbarData, isAnimation: Boolean = false) {
        if (!stateValidForCurrentTab(data.state) && !isAnimation) {
            Timber.d("this state isn't valid for current tab")
            return
        }

        val animate = currentToolbarState != ToolbarState.MENU || isAnimation
        setToolbarTitle(data.title, animate)
        setToolbarState(data.state)
    }

    /**
     * Removes every pending callback on the shared handler, including a delayed title reveal and a
     * scheduled wave slow-down, so the wave can stay accelerated.
     */
    fun clear() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The same button shows the edit icon in ENTRY_DETAILS and the confirm icon in
     * EDIT_ENTRY_DETAILS, so this one listener handles whichever icon is visible; each call
     * replaces the previous listener.
     */
    fun editBtnSetOnClickListener(action: () -> Unit) {
        binding.mainToolbar.editBtn.setOnClickListener { action.invoke() }
    }

    fun cancelBtnSetOnClickListener(action: () -> Unit) {
        binding.mainToolbar.cancelBtn.setOnClickListener { action.invoke() }
    }

    fun addBtnSetOnClickListener(action: () -> Unit) {
        binding.mainToolbar.addBtn.setOnClickListener { action.invoke() }
    }

    /**
     * An empty title keeps the current text, and an identical title skips the restart. With
     * animate, both views stay invisible for 50 ms before the text restarts together with the
     * speak line and the wave; without it, the text is shown at once through start(0).
     */
    private fun setToolbarTitle(title: String, animate: Boolean) {
        if (title.isEmpty()) {
            return
        }

        if (binding.titleMultilineScaleTextView.getText() == title) {
            return
        }

        binding.titleMultilineScaleTextView.visibility = View.INVISIBLE
        binding.speakLineView.visibility = View.INVISIBLE
        if (animate) {
            handler.postDelayed({
                binding.titleMultilineScaleTextView.visibility = View.VISIBLE
                binding.speakLineView.visibility = View.VISIBLE
                binding.speakLineView.startAction()
                binding.titleMultilineScaleTextView.stop()
                binding.titleMultilineScaleTextView.setText(title)
                binding.titleMultilineScaleTextView.start()
                startWaveAnimation()
            }, 50)
        } else {
            binding.titleMultilineScaleTextView.visibility = View.VISIBLE
            binding.speakLineView.visibility = View.VISIBLE
            binding.titleMultilineScaleTextView.stop()
            binding.titleMultilineScaleTextView.setText(title)
            binding.titleMultilineScaleTextView.start(0)
        }
    }

    /**
     * Every show function hides all icons before revealing its own, so the previous state's
     * buttons never linger; currentToolbarState is updated only after the views change.
     */
    private fun setToolbarState(state: ToolbarState) {
        when (state) {
            ToolbarState.HOME -> showHomeToolbar()
            ToolbarState.MONTHLY -> showMonthlyToolbar()
            ToolbarState.YEARLY -> showYearlyToolbar()
            ToolbarState.YEARLY_IN_PIXEL -> showYearlyInPixelToolbar()
            ToolbarState.DAILY -> showDailyToolbar()
            ToolbarState.ENTRY_DETAILS -> showEntryDetailsToolbar()
            ToolbarState.MENU -> showMenuToolbar()
            ToolbarState.EDIT_ENTRY_DETAILS -> showEditEntryDetailsToolbar()
            ToolbarState.ANALYTICS -> showAnalyticsToolbar()
            ToolbarState.ANALYTICS_DETAIL -> showAnalyticsDetailToolbar()
        }
        currentToolbarState = state
    }

    private fun showAnalyticsToolbar() {
        showAppBar()
        hideAllToolbarIcons()
    }

    private fun showDailyToolbar() {
        showAppBar()
        hideAllToolbarIcons()
        binding.mainToolbar.backBtn.visibility = View.VISIBLE
        binding.mainToolbar.addBtn.visibility = View.VISIBLE
    }

    private fun showYearlyToolbar() {
        showAppBar()
        hideAllToolbarIcons()
        binding.mainToolbar.backBtn.visibility = View.VISIBLE
    }

    private fun showYearlyInPixelToolbar() {
        showAppBar()
        hideAllToolbarIcons()
        binding.mainToolbar.backBtn.visibility = View.VISIBLE
    }

    private fun showMonthlyToolbar() {
        showAppBar()
        hideAllToolbarIcons()
    }

    private fun showMenuToolbar() {
        hideAllToolbarIcons()
        hideAppBar()
    }

    private fun showEditEntryDetailsToolbar() {
        showAppBar()
        hideAllToolbarIcons()
        with(binding.mainToolbar) {
            editBtn.setImageResource(R.drawable.ic_confirm)
            editBtn.visibility = View.VISIBLE
            binding.mainToolbar.cancelBtn.visibility = View.VISIBLE
        }
    }

    private fun showEntryDetailsToolbar() {
        showAppBar()
        hideAllToolbarIcons()
        with(binding.mainToolbar) {
            editBtn.setImageResource(R.drawable.ic_edit)
            editBtn.visibility = View.VISIBLE
            binding.mainToolbar.backBtn.visibility = View.VISIBLE
        }
    }

    private fun showAnalyticsDetailToolbar() {
        showAppBar()
        hideAllToolbarIcons()
        binding.mainToolbar.backBtn.visibility = View.VISIBLE
    }

    private fun showHomeToolbar() {
        showAppBar()
        hideAllToolbarIcons()
        binding.mainToolbar.homeShortLongBtn.visibility = View.VISIBLE
    }

    /**
     * Collapses the app bar to 1 px rather than removing it. The height is saved only when it
     * isn't already 1, so hiding twice keeps the real height instead of overwriting it with 1.
     */
    private fun hideAppBar() {
        binding.avatarContainer.visibility = View.INVISIBLE
        binding.toolbarWave.visibility = View.INVISIBLE

        val params = binding.mainAppbar.layoutParams
        if (params.height != 1) {
            appBarHeight = params.height
        }
        params.height = 1
        binding.mainAppbar.layoutParams = params
        binding.mainAppbar.requestLayout()
    }

    private fun showAppBar() {
        binding.avatarContainer.visibility = View.VISIBLE
        binding.toolbarWave.visibility = View.VISIBLE

        // Restores the height only if one was saved, then resets the marker so that a later call
        // without a hide leaves the layout alone.
        if (appBarHeight != -100000) {
            val params = binding.mainAppbar.layoutParams
            params.height = appBarHeight
            binding.mainAppbar.layoutParams = params
            binding.mainAppbar.requestLayout()
            appBarHeight = -100000
        }
    }

    private fun hideAllToolbarIcons() {
        with(binding.mainToolbar) {
            homeShortLongBtn.visibility = View.GONE
            addBtn.visibility = View.GONE
            backBtn.visibility = View.GONE
            cancelBtn.visibility = View.GONE
            editBtn.visibility = View.GONE
        }
    }

    /**
     * Cancelling the old slow-down first means rapid title changes keep the wave fast until 500 ms
     * after the last one.
     */
    private fun startWaveAnimation() {
        waveRunnable?.let {
            handler.removeCallbacks(it)
        }
        accelerateToolbarWave()
        val runnable = Runnable {
            decelerateToolbarWave()
        }
        handler.postDelayed(runnable, 500)
        waveRunnable = runnable
    }

    private val binding: ActivityMainBinding
        get() = activity.binding

    private fun accelerateToolbarWave() = binding.toolbarWave.accelerateWave()

    private fun decelerateToolbarWave() = binding.toolbarWave.decelerateWave()

    /**
     * contains receives false when there is no current tab, and no set holds false, so a null tab
     * rejects every state.
     */
    private fun stateValidForCurrentTab(state: ToolbarState) = state.tabs.contains(currentTab ?: false)

    private val currentTab: BottomNavigationButtonEnum?
        get() {
            // Maps the index of the current fragment stack to a tab; the result may be null.
            val tabIndex = activity.fragNavController.currentStackIndex
            return BottomNavigationButtonEnum.getByIndex(tabIndex)
        }
}
