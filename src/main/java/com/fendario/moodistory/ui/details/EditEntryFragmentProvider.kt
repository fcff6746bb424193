/*
 * Returns the wrapped fragment itself wherever a fragment-producing lambda is expected.
 */
package com.fendario.moodistory.ui.details

import androidx.fragment.app.Fragment

internal class EditEntryFragmentProvider(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
