/*
 * Lists events grouped by category so the user can pick one and restore it after confirming in an
 * overlay. `reloadData` feeds two streams: `dataList` fills the event selector and `categories`
 * fills the category bar. Picking an event stores it and calls `getEventById`, and the resulting
 * `eventChange` either opens the existing event or shows the reset overlay. The confirmation comes
 * back through the activity-scoped `OverlaySharedViewModel` and triggers the restore. Only the id
 * survives recreation, so confirmation falls back to restoring by id when the `Event` object is
 * gone.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.model.event.EntryAddedOrEditedEvent
import com.fendario.moodistory.databinding.FragmentEventRestoreBinding
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.add_event.adapter.EditAddEventCategoryAdapter
import com.fendario.moodistory.util.Status
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class RestoreEventFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentEventRestoreBinding
    private val viewModel by viewModel<RestoreEventViewModel>()
    private val overlaySharedViewModel by activityViewModel<OverlaySharedViewModel>()

    private var currentEvent: Event? = null
    /**
     * Written to the saved state, unlike `currentEvent`, so after recreation it is the only
     * reference to the chosen event.
     */
    private var currentEventId: Int? = null

    private val categoryAdapter = EditAddEventCategoryAdapter()

    companion object {
        private const val EVENT_ID_TO_RESTORE = "eventIdToRestore"

        fun newInstance(): RestoreEventFragment = RestoreEventFragment()
    }

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override val toolbar: View
        get() = binding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEventRestoreBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            // The `containsKey` check keeps the id null when nothing was saved, instead of taking
            // the 0 that `getInt` returns for a missing key.
            if (it.containsKey(EVENT_ID_TO_RESTORE)) currentEventId = it.getInt(EVENT_ID_TO_RESTORE)
        }

        initListener()
        observeData()
        initCategoryRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentEventId?.let {
            outState.putInt(
                EVENT_ID_TO_RESTORE,
                it
            )
        }
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            mainActivity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.eventSelector.setOnItemSelectedChanged { item, _ ->
            binding.eventSelector.clearSelectedItems()
            currentEvent = item
            currentEventId = item.eventid
            viewModel.getEventById(item)
        }
    }

    private fun observeData() {
        // Loading starts before the observers below are attached; LiveData hands the latest value
        // to an observer once it becomes active, so an early result still reaches the screen.
        viewModel.reloadData()
        viewModel.dataList.observe(viewLifecycleOwner)
        { result ->
            when (result.status) {
                // Loading and idle states leave the current list and empty-state view untouched.
                Status.LOADING, Status.IDLE -> {}
                Status.SUCCESS -> {
                    Timber.d("RestoreEventFragment finished loading")
                    result.data?.let {
                        Timber.d("Size: ${it.size}")
                    }
                    // A success with null data updates neither the selector nor the empty-state
                    // view.
                    result.data?.let { setEventDataList(it) }
                }
                Status.ERROR -> {
                    Timber.d(result.message.toString())
                }
            }
        }

        viewModel.categories.observe(viewLifecycleOwner)
        { data ->
            setCategoryDataList(data)
        }

        viewModel.scrollToCategoryPosition.observe(viewLifecycleOwner)
        { pos ->
            binding.eventSelector.smoothScrollToPosition(pos)
        }

        viewModel.eventChange.observe(viewLifecycleOwner)
        { result ->
            if ((result != null) && result.isExists) {
                viewModel.openExistsEvent()
            } else {
                viewModel.openResetEventFullOverlay(result, currentEvent, requireContext())
            }
        }

        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner)
        { event ->
            val result = event.getContentIfNotHandled()
            // Only content returned by `getContentIfNotHandled` is acted on; a null result is
            // ignored.
            if (result != null) {
                val itemId = result.first
                val actionType = result.second

                // This action type is only marked handled here and starts no restore.
                if (actionType == OverlayActionType.SETTINGS_EV_RESTORE_EVENT) {
                    event.hasBeenHandled = true
                } else if (actionType == OverlayActionType.REOF_RESTORE_RESET_EVENT) {
                    event.hasBeenHandled = true
                    // For the reset action, only item id 0 starts a restore; any other id is
                    // marked handled and ignored.
                    if (itemId == 0) {
                        // After recreation only the saved id is known, so restore by id
                        if (currentEvent == null) {
                            currentEventId?.let {
                                viewModel.openResetEventFullOverlayActionById(
                                    it,
                                    requireContext()
                                )
                                // Cleared after use so a later confirmation without a selected
                                // event does not restore the same id again.
                                currentEventId = null
                            }
                        } else {
                            viewModel.openResetEventFullOverlayAction(currentEvent, requireContext())
                        }
                    }
                }
            }
        }
    }

    private fun initCategoryRecyclerView() {
        binding.eventSelector.setHeaderBackgroundColor("#4B5763")
        binding.categoryRecyclerView.adapter = categoryAdapter
    }

    override fun onStart() {
        super.onStart()
        // Registered only between `onStart` and `onStop`, so entry changes reload the list only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistered before `super.onStop()`, mirroring the registration made after
        // `super.onStart()`.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EntryAddedOrEditedEvent) {
        // `ThreadMode.MAIN` delivers this on the main thread, whichever thread posted the event.
        viewModel.reloadData()
    }

    private fun setEventDataList(dataList: List<EventCategoryWithEvents>) {
        binding.eventSelector.setData(dataList, "", true)
        updateView(dataList)
    }

    private fun updateView(dataList: List<EventCategoryWithEvents>) {
        // An empty list hides the selector and shows the no-data image with its matching text; any
        // entries reverse both.
        if (dataList.isEmpty()) {
            binding.eventSelector.visibility = View.GONE
            binding.imvNoData.visibility = View.VISIBLE
            binding.tvDescription.text = getString(R.string.predfine_events_no_data)
        } else {
            binding.eventSelector.visibility = View.VISIBLE
            binding.imvNoData.visibility = View.GONE
            binding.tvDescription.text = getString(R.string.predfine_events)
        }
    }

    // Only categories that contain events are shown in the category bar
    private fun setCategoryDataList(categories: List<EventCategoryWithEvents>) {
        // For example, category A with 2 events and category B with 0 events yields only A's
        // category for the adapter.
        val visibleCategories = categories
            .filter { it.events.isNotEmpty() }
            .map { it.category }
        categoryAdapter.setCategories(visibleCategories)
    }
}
