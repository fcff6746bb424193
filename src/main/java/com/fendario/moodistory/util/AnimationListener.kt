/*
 * Callbacks for a view animation's start, end and each animated value.
 */
package com.fendario.moodistory.util

import android.view.View

interface AnimationListener<T> {
    fun onAnimationStart(view: View)
    fun onAnimationEnd(view: View)
    fun onUpdate(view: View, value: T)
}
