/*
 * Shows a screen for changing how many levels the mood scale has: the user picks a new rating from
 * a collapsible list, previews it and then saves or cancels. The view model's moodScale LiveData
 * drives updateMoodScaleView, which fills the level label, the preview and the list. Colors from
 * the saved theme are collected into the colors list, and the preview generator uses them. Picking
 * a rating that differs from the stored one swaps the back button for confirm and cancel. Confirm
 * saves through the view model, posts UpdateMoodEvent and navigates up, and a
 * MoodConfirmContinueEvent received while the fragment is started also saves.
 */
package com.fendario.moodistory.ui.mood_scale

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.event.MoodConfirmContinueEvent
import com.fendario.moodistory.data.model.event.UpdateMoodEvent
import com.fendario.moodistory.databinding.FragmentEditMoodScaleBottomSheetBinding
import com.fendario.moodistory.extension.animateWith
import com.fendario.moodistory.extension.toColorInt
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.widget.mood_scale.EditMoodScaleView
import com.fendario.moodistory.ui.widget.mood_scale.ScalesLevelsView
import com.fendario.moodistory.data.model.ScaleLevelInfo
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet for editing mood scale.
 */
class EditMoodScaleBottomSheetFragment : BaseFragment() {
    companion object {
        /**
         * Key for an IntArray holding the top, bottom, left and right margins, in that order,
         * which resumeBundle reads.
         */
        private const val PADDINGS = "paddings"

        /**
         * With null paddings the arguments bundle stays empty, so resumeBundle leaves the inflated
         * margins as they are.
         */
        fun newInstance(paddings: IntArray?): Fragment = EditMoodScaleBottomSheetFragment().apply {
            arguments = Bundle().apply {
                paddings?.let { putIntArray(PADDINGS, paddings) }
            }
        }

        /**
         * Creates a bundle with the given paddings.
         * @param paddings the paddings of the bottom sheet.
         * @return the bundle with the paddings.
         */
        fun getBundle(paddings: IntArray?): Bundle {
            // Builds the same arguments as newInstance without creating the fragment.
            return Bundle().apply {
                paddings?.let { putIntArray(PADDINGS, it) }
            }
        }
    }

    /**
     * Resolved by Koin and also returned as baseViewModel, so the base class and this fragment
     * share one instance.
     */
    internal val viewModel: EditMoodScaleViewModel by viewModel()
    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Assigned in onCreateView, so every method that touches views must run after it.
     */
    internal lateinit var binding: FragmentEditMoodScaleBottomSheetBinding
    /**
     * Color ints parsed from the saved theme's color codes, passed to
     * EditMoodScaleView.generateColors.
     */
    private val colors = mutableListOf<Int>()

    /**
     * Tracks whether the levels list is shown, so setMoodScaleExpanded acts only on a real change.
     */
    private var isLevelsExpanded = false
    /**
     * Set on the first confirm tap and never cleared, so further taps during the save start no
     * second update.
     */
    private var isConfirmButtonClicked = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentEditMoodScaleBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs binding from onCreateView; colors are seeded before observers attach, so the first
        // scale drawn already has theme colors.
        resumeBundle()
        initViews()
        initListeners()
        initObservers()
    }

    private fun resumeBundle() {
        // update padding views
        if (arguments?.containsKey(PADDINGS) == true) {
            val paddings = arguments?.getIntArray(PADDINGS)
            // Arrays of any other length are ignored; for example [48, 0, 16, 16] gives a 48 px
            // top margin and 16 px side margins.
            if (paddings != null && paddings.size == 4) {
                binding.mainContentRootFrame.updateLayoutParams<MarginLayoutParams> {
                    topMargin = paddings[0]
                    bottomMargin = paddings[1]
                    leftMargin = paddings[2]
                    rightMargin = paddings[3]
                }

                // The top background strip appears only for a positive top padding, and its height
                // matches that margin, e.g. 48 px.
                if (paddings[0] > 0) {
                    binding.rootTopBackground.layoutParams.height = paddings[0]
                    binding.rootTopBackground.isVisible = true
                } else {
                    binding.rootTopBackground.isVisible = false
                }
            }
        }
    }

    /**
     * Initializes views.
     */
    private fun initViews() {
        // map saved theme colors
        val savedTheme = viewModel.sharedCacheRepository.savedThemes.value
        // A null theme or null color list leaves colors empty; the savedThemes observer later
        // clears and refills it.
        savedTheme?.colors?.forEach { color ->
            colors.add(color.colorcode.toColorInt())
        }
    }

    /**
     * Initializes event listeners on views.
     */
    private fun initListeners() {
        binding.backBtn.setOnClickListener {
            // The back button is visible only while no change is pending (see setToolbarView).
            ScreenNavigator.handleBackPressed()
        }

        binding.cancelBtn.setOnClickListener {
            // Cancel is handled entirely by the view model.
            viewModel.onCancelButtonClick()
        }

        binding.confirmBtn.setOnClickListener {
            // Guard against double taps while the save coroutine is still running.
            if (isConfirmButtonClicked) return@setOnClickListener
            isConfirmButtonClicked = true
            viewLifecycleOwner.lifecycleScope.launch {
                // The update is awaited before UpdateMoodEvent is posted, so listeners see the saved
                // scale. Leaving the screen meanwhile doesn't cancel the two, so the save finishes.
                withContext(NonCancellable) {
                    viewModel.updateMoodScaleFromOnboarding(
                        binding.editMoodView.levelsMapping,
                        binding.editMoodView.newColors.size
                    )
                    EventBus.getDefault().post(UpdateMoodEvent)
                }
                // After the save, the toolbar returns to back-only mode and the preview is marked
                // as matching the stored scale.
                setToolbarView(false)
                binding.editMoodView.isViewDefault = true

                // Unlike the save, this delay and navigateUp can be cancelled: if the view is
                // destroyed first, navigation is skipped.
                delay(100)
                ScreenNavigator.navigateUp()
            }
        }

        binding.levelsItem.root.setOnClickListener {
            setMoodScaleExpanded(!isLevelsExpanded)
        }

        // Choosing a level shows its rating in the label, closes the list and redraws the preview
        // with that many levels.
        binding.scalesLevels.setItemClickListener(object : ScalesLevelsView.ItemClickListener { override fun onItemClick(it: ScaleLevelInfo) {
            // set new rating and close mood scale levels
            binding.levelsItem.level.text = it.rating.toString()
            setMoodScaleExpanded(false)

            // The elvis binds tighter than !=, so the comparison is rating != (currentRating ?:
            // 0); with current 5, picking 7 shows confirm and cancel, and picking 5 shows back.
            setToolbarView(it.rating != viewModel.moodScale.value?.currentRating ?: 0)

            // show the scale with the selected rating
            viewModel.moodScale.value?.let { moodScale ->
                binding.editMoodView.setLevels(
                    moodScale.theme.theme.id,
                    EditMoodScaleView.generateColors(
                        moodScale.theme.theme.id,
                        colors.toTypedArray(),
                        moodScale.currentRating,
                    ),
                    it.rating
                )
                // Marks the preview as default only when the chosen rating equals the stored one.
                binding.editMoodView.isViewDefault = it.rating == moodScale.currentRating
            }
        } })
    }

    override fun onStart() {
        super.onStart()

        // register EventBus
        EventBus.getDefault().register(this)
    }

    /**
     * Must pair with the register in onStart, otherwise EventBus keeps a reference to this
     * fragment.
     */
    override fun onStop() {
        super.onStop()

        // unregister from EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles the MoodConfirmContinueEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MoodConfirmContinueEvent) {
        // Runs in the fragment's own lifecycleScope and not under NonCancellable, and the toolbar
        // below resets right away, before the update finishes.
        lifecycleScope.launch {
            // update mood scale with new levels mapping
            viewModel.updateMoodScale(
                binding.editMoodView.levelsMapping,
                binding.editMoodView.newColors.size
            )
        }

        setToolbarView(false)
        binding.editMoodView.isViewDefault = true
    }

    private fun initObservers() {
        // observe saved theme
        val savedTheme = viewModel.sharedCacheRepository.savedThemes
        // Refilling colors does not redraw the preview; the new colors apply on the next
        // updateMoodScaleView call or level pick.
        savedTheme.observe(viewLifecycleOwner) { theme ->
            colors.clear()
            colors.addAll(theme.colors.map { it.colorcode.toColorInt() })
        }

        // update mood scale levels
        viewModel.moodScale.observe(viewLifecycleOwner) { moodScale ->
            updateMoodScaleView(moodScale)
        }
    }

    /**
     * Updates the mood scale view with the given mood scale.
     * @param moodScale the mood scale to update the view with.
     */
    internal fun updateMoodScaleView(moodScale: MoodScale?) {
        // A null scale leaves every view unchanged.
        if (moodScale == null) return

        // update levels info
        binding.levelsItem.level.text = moodScale.currentRating.toString()

        // update mood scale levels view
        binding.editMoodView.setLevels(
            moodScale.theme.theme.id,
            EditMoodScaleView.generateColors(
                moodScale.theme.theme.id,
                colors.toTypedArray(),
                moodScale.currentRating,
            ),
            moodScale.currentRating
        )

        // show levels
        binding.scalesLevels.setLevels(moodScale.levelsInfo)
        // The list closes after each new scale; nothing happens if it is already collapsed.
        setMoodScaleExpanded(false)
    }

    /**
     * Exactly one mode is visible: true shows confirm and cancel and hides back, false does the
     * reverse.
     */
    internal fun setToolbarView(needToRecalculate: Boolean) {
        binding.backBtn.isVisible = !needToRecalculate
        binding.confirmBtn.isVisible = needToRecalculate
        binding.cancelBtn.isVisible = needToRecalculate
    }

    /**
     * Sets the mood scale levels view to be expanded or collapsed.
     * @param expanded true if the mood scale levels view should be expanded, false otherwise.
     */
    private fun setMoodScaleExpanded(expanded: Boolean) {
        // Repeated calls with the current state skip the visibility change and the icon animation.
        if (isLevelsExpanded != expanded) {
            if (expanded) {
                expandMoodScaleLevels()
            } else {
                collapseMoodScaleLevels()
            }

            isLevelsExpanded = expanded
        }
    }

    /**
     * Collapses the mood scale levels view.
     */
    private fun collapseMoodScaleLevels() {
        // The list hides immediately, while the dropdown icon rotates 100 ms later on the main
        // thread.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.levelsItem.iconDropdown.animateWith(R.anim.anim_rotate_in)
        }, 100)
        binding.apply {
            scalesLevels.isVisible = false
        }
    }

    /**
     * Expands the mood scale levels view.
     */
    private fun expandMoodScaleLevels() {
        // Mirrors collapse: the list shows at once, and the reverse rotation starts after 100 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.levelsItem.iconDropdown.animateWith(R.anim.anim_rotate_out)
        }, 100)
        binding.apply {
            scalesLevels.isVisible = true
        }
    }

    /**
     * Returns null when the host activity is not a MainActivity.
     */
    private fun getMainActivity(): MainActivity? {
        return (activity as? MainActivity)
    }
}
