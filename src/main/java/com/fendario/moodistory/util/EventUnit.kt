package com.fendario.moodistory.util

open class EventUnit<out T>(private val content: T) {
    /**
     * Set only inside getContentIfNotHandled and never reset.
     */
    var hasBeenHandled = false
        private set

    // Hands out the content only once; later calls return null
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content without marking it handled.
     */
    fun peekContent(): T = content
}
