/*
 * Abstract fragment where the user picks events grouped by category, with a search field, a
 * category list that slides open and shut, and tutorial steps. Subclasses supply the two view
 * models. Selected ids go from the event selector widget into entrySharedViewModel, are saved to
 * the bundle and are put back in onCreateView. List data arrives through LiveData observed in
 * onViewCreated. EventBus registration spans onStart to onStop and the keyboard listener spans
 * onResume to onPause, so events and keyboard toggles only reach a started or resumed fragment.
 */
package com.fendario.moodistory.ui.selector.event_selector

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.data.model.event.EntryAddedOrEditedEvent
import com.fendario.moodistory.data.model.event.KeyboardEvent
import com.fendario.moodistory.data.model.event.OutOfBoundClick
import com.fendario.moodistory.data.model.event.RegisterOutOfBound
import com.fendario.moodistory.data.model.event.UnRegisterOutOfBound
import com.fendario.moodistory.databinding.FragmentEventSelectorBinding
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedTutorialViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.selector.event_selector.adapter.CategoryAdapter
import com.fendario.moodistory.ui.widget.search_edittext.SearchEditTextListener
import com.fendario.moodistory.util.KeyboardUtil
import com.fendario.moodistory.util.Status

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

/**
 * EventSelector parent.
 *
 * [CategoryAdapter]                         - list of categories
 * [CreateEntrySharedTutorialViewModel]      - handles showing tutorial
 *
 */
abstract class EventSelectorFragment : Fragment() {

    companion object {
        /**
         * Bundle key for the int array of selected event ids.
         */
        private const val SAVEDEVENTS = "savedEvents"
        /**
         * Animation lengths in milliseconds for opening and closing the category list.
         */
        private const val SHOW_ANIMATION_DURATION   = 400L
        private const val HIDE_ANIMATION_DURATION = 300L
    }

    /**
     * Read in observeData and the listeners, so a subclass must have it ready by onViewCreated.
     */
    abstract val eventSelectorViewModel: EventSelectorViewModel
    abstract val entrySharedViewModel: EntrySharedViewModel

    /**
     * Scoped to the activity, so every fragment of the same activity shares one tutorial step.
     */
    private val tutorialViewModel: CreateEntrySharedTutorialViewModel by sharedViewModel(
        owner = { requireActivity() }
    )

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEventSelectorBinding

    /**
     * The cast fails unless the fragment is attached to a MainActivity.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity

    /**
     * Created with the fragment instance, so it outlives view recreation and is reattached in
     * initCategoryRecyclerView.
     */
    private val categoryAdapter: CategoryAdapter = CategoryAdapter()

    /**
     * Action run on OutOfBoundClick; set when the category list opens and cleared when it closes.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Built on first read with the looper of the reading thread; the !! throws on a thread that
     * has no looper.
     */
    private val handler : Handler by lazy { Handler(Looper.myLooper()!!) }

    // Bundle save

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the shared view model's selection, not the widget's, as an int array.
        outState.putIntArray(SAVEDEVENTS, entrySharedViewModel.getSelectedEventidList().toIntArray())
    }

    private fun resumeBundleCreate(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(SAVEDEVENTS)) {
            // A missing key or a null array leaves the selection unchanged.
            savedInstanceState.getIntArray(SAVEDEVENTS)
                ?.toList()
                ?.let { ids ->
                    setSelectedEventIds(ids)
                }
        }
    }

    // Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the view to the container.
        binding = FragmentEventSelectorBinding.inflate(inflater, container, false)
        if (savedInstanceState != null) {
            // Runs after inflation because setSelectedEventIds writes into binding.eventSelector.
            resumeBundleCreate(savedInstanceState)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set up first, then listeners, then the category list and search callbacks.
        observeData()
        initListener()
        initCategoryRecyclerView()
        initSearchEditTextListeners()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard listener is only active while the fragment is resumed.
        KeyboardUtil.addKeyboardToggleListener(mainActivity, keyboardToggleListener)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.removeKeyboardToggleListener(keyboardToggleListener)
    }

    override fun onStop() {
        // Pending handler callbacks and messages are also dropped so none run after the fragment
        // stops.
        EventBus.getDefault().unregister(this)
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    private fun observeData() {
        eventSelectorViewModel.categories.observe(viewLifecycleOwner, Observer {
            setCategoryDataList(it)
        })

        eventSelectorViewModel.dataList.observe(viewLifecycleOwner, Observer {
            // Only non-null data is forwarded; results without data are ignored.
            it.data?.let { data ->
                setEventDataList(data)
            }
        })

        eventSelectorViewModel.scrollToCategoryPosition.observe(viewLifecycleOwner, Observer {
            binding.eventSelector.smoothScrollToPosition(it)
        })

        eventSelectorViewModel.searchCleared.observe(viewLifecycleOwner, Observer {
            binding.searchField.clear()
        })

        eventSelectorViewModel.eventNew.observe(viewLifecycleOwner, Observer {
            // The new id is appended to the widget's current selection list, which is then given
            // back to the widget and to the shared view model.
            val eventsSelected = binding.eventSelector.selectedEventIds as ArrayList<Int>
            eventsSelected.add(it)
            binding.eventSelector.addSelectedEventIds(eventsSelected)
            entrySharedViewModel.setSelectedEventList(eventsSelected)
            // post defers the scroll until after the queued view work, so the new selection is in
            // place when the view model looks for the event.
            binding.eventSelector.post {
                eventSelectorViewModel.scrollToEvent(it)
            }
        })

        entrySharedViewModel.bgColorCode.observe(viewLifecycleOwner, Observer {
            when(it.status){
                Status.LOADING -> Timber.d("Loading background color code")
                Status.SUCCESS -> {
                    if (!it.data.isNullOrEmpty()) {
                        // Alpha 204 of 255 gives 80% opacity, so "#336699" becomes 0xCC336699.
                        // Null or empty codes keep the current background.
                        binding.categoryContainer.setBackgroundColor(ColorUtils
                            .setAlphaComponent(Color.parseColor(it.data), 204))
                    }
                }
                Status.ERROR -> Timber.d(it.message.toString())
                Status.IDLE -> {}
            }

        })
    }

    /**
     * Stores the action, then posts RegisterOutOfBound; every OutOfBoundClick received afterwards
     * runs it until hideCategoryList clears it.
     */
    private fun registerParentFragmentClick(callback: () -> Unit) {
        this.callback = callback
        EventBus.getDefault().post(RegisterOutOfBound())
    }

    // Event bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OutOfBoundClick) {
        // Does nothing when no category list is open, because callback is then null.
        callback?.invoke()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
        // Because the parameter is Any, this handler also receives events of other types posted on
        // the default bus, including the ones this fragment posts. Only two types trigger any
        // action.
        if (event is KeyboardEvent) {
            // A keyboard event redraws the whole event list.
            binding.eventSelector.eventAdapter.notifyDataSetChanged()
        } else if (event is EntryAddedOrEditedEvent) {
            // The new event comes back through the eventNew observer, which adds it to the
            // selection and scrolls to it.
            eventSelectorViewModel.getNewEvent()
        }
    }

    /**
     * Keyboard toggle listener for tutorial (hiding the tutorial view when necessary)
     */
    private val keyboardToggleListener = object : KeyboardUtil.SoftKeyboardToggleListener {
        // While the tutorial is at SEARCH_EVENT, opening the keyboard hides the overlay and
        // tutorial views, and closing it moves the tutorial to the next step.
        override fun onToggleSoftKeyboard(isVisible: Boolean) {
            if (isVisible) {
                binding.searchField.searchViewRequestFocus()

                // tutorial
                if (tutorialViewModel.tutorialStep.value == CreateEntrySharedTutorialViewModel.Step.SEARCH_EVENT) {
                    binding.overlayView.visibility = View.GONE
                    binding.tutorialView.visibility = View.GONE
                }
            } else {
                binding.searchField.searchViewClearFocus()

                //tutorial
                if (tutorialViewModel.tutorialStep.value == CreateEntrySharedTutorialViewModel.Step.SEARCH_EVENT) {
                    tutorialViewModel.nextStep()
                }
            }
        }
    }

    private fun initListener() {
        binding.eventSelector.apply {
            // Links the widget to this fragment's search field, not to a field inside the widget.
            viewSearch = this@EventSelectorFragment.binding.searchField
            isListEventEntry = true
            // A header tap opens the category list and registers a click outside to close it
            // again.
            setOnHeaderClick {
                showCategoryList()
                registerParentFragmentClick { hideCategoryList() }
            }
            // Each change first updates the shared selection, then tells the view model whether a
            // search is active. The tutorial advances only from SELECT_EVENT.
            setOnItemSelectedChanged { event, list ->
                entrySharedViewModel.setSelectedEventList(list)

                eventSelectorViewModel.onItemClick(event, this@EventSelectorFragment.binding.searchField.hasSearchText())
                if (tutorialViewModel.tutorialStep.value == CreateEntrySharedTutorialViewModel.Step.SELECT_EVENT)
                    tutorialViewModel.nextStep()
            }
            // Creates the typed name with the widget's current background color, then clears the
            // search field.
            setOnAddItemClick { name ->
                KeyboardUtil.forceCloseKeyboard(binding.root)
                eventSelectorViewModel.onCreateNewEvent(name, getCurrentBackgroundColor())
                this@EventSelectorFragment.binding.searchField.clear()
            }
        }
    }

    private fun initCategoryRecyclerView() {
        binding.categoryRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = categoryAdapter
        }
        // The list is closed before the category is selected by id.
        categoryAdapter.onItemCategoryClick = { position, categoryId ->
            Timber.d("categoryAdapter.onItemCategoryClick by $position, $categoryId")
            hideCategoryList()
            eventSelectorViewModel.setSelectedCategory(categoryId)
        }

        // The widget's current selection is passed along with the chosen extra entry.
        categoryAdapter.onItemExtraCategoryClick = {
            hideCategoryList()
            eventSelectorViewModel.onSelectedExtraCategory(it, binding.eventSelector.selectedEventIds)
        }
    }

    private fun initSearchEditTextListeners() {
        binding.searchField.setSearchEditTextListener(object : SearchEditTextListener {
            override fun onSearchBtnClick() {
                // Defaults to main_background and is replaced by the shared color code when that
                // code is non-empty.
                var bgColor = mainActivity.getColor(R.color.main_background)
                entrySharedViewModel.bgColorCode.value?.data?.takeIf { it.isNotEmpty() }?.let {
                    bgColor = Color.parseColor(it)
                }
                KeyboardUtil.forceOpenKeyboard(binding.searchField, bgColor)
            }

            override fun onSearchCloseBtnClick() {
                KeyboardUtil.forceCloseKeyboard(binding.searchField)
            }

            override fun onTextChanged(text: Editable?) {
                eventSelectorViewModel.setSearchText(text.toString())
            }

            override fun onSearchAddClick() {
                KeyboardUtil.forceCloseKeyboard(binding.root)
                // Same flow as the widget's add click, but the name comes from the search field.
                eventSelectorViewModel.onCreateNewEvent(binding.searchField.getText(), binding.eventSelector.getCurrentBackgroundColor())
                binding.searchField.clear()
            }
        })
    }

    private fun setEventDataList(
        dataList: List<EventCategoryWithEvents>
    ) {
        // The search text is passed only when there are no results; otherwise an empty string is
        // passed. The add button is shown in the same case.
        binding.eventSelector.setData(
            dataList,
            if (dataList.isEmpty()) binding.searchField.getText() else ""
        )
        binding.searchField.showAddButton(dataList.isEmpty())
    }

    private fun setCategoryDataList(
        categories: List<EventCategoryWithEvents>
    ) {
        val categoryList: MutableList<EventCategory> = mutableListOf()
        val selectedName = getString(R.string.categorySelected)
        val recentName = getString(R.string.categoryRecent)
        // Two fixed entries with ids -2 and -1 come first, so real categories start at adapter
        // position 2. For example, three categories give five rows.
        categoryList.add(EventCategory(true, -2, selectedName, "SELECTED", 0, false))
        categoryList.add(EventCategory(true, -1, recentName, "RECENT", 0, false))
        categoryList.addAll(categories.map { it.category })
        categoryAdapter.setCategories(categoryList)
    }

    private fun showCategoryList() {
        // Grows both the container and the list together from 0 to the root's height over 400 ms,
        // with a new layout on each frame.
        val anim = ValueAnimator.ofInt(0, binding.root.height)
        anim.duration = SHOW_ANIMATION_DURATION
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            binding.categoryContainer.layoutParams.height = value
            binding.categoryContainer.requestLayout()
            binding.categoryRecyclerView.layoutParams.height = value
            binding.categoryRecyclerView.requestLayout()
        }
        anim.start()
    }

    private fun hideCategoryList() {
        // Shrinks both views from the root's height to 0 over 300 ms.
        val anim = ValueAnimator.ofInt(binding.root.height, 0)
        anim.duration = HIDE_ANIMATION_DURATION
        anim.addUpdateListener {
            val value = it.animatedValue as Int
            binding.categoryContainer.layoutParams.height = value
            binding.categoryContainer.requestLayout()
            binding.categoryRecyclerView.layoutParams.height = value
            binding.categoryRecyclerView.requestLayout()
        }
        anim.start()
        // After hiding, the fragment drops its outside-click callback and posts UnRegisterOutOfBound.
        this.callback = null
        // start() returns at once, so the callback is cleared and the unregister event posted
        // while the list is still shrinking.
        EventBus.getDefault().apply {
            post(UnRegisterOutOfBound())
        }
    }

    fun setSelectedEventIds(eventIds: List<Int>) {
        // The widget gets its own mutable copy, and the shared view model gets the same ids. Needs
        // the view to be created first.
        binding.eventSelector.selectedEventIds = eventIds.toMutableList()
        entrySharedViewModel.setSelectedEventList(eventIds)
    }

    fun setHeaderBackgroundColor(colorCode: String?) {
        // Passes the code through unchanged; a null value is left for the widget to handle.
        binding.eventSelector.setHeaderBackgroundColor(colorCode)
    }
}
