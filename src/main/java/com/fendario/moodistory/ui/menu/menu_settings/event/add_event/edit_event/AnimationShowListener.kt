/*
 * Implements AnimationListener for Int values with no-op start, end and update callbacks, so it
 * makes no change to the view.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import android.view.View
import com.fendario.moodistory.util.AnimationListener

class AnimationShowListener :
    AnimationListener<Int> {
    override fun onAnimationStart(view: View) = Unit
    override fun onAnimationEnd(view: View) = Unit
    override fun onUpdate(view: View, value: Int) {
    }
}
