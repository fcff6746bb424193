/*
 * Produces an EditEventListViewModel when invoked as a () -> ViewModel, handing the lookup to
 * Koin's resolveViewModel. Each call asks ownerProducer for the owner whose ViewModelStore holds
 * the instance, picks the creation extras, and passes the qualifier, the parameters and the
 * fragment's Koin scope through unchanged.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_event.edit_event

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Creates the desired EditEventListViewModel instance
private class EditEventListViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {

    /**
     * The scope comes from the fragment, so definitions scoped to it can be resolved.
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
        // Caller-supplied extras take priority, and with no extrasProducer the fragment's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            EditEventListViewModel::class, store, extras = extras, qualifier = qualifier,
            scope = getScope(), parameters = parameters
        )
    }
}
