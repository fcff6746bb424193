package com.fendario.moodistory.util

/**
 * SDK extension version required when running on Android R.
 */
private const val ANDROID_R_REQUIRED_EXTENSION_VERSION = 2
