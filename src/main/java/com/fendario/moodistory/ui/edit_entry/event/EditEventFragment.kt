/*
 * A fragment that steps the user through an event-editing flow in a ViewPager2, with its own back,
 * next, close and confirm buttons around it. onCreateView postpones the enter transition and
 * inflates the layout. onViewCreated applies margins from the arguments, builds the pager adapter,
 * starts observing both view models and wires up the listeners. The activity-scoped shared view
 * model supplies the date title, date selection, date label and background colour, and the
 * background colour result releases the postponed transition. EventBus messages and keyboard
 * visibility both set or clear the click listener of the same upper-half overlay, so whichever
 * runs last decides what a tap there does.
 */
package com.fendario.moodistory.ui.edit_entry.event

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.event.OutOfBoundClick
import com.fendario.moodistory.data.model.event.RegisterOutOfBound
import com.fendario.moodistory.data.model.event.UnRegisterOutOfBound
import com.fendario.moodistory.databinding.FragmentEditEventBinding
import com.fendario.moodistory.extension.backgroundColor
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.edit_entry.EditEntrySharedViewModel
import com.fendario.moodistory.ui.edit_entry.event.adapter.EditEventPagerAdapter
import com.fendario.moodistory.util.KeyboardUtil
import com.fendario.moodistory.util.Status
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.TimeUnit

class EditEventFragment : Fragment() {

    private val viewModel: EditEventViewModel by viewModel()
    /**
     * Scoped to the activity through ownerProducer, so this fragment and anything else asking with
     * the activity as owner get the same instance.
     */
    private val sharedViewModel: EditEntrySharedViewModel by viewModel(ownerProducer = { requireActivity() })
    private lateinit var binding: FragmentEditEventBinding
    private lateinit var pagerAdapter: EditEventPagerAdapter

    /**
     * Guards closeAndCancelScreen so the cancel request is forwarded only once per fragment
     * instance; it is never reset.
     */
    private var isCancellingScreen = false

    /**
     * True while the crossfade between the page indicator and the quick-save button runs; show and
     * hide both check it so two fades never overlap, and the final end action clears it.
     */
    private var isQuickSaveBtnInAnimationState = false
    /**
     * Set by the first confirm tap and never cleared here, so every later confirm tap is ignored.
     */
    private var isSavingEvents = false

    private fun adjustSpacingsByDisplay() {
        val resources = requireContext().resources
        val displayMetrics = resources.displayMetrics
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        val dpWidth = displayMetrics.widthPixels / displayMetrics.density

        // Matches only a width of exactly 360 dp with a height of at most 641 dp. For example,
        // 1080x1920 px at density 3.0 gives 360 x 640 dp and gets the tighter margin, while the
        // same pixels at density 2.75 give about 392.7 dp wide and keep the layout values.
        if (dpWidth == 360f && dpHeight <= 641f) {
            binding.avatarImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = 62.dpToPx(displayMetrics)
            }

            binding.titleMultilineScaleTextView.lineSpacing = 0F
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The transition waits until the bgColorCode observer calls startPostponedEnterTransition
        // on success or error; if neither arrives within 1500 ms, the framework starts it anyway.
        postponeEnterTransition(1500L, TimeUnit.MILLISECONDS)

        binding = FragmentEditEventBinding.inflate(inflater, container, false)

        adjustSpacingsByDisplay()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initViewPager, because resumeBundle creates the lateinit pagerAdapter
        // that initViewPager assigns; the reverse order would throw on the uninitialized property.
        resumeBundle()
        observeData()
        initListener()
        initKeyboardToggleListener()

        initViewPager()
        initViewPagerListener()
    }

    private fun resumeBundle() {
        arguments?.takeIf {
            it.containsKey(PADDINGS)
        }?.getIntArray(PADDINGS)?.let {
            // The array order is top, bottom, left, right: top goes to the avatar, bottom to the
            // pager, and left and right to both. For example, [24, 16, 8, 8] gives the avatar a
            // top margin of 24. Arrays of any other length are ignored, and the layout's margins
            // stay.
            if (it.size == 4) {
                binding.avatarContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = it[0]
                    leftMargin = it[2]
                    rightMargin = it[3]
                }

                binding.viewPager.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = it[1]
                    leftMargin = it[2]
                    rightMargin = it[3]
                }
            }
        }

        // The adapter is created whether or not a padding argument was present.
        initPagerAdapter()
    }

    private fun initPagerAdapter(){
        // Throws a NullPointerException if the host activity is not a MainActivity, since
        // getMainActivity returns null then.
        pagerAdapter = EditEventPagerAdapter(getMainActivity()!!)
    }

    private fun observeData() {
        viewModel.title.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // On SUCCESS the data is taken as non-null: a user name plus a string resource
                    // that is formatted with that name.
                    val (userName, titleRes) = it.data!!

                    initSpeakLineAndMultilineScaleText(userName, titleRes)
                }

                Status.ERROR -> Timber.d(it.message.toString())

                Status.LOADING -> Timber.d("Loading title")

                else -> {
                }
            }
        }

        sharedViewModel.dateTitle.observe(viewLifecycleOwner) {
            // first is a string resource id and second is its single format argument.
            val title = requireContext().resources.getString(it.first, it.second)

            setMultilineTitle(title)
        }

        sharedViewModel.isDateSelected.observe(viewLifecycleOwner) { isDateSelected ->
            if (isDateSelected) {
                // Each true emission moves forward exactly one page with a smooth scroll.
                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
            }
        }

        sharedViewModel.selectedDateLabel.observe(viewLifecycleOwner) { date ->
            date?.let {
                binding.selectedDateTimeLabel.text = context?.resources?.getString(
                    R.string.selected_date_label,
                    date.dayOfWeek,
                    date.date,
                    date.time
                )
            }
        }

        sharedViewModel.bgColorCode.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A null or empty code skips colouring, but the transition is still started
                    // below; Color.parseColor throws IllegalArgumentException for a string it
                    // cannot parse.
                    if (it.data != null && it.data.isNotEmpty()) {
                        val colorCode = Color.parseColor(it.data)

                        // doOnLayout runs at once if the view is laid out with no layout pending,
                        // otherwise after its next layout.
                        binding.root.doOnLayout { view ->
                            view.setBackgroundColor(colorCode)
                        }
                    }

                    // Both SUCCESS and ERROR release the postponed transition so it need not wait
                    // for the 1500 ms timeout; LOADING does not release it.
                    startPostponedEnterTransition()
                }

                Status.ERROR -> {
                    Timber.d(it.message.toString())
                    startPostponedEnterTransition()
                }

                Status.LOADING -> Timber.d("Loading background color code")

                else -> {
                }
            }
        }
    }

    private fun initSpeakLineAndMultilineScaleText(userName: String, titleRes: Int) {
        binding.root.run {
            // If a layout is still pending, a one-shot listener removes itself on the first layout
            // change, so the title is set exactly once either way.
            if (this.isLaidOut && !this.isLayoutRequested) {
                val title = requireContext().resources.getString(titleRes, userName)

                setMultilineTitle(title)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)

                        val title = requireContext().resources.getString(titleRes, userName)

                        setMultilineTitle(title)
                    }
                })
            }
        }
    }

    private fun setMultilineTitle(title: String) {
        // The text view is stopped before its text is replaced and started again afterwards, so
        // each title change restarts its animation together with the speak line's action.
        binding.speakLine.startAction()
        binding.titleMultilineScaleTextView.stop()
        binding.titleMultilineScaleTextView.setText(title)
        binding.titleMultilineScaleTextView.start()
    }

    /**
     * Public so a host can trigger the same cancel as the close button; only the first call has
     * any effect.
     */
    fun closeAndCancelScreen(andNavigateUp: Boolean = true) {
        if (!isCancellingScreen) {
            isCancellingScreen = true

            sharedViewModel.cancelScreen(andNavigateUp)
        }
    }

    private fun initListener() {
        binding.closeBtn.setOnClickListener {
            closeAndCancelScreen(true)
        }

        binding.backBtn.setOnClickListener {
            // Back and next each move one page with a smooth scroll and also fade out the
            // quick-save button if it is showing.
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)

            hideQuickSaveBtn()
        }

        binding.nextBtn.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)

            hideQuickSaveBtn()
        }

        binding.confirmBtn.setOnClickListener {
            if (!isSavingEvents) {
                isSavingEvents = true

                // With no current answer there is nothing to save, so the screen is simply left
                // through the navigator.
                if (sharedViewModel.isCurrentAnswerInitialized()) {
                    sharedViewModel.saveEvents()
                } else {
                    ScreenNavigator.navigateUp()
                }
            }
        }

        // Consumes clicks so they don't reach the views underneath
        binding.pageIndicatorContainer.setOnClickListener {

        }

        binding.quickSaveButton.setOnClickListener {
            // Unlike confirm, this neither checks nor sets isSavingEvents, so each tap calls
            // saveEvents.
            sharedViewModel.saveEvents()
        }
    }

    override fun onStart() {
        super.onStart()
        // The fragment is registered only between onStart and onStop, so its @Subscribe methods
        // receive events only while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivers the event on the main thread, which lets the handler touch views. The overlay
     * listener is one-shot: the first tap posts OutOfBoundClick and then removes itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RegisterOutOfBound) {
        Timber.d("RegisterOutOfBound")

        binding.upperHalfOverlay.setOnClickListener {
            EventBus.getDefault().post(OutOfBoundClick())
            binding.upperHalfOverlay.setOnClickListener(null)
            // Setting a non-null click listener makes a view clickable, but clearing it does not
            // undo that, so clickability is turned off explicitly to let touches pass through
            // again.
            binding.upperHalfOverlay.isClickable = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UnRegisterOutOfBound) {
        Timber.d("UnRegisterOutOfBound")

        binding.upperHalfOverlay.setOnClickListener(null)
        binding.upperHalfOverlay.isClickable = false
    }

    private fun initKeyboardToggleListener() {
        // Keyboard visibility changes, reported through the host activity, drive the overlay's
        // behaviour.
        KeyboardUtil.addKeyboardToggleListener(getMainActivity()!!, object :
            KeyboardUtil.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                checkKeyboardCloseArea(isVisible)
            }
        })
    }

    fun checkKeyboardCloseArea(isVisible: Boolean) {
        if (isVisible) {
            // While the keyboard is visible, a tap on the upper half closes it; this replaces any
            // listener set by RegisterOutOfBound.
            binding.upperHalfOverlay.setOnClickListener {
                KeyboardUtil.forceCloseKeyboard(binding.root)
            }
        } else {
            binding.upperHalfOverlay.setOnClickListener(null)
            binding.upperHalfOverlay.isClickable = false
        }
    }

    private fun initViewPager() {
        binding.viewPager.adapter = pagerAdapter
        // Swiping is disabled, so pages change only through the buttons and the isDateSelected
        // observer.
        binding.viewPager.isUserInputEnabled = false

        // Keeps one page on each side of the current one.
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

                // Passes the page count and the new position to the view model on every page
                // change.
                viewModel.changePage(pagerAdapter.itemCount, position)
            }
        })
    }

    private fun handleCloseBtnVisibility(pos: Int) {
        // On page 0 the close button shows instead of back. On any other page they swap only when
        // back is still hidden, so moving between later pages changes nothing.
        if (pos == 0) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.backBtn.visibility = View.GONE
        } else {
            if (binding.backBtn.visibility == View.GONE) {
                binding.closeBtn.visibility = View.GONE
                binding.backBtn.visibility = View.VISIBLE
            }
        }
    }

    private fun handleConfirmBtnVisibility(pos: Int) {
        // Confirm appears only on the first page; every other page shows next.
        if (pos == 0) {
            binding.nextBtn.visibility = View.GONE
            binding.confirmBtn.visibility = View.VISIBLE
        } else {
            binding.confirmBtn.visibility = View.GONE
            binding.nextBtn.visibility = View.VISIBLE
        }
    }

    private fun handleSelectedDateLabelVisibility() {
        // Reads the pager's current item, which already equals the selected position when
        // onPageSelected runs.
        binding.selectedDateTimeLabel.visibility =
            if (binding.viewPager.currentItem > 0) View.VISIBLE else View.GONE
    }

    private fun handleDateLabelVisibility() {
        // Gives the same result as handleSelectedDateLabelVisibility: the label is hidden only on
        // page 0.
        if (binding.viewPager.currentItem == 0) {
            binding.selectedDateTimeLabel.visibility = View.GONE
        } else {
            binding.selectedDateTimeLabel.visibility = View.VISIBLE
        }
    }

    private fun startColorAnimation(colorCode: String) {
        // Fades the root background from its current colour to the parsed one over
        // ANIMATION_DURATION; each frame's colour is applied through doOnLayout, so frames wait
        // while a layout is pending.
        ValueAnimator.ofObject(
            ArgbEvaluator(),
            binding.root.backgroundColor,
            Color.parseColor(colorCode)
        ).apply {
            duration = ANIMATION_DURATION
            addUpdateListener {
                val color = it.animatedValue as Int
                binding.root.doOnLayout { view ->
                    view.setBackgroundColor(color)
                }
            }
            start()
        }
    }

    private fun showQuickSaveBtn() {
        if (!isQuickSaveBtnInAnimationState) {
            isQuickSaveBtnInAnimationState = true

            // The page indicator fades out over 100 ms, becomes GONE, and then the quick-save
            // button starts at alpha 0 and fades in over another 100 ms, about 200 ms in total.
            binding.pageIndicatorContainer
                .animate()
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
        // Runs only when the quick-save button is showing and no crossfade is in progress; it
        // plays the reverse of showQuickSaveBtn's two 100 ms fades.
        if (binding.quickSaveButton.visibility == View.VISIBLE && !isQuickSaveBtnInAnimationState) {
            isQuickSaveBtnInAnimationState = true

            binding.quickSaveButton.animate()
                .alpha(0f)
                .setDuration(QUICKSAVE_SHOW_HIDE_ANIM_DURATION)
                .withEndAction {
                    binding.quickSaveButton.visibility = View.GONE
                    binding.pageIndicatorContainer.alpha = 0f
                    binding.pageIndicatorContainer.visibility = View.VISIBLE

                    binding.pageIndicatorContainer
                        .animate()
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
        // The safe cast returns null instead of throwing when the activity is missing or is of
        // another type.
        return activity as? MainActivity
    }

    companion object {
        /**
         * A null array leaves the bundle empty, so resumeBundle finds no key and the layout's own
         * margins stay.
         */
        fun newInstance(paddings: IntArray?): Fragment {
            return EditEventFragment().apply {
                arguments = bundleOf().apply {
                    paddings?.let {
                        putIntArray(PADDINGS, it)
                    }
                }
            }
        }

        private const val PADDINGS = "paddings"
        private const val ANIMATION_DURATION = 250L
        private const val NOTICE_BOX_SHOW_HIDE_ANIM_DURATION = 300L
        private const val QUICKSAVE_SHOW_HIDE_ANIM_DURATION = 100L
    }
}
