/*
 * Resolves an AnalyticSharedViewModel through Koin each time it is invoked, keeping it in the view
 * model store of whichever owner the producer returns. Creation extras come from the optional
 * producer, or else from the fragment's defaults, and the lookup uses the fragment's Koin scope
 * with the given qualifier and parameters.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.analytics.AnalyticSharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class AnalyticSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<AnalyticSharedViewModel> {
    override fun invoke(): AnalyticSharedViewModel {
        // The owner is obtained only when invoked, not at construction, so a producer that depends
        // on fragment state is not run early.
        val storeOwner = ownerProducer()
        // The null argument is the store key, so no custom key is supplied.
        return resolveViewModel(
            AnalyticSharedViewModel::class,
            storeOwner.viewModelStore,
            null,
            extrasProducer?.invoke()
                ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(), parameters,
        )
    }
}
