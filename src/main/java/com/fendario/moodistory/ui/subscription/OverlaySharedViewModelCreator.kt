package com.fendario.moodistory.ui.subscription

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
 * A creator class for the OverlaySharedViewModel.
 *
 * @param fragment the fragment that uses the view model
 * @param qualifier optional qualifier for the view model instance
 * @param ownerProducer a function that returns the ViewModelStoreOwner to be used
 * @param extrasProducer an optional function that returns extra data to be passed to the ViewModel
 * @param parameters optional parameters to be passed to the ViewModel creator
 */
class OverlaySharedViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: ParametersDefinition?
) : Function0<OverlaySharedViewModel> {

    /**
     * Creates the ViewModel for the fragment.
     *
     * @return the created ViewModel
     */
    override fun invoke(): OverlaySharedViewModel {
        // Get the ViewModelStoreOwner
        val owner = ownerProducer.invoke()
        // Get the ViewModelStore
        val store = owner.viewModelStore

        // Determine the appropriate CreationExtras
        val extras = extrasProducer?.invoke() ?: run {
            // This fallback runs when extrasProducer is null or returns null. If the owner is a
            // ComponentActivity (for example the FragmentActivity from FragmentActivityProducer),
            // that activity's extras are used. Otherwise the fragment's extras are used. The Koin
            // scope below is always the fragment's, even when the store belongs to the activity.
            when (owner) {
                is ComponentActivity -> owner.defaultViewModelCreationExtras
                else -> fragment.defaultViewModelCreationExtras
            }
        }

        // Create and return the view model using resolveViewModel and koinScope
        return resolveViewModel(
            OverlaySharedViewModel::class, // The class of the view model to be created
            store, // The store to use for the view model
            extras = extras, // The extras to pass to the view model creator
            qualifier = qualifier, // The qualifier for the view model, if any
            scope = fragment.getKoinScope(), // The scope to use for resolving dependencies
            parameters = parameters // The parameters to pass to the view model creator, if any
        )
    }

}
