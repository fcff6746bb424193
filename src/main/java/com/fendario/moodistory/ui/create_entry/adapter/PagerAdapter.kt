package com.fendario.moodistory.ui.create_entry.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.fendario.moodistory.ui.create_entry.CreateEntryStartPointTypeEnum
import com.fendario.moodistory.ui.create_entry.additional_details.AdditionalDetailsFragment
import com.fendario.moodistory.ui.create_entry.date.CreateDateSelectorFragment
import com.fendario.moodistory.ui.create_entry.event.CreateEventSelectorFragment
import com.fendario.moodistory.ui.create_entry.mood.CreateMoodSelectorFragment
import com.fendario.moodistory.ui.create_entry.time.CreateTimeSelectorFragment

/**
 * Both lists are built at construction whatever the type. createFragment returns a new instance of
 * the listed fragment's class with a copy of its arguments. The mood page sits at index 2 in full mode and index 0 in short
 * mode, matching the positions CreateEntryViewModel checks.
 */
class PagerAdapter(
fragment: Fragment,
private val type: CreateEntryStartPointTypeEnum,
preselectedMood: Int? = null
) :
FragmentStateAdapter(fragment) {

    // define the full mode fragments
    private val fullFragmentList = listOf<Fragment>(
        CreateDateSelectorFragment(),
        CreateTimeSelectorFragment(),
        CreateMoodSelectorFragment(),
        CreateEventSelectorFragment(),
        AdditionalDetailsFragment()
    )

    // define the short mode fragments
    private val shortFragmentList = listOf<Fragment>(
        CreateMoodSelectorFragment.newInstance(preselectedMood),
        CreateEventSelectorFragment(),
        AdditionalDetailsFragment()
    )

    override fun getItemCount(): Int {
        return when (type) {
            CreateEntryStartPointTypeEnum.FULL_TYPE -> fullFragmentList.size
            CreateEntryStartPointTypeEnum.SHORT_TYPE -> shortFragmentList.size
        }
    }

    /**
     * Valid positions are 0..4 in full mode and 0..2 in short mode. Any other position throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment {
        return when (type) {
            CreateEntryStartPointTypeEnum.FULL_TYPE -> newCopyOf(fullFragmentList[position])
            CreateEntryStartPointTypeEnum.SHORT_TYPE -> newCopyOf(shortFragmentList[position])
        }
    }

    private fun newCopyOf(template: Fragment): Fragment {
        val copy = template.javaClass.getDeclaredConstructor().newInstance()
        copy.arguments = template.arguments?.let { Bundle(it) }
        return copy
    }
}
