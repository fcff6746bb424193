/*
 * Watches touches passing through a RecyclerView and reports taps on empty space to an
 * OutsideClickListener. The isMove flag lasts for one gesture, so a drag never counts as a tap.
 */
package com.fendario.moodistory.ui.selector.event_selector.view

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class RecyclerTouchEvent : RecyclerView.OnItemTouchListener {
    private var isMove: Boolean = false

    val listener: OutsideClickListener

    constructor(listener: OutsideClickListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val action: Int = e.action
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                if (!this.isMove)
                    // Any move marks the gesture as a drag until it ends with ACTION_UP or ACTION_CANCEL.
                    this.isMove = true
            }
            MotionEvent.ACTION_UP ->  {
                // A null child means the finger lifted over a gap between items or past the last
                // item.
                val child = rv.findChildViewUnder(e.x, e.y)
                if(child == null && !this.isMove)
                    listener.onOutsideClick()

                // Reset on every ACTION_UP so the next gesture starts as a potential tap.
                this.isMove = false
            }
            MotionEvent.ACTION_CANCEL -> {
                this.isMove = false
            }
        }

        // Returning false never takes the gesture, so scrolling and item clicks proceed and
        // onTouchEvent here is not called.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, motionEvent: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
