/*
 * Feeds a RecyclerView that shows event categories as pairs of rows. Each category gets a header
 * row at an even position, followed by a row that hosts a nested EditAddEventAdapter of that
 * category's events. An optional last row offers to create a custom event. setEventCategories
 * replaces the data and rebinds everything, and each row finds its category as position divided by
 * two. Through StickyHeaderInterface it also tells a sticky-header view which row is the current
 * header, and binds that floating view with the same title and padding as in-list headers. Event
 * clicks from the nested adapters and clicks on the create row reach callers through the public
 * callback properties.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.databinding.ItemEventSelectorBinding
import com.fendario.moodistory.databinding.ItemEventSelectorEventByCategoryBinding
import com.fendario.moodistory.databinding.ItemEventSelectorHeaderBinding
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.extension.getStringLength
import com.fendario.moodistory.ui.selector.event_selector.view.StickyHeaderInterface

class EditAddEventListSelectorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderInterface {
    class SelectorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemEventSelectorBinding = ItemEventSelectorBinding.bind(view)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemEventSelectorHeaderBinding = ItemEventSelectorHeaderBinding.bind(view)
    }

    class CreateCustomEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemEventSelectorEventByCategoryBinding =
            ItemEventSelectorEventByCategoryBinding.bind(view)
    }

    /**
     * Called when an event inside any nested list is tapped; the nested adapters read this
     * property at click time, so it can be reassigned after binding.
     */
    var onItemClick: ((Event) -> Unit)? = null
    /**
     * Invoked when the trailing create-event row is tapped.
     */
    var onAddItemClick: (() -> Unit)? = null
    var onOutsideItemClick: (() -> Unit)? = null

    private val eventCategories = ArrayList<EventCategoryWithEvents>()
    private var extraItemTitle = ""
    private var headerBgColorCode: String? = null

    /**
     * Walks backwards until it finds an even position, so an odd item maps to the row just before
     * it (5 gives 4) and an even item maps to itself; a negative input falls through and returns
     * 0.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var pos = itemPosition
        do {
            if (isHeader(pos)) return pos
            pos--
        } while (pos >= 0)
        return 0
    }

    /**
     * Every sticky header uses the same layout as the in-list header rows, so bindHeaderData can
     * look up categoryTitle in it.
     */
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.item_event_selector_header
    }

    override fun bindHeaderData(header: View?, headerPosition: Int) {
        // Throws a NullPointerException if the sticky-header view was not supplied.
        header!!
        headerBgColorCode?.let {
            header.setBackgroundColor(Color.parseColor(it))
        }
        header.apply {
            val layout = this as ConstraintLayout
            // Uses the same padding rule as bindHeaderViewHolder, so the floating header lines up
            // with the row it covers.
            setHeaderPadding(layout, context, headerPosition)
            val categoryTitleTv = this.findViewById<TextView>(R.id.categoryTitle)!!
            categoryTitleTv.text = getHeaderTitle(headerPosition)
        }
    }

    /**
     * Parity alone decides this, matching getItemViewType for every position below twice the
     * category count.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return itemPosition % 2 == 0
    }

    // Even positions are category headers, odd positions their event lists,
    // anything past the categories is the "create event" item.
    override fun getItemViewType(position: Int): Int {
        return when {
            position >= (eventCategories.size * 2) -> -1
            else -> position % 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type 0 is a header, 1 is an event list, and the -1 from getItemViewType falls
            // to the create row.
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_event_selector_header, parent, false)
            )
            1 -> SelectorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_event_selector, parent, false)
            )
            else -> CreateCustomEventViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_event_selector_event_by_category, parent, false)
            )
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

    private fun bindCreateCustomEventViewHolder(holder: CreateCustomEventViewHolder) {
        val context = holder.itemView.context
        holder.binding.root.apply {
            // Start margin is the small header indent; top margin is topLine_height plus twice
            // event_header_extra_margin_start, e.g. 4 + 8×2 = 20 px.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    context.getIntDimen(R.dimen.header_small_padding_start),
                    context.getIntDimen(R.dimen.topLine_height) +
                            context.getIntDimen(R.dimen.event_header_extra_margin_start) * 2,
                    0,
                    0
                )
            }
        }
        holder.binding.eventIcon.apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_create_custom_event_2
                )
            )
            alpha = 0.6f
        }
        holder.binding.viewAddEvent.setBackgroundColor(context.getColor(R.color.transparent_color))
        // The create_event string is formatted with the title passed to setEventCategories.
        holder.binding.eventTitle.text =
            context.resources.getString(R.string.create_event, extraItemTitle)
        holder.binding.root.setOnClickListener {
            onAddItemClick?.invoke()
        }
    }

    private fun bindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        val context = holder.itemView.context
        val headerTitle = getHeaderTitle(position)
        val titleComputedLength = headerTitle.getStringLength(holder.binding.categoryTitle)
        // Negative end margin equal to the title's computed length plus four extra margins, e.g. a
        // 120 px title with an 8 px margin gives -152.
        val extraSpace =
            -(titleComputedLength + (context.getIntDimen(R.dimen.event_header_extra_margin_start) * 4)).toInt()
        var marginEnd = extraSpace
        // For an extra-header position, the dropdown icon is shown and its width plus start margin
        // is also subtracted from the end margin; otherwise the icon is hidden.
        if (isExtraHeader(position)) {
            holder.binding.iconDropdown.visibility = View.VISIBLE
            marginEnd -= (
                    context.getIntDimen(R.dimen.icDropdown_margin_start) +
                            context.getIntDimen(R.dimen.icDropdown_width)
                    )
        } else {
            holder.binding.iconDropdown.visibility = View.GONE
        }
        holder.binding.categoryTitle.text = headerTitle
        holder.binding.root.apply {
            setHeaderPadding(this, context, position)
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, marginEnd, 0)
            }
        }
        headerBgColorCode?.let {
            holder.binding.root.setBackgroundColor(
                Color.parseColor(
                    it.toString()
                )
            )
        }
    }

    private fun bindSelectorViewHolder(holder: SelectorViewHolder, position: Int) {
        // Position 5 selects category 2, the same one as header position 4.
        val eventCategoryWithEvents =
            eventCategories[if (position <= 1) 0 else position / 2]
        // Minimum width is the category name's character count times header_padding_end, e.g.
        // "Work" with 16 px gives 64 px. It is reset to 0 for an empty category so a recycled row
        // does not keep an old width.
        if (eventCategoryWithEvents.events.isNotEmpty()) {
            val paddingEnd =
                holder.binding.eventsRecycler.context.getIntDimen(R.dimen.header_padding_end)
            val headerWidth = eventCategoryWithEvents.category.ecNameLocalized.length * paddingEnd
            holder.binding.eventsRecycler.minimumWidth = headerWidth
        } else {
            holder.binding.eventsRecycler.minimumWidth = 0
        }
        // A recycled row already holds an EditAddEventAdapter, so only its events are swapped; a
        // fresh row needs an adapter created and wired.
        if (hasEventsListView(holder)) {
            val adapter =
                holder.binding.eventsRecycler.adapter as EditAddEventAdapter
            adapter.setEventsAndSelectedPositions(eventCategoryWithEvents.events)
        } else {
            initEventListAdapter(holder, position)
        }
    }

    private fun hasEventsListView(holder: SelectorViewHolder): Boolean {
        return holder.binding.eventsRecycler.adapter != null &&
                holder.binding.eventsRecycler.adapter is EditAddEventAdapter
    }

    private fun initEventListAdapter(holder: SelectorViewHolder, position: Int) {
        val events = eventCategories[if (position <= 1) 0 else position / 2].events
        val binding = holder.binding
        // The nested adapter forwards each tapped event to this adapter's onItemClick.
        val adapter = EditAddEventAdapter().apply {
            setEventsAndSelectedPositions(events)
            onItemClick = { event ->
                this@EditAddEventListSelectorAdapter.onItemClick?.invoke(event)
            }
        }

        binding.eventsRecycler.apply {
            this.adapter = adapter
        }
    }

    override fun getItemCount(): Int {
        // The create row is counted only when a non-empty extra title was given; with 3 categories
        // and a title there are 7 rows, and row 6 is the create row.
        return if (extraItemTitle.isEmpty()) {
            eventCategories.size * 2
        } else {
            (eventCategories.size * 2) + 1
        }
    }

    private fun getHeaderTitle(itemPosition: Int): String {
        // Positions past the last category give an empty title rather than an exception;
        // uppercase() here is locale-invariant.
        return (eventCategories.getOrNull(if (itemPosition <= 1) 0 else itemPosition / 2)
            ?.category
            ?.ecNameLocalized ?: "").uppercase()
    }

    /**
     * True for any position at or past the paired category rows, i.e. the create-row slot.
     */
    private fun isExtraHeader(itemPosition: Int): Boolean {
        return itemPosition >= (eventCategories.size * 2)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEventCategories(
        categories: List<EventCategoryWithEvents>,
        extraItemTitle: String
    ) {
        // The adapter keeps its own list, so later changes to the caller's list are not seen until
        // this is called again.
        this.extraItemTitle = extraItemTitle
        eventCategories.clear()
        eventCategories.addAll(categories)
        // A full refresh is used because every position can shift when the category count changes.
        notifyDataSetChanged()
    }

    private fun setHeaderPadding(layout: ConstraintLayout, parent: Context, pos: Int) {
        // Only the very first header gets the large start indent; all others use the small one,
        // and the end padding is always header_padding_end.
        val startIndent = if (pos == 0)
            parent.getIntDimen(R.dimen.header_large_padding_start)
        else
            parent.getIntDimen(R.dimen.header_small_padding_start)
        layout.setPadding(
            startIndent,
            0,
            parent.getIntDimen(R.dimen.header_padding_end),
            0
        )
    }
}
