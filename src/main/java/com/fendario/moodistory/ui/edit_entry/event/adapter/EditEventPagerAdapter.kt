/*
 * Backs a ViewPager2 with a single page holding the event selector fragment.
 */
package com.fendario.moodistory.ui.edit_entry.event.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fendario.moodistory.ui.edit_entry.event.EditEventSelectorFragment

class EditEventPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 1

    /**
     * The position is ignored; with a count of 1, only position 0 is requested.
     */
    override fun createFragment(position: Int): Fragment = EditEventSelectorFragment()
}
