package com.fendario.moodistory.ui.widget.event_selector.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.databinding.ItemEventSelectorBinding
import com.fendario.moodistory.databinding.ItemEventSelectorEventAddonlyBinding
import com.fendario.moodistory.databinding.ItemEventSelectorHeaderBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.getDimenPx
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.extension.getStringLength
import com.fendario.moodistory.ui.selector.event_selector.view.OutsideClickListener
import com.fendario.moodistory.ui.selector.event_selector.view.RecyclerTouchEvent
import com.fendario.moodistory.ui.selector.event_selector.view.StickyHeaderInterface

import java.util.Locale

import timber.log.Timber

/**
 * Positions alternate category header (even) and events row (odd), with an optional create-event
 * item after the last row.
 */
class EventSelectorAdapter(private val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        StickyHeaderInterface {

    var headerBgColorCode: String? = null
        set(value) {
            field = value
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // Setting null clears the stored color but does not reset backgrounds already applied.
            headerBgColor = if (value != null) Color.parseColor(value) else null
            // Rebinds every row so headers and event adapters pick up the new color.
            notifyDataSetChanged()
        }
    private var headerBgColor: Int? = null

    private val headerSmallPaddingStart =
            context.resources.getDimensionPixelSize(R.dimen.header_small_padding_start)
    private val topLineHeight =
            context.resources.getDimensionPixelSize(R.dimen.topLine_height) //topLine height
    private val eventHeaderExtraMarginStart =
            context.resources.getDimensionPixelSize(R.dimen.event_header_extra_margin_start)
    private val createCustomEventDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_create_custom_event_2)

    private var containerHeight = 0 //height of the recycler view itself.

    var isListEventEntry: Boolean = false
    var onAddItemClick: ((String) -> Unit)? = null
    var onItemSelectedChanged: ((Event, List<Int>) -> Unit)? = null
    var eventCategories = arrayListOf<EventCategoryWithEvents>()
    var eventCategoriesOnly = arrayListOf<String>()

    val selectedEventIds = mutableListOf<Int>() //selected event ids across all lists

    //last row of recycler view
    private var extraItemTitle: String = ""

    var onOutsideItemClick: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 is an even position, 1 an odd one; anything else (-1) is the extra last
            // item.
            0 -> {
                //event category
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_event_selector_header, parent, false)
                HeaderViewHolder(view)
            }

            1 -> {
                //events for the category
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_event_selector, parent, false)
                SelectorViewHolder(view)
            }

            else -> {
                //last row of recycler view
                val view: View =
                        LayoutInflater.from(parent.context).inflate(R.layout.item_event_selector_event_addonly, parent, false)
                CreateCustomEventViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectorViewHolder -> {
                bindSelectorViewHolder(holder, position)
            }

            is HeaderViewHolder -> {
                bindHeaderViewHolder(holder, position)
            }

            is CreateCustomEventViewHolder -> {
                bindCreateCustomEventViewHolder(holder)
            }
        }
    }

    private fun bindCreateCustomEventViewHolder(
            holder: CreateCustomEventViewHolder
    ) {
        Timber.d("+++bindCreateCustomEventViewHolder")
        with(holder.binding) {
            //last row of recycler
            val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
            // Top margin is topLine height plus twice the extra margin.
            layoutParams.setMargins(headerSmallPaddingStart,
                    topLineHeight + eventHeaderExtraMarginStart * 2,
                    0,
                    0)
            root.layoutParams = layoutParams

            eventIcon.setImageDrawable(createCustomEventDrawable)

            eventTitle.text = context.resources.getString(R.string.create_event, extraItemTitle)

            root.setOnClickListener {
                // Passes back the same title shown in the create_event text.
                onAddItemClick?.invoke(extraItemTitle)
            }
        }

    }

    private fun bindHeaderViewHolder(
            holder: HeaderViewHolder,
            pos: Int,
    ) {
        Timber.d("+++bindHeaderViewHolder")
        val context = holder.itemView.context
        val eventCategoryText = getHeaderTitle(pos)
        val tvWidth = eventCategoryText.getStringLength(holder.binding.categoryTitle)
        // Negative end margin: text width plus four extra margins. For example, 100 px text and an
        // 8 px dimen give -132.
        var margin = -(tvWidth + context.getIntDimen(R.dimen.event_header_extra_margin_start) * 4).toInt()
        with(holder.binding) {
            when {
                isExtraHeader(pos) -> {
                    //expandable
                    iconDropdown.visibility = View.VISIBLE
                    // An expandable header also accounts for the dropdown icon's margin and width,
                    // making the margin more negative.
                    margin -= context.getIntDimen(
                            R.dimen.icDropdown_margin_start) + context.getIntDimen(R.dimen.icDropdown_width)
                }
                else -> iconDropdown.visibility = View.GONE
            }

            categoryTitle.text = eventCategoryText
            setHeaderPadding(root, context, pos)

            val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, margin, 0)
            root.layoutParams = layoutParams
            // Only applied when a color is set, so a recycled header keeps any earlier color.
            headerBgColor?.let {
                root.setBackgroundColor(it)
            }
        }

    }

    private fun bindSelectorViewHolder(
            holder: SelectorViewHolder,
            position: Int,
    ) {
        Timber.d("+++bindSelectorViewHolder")
        // An odd position maps to its category, e.g. position 5 gives category 2.
        val eventsForCategory = eventCategories[position / 2]
        //Important: provide minimumWidth based on the length of the text
        if (eventsForCategory.events.isNotEmpty()) {
            // Character count times header_padding_end, e.g. 6 characters × 12 px = 72 px.
            holder.binding.eventsRecycler.minimumWidth =
                    eventsForCategory.category.ecNameLocalized.length *
                            holder.binding.eventsRecycler.context.getIntDimen(R.dimen.header_padding_end)
        }
        val adapter = holder.binding.eventsRecycler.adapter as? EventAdapter

        // The inner adapter stays with the recycled holder and gets the new category's events on
        // each bind.
        if (adapter != null) {
            //for every category reuse the adapter providing the list of events
            adapter.events = eventsForCategory.events
            adapter.headerBgColorCode = headerBgColorCode
            adapter.selectedEventNewIds = selectedEventIds
        } else {
            //first setup of the adapter
            holder.binding.eventsRecycler.adapter =
                    EventAdapter(selectedEventIds, requiredItemSpacing(holder.binding.eventsRecycler.context)).apply {
                        events = eventsForCategory.events
                        headerBgColorCode = this@EventSelectorAdapter.headerBgColorCode
                        onItemClick = { event ->
                            val ids = this@EventSelectorAdapter.selectedEventIds
                            // Toggle: tapping a selected event removes it, otherwise it is added,
                            // so this path never adds duplicates.
                            if (ids.contains(event.id)) {
                                ids.remove(event.id)
                            } else {
                                ids.add(event.id)
                            }
                            //now send back the event details and their corresponding icons;
                            // selectedEventIds - contains the previous events as well as ones that user just selected.
                            onItemSelectedChanged?.invoke(event, ids)
                        }
                    }
        }
        //set paddings and height to evenly
        //center the content
        when (adapter != null) {
            true -> {
                // List mode only re-applies the layout. Grid mode refreshes events and layout.
                if (isListEventEntry) {
                    setPaddingRecycler(holder)
                } else {
                    //adapter is already initialized, just re-init paddings.
                    val adapter = holder.binding.eventsRecycler.adapter as EventAdapter
                    adapter.setEventsAndSelectedPositions(eventsForCategory.events)
                    setPaddingRecycler(holder)
                }
            }
            false -> {
                //initialize it
                initEventListAdapter(holder)
            }
        }

    }

    private fun hasEventsListView(holder: SelectorViewHolder) =
            with(holder.binding) {
                this.eventsRecycler.adapter != null && this.eventsRecycler.adapter is EventAdapter
            }


    @SuppressLint("ClickableViewAccessibility")
    private fun initEventListAdapter(holder: SelectorViewHolder) {
        val context = holder.itemView.context
        with(holder.binding) {
            val requiredSpacing = requiredItemSpacing(context)
            eventsRecycler.layoutManager =
                    GridLayoutManager(context, getRowCount(holder.itemView.context), GridLayoutManager.HORIZONTAL, false)
            val layoutParams = eventsRecycler.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, requiredSpacing / 2, 0, 0)
            eventsRecycler.layoutParams = layoutParams
            //do not provide decoration
            eventsRecycler.addOnItemTouchListener(RecyclerTouchEvent(object : OutsideClickListener {
                override fun onOutsideClick() {
                    onOutsideItemClick.invoke()
                }
            }))
        }

    }

    /**
     *  Puts a required padding between each item in the grid so that it takes all the remaining space below the
     *  initial Sticky header. Using this padding is the way to have the same height among all of the flex box
     *  items.
     */
    private fun setPaddingRecycler(holder: SelectorViewHolder) {
        val context = holder.itemView.context
        with(holder.binding) {
            val requiredSpacing = requiredItemSpacing(context)
            // The layout manager is rebuilt on each bind so the row count follows the latest
            // container height.
            eventsRecycler.layoutManager =
                    GridLayoutManager(context, getRowCount(holder.itemView.context), GridLayoutManager.HORIZONTAL, false)
            val layoutParams = eventsRecycler.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, requiredSpacing / 2, 0, 0)
            eventsRecycler.layoutParams = layoutParams
        }
    }

    /**
     * The number of positions in the adapter. Each category has its own header followed by its events row,
     * plus the extra last item when its title is not empty.
     */
    override fun getItemCount(): Int {
        // An empty title means no extra row.
        val extraItem = if (extraItemTitle.isEmpty()) {
            0
        } else {
            1
        }

        return 2 * eventCategories.size + extraItem
    }

    /*
    Return the view type of the item at position for the purposes
    of view recycling. The default implementation of this method
    returns 0, making the assumption of a single view type for
    the adapter. Unlike ListView adapters, types need not
    be contiguous. Consder using id resources to uniquely identify item view types.
    */
    override fun getItemViewType(position: Int): Int {
        // The extra item sits at index 2 × size, just past the last events row.
        if (position >= eventCategories.size * 2) {
            return -1 //the extra last item
        }
        return position % 2
    }

    ///--sticky header

//    Retrieves the previous header position in the adapter.
//    This method should always return the position of the immediate previous header item for the
//    given position.

    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        //get the always even position - which is the header position that corresponds to the categorized list of events "that" item position belongs to in the adapter

        var itemNewPosition = itemPosition

        // Steps back to the nearest even position, e.g. item 7 gives header 6.
        do {
            if (isHeader(itemNewPosition)) {
                return itemNewPosition
            }
        } while (--itemNewPosition >= 0)
        return 0
    }

    /**   Binds the Sticky Header data in the passed in headerView.
    parameter: headerView SHOULD be an itemView from your RecyclerView adapter onBindViewHolder if your adapter is of Type RecyclerView.ViewHolder.
    parameter: headerPosition in the RecyclerView Adapter
    Inside implement your normal code to modify a passed in View like
     you normally would with any TextView or ImageView or XML layout defined inside a ViewHolder
     itemView in your RecyclerView.Adapter onBindViewholder method
    */
    override fun bindHeaderData(
            header: View?,
            headerPosition: Int,
    ) {
        header?.apply {
            headerBgColor?.let {
                this.setBackgroundColor(it)
            }

            // The header layout's root must be a ConstraintLayout, or this cast throws.
            val layout = this as ConstraintLayout
            setHeaderPadding(layout, layout.context, headerPosition)

            findViewById<TextView>(R.id.categoryTitle)!!.text = getHeaderTitle(headerPosition)
            if (isExtraHeader(headerPosition)) {
                findViewById<View>(R.id.iconDropdown)!!.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.iconDropdown)!!.visibility = View.GONE

            }
        }
    }

    /**Returns True if the item at position is a StickyHeader, False otherwise */
    override fun isHeader(itemPosition: Int): Boolean {
        // The extra last item is also at an even position, so it counts as a header here.
        return itemPosition % 2 == 0
    }

    /**Layout used for the sticky header  */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_event_selector_header
    }

    // Private utils
    private fun getHeaderTitle(itemPosition: Int): String {
        val parentPos = itemPosition / 2
        // Positions past the last category, such as the extra item, get an empty title.
        return if (parentPos in 0 until eventCategoriesOnly.size) {
            eventCategoriesOnly[parentPos]
        } else {
            ""
        }
    }

    private fun isExtraHeader(itemPosition: Int): Boolean {
        // A negative ecId marks an expandable category. A missing category defaults to 0 and is
        // not expandable.
        return (eventCategories.getOrNull(itemPosition / 2)?.category?.ecId ?: 0) < 0
    }

    private fun setHeaderPadding(layout: ConstraintLayout, context: Context, pos: Int) {
        layout.setPadding(
                if (pos == 0) {
                    // Only the first header gets the large start padding.
                    context.getIntDimen(R.dimen.header_large_padding_start)
                } else {
                    context.getIntDimen(R.dimen.header_small_padding_start)
                },
                0,
                context.getIntDimen(R.dimen.header_padding_end),
                0
        )
    }

    ///-- end sticky header

    /**
     * Number of eventCategories returned in that list.
     * Each category if followed by the events
     */
    fun setEventCategories(
            categories: List<EventCategoryWithEvents>,
            extraItemTitle: String, //title of the extra last item; empty for none
    ) {
        // Set before notifying so getItemCount already includes or drops the extra row.
        this.extraItemTitle = extraItemTitle
        this.eventCategories.clear()
        this.eventCategories.addAll(categories)

        //initialize only event categories
        eventCategoriesOnly.clear()
        eventCategoriesOnly.addAll(categories.map {
            // Locale.ROOT keeps the case mapping the same on every device locale.
            it.category.ecNameLocalized.uppercase(Locale.ROOT)
        })

        notifyDataSetChanged()
    }

    // for recycler container`s params
    fun setContainerHeight(height: Int) {
        // Nothing is rebound here; the new height takes effect on the next bind.
        this.containerHeight = height
    }

    /**
     * Depending on container`s height, the number of rows is specified; by default 3
     */
    private fun getRowCount(context: Context): Int {
        // Before the container height is known, three rows are used.
        if (containerHeight == 0) return 3
        //for 360x641dp or smaller screens: 3 rows
        var rowCount = 3

        val metrics = context.resources.displayMetrics
        val dpHeight: Float = metrics.heightPixels / metrics.density
        val dpWidth: Float = metrics.widthPixels / metrics.density

        // Three rows are kept only when the width is exactly 360 dp and the height at most 641 dp.
        if (dpWidth != 360F || dpHeight > 641F) {
            //for the other scrs

            //remove blank padding from the header first
            val resContainerHeight = containerHeight - context.getDimenPx(R.dimen.topLine_height) * 2
            //number of rows is total height(with blank paddings) divided by sum of heightEvent and two paddings of this event
            rowCount = (resContainerHeight / (context.getDimenPx(R.dimen.eventByCategory_height)
                    + context.getDimenPx(R.dimen.eventByCategory_min_margin) * 2))
        }
        return rowCount
    }

    /**
     *  Main content should  be `evenly` center-focused -> by taking into account blank paddings above and below in the center.
     */
    private fun requiredItemSpacing(
            context: Context,
    ): Int {
        // Fallback spacing used before the container height is set.
        if (containerHeight == 0) return 16 //initial spacing
        val resHeight = containerHeight - context.getDimenPx(R.dimen.topLine_height) * 2
        val numRows = getRowCount(context)

        // Leftover height is split into numRows + 1 equal gaps (above, between and below).
        // Example: (760 − 6 × 100) / 7 = 22.
        return ((resHeight - context.getDimen(R.dimen.eventByCategory_height) * numRows) / (numRows + 1)).toInt()
    }


    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemEventSelectorHeaderBinding.bind(view)


    }

    class SelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemEventSelectorBinding.bind(view)

    }

    class CreateCustomEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemEventSelectorEventAddonlyBinding.bind(view)

    }

}
