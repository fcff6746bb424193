/*
 * Shows one event category with its events and lets the user restore it. The category is read from
 * the arguments and passed to the view model, whose listEventRestore feeds the list adapter.
 * Tapping apply calls restoreData, and actionRestoreSuccess then leaves the screen and asks for a
 * success message. An activity-scoped shared view model delivers overlay actions, which this
 * screen consumes. Listeners and observers are attached before loadData asks for data.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.databinding.FragmentCategoryRestoreDetailBinding
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The category with its events comes in through the arguments, so a fragment the system makes
 * again keeps it. It drives the heading, the adapter and the restore call.
 */
class RestoreCategoryDetailFragment : BaseMenuFragment() {
    private lateinit var binding: FragmentCategoryRestoreDetailBinding
    private val categoryEvent by lazy {
        // Throws if the fragment was not built through newInstance, since a missing argument
        // cannot be cast to the non-null type.
        requireArguments().getSerializable(CATEGORY_EVENT) as EventCategoryWithEvents
    }
    private val viewModel: RestoreCategoryDetailViewModel by viewModel()
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    /**
     * Built once per fragment instance and kept across view recreations, so it is detached in
     * onDestroyView.
     */
    private val restoreCategoryAdapter by lazy { RestoreCategoryDetailAdapter(categoryEvent.category) }

    override val baseViewModel: BaseViewModel get() = viewModel

    companion object {
        private const val CATEGORY_EVENT = "categoryEvent"

        fun newInstance(categoryEvent: EventCategoryWithEvents): RestoreCategoryDetailFragment{
            return RestoreCategoryDetailFragment().apply {
                arguments = Bundle().apply { putSerializable(CATEGORY_EVENT, categoryEvent) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategoryRestoreDetailBinding.inflate(inflater, container, false)
        // The toolbar is hidden while inflating and shown again in onViewCreated, after the
        // listeners are bound.
        hideToolbarContainer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListener()
        showToolbarContainer()
        observeData()
        loadData()
    }

    override fun onDestroyView() {
        // Clears the adapter because the adapter outlives this view and would otherwise keep
        // referring to the old RecyclerView.
        binding.categoryRecyclerView.adapter = null
        super.onDestroyView()
    }

    private fun loadData() {
        viewModel.reloadData(categoryEvent)
        binding.tvHeading.text = getString(
            R.string.restore_work,
            categoryEvent.category.ecNameLocalized
        )

        // The old and new names are shown only when both hold. For example, isChanged true with
        // catLocal null hides the rows.
        if (categoryEvent.isChanged && !categoryEvent.catLocal?.ecNameLocalized.isNullOrEmpty()) {
            binding.viewHeaderTitle.visibility = View.VISIBLE
            binding.selectedDayLine.visibility = View.VISIBLE

            binding.categoryTitle.text = categoryEvent.category.ecNameLocalized
            binding.categoryTitleOld.text = categoryEvent.catLocal?.ecNameLocalized
        } else {
            binding.viewHeaderTitle.visibility = View.GONE
            binding.selectedDayLine.visibility = View.GONE
        }

        // Without events the list is hidden. There is no branch that makes it visible again.
        if (categoryEvent.events.isEmpty()) {
            binding.categoryRecyclerView.visibility = View.GONE
        }
    }

    private fun observeData() = with(viewModel) {
        listEventRestore.observe(viewLifecycleOwner) {
            restoreCategoryAdapter.dataList = it
        }

        actionRestoreSuccess.observe(viewLifecycleOwner) {
            // Both steps run only after withDelay. The message is requested after navigating up,
            // using this screen's view model.
            withDelay {
                screenNavigator.navigateUp()
                viewModel.showMessageRestoreSuccess(
                    categoryEvent.category.ecNameLocalized.uppercase()
                )
            }
        }

        overlaySharedViewModel.apply {
            // When getContentIfNotHandled returns null nothing runs. Only the two action types
            // below are acted on, and the rest are ignored.
            itemClickEvent.observe(viewLifecycleOwner, { event ->
                event.getContentIfNotHandled()?.let { (_, actionType) ->
                    when (actionType) {
                        OverlayActionType.SETTINGS_EV_RESTORE_CATEGORY -> {
                            event.hasBeenHandled = true
                            // For the restore overlay action, the please-wait state is dismissed.
                            viewModel.dismissPleaseWait()
                        }
                        OverlayActionType.FOMF_CATEGORY_RESTORED_SUCCESS -> {
                            event.hasBeenHandled = true
                        }
                        else -> {}
                    }
                }
            })
        }
    }

    private fun initListener() {
        with(binding) {
            // Adapters
            categoryRecyclerView.adapter = restoreCategoryAdapter

            // Listener
            backBtn.setOnClickListener {
                // Goes through the activity's back dispatcher, so it takes the same path as system
                // back. Nothing happens if mainActivity is null.
                mainActivity?.onBackPressedDispatcher?.onBackPressed()
            }
            rlApply.setOnClickListener {
                // The result arrives through actionRestoreSuccess, observed in observeData.
                viewModel.restoreData(categoryEvent)
            }
        }
    }

    override val toolbar: View get() {
        // Reads the lateinit binding, so it throws if called before onCreateView.
        return binding.toolbar
    }
}
