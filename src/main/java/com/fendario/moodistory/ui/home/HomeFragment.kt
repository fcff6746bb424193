/*
 * Shows the home list of mood entries in a RecyclerView, switches it between long and short
 * layouts, and drives the onboarding tutorial overlays for the list and the three tabs. Answers
 * flow from the view model's shortAnswers and longAnswers LiveData into answersReceived, which
 * either animates the adapter into the other layout or hands it the data and releases the
 * postponed enter transition. Toolbar icon clicks arrive over EventBus only between onStart and
 * onStop, and reach the view model through changeAnswersViewCallback, which initListener sets in
 * onViewCreated. Tutorial steps read completion flags from MainViewModel and post delayed work on
 * the main looper, and those runnables return early once the fragment's view is gone.
 */
package com.fendario.moodistory.ui.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.doOnPreDraw

import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.event.ChangeSelected
import com.fendario.moodistory.data.model.event.OnToolbarIconClick
import com.fendario.moodistory.databinding.FragmentHomeBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.MainViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.create_entry.CreateEntryFragment
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedTutorialViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntryStartPointTypeEnum
import com.fendario.moodistory.ui.home.adapter.HomeAdapter
import com.fendario.moodistory.ui.widget.finger.OnboardType
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.ScrollableLinearLayoutManager
import com.fendario.moodistory.util.Status

import java.util.concurrent.TimeUnit

import kotlin.Pair

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class HomeFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeBinding

    private val viewModel: HomeViewModel by viewModel()

    private val mainViewModel: MainViewModel by viewModel()

    private val tutorialViewModel: CreateEntrySharedTutorialViewModel by sharedViewModel()

    /**
     * Set for 1000 ms after an item click is handled, so further taps during the screen transition
     * are ignored.
     */
    private var transitionInProgress: Boolean = false

    /**
     * Built on first access and held by the fragment instance, so the same adapter is reattached
     * if the view is recreated.
     */
    private val adapter: HomeAdapter by lazy {
        HomeAdapter(handler)
    }

    /**
     * Null until initListener runs; an OnToolbarIconClick arriving before then is dropped.
     */
    private var changeAnswersViewCallback: ((Boolean) -> Unit)? = null

    companion object {
        fun newInstance(): HomeFragment = HomeFragment()
    }

    override val baseViewModel: BaseViewModel get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Waits up to 2000 ms; answersReceived starts the transition earlier on pre-draw, so the
        // timeout only applies when that path is not reached.
        postponeEnterTransition(2000L, TimeUnit.MILLISECONDS)

        observeData()
        initListener()
        initHomeRecyclerView()

        viewModel.setMainViewModel(mainViewModel)

        // Only an intent extra of true sets isDelayShowTitle; a missing or false extra leaves it
        // unchanged.
        if (activity?.intent?.hasExtra("restartActivity") == true) {
            val isRestart =
                activity?.intent?.getBooleanExtra("restartActivity", false)
            if (isRestart == true)
                viewModel.isDelayShowTitle = true
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Long-answer data is cleared on every stop.
        viewModel.clearLongAnswerData()

        // collapse image overlay
        if (ScreenNavigator.getTopFragmentOverlay() !is CreateEntryFragment) {
            mainActivity.imageHelper.collapseImage()
        }
        // Paired with the register call in onStart, so toolbar events are received only while the
        // fragment is started.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        updateViewTutorial()
    }

    /**
     * Runs only after the create-entry and setting tutorials are done, the home tutorial is not,
     * and no tutorial is in progress; isDoingTutorial is set first so a later onResume does not
     * start it again.
     */
    private fun updateViewTutorial() {
        // show 3 tab view tutorial
        if (mainViewModel.isTutorialCreateEntryDone() && mainViewModel.isTutorialSettingDone() && mainViewModel.isTutorialHomeDone().not() && !mainActivity.isDoingTutorial) {
            mainActivity.isDoingTutorial = true

            // update 3 tab view for onboarding
            mainActivity.binding.viewFingerTap.visibility = View.VISIBLE
            mainActivity.binding.viewFingerTap.clearAllView()
            mainActivity.binding.viewFingerTap.updateViewTab(OnboardType.THREE_TAB)
            showViewAlphaOverlay(true)
            mainActivity.binding.viewTutorialBottomestView.visibility = View.VISIBLE
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // With the extra 300 ms inside updateToolbar, the tutorial title appears about
                    // 600 ms after resume.
                    if (view == null) return@postDelayed
                    updateToolbar(getString(R.string.title_tutorial_three_tab))
                },
                300
            )
        }
    }

    /**
     * Receive toolbar click event
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnToolbarIconClick) {
        changeAnswersViewCallback?.invoke(event.isLongView)
    }

    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun observeData() {
        viewModel.run {
            // Both lists feed the same handler; null resources and LOADING or IDLE states are
            // ignored, and errors are only logged.
            shortAnswers.observe(viewLifecycleOwner) { resource ->
                resource?.let {
                    when (resource.status) {
                        Status.SUCCESS -> answersReceived(resource)
                        Status.ERROR -> Timber.d(resource.message.toString())
                        else -> {
                        }
                    }
                }
            }

            longAnswers.observe(viewLifecycleOwner) { resource ->
                resource?.let {

                    when (resource.status) {
                        Status.SUCCESS -> answersReceived(resource)
                        Status.ERROR -> Timber.d(resource.message.toString())
                        else -> {
                        }
                    }
                }
            }

            sharedCacheRepository.savedThemes.observe(
                viewLifecycleOwner,
                { adapter.theme = it })

            // A font size change rebinds every item, since all visible notes must be redrawn.
            sharedCacheRepository.notesFontSize.observe(viewLifecycleOwner, {
                adapter.notesFontSize = it
                adapter.notifyDataSetChanged()
            })
        }

        // Shows the list (hidden as INVISIBLE by updateListEntryView) once the tutorial reaches
        // MOOD_DONE.
        tutorialViewModel.tutorialStep.observe(viewLifecycleOwner) {
            if (it == CreateEntrySharedTutorialViewModel.Step.MOOD_DONE) {

                // show home recycle view
                updateListEntryView(true)
            }
        }
    }

    private fun initListener() {
        registerOnToolbarClick {
            viewModel.onToolbarIconClick(it)
        }
    }

    private fun registerOnToolbarClick(callback: (isLongView: Boolean) -> Unit) {
        changeAnswersViewCallback = callback
    }

    /**
     * The layout mode is read from MainViewModel, not from the resource. If the adapter is short
     * and isHomeLong is true, only the animation runs and the new list is not set here; the
     * postponed transition is then left to its 2000 ms timeout. If the modes match, the data is
     * set and the transition starts before the next draw. A SUCCESS with null data does nothing.
     */
    private fun answersReceived(data: Resource<Pair<Long, List<Any>?>>) {
        val isLongView = mainViewModel.isHomeLong()

        when (data.status) {
            Status.SUCCESS -> {
                data.data?.let { dataList ->
                    EventBus.getDefault().post(ChangeSelected(isLongView))
                    // change between long view and short view
                    if (adapter.isLongView != isLongView) {
                        animateHomeAdapter(isLongView)
                    } else {
                        updateHomeAdapter(dataList, isLongView)

                        view?.doOnPreDraw {
                            startPostponedEnterTransition()
                        }
                    }
                    showViewTutorialEntryList()
                }
            }
            Status.ERROR -> {
                view?.doOnPreDraw {
                    startPostponedEnterTransition()
                }
                Timber.d(data.message.toString())
            }
            Status.LOADING -> {
                Timber.d("Loading")
            }
            Status.IDLE -> {
            }
        }
    }

    private fun initHomeRecyclerView() {
        val layoutManager = ScrollableLinearLayoutManager(requireContext()).also {
            binding.homeRecyclerView.layoutManager = it
        }
        binding.homeRecyclerView.adapter = adapter

        adapter.isLongView = mainViewModel.isHomeLong()

        // Example: taps at 0 ms and 400 ms open only the first answer; a tap after 1000 ms is
        // handled again.
        adapter.onItemClick = { _, answer ->
            if (!transitionInProgress) {
                viewModel.onAnswerClick(answer)
                transitionInProgress = true
                withDelay(1000) {
                    transitionInProgress = false
                }
            }
        }

        // Type -1 uses the view model's default; 0 passes FULL_TYPE with a null type; 1 passes
        // FULL_TYPE with the value 1. Any other type is ignored.
        adapter.onMissedEventCardClick = { type, specialDate ->
            when (type) {
                -1 -> viewModel.missedEventClick()
                0 -> viewModel.missedEventClick(
                    CreateEntryStartPointTypeEnum.FULL_TYPE.ordinal,
                    null,
                    specialDate
                )
                1 -> viewModel.missedEventClick(
                    CreateEntryStartPointTypeEnum.FULL_TYPE.ordinal,
                    type,
                    specialDate
                )
            }

        }

        // overlay image
        adapter.onLongClick = { cardView, filter ->
            layoutManager.setScrollEnabled(false)
            mainActivity.imageHelper.prepareAndExpandImage(cardView, filter)
        }

        // Undoes the long-press handler above, which turns off list scrolling while the image is
        // expanded.
        adapter.onReleaseLongClick = {
            mainActivity.imageHelper.collapseImage()
            layoutManager.setScrollEnabled(true)
        }
    }

    private fun updateHomeAdapter(
        dataList: Pair<Long, List<Any>?>,
        isLongView: Boolean
    ) {
        // A null list is shown as empty rather than skipped.
        adapter.setData(dataList.second.orEmpty(), isLongView)
    }

    private fun animateHomeAdapter(isLongView: Boolean) {
        // Switches the adapter's layout mode with an animation on the RecyclerView.
        adapter.animate(binding.homeRecyclerView, isLongView)
    }

    fun showViewAlphaOverlay(isShow: Boolean) {
        binding.viewAlphaOverlay.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * delay update title a little bit
     * */
    fun updateToolbar(title: String) {
        // Every title change goes through this 300 ms delay; unlike the tutorial runnables, it
        // does not check whether the view still exists.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                viewModel.updateToolbar(title)
            },
            300
        )
    }

    /**
     * update view tutorial of entry list
     * */
    private fun showViewTutorialEntryList() {
        // Shown after the create-entry tutorial is done until the entry-list tutorial is done; it
        // is re-checked on every successful answers update. The title changes after 300 ms and the
        // highlight after 1000 ms.
        if (mainViewModel.isTutorialCreateEntryDone() && mainViewModel.isTutorialEntryListDone().not()) {

            // update title
            updateToolbar(viewModel.getTitleByName(getString(R.string.toolbar_title_entry_list_first)))

            //  entries list tutorial
            Handler(Looper.getMainLooper()).postDelayed({
                if (view == null) return@postDelayed
                // Highlights the first visible entry, or the whole list when it has no children
                // yet.
                binding.tutorialView.show(
                    if (binding.homeRecyclerView.childCount == 0)
                        binding.homeRecyclerView
                    else
                        binding.homeRecyclerView.getChildAt(0),
                    0f,
                    false,
                    requireContext().getDimen(R.dimen.space10),
                    requireContext().getDimen(R.dimen.space25),
                    requireContext().getDimen(R.dimen.space10),
                    requireContext().getDimen(R.dimen.space10),
                    false
                )
                // Starts from transparent and fades in over 1200 ms.
                binding.tutorialView.alpha = 0f
                binding.tutorialView.animate().alpha(1f).setDuration(1200).start()
                binding.tutorialView.visibility = View.VISIBLE
                binding.overlayView.visibility = View.VISIBLE

                mainActivity.updateViewTutorialEntryList()
            }, 1000)
        }
    }

    /**
     * Hides only the highlight and overlay; the list tutorial's completion flag is not changed
     * here.
     */
    fun hideViewTutorialEntryList() {
        binding.tutorialView.visibility = View.GONE
        binding.overlayView.visibility = View.GONE
    }

    fun updateListEntryView(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the list's layout space while it is hidden.
        binding.homeRecyclerView.visibility =
            if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun scrollToTop() {
        binding.homeRecyclerView.smoothScrollToPosition(0)
        // Also expands the app bar so the list top and toolbar are both visible.
        mainActivity.binding.mainAppbar.setExpanded(true, true)
    }

    /**
     * Throws if the fragment is detached or hosted by another activity, so it is safe to use only
     * while attached to MainActivity.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity
}
