/*
 * Backs a ViewPager2 with two selector pages; FragmentStateAdapter asks for fragments by position
 * and keeps the state of each page.
 */
package com.fendario.moodistory.ui.edit_entry.date_time.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fendario.moodistory.ui.edit_entry.date.EditDateSelectorFragment
import com.fendario.moodistory.ui.edit_entry.time.EditTimeSelectorFragment

/**
 * Date page at 0, time page at 1, as EditDateTimeFragment expects.
 */
class EditDateTimePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 gives the time selector, so the count of 2 is what limits the
     * pages.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 0) EditDateSelectorFragment() else EditTimeSelectorFragment()
}
