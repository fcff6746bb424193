/*
 * A horizontal event picker built on EventSelectorAdapterSelect, with the same wiring as the other
 * selector view: selection, callbacks and header colour are held by the adapter, and this
 * FrameLayout only forwards to it. setData pushes isListEventEntry and a container height computed
 * from the current view sizes before the categories. Unlike the other view, changing the header
 * colour also asks the adapter to refresh its colours. smoothScrollToPosition jumps immediately,
 * without animation or delay, to an index derived from the position.
 */
package com.fendario.moodistory.ui.widget.event_selector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.databinding.ViewEventSelectorBinding
import com.fendario.moodistory.ui.selector.event_selector.view.OutsideClickListener
import com.fendario.moodistory.ui.selector.event_selector.view.RecyclerTouchEvent
import com.fendario.moodistory.ui.selector.event_selector.view.StickHeaderItemDecoration
import com.fendario.moodistory.ui.widget.event_selector.adapter.EventSelectorAdapterSelect
import com.fendario.moodistory.ui.widget.search_edittext.SearchEditText
import com.fendario.moodistory.util.KeyboardUtil

class EventSelectorViewSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated and attached during construction, so the init block can configure
     * eventRecyclerView.
     */
    val binding: ViewEventSelectorBinding =
        ViewEventSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Reaches the adapter only when setData runs; a change made afterwards waits for the next
     * setData call.
     */
    var isListEventEntry: Boolean = false
    /**
     * When set, its height is added to or subtracted from the container height in setData.
     */
    var viewSearch: SearchEditText? = null

    /**
     * Declared with start snapping but not used by smoothScrollToPosition, which calls
     * scrollToPosition directly.
     */
    private val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    /**
     * The getter hands out the adapter's live list; the setter clears it, copies newIds in and
     * redraws every item.
     */
    var selectedEventIds: MutableList<Int>
        get() = eventAdapter.selectedEventIds
        set(newIds) {
            eventAdapter.selectedEventIds.clear()
            eventAdapter.selectedEventIds.addAll(newIds)
            eventAdapter.notifyDataSetChanged()
        }

    /**
     * Copying into a new list first means that passing the adapter's own selection list does not
     * lose its contents when that list is cleared.
     */
    fun addSelectedEventIds(data: List<Int>) {
        val list = arrayListOf<Int>()
        list.addAll(data)
        eventAdapter.selectedEventIds.clear()
        eventAdapter.selectedEventIds.addAll(list)
        eventAdapter.notifyDataSetChanged()
    }

    fun setOnAddItemClick(onAddItemClick: ((eventCategoryTitle: String) -> Unit)? = null) {
        eventAdapter.onAddItemClick = onAddItemClick
    }

    fun setOnHeaderClick(onHeaderClick: (() -> Unit)? = null) {
        // Overwrites any previous topLine listener; with null, clicks do nothing.
        binding.topLine.setOnClickListener {
            onHeaderClick?.invoke()
        }
    }

    fun setOnItemSelectedChanged(onItemSelectedChanged: ((Event, List<Int>) -> Unit)? = null) {
        eventAdapter.onItemSelectedChanged = onItemSelectedChanged
    }


    /**
     * Empties the shared selection and redraws all items; this method does not invoke
     * onItemSelectedChanged itself.
     */
    fun clearSelectedItems() {
        eventAdapter.selectedEventIds.clear()
        eventAdapter.notifyDataSetChanged()
    }

    /**
     * Assigned in init after binding and smoothScroller exist, since property initializers run
     * first.
     */
    val eventAdapter: EventSelectorAdapterSelect

    fun setData(
        categories: List<EventCategoryWithEvents>,
        extraItemTitle: String = "",
        isHardCodeHeight: Boolean = false
    ) {
        // With a 1200 px rootView and an 80 px viewSearch, the hard-coded branch sets 1200 / 2 -
        // 80 = 520; otherwise it sets this view's height plus 80. Views that have not been laid
        // out yet report 0.
        eventAdapter.isListEventEntry = isListEventEntry
        if (viewSearch != null) {
            if (isHardCodeHeight)
                eventAdapter.setContainerHeight(rootView.height / 2 - viewSearch!!.height)
            else
                eventAdapter.setContainerHeight(binding.root.height + viewSearch!!.height)
        } else {
            if (isHardCodeHeight)
                eventAdapter.setContainerHeight(rootView.height / 2)
            else
                eventAdapter.setContainerHeight(binding.root.height)
        }

        // Categories follow the height so the adapter has the height before it receives them.
        eventAdapter.setEventCategories(categories, extraItemTitle)

    }

    fun setHeaderBackgroundColor(colorCode: String?) {
        eventAdapter.headerBgColorCode = colorCode
        // Called after the assignment, so the refresh sees the new colour code.
        eventAdapter.updateHeaderAndCustomEventColors()
    }

    fun getCurrentBackgroundColor() = eventAdapter.headerBgColorCode

    fun smoothScrollToPosition(position: Int) {
        // Checks position * 2 against itemCount and then jumps to position * 2 + 1 without delay;
        // position 3 passes once itemCount exceeds 6 and scrolls to item 7.
        if (position * 2 < eventAdapter.itemCount) {
            binding.eventRecyclerView.scrollToPosition(position * 2 + 1)
        }
    }

    init {
        eventAdapter = EventSelectorAdapterSelect(context)
        binding.eventRecyclerView.apply {
            // A horizontal layout that is not reversed.
            binding.eventRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.eventRecyclerView.adapter = eventAdapter
            binding.eventRecyclerView.addItemDecoration(StickHeaderItemDecoration(eventAdapter))

            // An outside click reported by RecyclerTouchEvent force-closes the keyboard for the
            // root view.
            binding.eventRecyclerView.addOnItemTouchListener(RecyclerTouchEvent(object : OutsideClickListener {
                override fun onOutsideClick() {
                    KeyboardUtil.forceCloseKeyboard(binding.root)
                }
            }))
        }
    }
}
