/*
 * Reports whether the system photo picker can be used: always on API 33 and up, and on API 30 to
 * 32 only when the R SDK extension version is at least 2.
 */
package com.fendario.moodistory.util

import android.os.Build
import android.os.ext.SdkExtensions

private const val ANDROID_R_REQUIRED_EXTENSION_VERSION = 2

fun isPhotoPickerAvailable(): Boolean = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> true
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
        SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= ANDROID_R_REQUIRED_EXTENSION_VERSION
    else -> false
}
