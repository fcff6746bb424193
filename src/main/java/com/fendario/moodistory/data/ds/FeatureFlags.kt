/*
 * Holds one boolean flag, off by default, in a shared instance that callers can replace.
 */
package com.fendario.moodistory.data.ds

class FeatureFlags(
    val userTestData: Boolean = false,
){
    companion object {
        var instance = FeatureFlags()
    }
}
