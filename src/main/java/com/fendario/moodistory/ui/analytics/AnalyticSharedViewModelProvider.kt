/*
 * Lazily resolves AnalyticSharedViewModel through Koin in the ViewModelStore of whatever owner
 * ownerProducer returns. Fragments that pass the same owner get the same instance.
 */
package com.fendario.moodistory.ui.analytics

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnalyticSharedViewModel {
    override fun invoke(): AnalyticSharedViewModel {
        val store = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when extrasProducer is absent or returns
        // null.
        val defaultCreationExtra =
            (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras)

        // The scope is always the fragment's Koin scope, even when the store belongs to another
        // owner.
        return resolveViewModel(
            vmClass = AnalyticSharedViewModel::class,
            viewModelStore = store,
            extras = defaultCreationExtra,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
