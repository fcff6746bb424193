/*
 * Resolves an OverlaySharedViewModel through Koin each time it is invoked as a () -> ViewModel.
 * The ViewModelStore comes from whatever owner ownerProducer returns, while the Koin scope is
 * always the fragment's, so the store and the scope may belong to different components.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.OverlaySharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Provides the desired OverlaySharedViewModel instance
private class OverlaySharedViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Extras are chosen in order: those from extrasProducer, then the owner's defaults if the
        // owner is a ComponentActivity, then the fragment's defaults.
        val extras =
            extrasProducer?.invoke() ?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            OverlaySharedViewModel::class, store, extras = extras, qualifier = qualifier,
            scope = fragment.getKoinScope(), parameters = parameters
        )
    }
}
