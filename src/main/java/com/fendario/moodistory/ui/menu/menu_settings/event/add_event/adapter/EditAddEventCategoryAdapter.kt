/*
 * Shows event categories in a RecyclerView using two row layouts. A category with a negative ecId
 * gets the extra-category layout and an icon chosen by its id. Any other category gets the plain
 * layout with only its uppercased name. Taps go to one of two callbacks depending on the holder
 * type, and each callback receives the tapped row's position and its ecId. setCategories replaces
 * the whole list and redraws every row.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.databinding.ItemCategoryBinding
import com.fendario.moodistory.databinding.ItemExtraCategoryBinding
import timber.log.Timber

class EditAddEventCategoryAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Holds the caller's list as given rather than a copy. It is replaced wholesale in
    // setCategories and read by the click listeners at tap time.
    private var categories = emptyList<EventCategory>()
    // Both callbacks receive (layout position, ecId) and are skipped silently when null.
    var onItemCategoryClick: ((Int, Int) -> Unit)? = null
    var onItemExtraCategoryClick: ((Int, Int) -> Unit)? = null

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: ItemCategoryBinding = ItemCategoryBinding.bind(view)

        init {
            Timber.d("init CategoryViewHolder")
            view.setOnClickListener {
                Timber.d("CategoryViewHolder ${categories[layoutPosition].ecNameLocalized}")
                // layoutPosition is read when the click happens, so the category reported is the
                // one currently shown in that row.
                onItemCategoryClick?.invoke(layoutPosition, categories[layoutPosition].ecId)
            }
        }
    }

    inner class ExtraCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding: ItemExtraCategoryBinding = ItemExtraCategoryBinding.bind(view)

        init {
            Timber.d("init ExtraCategoryViewHolder")
            view.setOnClickListener {
                Timber.d("ExtraCategoryViewHolder ${categories[layoutPosition].ecNameLocalized}")
                onItemExtraCategoryClick?.invoke(layoutPosition, categories[layoutPosition].ecId)
            }
        }
    }

    // Negative ids mark extra categories (selected, recent)
    override fun getItemViewType(position: Int): Int {
        // For example, an ecId of -1 gives view type 0, which inflates item_extra_category in
        // onCreateViewHolder, while an ecId of 5 gives 1 and item_category.
        return if (categories[position].ecId < 0) {
            0
        } else {
            1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_extra_category, parent, false)
            return ExtraCategoryViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category, parent, false)
            return CategoryViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val category = categories[position]

        if (holder is ExtraCategoryViewHolder) {
            holder.binding.apply {
                // Only -2 and -1 set an icon. Any other negative id leaves categoryImage showing
                // whatever a recycled holder last had.
                when (category.ecId) {
                    -2 -> {
                        categoryImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_categories_selected
                            )
                        )
                    }
                    -1 -> {
                        categoryImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.ic_categories_recent
                            )
                        )
                    }
                }
                // The title is uppercased at bind time, so the stored ecNameLocalized keeps its
                // original case.
                categoryTitle.text = category.ecNameLocalized.uppercase()
            }

        } else if (holder is CategoryViewHolder) {
            holder.binding.apply {
                categoryTitle.text = category.ecNameLocalized.uppercase()
            }
        }
    }

    fun setCategories(categories: List<EventCategory>) {

        this.categories = categories

        // Because no diff is calculated, every row is rebound and holder types are recomputed from
        // the new ecIds.
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return categories.size
    }
}
