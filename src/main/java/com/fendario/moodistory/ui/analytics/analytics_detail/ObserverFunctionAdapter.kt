/*
 * Wraps a function as a LiveData Observer that passes each value straight to it. Equality and the
 * hash follow the wrapped function, so two adapters around the same function compare equal, as
 * observer removal requires.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            this.getFunctionDelegate() == other.getFunctionDelegate()
        else false
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
