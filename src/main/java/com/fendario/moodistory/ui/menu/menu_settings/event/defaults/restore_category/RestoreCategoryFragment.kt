/*
 * Lists event categories with their events in a RecyclerView, sorted by localized category name,
 * and switches to an empty-state image and message when there are none. onViewCreated attaches the
 * adapter and back button, subscribes to viewModel.dataList, then asks for a reload. Each
 * status-tagged result either fills the adapter on success, is logged on error, or is ignored
 * otherwise. Tapping a row hands its item to viewModel.openRestoreDetail.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategoryWithEvents
import com.fendario.moodistory.databinding.FragmentCategoryRestoreBinding
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.defaults.restore_category.adapter.RestoreCategoryAdapter
import com.fendario.moodistory.util.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class RestoreCategoryFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentCategoryRestoreBinding
    private val viewModel: RestoreCategoryViewModel by viewModel()

    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Built together with the fragment; the click lambda reads viewModel only when a row is
     * tapped, so the lazily provided view model is resolved then rather than during construction.
     */
    private val restoreCategoryAdapter = RestoreCategoryAdapter {
        viewModel.openRestoreDetail(it)
    }

    companion object {
        fun newInstance(): RestoreCategoryFragment {
            return RestoreCategoryFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCategoryRestoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListener()
        // Subscribing before reloadData means the view is already observing when the reload
        // publishes its result; viewLifecycleOwner stops delivery once the view is destroyed.
        observeData()

        viewModel.reloadData()
    }

    private fun observeData() {
        viewModel.dataList.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A success carrying null data leaves the current list and empty state
                    // untouched.
                    it.data?.let { resource -> setEventDataList(resource) }
                }

                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }

                else -> {}
            }
        }
    }

    private fun setEventDataList(dataList: List<EventCategoryWithEvents>) {
        // Sorting builds a new list, so categories named Work and Health show as Health, Work.
        // updateView still gets the unsorted list because only its emptiness matters there.
        restoreCategoryAdapter.dataList = dataList.sortedBy { it.category.ecNameLocalized }.toMutableList()

        updateView(dataList)
    }

    private fun initListener() {
        binding.categoryRecyclerView.adapter = restoreCategoryAdapter

        binding.backBtn.setOnClickListener {
            // Goes through the activity's back dispatcher so any registered back callbacks run
            // just as for the system back action.
            mainActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun updateView(dataList: List<EventCategoryWithEvents>) {
        if (dataList.isEmpty()) {
            binding.imvNoData.visibility = View.VISIBLE
            binding.tvDescription.text = getString(R.string.predfine_categories_no_data)
        } else {
            binding.imvNoData.visibility = View.GONE
            binding.tvDescription.text = getString(R.string.predfine_categories)
        }
    }

    override val toolbar: View get() {
        return binding.toolbar
    }
}
