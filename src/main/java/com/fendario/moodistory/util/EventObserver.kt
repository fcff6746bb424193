/*
 * Observer that passes an EventUnit's content to the callback only the first time it is handed
 * out.
 */
package com.fendario.moodistory.util

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<EventUnit<out T>> {

    override fun onChanged(value: EventUnit<out T>) {
        value.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
