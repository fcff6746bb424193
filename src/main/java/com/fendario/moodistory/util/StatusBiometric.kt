/*
 * Outcomes of a biometric check: success, nothing enrolled, or unsupported.
 */
package com.fendario.moodistory.util

enum class StatusBiometric {
    SUCCESS, ERROR_NONE_ENROLLED, ERROR_UNSUPPORTED
}
