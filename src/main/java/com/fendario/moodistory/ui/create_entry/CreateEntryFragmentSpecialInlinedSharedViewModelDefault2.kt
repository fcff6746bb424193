/*
 * Builds the tutorial view model on demand with Koin's resolveViewModel. It is placed in the store
 * of the owner that the owner producer returns at call time, so that owner sets how widely the
 * instance is shared. Creation extras come from the extras producer when one is given, and
 * otherwise from the fragment's defaults.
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

// Resolves the tutorial view model from the owner's store through Koin
class CreateEntryFragmentSpecialInlinedSharedViewModelDefault2(
    internal val thisSharedViewModel: Fragment,
    internal val qualifier: Qualifier?,
    internal val owner: () -> ViewModelStoreOwner,
    internal val extrasProducer: (() -> CreationExtras)?,
    internal val parameters: (() -> ParametersHolder)?
) : Lambda<ViewModel>(0), () -> ViewModel {
    override fun invoke(): ViewModel {
        // The key is null, leaving Koin to derive it. The scope is the fragment's Koin scope, and
        // the qualifier and parameters pass through unchanged.
        return resolveViewModel(CreateEntrySharedTutorialViewModel::class, owner().viewModelStore, null, extrasProducer?.invoke()
        ?: thisSharedViewModel.defaultViewModelCreationExtras, qualifier, thisSharedViewModel.getKoinScope(), parameters)
    }
}
