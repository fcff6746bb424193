/*
 * Lazily resolves OverlaySharedViewModel through Koin in the store of the owner that ownerProducer
 * returns, so several fragments sharing that owner get one instance. Creation extras are picked
 * from up to three sources before resolution.
 */
package com.fendario.moodistory.ui.analytics

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.fendario.moodistory.ui.OverlaySharedViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class OverlayViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> OverlaySharedViewModel {
    override fun invoke(): OverlaySharedViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Extras are chosen in this order: those from extrasProducer, then the owner's defaults
        // when the owner is a ComponentActivity, then the fragment's own defaults. For example,
        // with a null extrasProducer and the host activity as owner, the activity's defaults are
        // used.
        val defaultCreationExtra =
            (extrasProducer?.invoke()
                ?: if (owner is ComponentActivity) owner.defaultViewModelCreationExtras
                else null)
                ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            vmClass = OverlaySharedViewModel::class,
            viewModelStore = store,
            extras = defaultCreationExtra,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
