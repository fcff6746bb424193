/*
 * Context helpers for the files path, delayed main-thread runs and this app's package info.
 */
package com.fendario.moodistory.extension

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper

fun Context.photosDirectory() = filesDir.absolutePath

/**
 * The block runs on the main thread after delay ms, which is 500 by default.
 */
fun withDelay(delay: Long = 500, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({
        block()
    }, delay)
}

/**
 * API 33 and up takes the flags as PackageInfoFlags, and 0 asks for no extra data.
 */
fun Context.getPackageInfo(): PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
} else {
    @Suppress("DEPRECATION")
    packageManager.getPackageInfo(packageName, 0)
}
