/*
 * Produces the entry view model on demand through Koin's resolveViewModel. It looks the model up
 * in the store of the owner that ownerProducer returns, and that producer is evaluated anew on
 * every invoke rather than kept here. The fragment supplies its Koin scope, and also its default
 * creation extras whenever no extras producer is given.
 */
package com.fendario.moodistory.ui.create_entry

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the entry view model from the owner's store through Koin
class CreateEntryFragmentSpecialInlinedViewModelDefault2(
    internal val thisViewModel: Fragment,
    internal val qualifier: Qualifier?,
    internal val ownerProducer: () -> ViewModelStoreOwner,
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val parameters: (() -> ParametersHolder)?
) : Lambda<ViewModel>(0), () -> ViewModel {
    override fun invoke(): ViewModel {
        // The key is null, so Koin chooses the key itself.
        return resolveViewModel(CreateEntryViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke()
        ?: thisViewModel.defaultViewModelCreationExtras, qualifier, thisViewModel.getKoinScope(), parameters)
    }
}
