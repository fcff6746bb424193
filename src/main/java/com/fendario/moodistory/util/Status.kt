/*
 * Lifecycle states carried by Resource: not started, in progress, succeeded or failed.
 */
package com.fendario.moodistory.util

enum class Status {
    IDLE, LOADING, SUCCESS, ERROR
}
