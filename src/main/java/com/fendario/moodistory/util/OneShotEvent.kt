package com.fendario.moodistory.util

/**
 * Wraps a value that should be consumed once. Reading does not mark it handled; callers set
 * hasBeenHandled themselves.
 */
open class OneShotEvent<out T>(private val content: T) {

    var hasBeenHandled = false

    /**
     * Returns the content unless it has been marked as handled.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
