/*
 * Shows the list of saved time blocks together with a switch that turns the time-of-day graph on
 * or off, and limits editing to pro users. After the view is created, the fragment reads its title
 * and padding arguments, subscribes to the view model's LiveData, wires its click handlers, and
 * then asks the view model to load data. Each list emission rebuilds the recycler binding. Each
 * change in pro status re-reads the preference to update the badges and the adapter flag. For
 * non-pro users, taps on add, edit or the switch open the subscription screen instead of acting.
 */
package com.fendario.moodistory.ui.analytics.time_block

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.TimeBlock
import com.fendario.moodistory.data.model.event.ChangeTimeBlockEvent
import com.fendario.moodistory.databinding.FragmentTimeBlockBinding
import com.fendario.moodistory.extension.visibleOrGoneProUser
import com.fendario.moodistory.ui.analytics.time_block.adapter.TimeBlockAdapter
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimeBlockFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentTimeBlockBinding

    private val viewModel: TimeBlockViewModel by viewModel()
    override val baseViewModel: BaseViewModel get() = viewModel

    private val timeBlockAdapter = TimeBlockAdapter()

    override val toolbar: View get() {
        return binding.toolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimeBlockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the view model is told to load, so the first list it
        // posts reaches initTimeBlockRecyclerView.
        resumeBundle()
        observeData()
        initListener()
        viewModel.onViewCreated()
    }

    /**
     * Badges are visible only for non-pro users. The add icon's visibility is delegated with the
     * inverted pro flag, and the adapter receives the same flag so rows can react to it.
     */
    private fun initProUser() {
        if (viewModel.prefManager.isProUser()) {
            binding.showTimeOfDayGraphSwitch.binding.imvProUser.badgeText.isVisible = false
            binding.addTimeBlockPBadge.badgeText.isVisible = false
        } else {
            binding.showTimeOfDayGraphSwitch.binding.imvProUser.badgeText.isVisible = true
            binding.addTimeBlockPBadge.badgeText.isVisible = true
        }

        binding.imvAdd.visibleOrGoneProUser(
            !viewModel.prefManager.isProUser()
        )

        timeBlockAdapter.isProUser = viewModel.prefManager.isProUser()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun resumeBundle() {
        // A missing title argument leaves the title empty.
        binding.mainTitle.text = arguments?.getString(TITLE)?.uppercase() ?: ""

        // The title has just been uppercased, so this matches only when the string resource text
        // equals that uppercase form.
        if (binding.mainTitle.text == getString(R.string.analytics_section)) {
            binding.showTimeOfDayGraphSwitch.isVisible = true
        }

        // A null array leaves the margins and the top background as the layout defines them. An
        // array of any size other than four hides the top background.
        val paddings = arguments?.getIntArray(PADDINGS)

        paddings?.let {
            if (it.size == 4) {
                // Paddings are given as top, bottom, left, right
                binding.rootContent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = it[0]
                    bottomMargin = it[1]
                    leftMargin = it[2]
                    rightMargin = it[3]
                }

                // The top strip takes the top margin as its height. For example, paddings [48, 0,
                // 16, 16] give a 48-pixel strip filling the gap above the content.
                binding.rootTopBackground.layoutParams.height = it[0]

                binding.rootTopBackground.isVisible = true
            } else {
                binding.rootTopBackground.isVisible = false
            }
        }
    }

    private fun observeData() {
        viewModel.timeBlockData.observe(
            viewLifecycleOwner,
            Observer { d: List<TimeBlock> ->
                initTimeBlockRecyclerView(d)
            })

        // The emitted value is ignored, and initProUser reads pro status again from prefManager.
        viewModel.sharedCacheRepository.isProUser.observe(
            viewLifecycleOwner,
            Observer {
                initProUser()
            })
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.onBackPress()
        }

        // For pro users, the view model still enforces the maximum block count before it opens the
        // add screen.
        binding.addTimeBlockContainer.setOnClickListener {
            if (viewModel.prefManager.isProUser()) {
                viewModel.onAddTimeBlockClick()
            } else {
                ScreenNavigator.openSubscriptionScreen()
            }
        }

        // For pro users, the checked state shows the add row, enables adapter rows, is saved, and
        // is broadcast as ChangeTimeBlockEvent(false). Non-pro users are sent to subscribe, the
        // preference is forced back to enabled, and the switch is re-checked 200 ms later, so it
        // cannot stay off.
        binding.showTimeOfDayGraphSwitch.onCheckedChangeListener = { isChecked: Boolean ->
            if (viewModel.prefManager.isProUser()) {
                binding.addTimeBlockContainer.isVisible = isChecked
                timeBlockAdapter.isRowEnable = isChecked
                viewModel.prefManager.setTimeBlockEnable(isChecked)
                EventBus.getDefault().post(ChangeTimeBlockEvent(false))
            } else {
                ScreenNavigator.openSubscriptionScreen()
                viewModel.prefManager.setTimeBlockEnable(true)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.showTimeOfDayGraphSwitch.setChecked(true)
                }, 200)
            }
        }

        // This runs after the listener is assigned, so the initial state comes from the stored
        // preference.
        binding.showTimeOfDayGraphSwitch.setChecked(viewModel.prefManager.isTimeBlockEnable())
    }

    private fun initTimeBlockRecyclerView(timeBlockList: List<TimeBlock>) {
        val mLayoutManager = LinearLayoutManager(requireContext())
        binding.timeBlockRecyclerView.layoutManager = mLayoutManager
        binding.timeBlockRecyclerView.adapter = timeBlockAdapter

        // The click handler is reassigned on every list emission. Edit access is gated on pro
        // status at the moment of the tap.
        timeBlockAdapter.onItemClick = { pos: Int, item: TimeBlock ->
            if (viewModel.prefManager.isProUser()) {
                viewModel.onItemClick(pos, item)

            } else {
                ScreenNavigator.openSubscriptionScreen()
            }
        }

        // The adapter receives its own mutable copy of the emitted list.
        timeBlockAdapter.timeBlockList = timeBlockList.toMutableList()
    }

    companion object {
        private const val TITLE = "title"
        private const val PADDINGS = "paddings"

        /**
         * Paddings are expected in the order top, bottom, left, right. A null value is stored
         * as-is and is later read back as null.
         */
        fun newInstance(
            title: String,
            isFromSetting: Boolean = false,
            paddings: IntArray? = null,
        ): Fragment {
            val fragment = TimeBlockFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putIntArray(PADDINGS, paddings)
            fragment.arguments = bundle
            return fragment
        }
    }
}
