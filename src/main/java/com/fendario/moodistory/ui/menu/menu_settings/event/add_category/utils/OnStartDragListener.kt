/*
 * Single callback taking the nullable view holder a drag should start for.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
}
