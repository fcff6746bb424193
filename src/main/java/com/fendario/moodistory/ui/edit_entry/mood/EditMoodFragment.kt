/*
 * Runs a paged mood-entry screen: a ViewPager2 filled by EditMoodPagerAdapter, under a header with
 * an animated multiline title, navigation buttons and a root background that fades to colors
 * published by the shared view model. onViewCreated wires it up in a fixed order: optional margins
 * from the arguments, LiveData observers, click listeners, the pager and its page callback, and
 * finally the title page index. Swiping is disabled, so the page changes only through the back and
 * next buttons and the date-selected observer, and each page change toggles the buttons and the
 * date label. The activity-scoped EditEntrySharedViewModel holds the entry state and saves the
 * mood, while the fragment-scoped EditMoodViewModel supplies the greeting title and handles
 * closing.
 */
package com.fendario.moodistory.ui.edit_entry.mood

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.SelectedDateLabel
import com.fendario.moodistory.databinding.FragmentEditMoodBinding
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.extension.getBackgroundColor
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.mood.adapter.EditMoodPagerAdapter
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EditMoodFragment : Fragment() {
    /**
     * Assigned in onCreateView; every later method reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: FragmentEditMoodBinding
    private val viewModel: EditMoodViewModel by viewModel()
    /**
     * Scoped to the hosting activity, so every fragment of that activity that requests it this way
     * gets the same instance and sees the same mood, date and color state.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })
    private lateinit var pagerAdapter: EditMoodPagerAdapter
    /**
     * Set from the start of a quick-save crossfade until its second half ends; showQuickSaveBtn
     * and hideQuickSaveBtn both skip work while it is set, so taps during the two 100 ms phases
     * (200 ms in all) are dropped.
     */
    private var isQuickSaveBtnInAnimationState = false


    companion object {
        private const val PADDINGS = "paddings"

        private const val ANIMATION_DURATION = 250L
        private const val QUICKSAVE_SHOW_HIDE_ANIM_DURATION = 100L

        /**
         * A null array stores no key, so resumeBundle keeps the layout's own margins; a non-null
         * array is only applied later if it has exactly four entries.
         */
        fun newInstance(paddings: IntArray?): Fragment {
            return EditMoodFragment().apply {
                arguments = Bundle().apply {
                    if (paddings != null) {
                        putIntArray(PADDINGS, paddings)
                    }
                }
            }
        }
    }

    /**
     * On small displays (360 dp wide, at most 641 dp high) moves the avatar up
     * and removes the extra line spacing of the multiline title.
     */
    private fun adjustSpacingsByDisplay() {
        val metrics = requireContext().resources.displayMetrics
        // Pixels divided by density give dp; for example, 1080 px at density 3.0 gives 360 dp.
        val screenHeightDp = metrics.heightPixels / metrics.density
        val screenWidthDp = metrics.widthPixels / metrics.density

        // Exact float equality, so only screens whose width works out to exactly 360 dp get the
        // adjustment.
        if(screenWidthDp == 360.0f) {
            val navigationBarSpacingDp = 62 // dp
            val title = binding.titleMultilineScaleTextView

            when {
                screenHeightDp <= 641.0f -> {
                    val layoutParams = binding.avatarImage.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = navigationBarSpacingDp.dpToPx(metrics)
                    // Assigning layoutParams back requests a new layout, so the changed top margin
                    // takes effect.
                    binding.avatarImage.layoutParams = layoutParams

                    title.lineSpacing = 0f
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentEditMoodBinding.inflate(inflater, container, false)
        // Runs before the view is returned, so the changed margins apply on the first layout pass.
        adjustSpacingsByDisplay()

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // resumeBundle also creates the adapter, so it must run before initViewPager, which reads
        // the lateinit pagerAdapter and would throw UninitializedPropertyAccessException
        // otherwise.
        resumeBundle()
        observeData()
        initListener()
        initViewPager()
        initViewPagerListener()
        setTitleToolbar()
    }

    private fun setTitleToolbar() {
        // isToday is checked first, so a date for which both checks hold gets index 0; only when
        // neither holds is index 1 used.
        if (sharedViewModel.isToday()) {
            viewModel.changePage(0)
        } else if(sharedViewModel.isAnyDate()) {
            viewModel.changePage(2)
        } else {
            viewModel.changePage(1)
        }
    }

    /**
     * Adjust paddings of the fragment if provided
     */
    private fun resumeBundle() {
        // The adapter is created here even when there are no arguments, so it exists before
        // initViewPager runs.
        initPagerAdapter()
        this.arguments?.let { bundle ->
            if (bundle.containsKey(PADDINGS)) {
                val paddings = bundle.getIntArray(PADDINGS)
                // A null array or one of any other length is ignored. For example, [24, 48, 16,
                // 16] gives the avatar container a top margin of 24 and the pager a bottom margin
                // of 48, and both get 16 on the left and right.
                if (paddings?.size == 4) {
                    // 0 - top, 1 - bottom, 2 - left, 3 - right
                    val avatarContainerLayoutParams =
                        binding.avatarContainer.layoutParams as ViewGroup.MarginLayoutParams
                    avatarContainerLayoutParams.topMargin = paddings[0]
                    avatarContainerLayoutParams.leftMargin = paddings[2]
                    avatarContainerLayoutParams.rightMargin = paddings[3]
                    binding.avatarContainer.layoutParams = avatarContainerLayoutParams

                    val viewPagerLP =
                        binding.viewPager.layoutParams as ViewGroup.MarginLayoutParams
                    viewPagerLP.apply {
                        bottomMargin = paddings[1]
                        leftMargin = paddings[2]
                        rightMargin = paddings[3]
                    }
                    binding.viewPager.layoutParams = viewPagerLP
                }
            }
        }
    }

    private fun initPagerAdapter() {
        // The non-null assertion throws when the host is not a MainActivity, because
        // getMainActivity returns null in that case.
        pagerAdapter = EditMoodPagerAdapter(getMainActivity()!!)
    }

    private fun observeData() {
        val titleObserver = Observer<Resource<Pair<String, Int>>> { title ->
            when (title.status) {
                Status.LOADING -> {
                    Timber.d("Loading title")
                }
                Status.SUCCESS -> {
                    // On SUCCESS the pair holds the user name and a string resource id; the
                    // assertion throws if a success carries null data.
                    title.data!!.let {
                        initSpeakLineAndMultilineScaleText(
                            userName = it.first,
                            // title string resource id needs to have one placeholder for user name
                            title = it.second
                        )
                    }
                }
                Status.ERROR -> {
                    // A null message is logged as the text "null", since toString is called on the
                    // nullable value.
                    title.message.let {
                        Timber.d(it.toString())
                    }
                }
                Status.IDLE -> {
                    // intentionally empty
                }
            }
        }

        val dateTitleObserver = Observer<Pair<Int, Any>> {
            // The first value is a string resource id, formatted with the second as its single
            // argument; unlike the greeting, this sets the title without waiting for layout.
            val dateTitle = requireContext().resources.getString(it.first, it.second)
            setMultilineTitle(dateTitle)
        }

        val isDateSelectedObserver = Observer<Boolean> {
            // Each true value advances one page with a smooth scroll; false leaves the pager where
            // it is.
            if(it) {
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            }
        }

        val selectedDateTimeLabelObserver = Observer<SelectedDateLabel?> {
            // A null label leaves the previous text; the format string takes day of week, date and
            // time in that order.
            if(it != null) {
                binding.selectedDateTimeLabel.text = context?.resources?.getString(
                    R.string.selected_date_label,
                    it.dayOfWeek,
                    it.date,
                    it.time
                )
            }
        }

        val backgroundColorObserver = Observer<Resource<String?>> {
            when(it.status) {
                Status.LOADING -> {
                    Timber.d("Loading background color code")
                }
                Status.SUCCESS -> {
                    // Null and empty codes are skipped; any other string goes to Color.parseColor,
                    // which throws IllegalArgumentException for a format it cannot parse.
                    if(it.data != null && it.data != "") {
                        startColorAnimation(it.data)
                    }
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                Status.IDLE -> {
                    // intentionally empty
                }
            }
        }

        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // registered again with the new binding when the view is recreated.
        viewModel.getTitle().observe(viewLifecycleOwner, titleObserver)
        sharedViewModel.dateTitle.observe(viewLifecycleOwner, dateTitleObserver)
        sharedViewModel.isDateSelected.observe(viewLifecycleOwner, isDateSelectedObserver)
        sharedViewModel.selectedDateLabel.observe(viewLifecycleOwner, selectedDateTimeLabelObserver)
        sharedViewModel.bgColorCode.observe(viewLifecycleOwner, backgroundColorObserver)
    }

    private fun initSpeakLineAndMultilineScaleText(userName: String, @StringRes title: Int) {
        // set the title right away if the layout is done, otherwise once after the next layout pass
        if(binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            val titleString = requireContext().resources.getString(title, userName)
            setMultilineTitle(titleString)

        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first, so the title is set once per call rather
                    // than on every later layout change.
                    view.removeOnLayoutChangeListener(this)
                    val titleString = requireContext().resources.getString(title, userName)
                    setMultilineTitle(titleString)
                }
            })
        }
    }

    private fun setMultilineTitle(title: String) {
        // The greeting, date title and swipe hint all pass through here, so every title change
        // restarts both speakLine and the title view.
        binding.speakLine.startAction()
        binding.titleMultilineScaleTextView.let {
            it.stop()
            it.setText(title)
            it.start()
        }
    }

    private fun initListener() {
        binding.apply {
            closeBtn.setOnClickListener {
                viewModel.onCloseButtonClick()
            }

            backBtn.setOnClickListener {
                // Back is only visible away from page 0, and both back and next also hide a
                // visible quick-save button.
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
                hideQuickSaveBtn()
            }

            nextBtn.setOnClickListener {
                // On the first page with no mood chosen, shows the swipe hint instead of
                // advancing.
                if(binding.viewPager.currentItem == 0 && !sharedViewModel.isMoodSelected()) {
                    val titleString = requireContext().resources.getString(R.string.please_swipe)
                    setMultilineTitle(titleString)
                } else {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
                    hideQuickSaveBtn()
                }
            }

            confirmBtn.setOnClickListener {
                // Confirm and quick save both end in the same saveMood call.
                sharedViewModel.saveMood()
            }

            pageIndicatorContainer.setOnClickListener {
                // Taps with no mood selected do nothing, so quick save can only be offered once a
                // mood exists.
                if (!sharedViewModel.isMoodSelected()) return@setOnClickListener
                showQuickSaveBtn()
            }

            quickSaveButton.setOnClickListener {
                sharedViewModel.saveMood()
            }

        }
    }


    private fun initViewPager() {
        binding.viewPager.apply {
            adapter = pagerAdapter
        }
        binding.viewPager.apply {
            // Disables swiping; offscreenPageLimit 1 keeps one neighbouring page on each side
            // created.
            isUserInputEnabled = false
            offscreenPageLimit = 1
        }
    }

    // listen for current page and update UI accordingly
    private fun initViewPagerListener() {
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Called on every selected page, so the controls always match the current
                // position.
                handleCloseBtnVisibility(position)
                handleConfirmBtnVisibility(position)
                handleSelectedDateLabelVisibility()
                handleDateLabelVisibility()
            }
        })
    }

    // hide close button and show back btn when view pager is not on first page
    private fun handleCloseBtnVisibility(pos: Int) {
        // back to first page
        if(pos == 0) {
            // Page 0 always shows close instead of back.
            binding.closeBtn.visibility = View.VISIBLE
            binding.backBtn.visibility = View.GONE
        }
        else {
            // only switch when back button is still hidden
            if(binding.backBtn.visibility == View.GONE) {
                // For example, a move from page 1 to page 2 changes nothing here, because back is
                // already visible.
                binding.closeBtn.visibility = View.GONE
                binding.backBtn.visibility = View.VISIBLE
            }
        }
    }

    // handles current visibility state of confirm button and switching to the next page button, depending on current position
    private fun handleConfirmBtnVisibility(pos: Int) {
        // first page - allow for user confirmation
        if (pos == 0) {
            binding.nextBtn.visibility = View.GONE
            binding.confirmBtn.visibility = View.VISIBLE
        } else {
            binding.confirmBtn.visibility = View.GONE
            binding.nextBtn.visibility = View.VISIBLE
        }
    }

    // hides selected date label only at first page
    private fun handleSelectedDateLabelVisibility() {
        // On page 0 the label is GONE, so it takes up no space there.
        binding.selectedDateTimeLabel.visibility =
            if(binding.viewPager.currentItem > 0) View.VISIBLE else View.GONE
    }

    // hides selected date label at first page, shows it on the others
    private fun handleDateLabelVisibility() {
        binding.selectedDateTimeLabel.visibility =
            if(binding.viewPager.currentItem == 0) View.GONE else View.VISIBLE
    }

    private fun startColorAnimation(colorCode: String) {
        // Starts from the root's current background color, so a new color fades from whatever is
        // on screen.
        val startColor = binding.root.getBackgroundColor()
        val endColor = Color.parseColor(colorCode)

        // ArgbEvaluator interpolates each ARGB channel and yields a packed Int per frame, hence
        // the cast below.
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor)
        colorAnimator.duration = ANIMATION_DURATION
        colorAnimator.addUpdateListener { animator ->
            val color = animator.animatedValue as Int

            // A frame that arrives while a layout is pending is applied by a one-shot listener
            // after that layout, instead of being set right away.
            if(binding.root.isLaidOut && !binding.root.isLayoutRequested) {
                binding.root.setBackgroundColor(color)
            } else {
                binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        view.setBackgroundColor(color)
                    }
                })
            }
        }

        // Runs for ANIMATION_DURATION, 250 ms, from startColor to endColor.
        colorAnimator.start()
    }

    private fun showQuickSaveBtn() {
        if(!isQuickSaveBtnInAnimationState) {
            isQuickSaveBtnInAnimationState = true
            // Fades the indicator to 0 in 100 ms, hides it, then fades the quick-save button from
            // 0 to 1 in another 100 ms; the flag clears only after the second fade.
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
        // Acts only when the button is visible and no crossfade is running, so a back or next tap
        // during the show crossfade leaves the button showing.
        if(binding.quickSaveButton.visibility == View.VISIBLE && !isQuickSaveBtnInAnimationState) {
            isQuickSaveBtnInAnimationState = true
            binding.quickSaveButton.animate()
                .alpha(0f)
                .setDuration(QUICKSAVE_SHOW_HIDE_ANIM_DURATION)
                .withEndAction {
                    binding.quickSaveButton.visibility = View.GONE
                    binding.pageIndicatorContainer.alpha = 0f
                    binding.pageIndicatorContainer.visibility = View.VISIBLE
                    // The mirror of showQuickSaveBtn: the indicator is reset to alpha 0 before
                    // fading in, so it appears without a jump.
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


    /**
     * Returns the hosting activity as [MainActivity], or null if it is not one
     */
    private fun getMainActivity(): MainActivity? {
        return activity as? MainActivity
    }

}
