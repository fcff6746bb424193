/*
 * Resolves an OverlaySharedViewModel through Koin on each invocation, storing it in the view model
 * store of the owner the producer returns, with the fragment's Koin scope, qualifier and
 * parameters. Unlike the fragment-scoped providers, it prefers the owner's own default extras when
 * that owner is a ComponentActivity.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.OverlaySharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class OverlaySharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<OverlaySharedViewModel> {
    override fun invoke(): OverlaySharedViewModel {
        val storeOwner = ownerProducer()
        // Extras are taken in order from the producer, then from the owner's defaults if the owner
        // is a ComponentActivity, then from the fragment. For example, an activity owner with no
        // extras producer supplies its own extras.
        return resolveViewModel(
            OverlaySharedViewModel::class,
            storeOwner.viewModelStore,
            null,
            extrasProducer?.invoke()
                ?: (storeOwner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(), parameters,
        )
    }
}
