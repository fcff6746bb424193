/*
 * Returns the fragment it was built with on every call; since a Fragment is a ViewModelStoreOwner,
 * it fits an owner producer.
 */
package com.fendario.moodistory.ui.analytics.analytics_detail

import androidx.fragment.app.Fragment

private class FragmentOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
