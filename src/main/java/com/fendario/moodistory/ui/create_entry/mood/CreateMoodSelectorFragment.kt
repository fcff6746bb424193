/*
 * Adds a guided tutorial to the base mood selector for the entry-creation flow. onViewCreated
 * applies any preselected mood from the arguments, wires the click listeners, then observes the
 * tutorial step to toggle the overlay, highlight target views and show the finger animation. The
 * tutorial moves on through nextStep when the user taps the overlay at START, makes a successful
 * swipe or touch selection during MOOD_SWIPE or MOOD_SELECTOR, or taps on or outside the edit mood
 * scale icon. Step and mood state live in the activity-scoped view models rather than in this
 * fragment.
 */
package com.fendario.moodistory.ui.create_entry.mood

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.fendario.moodistory.R
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedTutorialViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedTutorialViewModel.Step
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.selector.mood_selector.MoodSelectorFragment
import com.fendario.moodistory.ui.selector.mood_selector.MoodSelectorViewModel
import com.fendario.moodistory.util.Status
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateMoodSelectorFragment : MoodSelectorFragment() {

    /**
     * Scoped to the host activity, like the tutorial and mood selector view models below, which come
     * from the host through Koin's sharedViewModel and so are shared with other screens.
     */
    private val sharedViewModel: CreateEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    /**
     * The base class reads entrySharedViewModel, so it works on this same activity-scoped
     * instance.
     */
    override val entrySharedViewModel: EntrySharedViewModel get() = sharedViewModel

    private val tutorialViewModel: CreateEntrySharedTutorialViewModel by sharedViewModel()
    private val moodSelectorViewModel: MoodSelectorViewModel by sharedViewModel()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base class has set up its view, then posts the preselected rating.
        resumeBundle()
        addListener()

        // The overlay first follows whether a step exists, but several branches hide it again,
        // such as MOOD_DONE and the event steps.
        tutorialViewModel.tutorialStep.observe(viewLifecycleOwner) { step ->
            val hasTutorial = step != null
            binding.overlayView.isVisible = hasTutorial

            when (step) {
                null -> binding.tutorialView.isVisible = false
                Step.START -> showTutorialStart(true)
                Step.MOOD_SWIPE -> {
                    showTutorialStart(false)
                    binding.tutorialView.show(binding.moodSwipeView)
                    // Turned on only for the swipe step and turned off again at MOOD_SELECTOR.
                    binding.tutorialView.isMultiTouchEnabled = true
                    showFingerMove(true)
                }
                Step.MOOD_SELECTOR -> {
                    showTutorialStart(false)
                    showFingerMove(false)
                    binding.tutorialView.show(
                        view = binding.moodIndicatorContainer,
                    )
                    binding.tutorialView.isMultiTouchEnabled = false
                }
                Step.EDIT_MOOD_SCALE -> {
                    showTutorialStart(false)
                    // The icon is made visible before it is highlighted, with extra spacing from
                    // the space15 dimension.
                    binding.imvEditMoodScale.isVisible = true
                    binding.tutorialView.show(
                        binding.imvEditMoodScale,
                        requireContext().getDimen(R.dimen.space15)
                    )
                }
                Step.MOOD_DONE ->
                {
                    showTutorialStart(false)
                    binding.tutorialView.isVisible = false
                    binding.overlayView.isVisible = false
                }
                Step.SELECT_EVENT -> {
                    showTutorialStart(false)
                    binding.overlayView.isVisible = false
                }
                Step.SEARCH_EVENT -> {
                    showTutorialStart(false)
                    binding.overlayView.isVisible = false
                }
                Step.EVENT_TAP_ARROW -> {
                    showTutorialStart(false)
                    binding.overlayView.isVisible = false
                }
                Step.EVENT_DONE -> {
                    showTutorialStart(false)
                    binding.overlayView.isVisible = false
                }
            }
        }

        // A successful selection advances the tutorial only during the two mood steps. At
        // EDIT_MOOD_SCALE, for example, choosing a mood leaves the step unchanged.
        moodSelectorViewModel.actionTriggeredBySwipeOrTouch.observe(viewLifecycleOwner) { event ->
            if (event.status == Status.SUCCESS &&
                (tutorialViewModel.tutorialStep.value == Step.MOOD_SWIPE ||
                        tutorialViewModel.tutorialStep.value == Step.MOOD_SELECTOR)
            )
                tutorialViewModel.nextStep()
        }
    }

    companion object {
        private const val PRESELECT_MOOD_CMSF = "preselectMoodCMSF"

        /**
         * A null preselectMood leaves the bundle empty, so nothing is posted later. newInstance(3)
         * stores 3, and resumeBundle then posts rating 3 with true.
         */
        fun newInstance(preselectMood: Int? = null): Fragment = CreateMoodSelectorFragment()
            .apply {
                arguments = Bundle().apply {
                    preselectMood?.let { putInt(PRESELECT_MOOD_CMSF, preselectMood) }
                }
            }
    }

    private fun resumeBundle() {
        // The containsKey check matters because getInt returns 0 for a missing key, which would
        // post a rating of 0.
        arguments?.takeIf { it.containsKey(PRESELECT_MOOD_CMSF) }?.apply {
            moodSelectorViewModel.postMoodRating(
                getInt(PRESELECT_MOOD_CMSF),
                true
            )
        }
    }

    private fun addListener() {
        binding.overlayView.setOnClickListener {
            if (tutorialViewModel.tutorialStep.value == Step.START) {
                tutorialViewModel.nextStep()
            }
        }
        binding.imvEditMoodScale.setOnClickListener {
            if (tutorialViewModel.tutorialStep.value == Step.EDIT_MOOD_SCALE) {
                tutorialViewModel.nextStep()
            }
            // Opens the overlay on every tap, whether or not a tutorial is running.
            ScreenNavigator.openEditMoodScaleOverlayScreen()
        }
        // A tap outside the highlighted icon also ends EDIT_MOOD_SCALE, without opening the
        // overlay.
        binding.tutorialView.onOutsideViewClick = {
            if (tutorialViewModel.tutorialStep.value == Step.EDIT_MOOD_SCALE) {
                tutorialViewModel.nextStep()
            }
        }
    }

    private fun showTutorialStart(isShow: Boolean) {
        // The mood index view appears only at START, and every later step hides it.
        binding.moodIndexView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showFingerMove(isShow: Boolean) {
        // The animation is started only when shown. Hiding sets the container to GONE without
        // stopping the animation.
        if (isShow) {
            binding.viewFingerMoveContainer.visibility = View.VISIBLE
            binding.viewFingerMove.startAnimation()
        }
        else
            binding.viewFingerMoveContainer.visibility = View.GONE
    }
}
