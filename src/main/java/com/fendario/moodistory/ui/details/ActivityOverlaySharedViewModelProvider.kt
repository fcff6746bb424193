/*
 * Resolves the OverlaySharedViewModel through Koin each time it is invoked, so it can serve as a
 * lazy producer. The instance lives in the ViewModelStore of whatever owner ownerProducer returns,
 * so an activity owner gives every fragment of that activity the same instance.
 */
package com.fendario.moodistory.ui.details

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.OverlaySharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The Koin scope always comes from the fragment, even when the store belongs to the activity.
 */
public class ActivityOverlaySharedViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): () -> OverlaySharedViewModel {
    override fun invoke(): OverlaySharedViewModel {
        // The owner is fetched once so that one object supplies both the store and the type check
        // that picks the default extras.
        val owner = ownerProducer()
        // Prefer the activity's default extras, fall back to the fragment's
        return resolveViewModel<OverlaySharedViewModel>(OverlaySharedViewModel::class, owner.viewModelStore, null, (extrasProducer?.invoke()
            ?: if (owner is ComponentActivity) owner.defaultViewModelCreationExtras else fragment.defaultViewModelCreationExtras) as CreationExtras, qualifier, (fragment as ComponentCallbacks).getKoinScope(), parameters)
    }
}
