/*
 * Lazily resolves AnalyticsViewModel through Koin, keyed by the owner's ViewModelStore, the
 * qualifier and the fragment's Koin scope, with optional construction parameters.
 */
package com.fendario.moodistory.ui.analytics

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticsViewModel {
    override fun invoke(): AnalyticsViewModel {
        val store = ownerProducer().viewModelStore
        // Uses explicit extras when given, otherwise the fragment's defaults, even if the owner is
        // a different component.
        val defaultCreationExtra = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            vmClass = AnalyticsViewModel::class,
            viewModelStore = store,
            extras = defaultCreationExtra,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
