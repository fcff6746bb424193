/*
 * Shows events grouped by category in an event selector, with a search field, an add-event action,
 * a category panel that slides open over the list, and a multiselect mode for deleting events.
 * Data flows one way: view model LiveData feeds the selector, category adapter and toolbar
 * buttons, and clicks are sent back to the view model. Multiselect state lives in
 * viewModel.isMultiselectMode and noItemsSelected. Events chosen for deletion wait in
 * selectedEventsToDelete until a result tagged SETTINGS_EV_DELETE_EVENTS arrives through
 * overlaySharedViewModel. The fragment subscribes to EventBus only while the category panel is
 * open, so outside clicks can close it.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.updateLayoutParams
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.model.event.OutOfBoundClick
import com.fendario.moodistory.data.model.event.RegisterOutOfBound
import com.fendario.moodistory.data.model.event.UnRegisterOutOfBound
import com.fendario.moodistory.databinding.FragmentEditAddEventListBinding
import com.fendario.moodistory.extension.toHexColor
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.details.delete.DeleteEntryOverlayEnum
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.add_event.adapter.EditAddEventCategoryAdapter
import com.fendario.moodistory.ui.widget.dialog.BasicAlertDialog
import com.fendario.moodistory.ui.widget.search_edittext.SearchEditTextListener
import com.fendario.moodistory.util.KeyboardUtil
import com.fendario.moodistory.util.Status
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.TimeUnit

class EditAddEventListFragment : BaseMenuFragment() {

    companion object {
        /**
         * Both animation durations are in milliseconds, because ValueAnimator.setDuration takes
         * milliseconds.
         */
        private const val SHOW_ANIMATION_DURATION = 400L
        private const val HIDE_ANIMATION_DURATION = 300L
        /**
         * Bundle key for the IDs of events that are waiting for delete confirmation, so that the
         * pending deletion survives recreation.
         */
        private const val CONST_SELECTED_EVENT_IDS_TO_DELETE = "selectedEventIds"

        fun newInstance(): EditAddEventListFragment {
            return EditAddEventListFragment()
        }
    }

    /**
     * Assigned in onCreateView. Every listener and observer reads it, so none of them may run
     * before the view exists, or the lateinit access throws.
     */
    private lateinit var binding: FragmentEditAddEventListBinding

    private val viewModel: EditAddEventListViewModel by viewModel()
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    // Overlays
    private var isKeyboardOpen: Boolean = false

    /**
     * IDs restored from saved state. They are kept only until the first SUCCESS list arrives,
     * where they are turned into Event objects and then cleared.
     */
    private var selectedEventsToDeleteInt: List<Int>? = null
    /**
     * Events waiting for the delete overlay's answer. Set in optionDeleteSelectedEvents and reset
     * to null once the overlay result is handled.
     */
    private var selectedEventsToDelete: List<Event>? = null

    // Handle callbacks
    private var callback: (() -> Unit)? = null

    private val categoryAdapter = EditAddEventCategoryAdapter()

    /**
     * Lives only while the fragment is resumed (added in onResume, removed in onPause), so it
     * never touches views after pause.
     */
    private val keyboardToggleListener = object : KeyboardUtil.SoftKeyboardToggleListener {
        // Reads isKeyboardOpen, which onToggleSoftKeyboard sets, to choose the selector's top
        // margin. Example: with paddings [24, 48] and a keyboard height of 800, the margin is
        // 24+800+24+48+24 = 920.
        override fun onToggleSoftKeyboardX(keyboardHeight: Int) {
            // position the event selector depending on keyboard state
            if (isKeyboardOpen) {
                binding.eventSelector.updateLayoutParams<MarginLayoutParams> {
                    topMargin = ScreenNavigator.screenPaddings[0] + keyboardHeight + ScreenNavigator.screenPaddings[0] +
                            ScreenNavigator.screenPaddings[1] + ScreenNavigator.screenPaddings[0]
                }
            } else {
                binding.eventSelector.updateLayoutParams<MarginLayoutParams> {
                    topMargin = 0
                }
            }
        }

        override fun onToggleSoftKeyboard(isVisible: Boolean) {
            // Repaints the whole root background on every toggle, whether the keyboard opens or
            // closes.
            binding.searchField.rootView?.setBackgroundColor(mainActivity.getColor(R.color.main_background))

            if (isVisible) {
                isKeyboardOpen = true

                // Focus search field
                binding.searchField.searchViewRequestFocus()

                // Hide everything else
                binding.tvHeading.visibility = View.GONE
                binding.rlAddEvent.visibility = View.GONE
                binding.spaceTop.visibility = View.GONE
                binding.toolbar.visibility = View.GONE
            } else {
                isKeyboardOpen = false

                // Clear search field focus
                binding.searchField.searchViewClearFocus()

                // Show everything else
                binding.tvHeading.visibility = View.VISIBLE
                binding.rlAddEvent.visibility = View.VISIBLE
                binding.spaceTop.visibility = View.VISIBLE
                binding.toolbar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Gives the base menu fragment the same view model instance that this screen uses.
     */
    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Delays the enter transition for at most 2.5 s. onViewCreated starts it again once setup
        // is done.
        postponeEnterTransition(2500L, TimeUnit.MILLISECONDS)

        binding = FragmentEditAddEventListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called immediately after [onCreateView] has returned, but before any saved state has been restored in to the view.
     * Here, we init our views.
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the IDs are restored here. Turning them into events has to wait for the data list,
        // which observeData handles.
        savedInstanceState?.getIntArray(CONST_SELECTED_EVENT_IDS_TO_DELETE)?.let { events ->
            selectedEventsToDeleteInt = events.toList()
        }
        // The observers are attached before the listeners, so the LiveData values are wired to
        // views before any click can post new ones.
        initViews()
        observeData()
        initListener()
        initCategoryRecyclerView()
        initSearchEditTextListeners()

        startPostponedEnterTransition()
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtil.addKeyboardToggleListener(mainActivity, keyboardToggleListener)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.removeKeyboardToggleListener(keyboardToggleListener)
    }

    override fun onStop() {
        // Ends the EventBus subscription so OutOfBoundClick is not delivered to a stopped
        // fragment, even if the category panel was left open.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only when a deletion is pending. Example: two events awaiting confirmation are
        // stored as an int array of their two IDs. An empty or null list stores nothing.
        if (selectedEventsToDelete?.isNotEmpty() == true) {
            val selectedEventsToDeleteIds = selectedEventsToDelete?.map { it.id }
            outState.putIntArray(
                CONST_SELECTED_EVENT_IDS_TO_DELETE,
                selectedEventsToDeleteIds?.toIntArray()
            )
        }
    }

    private fun observeData() {

        // IDLE and LOADING leave the current list on screen. ERROR is only logged, so the selector
        // keeps the last good data.
        viewModel.dataList.observe(viewLifecycleOwner, { result ->
            when (result.status) {
                Status.LOADING, Status.IDLE -> {
                    // nothing to see here
                }
                Status.SUCCESS -> {
                    result.data?.also {
                        setEventDataList(it)

                        // handle case when multiselect mode is enabled and fragment is recreated
                        selectedEventsToDeleteInt?.also { performedAction ->
                            selectedEventsToDelete = viewModel.getAllSelectedEvents(performedAction)
                        }
                        // Cleared even when nothing was restored, so later reloads never resolve
                        // the stale IDs again.
                        selectedEventsToDeleteInt = null
                    }
                }
                Status.ERROR -> {
                    Timber.d("${result.message}")
                }
            }
        })

        viewModel.categories.observe(viewLifecycleOwner, { categories ->
            setCategoryDataList(categories)
        })

        viewModel.scrollToCategoryPosition.observe(viewLifecycleOwner, { position ->
            binding.eventSelector.smoothScrollToPosition(position)
        })

        // Update toolbar buttons by the number of selected items
        viewModel.noItemsSelected.observe(viewLifecycleOwner, { selectedItems ->
            if (selectedItems > 0 && viewModel.isMultiselectMode) {
                binding.selectEvents.visibility = View.GONE
                binding.deleteBtn.visibility = View.VISIBLE
            } else {
                binding.deleteBtn.visibility = View.GONE
                if (!viewModel.isMultiselectMode) {
                    binding.selectEvents.visibility = View.GONE
                    binding.backBtn.setImageDrawable(
                        AppCompatResources.getDrawable(
                            mainActivity,
                            R.drawable.ic_back_arrow_selected
                        )
                    )
                } else {
                    binding.selectEvents.visibility = View.VISIBLE
                }
            }
        })

        // Reacts only to results whose context is SETTINGS_EV_DELETE_EVENTS, so results meant for
        // other screens are ignored here.
        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner, { event ->
            event.getContentIfNotHandled()?.let { (itemClickAction, showOverlayContext) ->
                if (showOverlayContext == OverlayActionType.SETTINGS_EV_DELETE_EVENTS) {
                    event.hasBeenHandled = true
                    // Only ENTRY_OK_DELETE deletes and clears the selection. Any other action
                    // drops the pending list, and the selection stays.
                    if (itemClickAction == DeleteEntryOverlayEnum.ENTRY_OK_DELETE.ordinal) {
                        selectedEventsToDelete?.also {
                            viewModel.onDeleteEventsAction(it)
                            binding.eventSelector.clearSelectedItems()
                        }
                        selectedEventsToDelete = null
                    } else {
                        selectedEventsToDelete = null
                    }
                }
            }
        })
    }

    override val toolbar: View
        get() = binding.toolbar

    private fun initViews() {
    }

    /**
     * Stores the closing callback and registers at most once, since the isRegistered check stops a
     * second header click from registering twice. It then posts RegisterOutOfBound so that another
     * component starts reporting outside clicks.
     */
    private fun registerParentFragmentClick(callback: () -> Unit) {
        this.callback = callback
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        EventBus.getDefault().post(RegisterOutOfBound())
    }

    /**
     * Delivered on the main thread, so the callback can animate views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OutOfBoundClick) {
        callback?.invoke()
    }

    private fun initListener() {

        // In multiselect the back button works as a close button: it leaves the mode and resets
        // the toolbar. Otherwise it hands off to normal back navigation.
        binding.backBtn.setOnClickListener {

            if (viewModel.isMultiselectMode) {

                // reset
                viewModel.isMultiselectMode = false
                optionDeSelectAllEvents()
                binding.backBtn.setImageDrawable(
                    AppCompatResources.getDrawable(
                        mainActivity,
                        R.drawable.ic_back_arrow_selected
                    )
                )
                binding.deleteBtn.visibility = View.GONE
                binding.selectEvents.visibility = View.GONE
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        binding.deleteBtn.setOnClickListener {
            optionDeleteSelectedEvents()
        }

        binding.moreBtn.setOnClickListener {
            showMoreOptions()
        }

        // Leaves multiselect and resets the toolbar first, the same way the back button does, then
        // asks the view model to edit with 0 and no name, and empties the search field.
        binding.rlAddEvent.setOnClickListener {
            // if multiselect mode, deselect all, reset state info section
            viewModel.isMultiselectMode = false
            optionDeSelectAllEvents()
            binding.backBtn.setImageDrawable(
                AppCompatResources.getDrawable(
                    mainActivity,
                    R.drawable.ic_back_arrow_selected
                )
            )
            binding.deleteBtn.visibility = View.GONE
            binding.selectEvents.visibility = View.GONE

            viewModel.onEditEventListButtonClick(0)
            // clear search field
            binding.searchField.clear()
        }

        // When category button is clicked, show/hide category layout
        binding.eventSelector.setOnHeaderClick {
            showCategoryList()

            // Set OOB Listener
            registerParentFragmentClick {
                hideCategoryList()
            }
        }

        // Event has been selected
        binding.eventSelector.setOnItemSelectedChanged { clickedEvent, selectedEventIds: List<Int> ->
            val hasSearchText = binding.searchField.hasSearchText()
            viewModel.onItemClick(clickedEvent, hasSearchText)
            if (!viewModel.isMultiselectMode) {
                // automatically clear selection
                binding.eventSelector.clearSelectedItems()
            } else {
                // number of selected items
                viewModel.noItemsSelected.postValue(selectedEventIds.size)
            }
        }

        // The typed text becomes the new event's name. The keyboard is closed before the search
        // field is cleared.
        binding.eventSelector.setOnAddItemClick { inputText ->
            KeyboardUtil.forceCloseKeyboard(binding.root)
            viewModel.onEditEventListButtonClick(0, name = inputText)
            binding.searchField.clear()
        }
    }

    private fun initCategoryRecyclerView() {
        // The selector takes the header color as a hex string, so the resolved color int is
        // converted first.
        val headerBg = mainActivity.getColor(R.color.main_background).toHexColor()
        binding.eventSelector.setHeaderBackgroundColor(headerBg)
        // Links the selector to the search field so that it can read the search text itself.
        binding.eventSelector.viewSearch = binding.searchField

        binding.categoryRecyclerView.adapter = categoryAdapter
        // Both the regular and the extra category clicks collapse the panel and then select the
        // category. Selecting it may lead the view model to post a scroll position, which the
        // observer applies.
        categoryAdapter.onItemCategoryClick = { lastPosition, clickedCategory ->
            Timber.d("categoryAdapter.onItemCategoryClick by $lastPosition, $clickedCategory")
            // Hide category recyclerview animation
            hideCategoryList()

            // Select clicked category
            viewModel.setSelectedCategory(clickedCategory)
        }
        categoryAdapter.onItemExtraCategoryClick = { lastPosition, clickedCategory ->
            Timber.d("onItemExtraCategoryClick")
            hideCategoryList()
            viewModel.setSelectedCategory(clickedCategory)
        }
    }

    private fun initSearchEditTextListeners() {
        // Typing forwards each change to the view model. Add, search and close map to creating an
        // event, opening the keyboard and closing it.
        binding.searchField.setSearchEditTextListener(object : SearchEditTextListener {
            override fun onSearchAddClick() {
                KeyboardUtil.forceCloseKeyboard(binding.root)
                viewModel.onEditEventListButtonClick(0, name = binding.searchField.getText())
                binding.searchField.clear()
            }

            override fun onTextChanged(editable: Editable?) {
                viewModel.setSearchText(editable.toString())
            }

            override fun onSearchBtnClick() {
                KeyboardUtil.forceOpenKeyboard(
                    binding.searchField,
                    mainActivity.getColor(R.color.main_background)
                )
            }

            override fun onSearchCloseBtnClick() {
                KeyboardUtil.forceCloseKeyboard(binding.searchField)
            }
        })
    }

    private fun setEventDataList(events: List<EventCategoryWithEvents>) {
        // The search text is passed to the selector only when nothing matched, and only then is
        // the add button shown. Example: searching "yoga" with no matches calls setData with an
        // empty list and "yoga".
        val searchField = if (events.isEmpty()) binding.searchField.getText() else ""
        binding.eventSelector.setData(events, searchField, true)
        binding.searchField.showAddButton(events.isEmpty())
    }

    private fun setCategoryDataList(categories: List<EventCategoryWithEvents>) {
        // Categories with no events are left out of the panel. Example: A with three events and B
        // with none gives the adapter only A's category.
        val nonEmptyCategories =
            categories.filter { category -> category.events.isNotEmpty() }.map { category ->
                category.category
            }

        categoryAdapter.setCategories(nonEmptyCategories)
    }

    /**
     * Shows the category list with an expanding animation.
     */
    private fun showCategoryList() {

        // Grows both category containers together from 0 to the root's current height, setting the
        // same height on each frame.
        val valueAnimator =
            ValueAnimator.ofInt(0, binding.root.height).setDuration(SHOW_ANIMATION_DURATION)

        valueAnimator.addUpdateListener { animation ->
            val animProgress = animation.animatedValue as Int
            binding.categoryContainer.layoutParams.height = animProgress
            binding.categoryContainer.requestLayout()
            binding.categoryContainer2.layoutParams.height = animProgress
            binding.categoryContainer2.requestLayout()
        }

        valueAnimator.start()
    }

    /**
     * Hides the category list with a collapsing animation.
     */
    private fun hideCategoryList() {

        // Shrinks both containers from the root height back to 0. The EventBus unregistration
        // below runs straight away instead of waiting for the animation to end.
        val valueAnimator =
            ValueAnimator.ofInt(binding.root.height, 0).setDuration(HIDE_ANIMATION_DURATION)

        valueAnimator.addUpdateListener { animation ->
            val animProgress = animation.animatedValue as Int
            binding.categoryContainer.layoutParams.height = animProgress
            binding.categoryContainer.requestLayout()
            binding.categoryContainer2.layoutParams.height = animProgress
            binding.categoryContainer2.requestLayout()
        }

        valueAnimator.start()

        // unregister OOB Listener
        EventBus.getDefault().unregister(this)
        // Tells the outside-click source to stop reporting, matching the RegisterOutOfBound posted
        // when the panel opened.
        EventBus.getDefault().post(UnRegisterOutOfBound())

    }

    /**
     * Outside multiselect the only option is to enable it. In multiselect the menu depends on the
     * count: delete, select all and deselect all when anything is selected, otherwise only select
     * all. If noItemsSelected has no value yet, no dialog is shown.
     */
    private fun showMoreOptions() {
        if (!viewModel.isMultiselectMode) {
            val optionsList: List<Pair<Int, String>> = listOf(
                Pair(
                    0,
                    getString(R.string.option_enable_multiselect)
                )
            )

            val dialog = BasicAlertDialog(
                requireActivity(),
                getString(R.string.please_select),
                optionsList,
                true
            )
            dialog.showDialog()
            dialog.setOnActionSelected {
                // Option 0 turns on multiselect, swaps the back icon for a close icon and shows
                // the select button.
                if (it == 0) {
                    viewModel.isMultiselectMode = true
                    binding.backBtn.setImageDrawable(
                        AppCompatResources.getDrawable(
                            mainActivity,
                            R.drawable.ic_close_selected
                        )
                    )
                    binding.selectEvents.visibility = View.VISIBLE
                }
            }
        } else {

            viewModel.noItemsSelected.value?.let { selectedNumberOfItems ->
                if (selectedNumberOfItems > 0) {
                    val optionsList: List<Pair<Int, String>> = listOf(
                        Pair(
                            0,
                            getString(R.string.option_delete)
                        ),
                        Pair(
                            1,
                            getString(R.string.option_select_all)
                        ),
                        Pair(
                            2,
                            getString(R.string.option_deselect_all)
                        )
                    )

                    val dialog = BasicAlertDialog(
                        requireActivity(),
                        getString(R.string.please_select),
                        optionsList,
                        true
                    )
                    dialog.showDialog()
                    dialog.setOnActionSelected {
                        when (it) {
                            0 -> {
                                optionDeleteSelectedEvents()
                            }
                            1 -> {
                                optionSelectAllEvents()
                            }
                            2 -> {
                                optionDeSelectAllEvents()
                            }
                        }
                    }
                } else {
                    val optionsList: List<Pair<Int, String>> = listOf(
                        Pair(
                            0,
                            getString(R.string.option_select_all)
                        )
                    )

                    val dialog = BasicAlertDialog(
                        requireActivity(),
                        getString(R.string.please_select),
                        optionsList,
                        true
                    )
                    dialog.showDialog()
                    dialog.setOnActionSelected {
                        when (it) {
                            0 -> {
                                optionSelectAllEvents()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * postValue updates the count asynchronously, so the toolbar observer switches to the delete
     * button on a later main-thread pass.
     */
    private fun optionSelectAllEvents() {
        val allEventIds = viewModel.getAllEventIds()
        binding.eventSelector.addSelectedEventIds(allEventIds)
        viewModel.noItemsSelected.postValue(allEventIds.size)
        binding.selectEvents.visibility = View.GONE
    }

    /**
     * Only the views are reset here. The selected count is not posted from this method.
     */
    private fun optionDeSelectAllEvents() {
        binding.selectEvents.visibility = View.VISIBLE
        binding.deleteBtn.visibility = View.GONE
        binding.eventSelector.clearSelectedItems()
    }

    /**
     * Reads the selector's IDs and resolves them to events before asking for confirmation.
     * Example: three selected IDs build the plural title with "3", while one ID uses the singular
     * title.
     */
    private fun optionDeleteSelectedEvents() {
        val selectedEventIds = binding.eventSelector.selectedEventIds
        val selectedEventsSize = selectedEventIds.size

        selectedEventsToDelete = viewModel.getAllSelectedEvents(selectedEventIds)

        if (selectedEventsSize > 0) {
            val alertTitle = if (selectedEventsSize == 1) {
                getString(R.string.delete_multiple_events_overlay_title_1)
            } else {
                String.format(
                    getString(
                        R.string.delete_multiple_events_overlay_title,
                        selectedEventsSize.toString()
                    )
                )
            }

            // The view model is asked to confirm only when the IDs resolve to at least one event.
            // Otherwise selectedEventsToDelete is left as an empty list and nothing is shown.
            if (selectedEventsToDelete?.isNotEmpty() == true) {
                viewModel.onDeleteEvents(alertTitle)
            }
        }
    }
}
