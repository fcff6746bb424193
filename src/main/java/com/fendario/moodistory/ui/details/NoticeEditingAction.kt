/*
 * Force-opens the keyboard on the notice field and passes it a background color.
 */
package com.fendario.moodistory.ui.details

import android.graphics.Color
import com.fendario.moodistory.R
import com.fendario.moodistory.util.KeyboardUtil

internal class NoticeEditingAction(private val fragment: DetailsFragment): () -> Unit {
    override fun invoke() {
        // A null bgColor falls back to the main background resource; a non-null value goes through
        // Color.parseColor.
        val bgColor = fragment.viewModel.bgColor.value?.let { Color.parseColor(it) }
            ?: fragment.mainActivity.getColor(R.color.main_background)
        KeyboardUtil.forceOpenKeyboard(fragment.binding.notice, bgColor)
    }
}
