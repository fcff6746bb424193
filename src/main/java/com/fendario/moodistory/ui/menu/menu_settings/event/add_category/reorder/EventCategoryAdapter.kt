/*
 * Backs a RecyclerView list of event categories that can be renamed inline, added, deleted and
 * reordered by dragging. The adapter keeps its own list of rows, filled by setData and read back
 * through getData, while listCategories is a separate list used only for the duplicate-name check.
 * On each bind a row takes one of three layouts: drag handle only while ordering, an edit field
 * when it is the row being edited or has an empty name, and a read-only title otherwise. Typed
 * text goes into each category's editingName through the holder's TextWatcher; confirm copies it
 * into the saved name fields, and close restores it or drops an unsaved row. Constructor callbacks
 * tell the host about deletes, updates, finished edits, duplicate names and whether editing is in
 * progress.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category.reorder

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.databinding.ItemCreateCategoryBinding
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils.ItemTouchHelperAdapter
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils.ItemTouchHelperViewHolder
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils.OnStartDragListener
import com.fendario.moodistory.util.KeyboardUtil

import java.util.Collections

/**
 * Implements ItemTouchHelperAdapter so a drag helper can move rows through onItemMove; the lint
 * suppression covers the full refreshes used when the data, the ordering mode or the row count
 * change.
 */
@SuppressLint("NotifyDataSetChanged")
class EventCategoryAdapter(
    val dragStartListener: OnStartDragListener,
    private var onDeleteClick: ((EventCategory) -> Unit)? = null,
    private var onUpdateEventCategory: ((EventCategory) -> Unit)? = null,
    private var onDoneAddEventCategory: (() -> Unit)? = null,
    private var onSameEventCategory: (() -> Unit)? = null,
    private var onDoingEditEventCategory: ((Boolean) -> Unit)? = null
) : RecyclerView.Adapter<EventCategoryAdapter.CategoryViewHolder>(), ItemTouchHelperAdapter {

    /**
     * The row shown with the edit field, matched by ecId; null means no row was opened through the
     * edit button.
     */
    private var editingCategory: EventCategory? = null

    /**
     * Rows in display order; getData returns this same list, so it reflects drags and in-place
     * renames.
     */
    private var categories: MutableList<EventCategory> = arrayListOf()

    /**
     * The setter clears the previous list before replacing it, so any other holder of that list
     * sees it emptied.
     */
    var listCategories = arrayListOf<EventCategory>()
        set(value) {
            field.clear()
            field = value
        }

    /**
     * While true every row shows only its drag handle; set by onClickReorder.
     */
    private var isOrdering: Boolean = false

    /**
     * Copies the entries into the adapter's own list, but the category objects are shared, so name
     * edits made here land in the caller's objects.
     */
    fun setData(categories: List<EventCategory>) {
        this.categories.clear()
        this.categories.addAll(categories)
        notifyDataSetChanged()
    }

    fun getData(): List<EventCategory> {
        return categories
    }

    fun onClickReorder(isClick: Boolean) {
        isOrdering = isClick
        notifyDataSetChanged()
    }

    /**
     * The holder is its own TextWatcher, so bind can detach and reattach exactly this watcher
     * around setText.
     */
    inner class CategoryViewHolder(
        val binding: ItemCreateCategoryBinding,
        private val dragStartListener: OnStartDragListener? = null
    ) :
        RecyclerView.ViewHolder(binding.root), ItemTouchHelperViewHolder, TextWatcher {
        /**
         * Listeners are set again on every bind so each one captures the category and holder of
         * the current binding.
         */
        fun setCategories(category: EventCategory) {
            val holder = this

            binding.apply {
                ivDelete.setOnClickListener {
                    onDeleteClick?.invoke(category)
                }

                categoryTitle.text = category.ecNameLocalized.uppercase()

                // A touch down on the handle starts the drag at once; returning false leaves the
                // event to other handlers.
                ivDrag.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        dragStartListener?.onStartDrag(holder)
                    }

                    return@setOnTouchListener false
                }

                // The field holds the name as stored, so what the user types keeps its case.
                // Detach the watcher before setText so a rebind does not write into editingName
                // through afterTextChanged, then reattach it.
                etCategoryTitle.removeTextChangedListener(holder)
                etCategoryTitle.setText(category.editingName)
                etCategoryTitle.addTextChangedListener(holder)

                ivEdit.setOnClickListener {
                    // Drop a new, not yet saved category before editing another one
                    if (categories.last().ecId == 0) {
                        categories.removeAt(categories.lastIndex)
                        notifyDataSetChanged()
                    }

                    // When another row is already open, the clicked row takes over and both rows
                    // are refreshed; the old row's category is sent to onUpdateEventCategory as it
                    // is, only if it already had a saved name.
                    if (editingCategory != null) {
                        editingCategory?.let { ec ->

                            val editingPosition = categories.indexOfFirst {
                                it.ecId == ec.ecId
                            }

                            // Switched before the refreshes so the old row rebinds read-only and
                            // the clicked row rebinds with its edit field.
                            editingCategory = category
                            notifyItemChanged(editingPosition)
                            notifyItemChanged(holder.layoutPosition)

                            if (ec.ecNameLocalized.isNotEmpty()) {
                                onUpdateEventCategory?.invoke(ec)
                            }
                        }
                    } else {
                        editingCategory = category
                        notifyItemChanged(holder.layoutPosition)
                    }

                }

                // Ordering wins over editing; a row with an empty saved name, such as one from
                // addNewCategory, opens in edit mode even when editingCategory is null.
                if (isOrdering) {
                    ivDrag.visibility = View.VISIBLE
                    ivDelete.visibility = View.GONE
                    ivEdit.visibility = View.GONE
                    ivConfirm.visibility = View.GONE
                    ivClose.visibility = View.GONE
                } else if (editingCategory?.ecId == category.ecId || category.ecNameLocalized.isEmpty()) {
                    etCategoryTitle.visibility = View.VISIBLE
                    categoryTitle.visibility = View.GONE
                    ivDrag.visibility = View.GONE
                    ivEdit.visibility = View.GONE
                    ivDelete.visibility = View.GONE
                    ivConfirm.visibility = View.VISIBLE
                    ivClose.visibility = View.VISIBLE

                    etCategoryTitle.requestFocus()
                    // Posted so the keyboard opens and the cursor is placed after the field is
                    // laid out and focused; "Work" puts the cursor at 4.
                    etCategoryTitle.post {
                        val color = ContextCompat.getColor(
                            itemView.context,
                            R.color.main_background
                        )
                        KeyboardUtil.forceOpenKeyboard(holder.binding.etCategoryTitle, color)
                        // Runs on every bind of an editing row, so the host may hear true more
                        // than once per edit.
                        onDoingEditEventCategory?.invoke(true)

                        holder.binding.etCategoryTitle.setSelection(
                            holder.binding.etCategoryTitle.text?.length ?: 0
                        )
                    }


                } else {
                    etCategoryTitle.visibility = View.GONE
                    // Clearing focus keeps a recycled view that was editing from holding focus and
                    // the keyboard.
                    etCategoryTitle.clearFocus()
                    categoryTitle.visibility = View.VISIBLE
                    ivDrag.visibility = View.GONE
                    ivEdit.visibility = View.VISIBLE
                    ivDelete.visibility = View.VISIBLE
                    ivConfirm.visibility = View.GONE
                    ivClose.visibility = View.GONE

                }

                // Close discards the typed text and clears editingCategory only when it points at
                // this row.
                ivClose.setOnClickListener {
                    KeyboardUtil.forceCloseKeyboard(holder.binding.etCategoryTitle)
                    if (editingCategory != null && editingCategory?.ecId == categories[holder.layoutPosition].ecId) {
                        editingCategory = null
                    }

                    // An unsaved row (ecId 0) is removed; a saved row gets editingName reset to
                    // its saved name and rebinds read-only.
                    if (category.ecId == 0) {
                        categories.removeAt(holder.layoutPosition)
                        notifyItemRemoved(holder.layoutPosition)
                    } else {
                        // apply changes the object in place; storing it back at the same index
                        // leaves the list unchanged apart from that edit.
                        categories[holder.layoutPosition] = categories[holder.layoutPosition]
                            .apply {
                                editingName = ecNameLocalized
                            }
                        notifyItemChanged(holder.layoutPosition)
                    }

                    holder.binding.etCategoryTitle.apply {
                        hint = ""
                    }

                    onDoneAddEventCategory?.invoke()
                    onDoingEditEventCategory?.invoke(false)
                }

                // Three outcomes: empty text shows a red hint and stays in edit; a name used by
                // another category that differs from the saved one is undone like close and
                // reported through onSameEventCategory; anything else is saved.
                ivConfirm.setOnClickListener {
                    val categoryIndex = categories[holder.layoutPosition]
                    if (categoryIndex.editingName.isEmpty()) {
                        holder.binding.etCategoryTitle.apply {
                            setHintTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.text_red_color
                                )
                            )
                            setHint(R.string.please_enter_a_title_font_size)
                        }
                        return@setOnClickListener
                    } else if (isCatNameExits(
                            categoryIndex.ecId,
                            categoryIndex.editingName
                        ) && categoryIndex.editingName != categoryIndex.ecNameLocalized
                    ) {
                        // Same undo path as close, so a duplicate name is never written into the
                        // saved fields.
                        if (editingCategory != null && editingCategory?.ecId == categories[holder.layoutPosition].ecId) {
                            editingCategory = null
                        }

                        if (category.ecId == 0) {
                            categories.removeAt(holder.layoutPosition)
                            notifyItemRemoved(holder.layoutPosition)
                        } else {
                            categories[holder.layoutPosition] = categories[holder.layoutPosition]
                                .apply {
                                    editingName = ecNameLocalized
                                }
                            notifyItemChanged(holder.layoutPosition)
                        }

                        holder.binding.etCategoryTitle.apply {
                            hint = ""
                        }

                        onDoneAddEventCategory?.invoke()
                        onSameEventCategory?.invoke()

                    } else {
                        holder.binding.etCategoryTitle.apply {
                            hint = ""
                        }

                        if (editingCategory != null && editingCategory?.ecId == categories[holder.layoutPosition].ecId) {
                            editingCategory = null
                        }

                        // Example: a row saved as "Work" and typed as "work" passes the check,
                        // since only other categories are compared, and is saved as "work". Both
                        // name fields are set before onUpdateEventCategory so the host receives
                        // the new name.
                        categoryIndex.ecNameLocalized = categoryIndex.editingName
                        categoryIndex.ecNameRow = categoryIndex.editingName
                        onUpdateEventCategory?.invoke(categoryIndex)
                        notifyItemChanged(holder.layoutPosition)


                        onDoneAddEventCategory?.invoke()
                    }
                    onDoingEditEventCategory?.invoke(false)
                }

                // The keyboard Done key runs the same path as the confirm button.
                etCategoryTitle.setOnEditorActionListener { _, actionId, _ ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            holder.binding.ivConfirm.performClick()
                            true
                        }
                        else -> false
                    }
                }
            }


        }


        override fun onItemSelected() {
        }

        override fun onItemClear() {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        /**
         * Writes into the category at this holder's current position, which is why bind detaches
         * the watcher before calling setText.
         */
        override fun afterTextChanged(editable: Editable?) {
            val category = categories[layoutPosition]
            category.editingName = binding.etCategoryTitle.text?.toString().orEmpty()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventCategoryAdapter.CategoryViewHolder {
        val binding =
            ItemCreateCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding, dragStartListener)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.setCategories(categories[position])
    }

    /**
     * Swaps the two entries in place; ecOrder values are not touched, so the new order exists only
     * as the list order returned by getData. Returning true reports the move as accepted.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(categories, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemDismiss(position: Int) {
    }

    /**
     * A row opened by addNewCategory does not count, since that method leaves editingCategory
     * null.
     */
    fun isEditing(): Boolean {
        return editingCategory != null
    }

    /**
     * Appends a blank custom category with id 0 and ecOrder equal to its index, so with 3 rows it
     * lands at position 3 with ecOrder 3. Its empty name opens it in edit mode.
     */
    fun addNewCategory() {
        val index = categories.size

        val ec = EventCategory(
            ecCustom = true,
            ecId = 0,
            ecNameLocalized = "",
            ecNameRow = "",
            ecOrder = index,
            ecWasChanged = false
        )
        categories.add(ec)
        notifyItemInserted(categories.size - 1)

        // Clearing the editing row closes any other open row on the full refresh; that row's typed
        // text stays in its editingName.
        editingCategory = null
        notifyDataSetChanged()
    }

    // Checks the name case-insensitively; for an existing category only other categories count
    private fun isCatNameExits(catId: Int, catName: String): Boolean {
        // A new category clashes with any category of the same name ignoring case, e.g. "HOME"
        // against "Home".
        if (catId == 0) {
            return listCategories.find {
                it.ecNameLocalized.lowercase() == catName.lowercase()
            } != null
        } else {
            // Both branches run the same search for another id with the same name, so the result
            // does not depend on whether the typed name differs from the saved one. Example: with
            // {1,"Home"} and {2,"Work"}, renaming id 2 to "HOME" finds id 1 and returns true.
            listCategories.find {
                it.ecId == catId
                        && it.ecNameLocalized.lowercase() != catName.lowercase()
            }?.let {
                return listCategories.find { ext ->
                    ext.ecId != catId
                            && ext.ecNameLocalized.lowercase() == catName.lowercase()
                } != null
            } ?: kotlin.run {
                return listCategories.find { ext ->
                    ext.ecId != catId
                            && ext.ecNameLocalized.lowercase() == catName.lowercase()
                } != null
            }
        }

    }

}
