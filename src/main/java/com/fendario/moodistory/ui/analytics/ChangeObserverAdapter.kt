package com.fendario.moodistory.ui.analytics

import androidx.lifecycle.Observer

/**
 * Observer that passes each changed value directly to the given function.
 */
private class ChangeObserverAdapter<T>(
    private val function: (T) -> Unit,
): Observer<T> {
    /**
     * When T is nullable, null values are passed on too.
     */
    override fun onChanged(value: T) {
        function(value)
    }
}
