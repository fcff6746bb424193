/*
 * Shows a list of EventCategory items with two row layouts. Items whose ecId is -1 or -2 get the
 * extra-category layout with an icon, and all others get the plain category layout.
 * getItemViewType picks the layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder writes the uppercased localized name. Both holder types read the shared
 * categories list at click time and pass the result to one of the two nullable callbacks.
 */
package com.fendario.moodistory.ui.selector.event_selector.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.databinding.ItemCategoryBinding
import com.fendario.moodistory.databinding.ItemExtraCategoryBinding
import timber.log.Timber

class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the clicked position and that category's ecId for plain rows; while it is null,
     * clicks do nothing.
     */
    var onItemCategoryClick: ((Int, Int) -> Unit)? = null
    /**
     * Receives the whole EventCategory for rows of view type 0, that is, ecId -1 or -2.
     */
    var onItemExtraCategoryClick: ((EventCategory) -> Unit)? = null

    private var categories: List<EventCategory> = listOf()

    /**
     * Replaces the list reference without computing a diff, so notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setCategories(categories: List<EventCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCategoryBinding.bind(view)

        init {
            Timber.d("init CategoryViewHolder")
            view.setOnClickListener {
                // The category is looked up at click time from the current list, so it reflects
                // the latest setCategories call.
                onItemCategoryClick?.invoke(layoutPosition, categories[layoutPosition].ecId)
            }
        }
    }

    inner class ExtraCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemExtraCategoryBinding.bind(view)

        init {
            Timber.d("init ExtraCategoryViewHolder")
            view.setOnClickListener { onItemExtraCategoryClick?.invoke(categories[layoutPosition]) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val categoryInflated: View
        // viewType 0 comes from getItemViewType for ecId -1 or -2. Any other value falls through
        // to the plain layout.
        return if (viewType == 0) {
            categoryInflated = LayoutInflater.from(parent.context).inflate(R.layout.item_extra_category, parent, false)
            ExtraCategoryViewHolder(categoryInflated)
        } else {
            categoryInflated = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
            CategoryViewHolder(categoryInflated)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = categories[position]
        if (holder is CategoryViewHolder) holder.binding.categoryTitle.text =
            (item.ecNameLocalized.uppercase())
        else if (holder is ExtraCategoryViewHolder) {
            holder.binding.categoryTitle.text =
                (item.ecNameLocalized.uppercase())

            // Only extra rows reach this line. ecId -2 gets the selected icon, and ecId -1 gets
            // the recent icon.
            if (item.ecId == -2) holder.binding.categoryImage.setImageResource(R.drawable.ic_categories_selected)
            else holder.binding.categoryImage.setImageResource(R.drawable.ic_categories_recent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, ecId -2 gives 0 (extra layout) and ecId 7 gives 1 (plain layout).
        return if (categories[position].ecId == -1 || categories[position].ecId == -2) 0 else 1
    }

    override fun getItemCount() = categories.size

}
