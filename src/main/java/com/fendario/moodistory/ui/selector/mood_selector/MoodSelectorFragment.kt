/*
 * An abstract fragment that shows a mood selector: a smile view, a row of dot indicators and a
 * mood index, driven by a swipe area and by taps on the dots. Touch events and dot taps go to the
 * activity-shared MoodSelectorViewModel, and its maxMoodRating and moodRating LiveData redraw the
 * views. Each confirmed mood is passed on to the EntrySharedViewModel that subclasses supply. The
 * chosen mood and its maximum are kept across recreation through the saved-state Bundle. While the
 * fragment is started, an UpdateMoodEvent on EventBus reloads the selector and hides the smile.
 */
package com.fendario.moodistory.ui.selector.mood_selector

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.event.UpdateMoodEvent
import com.fendario.moodistory.databinding.FragmentMoodSelectorBinding
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.Status

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class MoodSelectorFragment : BaseFragment() {

    /**
     * Set in onCreateView, so any use before that throws.
     */
    protected lateinit var binding: FragmentMoodSelectorBinding

    /**
     * The view model comes from Koin's sharedViewModel, so it is scoped to the host activity and
     * shared with other fragments there.
     */
    protected val viewModel by sharedViewModel<MoodSelectorViewModel>()

    abstract val entrySharedViewModel: EntrySharedViewModel

    companion object {
        private const val SAVEDMOOD = "savedMood"
        private const val SAVEDMAXMOOD = "savedMaxMood"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMoodSelectorBinding.inflate(inflater, container, false)
        val view = binding.root

        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is triggered first, and any saved values are then posted over what it
        // loads.
        viewModel.onMoodSelectorViewCreated()

        if (savedInstanceState != null)
            resumeBundleCreate(savedInstanceState)

        observeData()
        initOnTouchListener()
    }

    override fun onStart() {
        super.onStart()

        // Registration is paired with the unregister in onStop, so events only arrive while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        addCurrentDataToBundle(outState)
    }

    private fun addCurrentDataToBundle(outState: Bundle) {
        val moodRating = viewModel.mood
        // Each key is written only when its value is non-null, which is why resumeBundleCreate
        // checks containsKey before reading.
        moodRating?.let { outState.putInt(SAVEDMOOD, it) }

        val maxMoodRating = viewModel.maxMoodRating.value?.data
        maxMoodRating?.let { outState.putInt(SAVEDMAXMOOD, it) }
    }

    private fun resumeBundleCreate(savedInstanceState: Bundle) {
        // The max is restored first because showDotsIndicator reads maxMoodRating.value when it
        // marks the selected dot.
        if (savedInstanceState.containsKey(SAVEDMAXMOOD)) {
            val maxMoodRateSavedValue = savedInstanceState.getInt(SAVEDMAXMOOD)
            viewModel.maxMoodRating.postValue(Resource.success(maxMoodRateSavedValue))
        }

        if (savedInstanceState.containsKey(SAVEDMOOD)) {
            val moodRateSavedValue = savedInstanceState.getInt(SAVEDMOOD)
            // mood is set directly as well as posted, so a save that happens before the posted
            // value is delivered still finds it.
            viewModel.mood = moodRateSavedValue
            viewModel.moodRating.postValue(Resource.success(moodRateSavedValue))
        }
    }


    override fun onStop() {
        super.onStop()

        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UpdateMoodEvent?) {
        // Reloads the selector and hides the smile; showSmileView shows it again once the next
        // mood arrives.
        viewModel.onMoodSelectorViewCreated()
        binding.smile.visibility = View.INVISIBLE
    }

    private fun observeData() {
        viewModel.maxMoodRating.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    Timber.d("Loading mood rating value")
                }
                Status.SUCCESS -> {
                    it.data?.let { value ->
                        binding.smile.setMaxMoodRate(value)
                        // Called without a mood, this redraws the dots with none selected.
                        showDotsIndicator()
                    }
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                Status.IDLE -> {}
            }
        }

        viewModel.moodRating.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A SUCCESS with null data falls back to 6 for the smile, dots, index and
                    // entry, but showSmileView gets the raw null and leaves the smile hidden.
                    binding.smile.setMoodRating(it.data ?: 6)
                    showDotsIndicator(it.data ?: 6)
                    showMoodIndex(it.data ?: 6)
                    showSmileView(it.data)

                    // Every SUCCESS mood is also stored in the entry being created.
                    entrySharedViewModel.changeMood(it.data ?: 6)
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                else -> {}
            }
        }

        // Restore the mood already chosen in the shared entry
        if (entrySharedViewModel.isMoodSelected()) {
            // Relies on selectedMoodLevel being non-null whenever isMoodSelected is true; posted as a
            // press, since the view model drops posts that are neither a press nor a swipe.
            preselectMoodSmile(entrySharedViewModel.selectedMoodLevel!!)
        }
    }

    protected fun showDotsIndicator(mood: Int? = null) {
        // If the max has not loaded yet, moodMax is 0, so the container is cleared and no dots are
        // drawn.
        val moodMax = viewModel.maxMoodRating.value?.data ?: 0
        val circles: Array<ImageView?> = arrayOfNulls(moodMax)

        binding.moodIndicatorContainer.removeAllViews()

        for (i in 0 until moodMax) {
            circles[i] = ImageView(context)
            circles[i]?.let { circle ->
                circle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_page_indicator))
                // The description is filled with the 0-based index, so the first dot reads with
                // "0".
                circle.contentDescription =
                    String.format(
                        ContextCompat.getString(
                            requireContext(),
                            R.string.moodDesc
                        ), i.toString()
                    )
                circle.isSelected = false
                circle.layoutParams = getIndicatorLinearLayoutParams(moodMax)
                circle.setPadding(
                    0,
                    requireContext().resources.getDimension(R.dimen.moodSelector_lineIndicator_padding_vertical).toInt(),
                    0,
                    requireContext().resources.getDimension(R.dimen.moodSelector_lineIndicator_padding_vertical).toInt()
                )

                circle.setOnClickListener {
                    // A tap posts its 0-based index as the mood and flags the action as a swipe or
                    // touch. With five dots, tapping the third posts 2.
                    viewModel.postMoodRating(i, true)
                    viewModel.actionTriggeredBySwipeOrTouch.postValue(Resource.success(true))
                }

                binding.moodIndicatorContainer.addView(circles[i])
            }
        }

        // If no maxMoodRate, then no circles has to be selected
        if (moodMax != 0 && mood != null) {
            // mood is used as a 0-based index. For example, with moodMax 5 and mood 2, the third
            // dot is selected.
            circles[mood]?.isSelected = true
        }
    }

    private fun showMoodIndex(index: Int) {
        binding.moodIndexView.init(index)
    }

    private fun showSmileView(mood: Int?) {
        val smileView = binding.smile

        if (mood != null && smileView.visibility == View.INVISIBLE) {
            smileView.visibility = View.VISIBLE
        }
    }

    private fun preselectMoodSmile(moodValue: Int) {
        viewModel.postMoodRating(moodValue, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initOnTouchListener() {
        binding.moodSwipeView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Every branch returns true, so the swipe view consumes all its touch events
                    // and keeps getting moves after ACTION_DOWN.
                    viewModel.touchActionMove(event!!)
                    true
                }

                // A cancelled gesture is ended the same way as a lifted finger.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewModel.touchActionUp()
                    true
                }

                MotionEvent.ACTION_DOWN -> {
                    viewModel.touchActionDown(event!!)
                    true
                }
                else -> true
            }
        }
    }

    private fun getIndicatorLinearLayoutParams(maxRating: Int): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Fewer dots get wider side margins. A max of 6 uses the large margin, 7 or 8 use the
        // medium one, and 9 or more use the small one.
        val leftRightMargin: Int = when {
            maxRating < 7 -> requireContext().resources.getDimension(R.dimen.moodSelector_lineIndicator_large_margin_horizontal).toInt()
            maxRating < 9 -> requireContext().resources.getDimension(R.dimen.moodSelector_lineIndicator_medium_margin_horizontal).toInt()
            else -> requireContext().resources.getDimension(R.dimen.moodSelector_lineIndicator_small_margin_horizontal).toInt()
        }
        layoutParams.setMargins(leftRightMargin, 0, leftRightMargin, 0)
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        // An equal weight of 1 makes the dots share the container width evenly.
        layoutParams.weight = 1.0f

        return layoutParams
    }
}
