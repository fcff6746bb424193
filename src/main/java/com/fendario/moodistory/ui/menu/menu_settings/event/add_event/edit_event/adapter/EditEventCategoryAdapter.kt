/*
 * Shows a list of EventCategory items as uppercase titles and reports taps back to the caller. The
 * list starts empty, so nothing appears until setCategories supplies data. After that, each tap on
 * a row passes that row's position, ecId and localized name to onItemCategoryClick.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.databinding.ItemCategoryBinding
import timber.log.Timber

class EditEventCategoryAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var categories: List<EventCategory> = emptyList()
    /**
     * Called with the adapter position, the category's ecId and its ecNameLocalized. Nothing
     * happens on tap while this is null.
     */
    var onItemCategoryClick : ((Int, Int, String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]

        if (holder is CategoryViewHolder){
            holder.binding.categoryTitle.text = category.ecNameLocalized.uppercase()
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Both branches return 1, so every position shares one view type and one CategoryViewHolder
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(categories[position].ecId){
            -1 -> 1
            else -> 1
        }
    }

    fun setCategories(categories: List<EventCategory>){
        // The adapter keeps the caller's list reference and does not copy it.
        this.categories = categories
        // Without a diff, the whole list is redrawn on every replacement.
        notifyDataSetChanged()
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemCategoryBinding.bind(view)

        init {
            Timber.d("init CategoryViewHolder")

            view.setOnClickListener{
                // The position is NO_POSITION while a row is being removed or before layout
                // settles. Indexing categories with it would throw, so the tap is dropped.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                Timber.d("CategoryViewHolder ${categories[bindingAdapterPosition].ecNameLocalized}")
                onItemCategoryClick?.invoke(
                    bindingAdapterPosition, categories[bindingAdapterPosition].ecId,
                    categories[bindingAdapterPosition].ecNameLocalized)
            }
        }
    }

}
