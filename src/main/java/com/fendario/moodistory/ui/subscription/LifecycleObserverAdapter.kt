package com.fendario.moodistory.ui.subscription

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// This class adapts a Kotlin function to a LiveData Observer
class LifecycleObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    // This method is called when the LiveData value changes
    // It calls the observer function with the new value
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // This method is used to compare two objects for equality
    // It returns true if the given object is an Observer and a FunctionAdapter, and their function delegates are equal
    override fun equals(other: Any?): Boolean {
        // Equality goes by the wrapped function. Two adapters around the same function compare
        // equal, even if they are different instances.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    // This method returns the observer function delegate
    override fun getFunctionDelegate(): Function<*> =
        function

    // This method returns the hash code of the observer function
    override fun hashCode(): Int {
        // The hash uses the same wrapped function as equals, so equal adapters always hash alike.
        return functionDelegate.hashCode()
    }

}
