/*
 * Adapts a Kotlin function to a LiveData Observer and exposes that function through
 * FunctionAdapter, so two wrappers of the same function compare equal and hash alike.
 */
package com.fendario.moodistory.ui.create_entry

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function; equality follows the function
internal class CreateEntryFragmentSamAndroidxLifecycleObserver0<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Other objects, even plain Observers, are never equal, since only a FunctionAdapter
        // exposes a delegate to compare.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false;
        }
        return getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
