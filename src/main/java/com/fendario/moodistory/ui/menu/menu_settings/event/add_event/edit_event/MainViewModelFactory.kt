/*
 * Resolves a MainViewModel through Koin when this () -> ViewModel is invoked. The owner is
 * requested fresh on every call, and its ViewModelStore is handed to resolveViewModel together
 * with the chosen extras, the qualifier, the parameter producer and the fragment's Koin scope.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.MainViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Creates the desired MainViewModel instance
private class MainViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    /**
     * Uses the fragment's Koin scope even when the store belongs to another owner.
     */
    private fun getScope(): Scope {
        return fragment.getKoinScope()
    }

    /**
     * Returns an instance of requested [ViewModel]
     * @return [ViewModel]
     */
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // A null extrasProducer means the fragment's defaultViewModelCreationExtras are used
        // instead.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            MainViewModel::class, store, extras = extras, qualifier = qualifier,
            scope = getScope(), parameters = parameters
        )
    }
}
