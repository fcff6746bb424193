/*
 * Adapts the shared event selector screen for editing an entry by supplying the base fragment's
 * view models through overridden properties. On view creation it calls clearAllData on the shared
 * model. If a current answer exists, it preselects that answer's event ids and colours the header
 * from the theme colour at the answer's mood index. Otherwise it hides the selector.
 */
package com.fendario.moodistory.ui.edit_entry.event

import android.os.Bundle
import android.view.View
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.selector.event_selector.EventSelectorFragment
import com.fendario.moodistory.ui.selector.event_selector.EventSelectorViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditEventSelectorFragment: EventSelectorFragment() {

    /**
     * Scoped to the activity, so every fragment in that activity gets the same instance.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })

    private val viewModel: EditEventSelectorViewModel by viewModel()

    override val entrySharedViewModel: EntrySharedViewModel
        get() = sharedViewModel

    override val eventSelectorViewModel: EventSelectorViewModel
        get() = viewModel


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedViewModel.clearAllData()

        if(sharedViewModel.isCurrentAnswerInitialized()) {
            setSelectedEventIds(sharedViewModel.currentAnswer.events.map { it.id })

            sharedViewModel.sharedCacheRepository.savedThemes.observe(viewLifecycleOwner) {
                // getOrNull returns null when mood falls outside the colour list, so the header
                // then gets a null colour code.
                val currentAnswerOptionColor = it.colors.getOrNull(sharedViewModel.currentAnswer.answer.mood)
                setHeaderBackgroundColor(currentAnswerOptionColor?.colorcode)
            }

        } else binding.eventSelector.visibility = View.GONE
    }

}
