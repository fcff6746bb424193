/*
 * Adapts the generic event selector to entry creation and adds the event steps of the tutorial on
 * top of it. The overridden properties give the base selector the activity-scoped entry model and
 * this fragment's selector model. After the base view setup, the fragment follows the header
 * colour, registers tap, outside-tap and scroll listeners, and observes the shared tutorial step.
 * Each step shows or hides the overlay and the highlight. The listeners move the tutorial forward
 * through nextStep, and each one first checks the current step, so a gesture advances only from
 * the step it belongs to.
 */
package com.fendario.moodistory.ui.create_entry.event

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedTutorialViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.selector.event_selector.EventSelectorFragment
import com.fendario.moodistory.ui.selector.event_selector.EventSelectorViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Event selector used while creating an entry; drives the event part of the tutorial
 */
class CreateEventSelectorFragment : EventSelectorFragment() {

    /**
     * The shared model is scoped to the host activity; the tutorial model below comes from
     * sharedViewModel, so it is scoped to the host activity and shares its step.
     */
    private val sharedViewModel by viewModel<CreateEntrySharedViewModel>(ownerProducer = { requireActivity() })
    /**
     * Scoped to this fragment, unlike the two models around it.
     */
    private val viewModel by viewModel<CreateEventSelectorViewModel>()
    private val tutorialViewModel by sharedViewModel<CreateEntrySharedTutorialViewModel>()

    /**
     * The base selector reads these overrides, so it works with the activity-scoped entry model
     * and this fragment's selector model.
     */
    override val entrySharedViewModel: EntrySharedViewModel
        get() = sharedViewModel
    override val eventSelectorViewModel: EventSelectorViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs first so the base selector finishes its own view setup before listeners and
        // observers are added below.
        super.onViewCreated(view, savedInstanceState)

        // Listen to CreateEntry's background color
        sharedViewModel.bgColorCode.observe(viewLifecycleOwner, {
            // The observed value wraps the colour, and only its data reaches the header.
            setHeaderBackgroundColor(it.data)
        })

        addListener()

        // The overlay shows for any non-null step, including steps handled by another fragment;
        // the branches below then adjust it.
        tutorialViewModel.tutorialStep.observe(viewLifecycleOwner, { step ->
            binding.overlayView.isVisible = step != null

            when (step) {
                CreateEntrySharedTutorialViewModel.Step.SELECT_EVENT ->
                    {
                        // The temporary overlay covers the 200 ms wait and is hidden once the
                        // highlight is placed over the event list.
                        binding.overlayViewTmp.isVisible = true
                        Handler(Looper.getMainLooper()).postDelayed({
                            // The delayed block can run after the view is destroyed, and returning
                            // here keeps binding from being read then.
                            if (this@CreateEventSelectorFragment.view == null) return@postDelayed
                            binding.tutorialView.show(
                                binding.eventSelector.binding.eventRecyclerView,
                                marginStart = 6f.dpToPx(resources.displayMetrics),
                                marginTop = requireContext().getDimen(R.dimen.topLine_height) +
                                        6f.dpToPx(resources.displayMetrics),
                                marginEnd = 6f.dpToPx(resources.displayMetrics),
                                marginBottom = (-50f).dpToPx(resources.displayMetrics)
                            )
                            binding.overlayViewTmp.isVisible = false
                        }, 200)
                    }
                // This step advances when the overlay is tapped, or through nextStepFromSearch.
                CreateEntrySharedTutorialViewModel.Step.SEARCH_EVENT -> {
                    // User has to tap overlayView
                    binding.tutorialView.show(binding.searchField)
                }
                CreateEntrySharedTutorialViewModel.Step.EVENT_TAP_ARROW -> {
                    binding.tutorialView.isVisible = false
                    binding.overlayView.isVisible = false
                }
                CreateEntrySharedTutorialViewModel.Step.EVENT_DONE -> {
                    binding.tutorialView.isVisible = false
                    binding.overlayView.isVisible = false
                }
                // Nothing changes here, so the overlay set visible above stays shown during these
                // steps.
                CreateEntrySharedTutorialViewModel.Step.MOOD_SWIPE,
                CreateEntrySharedTutorialViewModel.Step.MOOD_SELECTOR,
                CreateEntrySharedTutorialViewModel.Step.EDIT_MOOD_SCALE,
                CreateEntrySharedTutorialViewModel.Step.MOOD_DONE,
                CreateEntrySharedTutorialViewModel.Step.START -> {
                    // These steps are for another fragment
                }
                null -> {
                    // No tutorial running
                    binding.tutorialView.isVisible = false
                    binding.overlayView.isVisible = false
                }
            }
        })
    }

    private fun addListener() {
        // Only the search step advances on an overlay tap; taps during any other step are ignored.
        binding.overlayView.setOnClickListener {
            if (tutorialViewModel.tutorialStep.value == CreateEntrySharedTutorialViewModel.Step.SEARCH_EVENT) {
                binding.tutorialView.isVisible = false

                tutorialViewModel.nextStep()
            }
        }

        // Outside taps and the host's next-step action both end the search step only while the
        // shared model's flag is set.
        binding.tutorialView.onOutsideViewClick = {
            if (sharedViewModel.isTapOnScreenTriggeringEndOfSearch)
                nextStepFromSearch()
        }

        // Assigning replaces any handler stored earlier on the activity-scoped model, so the
        // latest fragment's handler is the one called.
        sharedViewModel.onTutorialNextStepClick = {
            if (sharedViewModel.isTapOnScreenTriggeringEndOfSearch)
                nextStepFromSearch()
        }

        binding.eventSelector.binding.eventRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (tutorialViewModel.tutorialStep.value == null) return
                // Only a callback with more than 10 px of horizontal movement counts, and each
                // such callback posts its own delayed check.
                if (dx > 10) {
                    // The list is moving

                    val handler = Handler(Looper.getMainLooper())
                    // The step is read again after 3 s, so if the tutorial moved on or ended in
                    // the meantime, nothing happens.
                    handler.postDelayed({
                        if (tutorialViewModel.tutorialStep.value == CreateEntrySharedTutorialViewModel.Step.SELECT_EVENT)
                            tutorialViewModel.nextStep()
                    }, 3000)
                }
            }
        })
    }

    /**
     * Shared by the outside-tap and host-action paths; it hides both tutorial views before
     * advancing, while the overlay-tap path hides only the highlight.
     */
    private fun nextStepFromSearch() {
        if (tutorialViewModel.tutorialStep.value == CreateEntrySharedTutorialViewModel.Step.SEARCH_EVENT
        ) {
            binding.overlayView.isVisible = false
            binding.tutorialView.isVisible = false

            tutorialViewModel.nextStep()
        }
    }
}
