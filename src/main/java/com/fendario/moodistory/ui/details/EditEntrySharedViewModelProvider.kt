/*
 * Resolves EditEntrySharedViewModel through Koin each time it is invoked, from the ViewModelStore
 * of whichever owner ownerProducer returns, so that owner decides which screens share one
 * instance.
 */
package com.fendario.moodistory.ui.details

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class EditEntrySharedViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> EditEntrySharedViewModel {
    override fun invoke(): EditEntrySharedViewModel {
        // The fallback extras are always the fragment's, even when the owner is an activity, and
        // the Koin scope also comes from the fragment.
        return resolveViewModel<EditEntrySharedViewModel>(EditEntrySharedViewModel::class, ownerProducer().viewModelStore, null, (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras) as CreationExtras, qualifier, (fragment as ComponentCallbacks).getKoinScope(), parameters)
    }
}
