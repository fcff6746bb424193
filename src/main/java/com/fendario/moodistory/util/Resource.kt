/*
 * Pairs a Status with an optional payload and message, and the factories fill only the field their
 * state uses. As a result, error carries no data, success carries no message, and loading and idle
 * carry neither.
 */
package com.fendario.moodistory.util

data class Resource<out T>(val status: Status, val data: T? = null,
                           val message: String? = null) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(message: String?): Resource<T> {
            return Resource(Status.ERROR, message = message)
        }

        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING)
        }

        fun <T> idle(): Resource<T> {
            return Resource(Status.IDLE)
        }
    }
}
