/*
 * Pairs each overlay button choice with its label string resource and its icon drawable resource.
 * Every entry except CANCEL uses ic_confirm_unselected; CANCEL alone uses ic_close_unselected, so
 * the other buttons differ only by label.
 */
package com.fendario.moodistory.ui.widget.mood_during_day

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fendario.moodistory.R

enum class MoodDuringDayOverlayEnum(@StringRes val titleResId: Int, @DrawableRes val iconResId: Int) {
    OK_CONTINUE(
        R.string.ok_continue,
        R.drawable.ic_confirm_unselected
    ),
    OK_GOT_IT(
        R.string.ok_got_it,
        R.drawable.ic_confirm_unselected
    ),
    OK_HIDE(
        R.string.ok_hide,
        R.drawable.ic_confirm_unselected
    ),
    CANCEL(
        R.string.cancel,
        R.drawable.ic_close_unselected
    ),
    OK(
        R.string.ok,
        R.drawable.ic_confirm_unselected
    ),
    YES_CONTINUE(
        R.string.yes_continue,
        R.drawable.ic_confirm_unselected
    )
}
