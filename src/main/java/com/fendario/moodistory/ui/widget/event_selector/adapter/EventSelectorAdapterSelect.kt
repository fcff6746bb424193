/*
 * Feeds a RecyclerView that alternates category headers with horizontal grids of events, each grid
 * backed by a nested EventAdapterSelect, and adds an optional last item for creating a custom
 * event. setEventCategories loads the categories and their uppercased titles, and every position
 * maps back to its category by position / 2. Event clicks in any grid toggle ids in
 * selectedEventIds before onItemSelectedChanged reports them. Header and selector holders are
 * recorded when created, so updateHeaderAndCustomEventColors can recolor them after
 * headerBgColorCode changes. Row count and spacing come from setContainerHeight, with fixed
 * fallbacks while it is 0.
 */
package com.fendario.moodistory.ui.widget.event_selector.adapter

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
import timber.log.Timber

class EventSelectorAdapterSelect(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderInterface {

    /**
     * Indexed by position / 2 for both the header and the grid of a category; filled only by
     * setEventCategories.
     */
    var eventCategories: ArrayList<EventCategoryWithEvents> = arrayListOf()
    /**
     * Parallel to eventCategories: the same order, holding each localized name uppercased, read by
     * getHeaderTitle.
     */
    var eventCategoriesOnly: ArrayList<String> = arrayListOf()
    /**
     * The same list object is handed to each nested adapter, and the click handler toggles ids in
     * it in place.
     */
    val selectedEventIds: MutableList<Int> = mutableListOf()
    /**
     * When empty, getItemCount leaves out the trailing create-event item.
     */
    private var extraItemTitle: String = ""

    var headerBgColorCode: String? = null
        set(value) {
            field = value
            // Parsed once here so binds reuse the Int; Color.parseColor throws
            // IllegalArgumentException on an unrecognised string, and null clears the parsed
            // color.
            headerBgColor = value?.let { Color.parseColor(it) }
        }
    private var headerBgColor: Int? = null

    /**
     * Filled in onCreateViewHolder and never cleared in this class, so it covers every header
     * holder created, including recycled ones.
     */
    private val headerViewHolders = mutableListOf<HeaderViewHolder>()
    private val selectorViewHolders = mutableListOf<SelectorViewHolder>()

    /**
     * 0 means unknown; getRowCount and requiredItemSpacing then use fixed fallbacks.
     */
    private var containerHeight = 0

    /**
     * Remembers which nested recyclers already carry the outside-click listener, so a rebound
     * holder does not stack a second one.
     */
    private val outsideClickRecyclers = mutableSetOf<RecyclerView>()

    var onAddItemClick: ((String) -> Unit)? = null
    var onItemSelectedChanged: ((Event, List<Int>) -> Unit)? = null
    /**
     * Defaults to a no-op, so it can be invoked without a null check.
     */
    var onOutsideItemClick: (() -> Unit) = {}

    /**
     * When true, every selector bind runs the full initEventListAdapter setup instead of only
     * resetting the layout manager and margin.
     */
    var isListEventEntry = false

    /**
     * Headers are recolored only when a parsed color exists; selector holders are always updated
     * so nested adapters also receive a null code.
     */
    fun updateHeaderAndCustomEventColors() {
        headerBgColor?.let { hbc ->
            updateBackgroundColorForAllHeaderHolders(hbc)
        }
        updateBackgroundColorForAllSelectorHolders()
    }


    private fun updateBackgroundColorForAllHeaderHolders(newColor: Int) = headerViewHolders.forEach { headerHolder ->
        headerHolder.binding.root.setBackgroundColor(newColor)
        // Rebinding the item reapplies headerBgColor through bindHeaderViewHolder.
        notifyItemChanged(headerHolder.layoutPosition)
    }

    /**
     * Only children attached to each nested recycler at this moment are visited; the adapter
     * fields are set first so later binds see the new color.
     */
    private fun updateBackgroundColorForAllSelectorHolders() = selectorViewHolders.takeIf { it.size > 0 }?.forEach {
        (it.binding.eventsRecycler.adapter as? EventAdapterSelect)?.apply {
            headerBgColorCode = this@EventSelectorAdapterSelect.headerBgColorCode
            parsedColor = this@EventSelectorAdapterSelect.headerBgColor

            (0 until it.binding.eventsRecycler.childCount).forEach { index ->
                val childView = it.binding.eventsRecycler.getChildAt(index)
                val eventViewHolder = it.binding.eventsRecycler.getChildViewHolder(childView) as? EventAdapterSelect.ViewHolder

                eventViewHolder?.run {
                    val tvEventNameIcon = binding?.tvEventNameIcon
                    // Only events whose icon text view is visible get their text color refreshed.
                    if (tvEventNameIcon != null && tvEventNameIcon.visibility == View.VISIBLE) {
                        updateCustomIconTextColor()
                    }
                }
            }
        }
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

    private val headerSmallPaddingStart = context.resources.getDimensionPixelSize(R.dimen.header_small_padding_start)
    private val topLineHeight = context.resources.getDimensionPixelSize(R.dimen.topLine_height)
    private val eventHeaderExtraMarginStart = context.resources.getDimensionPixelSize(R.dimen.event_header_extra_margin_start)

    private val createCustomEventDrawable = ContextCompat.getDrawable(context, R.drawable.ic_create_custom_event_2)




    /**
     * Type 0 is a header, 1 an event grid, and anything else (getItemViewType returns -1) the
     * create-event item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> LayoutInflater.from(parent.context).inflate(R.layout.item_event_selector_header, parent, false)
                .let { HeaderViewHolder(it).also(headerViewHolders::add) }

            1 -> LayoutInflater.from(parent.context).inflate(R.layout.item_event_selector, parent, false)
                .let { SelectorViewHolder(it).also(selectorViewHolders::add) }

            else ->
                LayoutInflater.from(parent.context).inflate(R.layout.item_event_selector_event_addonly, parent, false)
                    .let { CreateCustomEventViewHolder(it) }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (holder) {
            is SelectorViewHolder -> bindSelectorViewHolder(holder, position)
            is HeaderViewHolder -> bindHeaderViewHolder(holder, position)
            is CreateCustomEventViewHolder -> bindCreateCustomEventViewHolder(holder)
            else -> Unit
        }

    private fun bindCreateCustomEventViewHolder(holder: CreateCustomEventViewHolder) {
        Timber.d("+++bindCreateCustomEventViewHolder")
        with(holder.binding) {
            (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Offsets the item below the header line: top margin is the top line height plus
                // twice the extra start margin.
                setMargins(headerSmallPaddingStart, topLineHeight + eventHeaderExtraMarginStart * 2, 0, 0)
                root.layoutParams = this
            }

            eventIcon.setImageDrawable(createCustomEventDrawable)
            eventTitle.text = context.resources.getString(R.string.create_event, extraItemTitle)

            // The same title shown in the text is passed to the callback.
            root.setOnClickListener { onAddItemClick?.invoke(extraItemTitle) }
        }
    }

    private fun bindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        Timber.d("+++bindHeaderViewHolder")

        val ctx = holder.itemView.context
        val title = getHeaderTitle(position)

        with(holder.binding) {
            // Negative end margin of the title width plus spacing, so the next header can slide over this one
            var rightMargin = -(title.getStringLength(categoryTitle) + ctx.getIntDimen(R.dimen.event_header_extra_margin_start) * 4).toInt()

            // The dropdown icon's margin and width make the negative margin larger still, so the
            // overlap also covers the icon.
            if (isExtraHeader(position)) {
                iconDropdown.visibility = View.VISIBLE
                rightMargin -= ctx.getIntDimen(R.dimen.icDropdown_margin_start) + ctx.getIntDimen(R.dimen.icDropdown_width)
            } else iconDropdown.visibility = View.GONE

            categoryTitle.text = title
            // Position 0 gets the large start padding, every other header the small one.
            setHeaderPadding(root, ctx, position)
            (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, rightMargin, 0)
                root.layoutParams = this
            }

            // Without a parsed color, the holder keeps whatever background it already had, which
            // may come from an earlier bind.
            headerBgColor?.let {
                root.setBackgroundColor(it)
            }
        }
    }

    private fun bindSelectorViewHolder(holder: SelectorViewHolder, position: Int) {
        Timber.d("+++bindSelectorViewHolder")

        // Odd position p belongs to category p / 2; for example, position 3 shows the events of
        // category 1.
        val events = eventCategories[position / 2]

        if (events.events.isNotEmpty()) {
            // Minimum width is the category name's character count times the header end padding,
            // e.g. 6 characters times that dimension; skipped for categories without events.
            holder.binding.eventsRecycler.minimumWidth = events.category.ecNameLocalized.length * holder.binding.eventsRecycler.context.getIntDimen(R.dimen.header_padding_end)
        }

        var eventAdapter = holder.binding.eventsRecycler.adapter as? EventAdapterSelect

        // A recycled holder keeps its adapter, so only events, color and selection list are
        // swapped in rather than building a new one.
        if (eventAdapter != null) {
            eventAdapter.events = events.events
            eventAdapter.headerBgColorCode = headerBgColorCode
            eventAdapter.selectedEventNewIds = selectedEventIds
        } else {
            // Spacing is computed once from the current containerHeight when the nested adapter is
            // first created.
            eventAdapter = EventAdapterSelect(selectedEventIds, requiredItemSpacing(holder.binding.eventsRecycler.context)).apply {
                this.events = events.events
                headerBgColorCode = this@EventSelectorAdapterSelect.headerBgColorCode
                // The contains check means an id is never added twice; the handler then passes the
                // clicked event and the whole updated list.
                onItemClick = { event ->
                    val selectedIds = this@EventSelectorAdapterSelect.selectedEventIds
                    if (selectedIds.contains(event.id)) {
                        selectedIds.remove(event.id)
                    } else {
                        selectedIds.add(event.id)
                    }
                    this@EventSelectorAdapterSelect.onItemSelectedChanged?.invoke(event, selectedIds)
                }
            }
            holder.binding.eventsRecycler.adapter = eventAdapter
        }

        // When isListEventEntry is false, events and selected positions are reapplied and only the
        // layout manager and margin reset; otherwise the full setup runs.
        if (hasEventsListView(holder) && !isListEventEntry) {
            val adapter = holder.binding.eventsRecycler.adapter as EventAdapterSelect
            adapter.setEventsAndSelectedPositions(events.events)
            setPaddingRecycler(holder)
        } else {
            initEventListAdapter(holder)
        }
    }

    private fun hasEventsListView(holder: SelectorViewHolder) =
        holder.binding.run {
            eventsRecycler.adapter != null && eventsRecycler.adapter is EventAdapterSelect
        }

    private fun initEventListAdapter(holder: SelectorViewHolder) {
        val ctx = holder.itemView.context
        with(holder.binding) {
            val requiredItemSpacing = requiredItemSpacing(ctx)
            with(eventsRecycler) {

                // With HORIZONTAL orientation the span count is the number of rows, so events fill
                // column by column and scroll sideways.
                layoutManager = GridLayoutManager(ctx, getRowCount(holder.itemView.context), GridLayoutManager.HORIZONTAL, false)

                (layoutParams as ConstraintLayout.LayoutParams)
                    .apply {
                        // Half the item spacing becomes the grid's top margin.
                        setMargins(0, requiredItemSpacing / 2, 0, 0)
                        eventsRecycler.layoutParams = this
                    }

                // add returns false if this recycler was already registered, which skips the
                // listener.
                if (outsideClickRecyclers.add(this)) addOnItemTouchListener(
                    RecyclerTouchEvent(object : OutsideClickListener {
                        override fun onOutsideClick() {
                            onOutsideItemClick.invoke()
                        }
                    })
                )

                itemAnimator = NoAnimationItemAnimator()
            }
        }
    }

    /**
     * Repeats the layout manager and margin part of initEventListAdapter; a fresh
     * GridLayoutManager lets the row count follow the current containerHeight.
     */
    private fun setPaddingRecycler(holder: SelectorViewHolder) {
        val ctx = holder.itemView.context
        with(holder.binding) {
            val requiredItemSpacing = requiredItemSpacing(ctx)
            eventsRecycler.layoutManager = GridLayoutManager(ctx, getRowCount(holder.itemView.context), GridLayoutManager.HORIZONTAL, false)

            (eventsRecycler.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(0, requiredItemSpacing / 2, 0, 0)
                eventsRecycler.layoutParams = this
            }
        }
    }

    override fun getItemCount(): Int {
        // Two items per category, e.g. 3 categories give 6 items, or 7 with the create-event item.
        return if (extraItemTitle.isEmpty()) eventCategories.size * 2
        else eventCategories.size * 2 + 1
    }

    // Even positions are category headers, odd ones their event grids; the optional last item creates a custom event
    override fun getItemViewType(position: Int) =
        if (position >= eventCategories.size * 2) -1 else position % 2

    /**
     * Walks back to the nearest even position: item 5 returns 4 and item 4 returns itself; a
     * negative input falls through to 0.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var i = itemPosition

        while (true) {
            if (isHeader(i)) return i
            i -= 1
            if (i < 0) {
                break
            }
        }
        return 0
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_event_selector_header
    }

    /**
     * Mirrors bindHeaderViewHolder's color, padding, title and dropdown for the sticky header
     * view, but not its negative end margin; the root must be a ConstraintLayout.
     */
    override fun bindHeaderData(header: View?, headerPosition: Int) {
        header?.run {
            headerBgColor?.let {
                setBackgroundColor(it)
            }

            setHeaderPadding(this as ConstraintLayout, this.context, headerPosition)
            findViewById<TextView>(R.id.categoryTitle)!!.text = getHeaderTitle(headerPosition)

            if (isExtraHeader(headerPosition)) {
                findViewById<View>(R.id.iconDropdown)!!.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.iconDropdown)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Parity alone decides, matching the header view type 0 for even positions.
     */
    override fun isHeader(itemPosition: Int) =
        itemPosition % 2 == 0

    /**
     * Positions past the last category yield an empty title instead of throwing.
     */
    private fun getHeaderTitle(itemPosition: Int) =
        ((itemPosition / 2).let { if (it in eventCategoriesOnly.indices) eventCategoriesOnly[it] else null }).orEmpty()

    // Categories with a negative id get the dropdown icon in their header
    private fun isExtraHeader(itemPosition: Int): Boolean =
        (eventCategories.getOrNull(itemPosition / 2)?.category?.ecId ?: 0).let { it < 0 }


    /**
     * Only position 0 gets the large start padding; end padding is header_padding_end.
     */
    private fun setHeaderPadding(layout: ConstraintLayout, context: Context, pos: Int) {
        layout.setPadding(
            if (pos == 0) context.getIntDimen((R.dimen.header_large_padding_start)) else context.getIntDimen((R.dimen.header_small_padding_start)),
            0,
            context.getIntDimen((R.dimen.header_padding_end)),
            0
        )
    }

    /**
     * Replaces all content and rebinds every item; an empty extraItemTitle hides the create-event
     * item.
     */
    fun setEventCategories(categories: List<EventCategoryWithEvents>, extraItemTitle: String) {
        this.extraItemTitle = extraItemTitle
        eventCategories.clear()
        eventCategories.addAll(categories)
        eventCategoriesOnly.clear()
        eventCategoriesOnly.addAll(categories.map { it.category.ecNameLocalized.uppercase() })
        notifyDataSetChanged()
    }

    /**
     * Does not notify; new values take effect at the next bind.
     */
    fun setContainerHeight(height: Int) {
        containerHeight = height
    }

    private fun getRowCount(context: Context): Int {
        return if (containerHeight == 0) {
            3
        } else {
            val displayMetrics = context.resources.displayMetrics
            val dpHeight = displayMetrics.heightPixels / displayMetrics.density
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density

            if (dpWidth == 360f && dpHeight <= 641f) {
                return 3
            }

            val rowRows = (containerHeight - 2 * context.getDimenPx((R.dimen.topLine_height))) /
                    (context.getDimenPx((R.dimen.eventByCategory_height)) + 2 * context.getDimenPx((R.dimen.eventByCategory_min_margin)))
            if (rowRows > 0) rowRows else 1
        }
    }

    /**
     * Leftover height is split into rows + 1 equal gaps; continuing the example, (560 - 4 × 100) /
     * 5 = 32. 16 is used while the height is unknown.
     */
    private fun requiredItemSpacing(context: Context): Int =
        if (containerHeight == 0) {
            16
        } else {
            val rowHeight: Int =
                containerHeight - 2 * context.getDimenPx((R.dimen.topLine_height))
            val rows: Int = getRowCount(context)
            ((rowHeight - (rows * context.getDimen((R.dimen.eventByCategory_height)))) /
                    (rows + 1)).toInt()
        }

}
