/*
 * Resolves DetailsViewModel through Koin each time it is invoked, from the ViewModelStore of the
 * owner that ownerProducer returns.
 */
package com.fendario.moodistory.ui.details

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class DetailsViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> DetailsViewModel {
    override fun invoke(): DetailsViewModel {
        // Explicit extras win over the fragment's default creation extras, and the Koin scope
        // always comes from the fragment, whatever the owner is.
        return resolveViewModel<DetailsViewModel>(DetailsViewModel::class, ownerProducer().viewModelStore, null, (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras) as CreationExtras, qualifier, (fragment as ComponentCallbacks).getKoinScope(), parameters)
    }
}
