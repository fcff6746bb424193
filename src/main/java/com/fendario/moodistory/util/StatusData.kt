/*
 * Phases and outcomes of backup, restore and upload, including format and network failures and
 * cancellation.
 */
package com.fendario.moodistory.util

enum class StatusData {
    BACKUP, RESTORE, UPLOAD, SUCCESS, FAIL_FORMAT, FAIL_NETWORK, CANCEL
}
