/*
 * Base for view models that are also coroutine scopes on the main thread, bound to one job, with
 * shared singletons passed as defaulted constructor parameters so subclasses can reach them.
 */
package com.fendario.moodistory.ui.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

open class BaseViewModel(
    application: Application,
    // ─── Shared Controllers / Utils ─────────────────────────────────────────────
    val toolbarController: ToolbarController = ToolbarController,
    val stringsProvider: StringsProvider = StringsProvider,
    val screenNavigator: ScreenNavigator = ScreenNavigator
) : AndroidViewModel(application), CoroutineScope {

    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCleared() {
        // Cancels coroutines launched in this scope while the job itself stays active.
        coroutineContext.cancelChildren()
        super.onCleared()
    }

    // ─── Invalidation ───────────────────────────────────────────────────────────

    fun onInvalidateToolbar() {
        // Public entry point; subclasses change the behaviour by overriding invalidateToolbar.
        invalidateToolbar()
    }

    protected open fun invalidateToolbar() {
        // Default implementation: empty
        // Subclasses can override
    }

}
