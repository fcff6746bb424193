/*
 * Resolves an AnalyticsDetailViewModel through Koin on each invocation, keeping it in the store of
 * the owner returned by the producer. It uses the optional extras producer or the fragment's
 * default creation extras, along with the fragment's Koin scope, qualifier and parameters.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class AnalyticsDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<AnalyticsDetailViewModel> {
    override fun invoke(): AnalyticsDetailViewModel {
        // Calling the producer here defers the owner lookup until the view model is requested.
        val storeOwner = ownerProducer()
        return resolveViewModel(
            AnalyticsDetailViewModel::class,
            storeOwner.viewModelStore,
            null,
            extrasProducer?.invoke()
                ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(), parameters,
        )
    }
}
