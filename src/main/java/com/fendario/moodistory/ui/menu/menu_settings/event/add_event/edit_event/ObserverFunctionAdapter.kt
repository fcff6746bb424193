/*
 * Adapts a (T?) -> Unit function into a LiveData Observer, with equality and hash code taken from
 * the wrapped function, so separate wrappers around one function compare equal.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a function literal as an `androidx.lifecycle.Observer`.
 */
internal class ObserverFunctionAdapter<T : Any>(private val function: (T?) -> Unit) :
    Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: T) = function(value)
}
