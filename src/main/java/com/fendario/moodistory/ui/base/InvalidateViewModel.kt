/*
 * Reloads subclass data only when the shared cache's timestamp is newer than the one last seen.
 */
package com.fendario.moodistory.ui.base

import android.app.Application
import com.fendario.moodistory.data.cache.SharedCacheRepository
import timber.log.Timber

abstract class InvalidateViewModel(application: Application) : BaseViewModel(application) {

    init {
        Timber.d("new instance of InvalidateViewModel")
    }

    private var lastUpdatedAt = 0L

    fun onTriggerInvalidate() {
        val repoLastUpdatedAt = SharedCacheRepository.lastUpdateAt
        Timber.d("lastUpdatedAt: $lastUpdatedAt repoLastUpdatedAt: $repoLastUpdatedAt")
        // Example: stored 0, repo 500 reloads and stores 500; a second call at 500 skips.
        if (repoLastUpdatedAt > lastUpdatedAt) {
            reloadData()
            lastUpdatedAt = repoLastUpdatedAt
        }
    }

    abstract fun reloadData()
}
