package com.fendario.moodistory.ui.subscription

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Creator for the SubscriptionViewModel used in SubscriptionFragment.
 *
 * @param fragment The SubscriptionFragment that uses the ViewModel
 * @param qualifier The qualifier for dependency injection
 * @param ownerProducer The owner producer for the ViewModel
 * @param extrasProducer The extras producer for the ViewModel
 * @param parameters The parameters for dependency injection
 */
class SubscriptionViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: ParametersDefinition?
) : Function0<SubscriptionViewModel> {

    /**
     * Invokes the creator to create and return the SubscriptionViewModel instance.
     */
    override fun invoke(): SubscriptionViewModel {
        // The owner is taken from the producer each time invoke runs, not when the creator is
        // built.
        val owner = ownerProducer.invoke()
        // The store decides sharing. Resolving the same class and qualifier against the same store
        // returns the instance already held there.
        val store = owner.viewModelStore

        // Determine the appropriate CreationExtras
        val extras = extrasProducer?.invoke() ?: run {
            // There is no ComponentActivity check here. Without supplied extras, the fragment's
            // extras are always used, whatever the owner is.
            fragment.defaultViewModelCreationExtras
        }

        // Create and return the view model using resolveViewModel and koinScope
        return resolveViewModel(
            SubscriptionViewModel::class, // The class of the view model to be created
            store, // The store to use for the view model
            extras = extras, // The extras to pass to the view model creator
            qualifier = qualifier, // The qualifier for the view model, if any
            scope = fragment.getKoinScope(), // The scope to use for resolving dependencies
            parameters = parameters // The parameters to pass to the view model creator, if any
        )
    }

}
