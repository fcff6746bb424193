/*
 * Produces MainViewModel on demand through Koin's resolveViewModel, in the store of the owner that
 * ownerProducer returns. Whichever owner that is decides how widely the instance is shared, since
 * the same store can hand back an instance it already holds.
 */
package com.fendario.moodistory.ui.create_entry

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.MainViewModel
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the main view model from the owner's store through Koin
class CreateEntryFragmentSpecialInlinedViewModelDefault4(
    internal val thisViewModel: Fragment,
    internal val qualifier: Qualifier?,
    internal val ownerProducer: () -> ViewModelStoreOwner,
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val parameters: (() -> ParametersHolder)?
) : Lambda<ViewModel>(0), () -> ViewModel {
    override fun invoke(): ViewModel {
        // A missing extras producer falls back to the fragment's default creation extras. The
        // qualifier and parameters pass to Koin unchanged, resolved in the fragment's Koin scope.
        return resolveViewModel(MainViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke()
        ?: thisViewModel.defaultViewModelCreationExtras, qualifier, thisViewModel.getKoinScope(), parameters)
    }
}
