/*
 * Shows a paged date and time editor in a ViewPager2 with swiping turned off, so pages change only
 * through the back and next buttons or when the shared view model reports a chosen date.
 * onViewCreated runs startup in a fixed order: optional margins from the arguments are applied and
 * the pager adapter is built, observers are attached, click listeners are set, and then the
 * adapter is installed and the page callback registered. Two view models feed one animated
 * multiline title: the fragment's own and one scoped to the activity. A single flag guards the
 * fade between the page indicators and the quick save button.
 */
package com.fendario.moodistory.ui.edit_entry.date_time

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentEditDateTimeBinding
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.date_time.adapter.EditDateTimePagerAdapter
import com.fendario.moodistory.util.Status
import com.fendario.moodistory.util.date.DateUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EditDateTimeFragment : Fragment() {

    private lateinit var binding: FragmentEditDateTimeBinding
    private val viewModel: EditDateTimeViewModel by viewModel()
    /**
     * Scoped to the activity through ownerProducer, so every fragment asking for it with the same
     * owner gets one instance; the date title, the date selection and saving all go through it.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })
    /**
     * True while either fade sequence between the page indicators and the quick save button runs;
     * show and hide both check it so a second tap cannot start an overlapping animation, and only
     * the last end action of a sequence clears it.
     */
    private var isQuickSaveBtnInAnimationState = false
    /**
     * Built in resumeBundle before initViewPager reads it; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var pagerAdapter: EditDateTimePagerAdapter

    private fun adjustSpacingsByDisplay() {
        val metrics = requireContext().resources.displayMetrics
        // Converts the screen size from pixels to dp so the check below compares
        // density-independent values; e.g. 1080 px at density 3.0 gives 360 dp.
        val deviceWidthInDp = metrics.widthPixels / metrics.density
        val deviceHeightInDp = metrics.heightPixels / metrics.density

        // Only an exact 360 dp width with a height of at most 641 dp gets the tighter layout: a 62
        // dp top margin on the avatar and no extra line spacing in the title; other screens keep
        // the layout file values.
        if (deviceWidthInDp == 360f && deviceHeightInDp <= 641f) {
            binding.avatarImage.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 62.dpToPx(metrics)
                // Reassigning layoutParams makes the view request a new layout with the changed
                // margin.
                layoutParams = params
            }
            binding.titleMultilineScaleTextView.lineSpacing = 0f
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditDateTimeBinding.inflate(inflater, container, false)
        // Runs right after inflation, before the view is attached, so the adjusted margins are in
        // place for the first layout pass.
        adjustSpacingsByDisplay()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: resumeBundle also creates pagerAdapter, which initViewPager assigns to
        // the pager and the page callback asks for its itemCount.
        resumeBundle()
        observeData()
        initListener()
        initViewPager()
        initViewPagerListener()
    }

    private fun resumeBundle() {
        // Margins are used only when the key is present and the array has exactly four entries; a
        // missing key, a null array or any other length leaves the layout's own margins.
        val margins = arguments?.let {
            if (it.containsKey(PADDINGS)) {
                val arr = it.getIntArray(PADDINGS)
                if (arr?.size == 4) {
                    arr
                } else null
            } else null
        }

        margins?.let {
            binding.avatarContainer.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams

                // The array is read as [top, bottom, left, right]: top goes to the avatar
                // container, bottom to the pager, left and right to both; e.g. [24, 16, 8, 8] puts
                // the avatar 24 px down and lifts the pager 16 px off the bottom.
                params.topMargin = margins[0]
                params.leftMargin = margins[2]
                params.rightMargin = margins[3]

                layoutParams = params
            }

            binding.viewPager.apply {
                val params = layoutParams as ViewGroup.MarginLayoutParams

                params.bottomMargin = margins[1]
                params.leftMargin = margins[2]
                params.rightMargin = margins[3]

                layoutParams = params
            }
        }

        // Runs whether or not margins were supplied, so the adapter always exists before
        // initViewPager.
        initPagerAdapter()
    }

    private fun initPagerAdapter() {
        // The non-null assertion requires a MainActivity host; any other host makes
        // getMainActivity return null and this throws.
        pagerAdapter = EditDateTimePagerAdapter(getMainActivity()!!)
    }

    private fun observeData() {
        viewModel.title.observe(viewLifecycleOwner, { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A SUCCESS resource must carry data here: a pair of the user name and a
                    // string resource id for the title.
                    val (name, title) = resource.data!!

                    initSpeakLineAndMultilineScaleText(
                            userName = name,
                            res = title
                    )
                }

                Status.ERROR -> {
                    Timber.d(resource.message.toString())
                }

                Status.LOADING -> Timber.d("Loading title")

                Status.IDLE -> {}
            }
        })

        // The pair is a format string resource id and its one argument, formatted with the
        // fragment's resources.
        sharedViewModel.dateTitle.observe(viewLifecycleOwner, {
            val title = requireContext().resources.getString(
                    it.first,
                    it.second
            )
            setMultilineTitle(title)
        })

        // When a date is reported as selected the pager moves forward one page with a smooth
        // scroll; false is ignored.
        sharedViewModel.isDateSelected.observe(viewLifecycleOwner, { selected ->
            if (selected)
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
        })

        sharedViewModel.selectedDateLabel.observe(viewLifecycleOwner, {
            // A null label is skipped, leaving the previous text in place.
            it ?: return@observe

            // The time is formatted through DateUtil with the current context, then placed with
            // the day of week and date into the label string.
            binding.selectedDateTimeLabel.text = context?.resources?.getString(
                    R.string.selected_date_label,
                    it.dayOfWeek,
                    it.date,
                    DateUtil.getTimeFormatted(requireContext(), it.time)
            )

            Timber.d("selected date time label: ${context?.resources?.getString(
                    R.string.selected_date_label,
                    it.dayOfWeek,
                    it.date,
                    it.time
            )}")
        })
    }

    private fun initSpeakLineAndMultilineScaleText(userName: String, @StringRes res: Int) {
        binding.root.apply {
            // isLaidOut with no pending layout request means the view's sizes are settled, so the
            // title is set at once; otherwise setting it waits for the next layout change.
            if (isLaidOut && !isLayoutRequested) {
                // the view has already been layout-ed
                val title = requireContext().resources.getString(res, userName)
                setMultilineTitle(title)
            } else {
                // the view has not already been laid out
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                    ) {
                        // Removed on its first call so the title is set once rather than on every
                        // later layout change.
                        v.removeOnLayoutChangeListener(this)

                        val title = requireContext().resources.getString(res, userName)
                        setMultilineTitle(title)
                    }
                })
            }
        }
    }

    private fun setMultilineTitle(title: String) {
        // Each new title restarts both animations: the speak line action begins, and the multiline
        // view is stopped before its text is replaced, then started again.
        binding.speakLine.startAction()
        binding.titleMultilineScaleTextView.apply {
            stop()
            setText(title)
            start()
        }
    }

    private fun initListener() {
        binding.closeBtn.setOnClickListener {
            // Close goes through the activity's back dispatcher, so registered back callbacks run
            // as they would for a system back press.
            getMainActivity()?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.backBtn.setOnClickListener {
            // ViewPager2 clamps the target index to the adapter range, so moving past the first or
            // last page leaves the page unchanged.
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
            hideQuickSaveBtn()
        }

        binding.nextBtn.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            hideQuickSaveBtn()
        }

        // Confirm and quick save both save the current date and time through the shared view
        // model.
        binding.confirmBtn.setOnClickListener {
            sharedViewModel.saveDateTime()
        }

        // Tapping the page indicators swaps them for the quick save button; back and next swap
        // them back.
        binding.pageIndicatorContainer.setOnClickListener {
            showQuickSaveBtn()
        }

        binding.quickSaveButton.setOnClickListener {
            sharedViewModel.saveDateTime()
        }
    }

    private fun initViewPager() {
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = false // disable swipe to transition to other fragment
        // Keeps one page on each side of the current one created, so the neighbouring page already
        // exists when the animated move starts.
        binding.viewPager.offscreenPageLimit = 1
    }

    private fun initViewPagerListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                handleCloseBtnVisibility(position)
                handleConfirmBtnVisibility(position)
                handleSelectedDateLabelVisibility()
                handleDateLabelVisibility()

                // Passes the page count and the new position to the fragment's view model after
                // the buttons are updated.
                viewModel.changePage(pagerAdapter.itemCount, position)
            }
        })
    }

    private fun handleCloseBtnVisibility(pos: Int) {
        // Page 0 shows close instead of back; on later pages the swap runs only while back is
        // still hidden, so moving between pages above 0 leaves both buttons as they are.
        if (pos == 0) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.backBtn.visibility = View.GONE
        } else if (binding.backBtn.visibility == View.GONE) {
            binding.closeBtn.visibility = View.GONE
            binding.backBtn.visibility = View.VISIBLE
        }
    }

    private fun handleConfirmBtnVisibility(pos: Int) {
        // Position 1 counts as the last step: confirm replaces next there, and any other position
        // shows next.
        if (pos == 1) {
            binding.nextBtn.visibility = View.GONE
            binding.confirmBtn.visibility = View.VISIBLE
        } else {
            binding.confirmBtn.visibility = View.GONE
            binding.nextBtn.visibility = View.VISIBLE
        }
    }

    private fun handleSelectedDateLabelVisibility() {
        binding.selectedDateTimeLabel.visibility =
                if (binding.viewPager.currentItem > 0) View.VISIBLE
                else View.GONE
    }

    private fun handleDateLabelVisibility() {
        binding.selectedDateTimeLabel.visibility = View.VISIBLE
    }

    /**
     * Transition between pageIndicators and quickSaveBtn.
     */
    private fun showQuickSaveBtn() {
        // Fades the indicators out over 100 ms, hides them, then fades the button in from
        // transparent over another 100 ms; the flag stays set through both stages, so taps during
        // those 200 ms are ignored.
        if (!isQuickSaveBtnInAnimationState) {
            isQuickSaveBtnInAnimationState = true

            binding.pageIndicatorContainer.animate()
                    .alpha(0f)
                    .setDuration(QUICKSAVE_SHOW_HIDE_ANIM_DURATION)
                    .withEndAction {
                        binding.pageIndicatorContainer.visibility = View.GONE

                        binding.quickSaveButton.alpha = 0f
                        binding.quickSaveButton.visibility = View.VISIBLE

                        binding.quickSaveButton.animate()
                                .alpha(1f)
                                .setDuration(QUICKSAVE_SHOW_HIDE_ANIM_DURATION)
                                .withEndAction {
                                    isQuickSaveBtnInAnimationState = false
                                }
                                .start()
                    }
                    .start()
        }
    }

    private fun hideQuickSaveBtn() {
        // Runs only while the quick save button shows and no swap is running, so back or next with
        // the indicators visible does nothing here, and a tap during a running fade does not hide
        // the button.
        if (binding.quickSaveButton.visibility == View.VISIBLE
                && !isQuickSaveBtnInAnimationState) {
            isQuickSaveBtnInAnimationState = true

            binding.quickSaveButton.animate()
                    .alpha(0f)
                    .setDuration(QUICKSAVE_SHOW_HIDE_ANIM_DURATION)
                    .withEndAction {
                        binding.quickSaveButton.visibility = View.GONE

                        // Alpha is set to 0 before the view becomes visible so it does not appear
                        // at full opacity for a frame before fading in.
                        binding.pageIndicatorContainer.alpha = 0f
                        binding.pageIndicatorContainer.visibility = View.VISIBLE

                        binding.pageIndicatorContainer.animate()
                                .alpha(1f)
                                .setDuration(QUICKSAVE_SHOW_HIDE_ANIM_DURATION)
                                .withEndAction {
                                    isQuickSaveBtnInAnimationState = false
                                }
                                .start()
                    }
                    .start()
        }
    }

    private fun getMainActivity(): MainActivity? {
        // The as? cast yields null when the fragment has no activity or the host is not a
        // MainActivity, instead of throwing.
        return activity as? MainActivity
    }

    companion object {

        private const val PADDINGS = "paddings"
        private const val QUICKSAVE_SHOW_HIDE_ANIM_DURATION = 100L

        fun newInstance(
                paddings: IntArray?,
        ): Fragment {
            val fragment = EditDateTimeFragment()

            val bundle = Bundle()
            // A null array leaves the key unset, so resumeBundle keeps the layout's own margins.
            paddings?.let {
                bundle.putIntArray(PADDINGS, paddings)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
