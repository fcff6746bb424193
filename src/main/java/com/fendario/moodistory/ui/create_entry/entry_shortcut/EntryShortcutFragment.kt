/*
 * Shows a shortcut panel for recording an entry now, yesterday or on any day, and opens the
 * create-entry screen with matching start arguments. The tutorial flag in MainViewModel gates it
 * all: until the create-entry tutorial is done, only the now button reacts, and a finger-tap hint
 * points at it. Once the tutorial is done, tapping the background navigates up. Destroying the
 * fragment restores the previous bottom-navigation selection.
 */
package com.fendario.moodistory.ui.create_entry.entry_shortcut

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.databinding.FragmentEntryShortcutBinding
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.MainViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.create_entry.CreateEntryStartPointTypeEnum
import com.fendario.moodistory.util.toUTCDateNow
import java.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EntryShortcutFragment : BaseFragment() {

    private lateinit var binding: FragmentEntryShortcutBinding
    /**
     * Scoped to this fragment, not the activity, and used here only to read and set tutorial
     * state.
     */
    private val viewModel by viewModel<MainViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEntryShortcutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing in this fragment hides the hint once it is shown.
        if (!viewModel.isTutorialCreateEntryDone()) {
            binding.viewFingerTap.show(binding.nowBtn, 0.8f)
        }

        initListeners()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs in onDestroy, not onDestroyView, and goes through the MainActivity cast.
        getMainActivity().setBottomNavigationPreviousBtnSelected()
    }

    private fun initListeners() {
        binding.root.setOnClickListener {
            if (viewModel.isTutorialCreateEntryDone()) {
                ScreenNavigator.navigateUp()
            }
        }

        // This is the only listener without the tutorial gate, so during the tutorial it is the
        // only way forward.
        binding.nowBtn.setOnClickListener {
            Timber.d("NowBtn click")
            viewModel.setTutorialAddNowTappedDoneTrue()
            ScreenNavigator.openCreateEntryScreen(
                type = CreateEntryStartPointTypeEnum.SHORT_TYPE.ordinal,
                startItem = null,
                startDate = null
            )
        }

        binding.yesterdayBtn.setOnClickListener {
            if (viewModel.isTutorialCreateEntryDone()) {
                Timber.d("YesterdayBtn click")
                // Opens a full entry at item 1, dated the day before toUTCDateNow's result, as ISO
                // text from LocalDate.toString().
                ScreenNavigator.openCreateEntryScreen(
                    type = CreateEntryStartPointTypeEnum.FULL_TYPE.ordinal,
                    startItem = 1,
                    startDate = LocalDate.now().toUTCDateNow().minusDays(1).toString()
                )
            }
        }

        binding.anyDayBtn.setOnClickListener {
            if (viewModel.isTutorialCreateEntryDone()) {
                Timber.d("AnyDayBtn click")
                // Same full type as yesterday, but with no preset item or date.
                ScreenNavigator.openCreateEntryScreen(
                    type = CreateEntryStartPointTypeEnum.FULL_TYPE.ordinal,
                    startItem = null,
                    startDate = null
                )
            }
        }
    }

    /**
     * Throws if the fragment is detached or hosted by another activity.
     */
    private fun getMainActivity() = activity as MainActivity

    companion object {

        /**
         * Returns a new instance of this fragment.
         */
        fun newInstance() = EntryShortcutFragment()
    }

}
