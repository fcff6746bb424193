/*
 * Binds CustomTimeRangeFragment to the activity-scoped AnalyticSharedViewModel and builds
 * instances that carry a paddings array in their arguments.
 */
package com.fendario.moodistory.ui.analytics.custom_time_range

import android.os.Bundle
import com.fendario.moodistory.ui.analytics.AnalyticSharedViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AnalyticTimeRangeFragment : CustomTimeRangeFragment() {
    companion object {
        private const val ARG_PADDINGS = "paddings"

        fun newInstance(paddings: IntArray): CustomTimeRangeFragment {
            val fragment = AnalyticTimeRangeFragment()
            val args = Bundle()
            args.putIntArray(ARG_PADDINGS, paddings)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Gives instances built without newInstance a non-null arguments Bundle; newInstance replaces
     * it.
     */
    init {
        arguments = Bundle()
    }

    private val analyticSharedViewModel: AnalyticSharedViewModel by activityViewModel()
    override val sharedViewModel: AnalyticSharedViewModel
        get() = analyticSharedViewModel

    private fun getPaddings(): IntArray {
        // Reads the same key as ARG_PADDINGS and returns an empty array when none was stored.
        return arguments?.getIntArray("paddings") ?: IntArray(0)
    }
}
