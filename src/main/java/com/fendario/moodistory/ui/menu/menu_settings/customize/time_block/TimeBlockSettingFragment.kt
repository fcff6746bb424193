/*
 * Shows the list of time blocks and a switch that turns the time-of-day graph on or off. The
 * screen title comes from the fragment arguments, and the switch appears only on the analytics
 * screen. Two LiveData observers drive the screen: the view model's block list fills the adapter,
 * and the cache's pro-user flag updates the badges and the add button. Adding a block, tapping a
 * row and toggling the switch all check prefManager.isProUser() first and send non-pro users to
 * the subscription screen. A switch change is stored in preferences and announced with
 * ChangeTimeBlockEvent(reloadAllTimeTables = false).
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.time_block

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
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

class TimeBlockSettingFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentTimeBlockBinding

    private val viewModel: TimeBlockSettingViewModel by viewModel()

    private val timeBlockAdapter = TimeBlockAdapter()

    companion object {
        // Bundle key under which newInstance stores the screen title that resumeBundle reads back.
        private const val TITLE: String = "title"

        fun newInstance(title: String): Fragment {
            val fragment = TimeBlockSettingFragment()
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val baseViewModel: BaseViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimeBlockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is set before anything else, because the switch's visibility depends on it.
        resumeBundle()
        observeData()
        initListener()

        // Runs after the observers and click listeners are attached.
        viewModel.onViewCreated()
    }

    private fun initProUser() {
        // Badges on the switch and the add row are hidden for pro users and shown for everyone
        // else.
        if (viewModel.prefManager.isProUser()) {
            binding.showTimeOfDayGraphSwitch.binding.imvProUser.badgeText
                .visibility = View.GONE
            binding.addTimeBlockPBadge.badgeText
                .visibility = View.GONE
        } else {
            binding.showTimeOfDayGraphSwitch.binding.imvProUser.badgeText
                .visibility = View.VISIBLE
            binding.addTimeBlockPBadge.badgeText
                .visibility = View.VISIBLE
        }

        binding.imvAdd.visibleOrGoneProUser(!viewModel.prefManager.isProUser())

        // The adapter also gets the pro flag.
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

        // The switch is made visible only when the uppercased title equals the analytics_section
        // string. Otherwise it keeps its layout visibility.
        if (binding.mainTitle.text == getString(R.string.analytics_section)) {
            binding.showTimeOfDayGraphSwitch.visibility = View.VISIBLE
        }

        binding.backBtn.setImageResource(R.drawable.ic_back_arrow)
    }

    private fun observeData() {
        viewModel.timeBlockData.observe(viewLifecycleOwner) { list ->
            initTimeBlockRecyclerView(list)
        }
        // The observed value is not used. initProUser reads the flag again from prefManager.
        viewModel.sharedCacheRepository.isProUser.observe(viewLifecycleOwner) {
            initProUser()
        }
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.onBackPress()
        }

        binding.addTimeBlockContainer.setOnClickListener {
            if (viewModel.prefManager.isProUser()) {
                viewModel.onAddTimeBlockClick()
            } else {
                ScreenNavigator.openSubscriptionScreen()
            }
        }

        // For pro users the switch also shows or hides the add row, enables or disables adapter
        // rows and stores the choice.
        binding.showTimeOfDayGraphSwitch.onCheckedChangeListener = { isPressed ->
            if (viewModel.prefManager.isProUser()) {
                if (isPressed) {
                    binding.addTimeBlockContainer.visibility = View.VISIBLE
                } else {
                    binding.addTimeBlockContainer.visibility = View.GONE
                }
                timeBlockAdapter.isRowEnable = isPressed
                viewModel.prefManager.setTimeBlockEnable(isPressed)

                EventBus.getDefault().post(
                    ChangeTimeBlockEvent(
                        reloadAllTimeTables = false
                    )
                )
            } else {
                // For non-pro users the stored setting is forced to true, and after a 200 ms delay
                // on the main looper the switch is checked again. The feature therefore stays on
                // until they subscribe.
                ScreenNavigator.openSubscriptionScreen()
                viewModel.prefManager.setTimeBlockEnable(true)

                Handler(Looper.getMainLooper()).postDelayed({
                    binding.showTimeOfDayGraphSwitch.setChecked(true)
                }, 200)
            }
        }

        // The switch starts from the stored preference.
        binding.showTimeOfDayGraphSwitch.setChecked(viewModel.prefManager.isTimeBlockEnable())
    }

    /**
     * Each list emission sets the layout manager, adapter and click handler again. It then
     * replaces the adapter's list with a mutable copy.
     */
    private fun initTimeBlockRecyclerView(timeBlockList: List<TimeBlock>) {
        binding.timeBlockRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.timeBlockRecyclerView.adapter = timeBlockAdapter

        // Row taps pass the adapter position and block to the view model only for pro users.
        timeBlockAdapter.onItemClick = { position, timeBlock ->
            if (viewModel.prefManager.isProUser()) {
                viewModel.onItemClick(position, timeBlock)
            } else  {
                ScreenNavigator.openSubscriptionScreen()
            }
        }

        timeBlockAdapter.timeBlockList = timeBlockList.toMutableList()
    }

    override val toolbar: View get() {
        return binding.toolbar
    }
}
