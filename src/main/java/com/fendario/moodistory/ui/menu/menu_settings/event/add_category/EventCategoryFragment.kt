/*
 * Shows the user's event categories in a list where they can be added, renamed, deleted and
 * reordered by drag, with the work routed to EventCategoryViewModel. Each emission of
 * viewModel.dataList is filtered and handed to EventCategoryAdapter, and a new
 * ReorderHelperCallback and ItemTouchHelper are attached to the list each time. The adapter
 * reports user actions back through the lambdas in its constructor. Delete answers come back from
 * overlays through OverlaySharedViewModel.itemClickEvent, while the category awaiting deletion
 * sits in viewModel.categoryIdToDelete, which is also kept in the saved instance state.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.add_category

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.EventCategory
import com.fendario.moodistory.data.model.event.OutOfBoundClick
import com.fendario.moodistory.databinding.FragmentEventCategoryBinding
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.reorder.EventCategoryAdapter
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.reorder.ReorderHelperCallback
import com.fendario.moodistory.ui.menu.menu_settings.event.add_category.utils.OnStartDragListener
import com.fendario.moodistory.util.KeyboardUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class EventCategoryFragment : BaseMenuFragment(), OnStartDragListener {

    companion object {

        /**
         * Bundle key for the pending delete id; it is written only when the id is non-null and
         * read back in onViewCreated.
         */
        private const val CATEGORY_TO_DELETE_ID = "categoryToDeleteId"

        fun newInstance(): EventCategoryFragment {
            return EventCategoryFragment()
        }
    }

    private lateinit var binding: FragmentEventCategoryBinding

    /**
     * Run on each OutOfBoundClick; while it is null the click does nothing.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Replaced on every list update by setCategoryDataList, which detaches the previous helper
     * first.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    private val viewModel: EventCategoryViewModel by viewModel()

    /**
     * The lambdas only touch binding when the adapter calls them, which is after onCreateView has
     * set it; the fourth one shows the same-name message and closes the keyboard.
     */
    private val categoryAdapter = EventCategoryAdapter(this, //OnStartDragListener
        {
            viewModel.deleteCategory(it)  //onDeleteCat
        },
        {
            addOrUpdateCategory(it)  //onAddNewCat
        }, {
            updateViewAddCategory(true)  //onCancelAddNewCategory
        }, {
            viewModel.validFieldMessage(R.string.msg_same_category_name)
            KeyboardUtil.forceCloseKeyboard(binding.root)
        }, {
            // The add row is hidden while the adapter is in add or update mode and shown again
            // when it leaves it.
            updateViewAddCategory(!it)  //onAddOrUpdateMode
        })

    /**
     * A var because setCategoryDataList swaps it, and the reorder and save buttons read the
     * property when clicked, so they always act on the current callback.
     */
    private var itemTouchCallback = ReorderHelperCallback(categoryAdapter)

    /**
     * Does nothing when the keyboard toggles; it is registered in onResume and removed in onPause.
     */
    private val keyboardToggleListener: KeyboardUtil.SoftKeyboardToggleListener =
        object : KeyboardUtil.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
            }
        }

    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    /**
     * Hands this screen's view model to BaseMenuFragment.
     */
    override val baseViewModel: BaseViewModel? get() {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        //set wait time for render
        postponeEnterTransition(2000L, TimeUnit.MILLISECONDS)
        binding = FragmentEventCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the pending delete id, so an overlay answer delivered after the fragment is
        // recreated still acts on the same category.
        savedInstanceState?.let {
            if (it.containsKey(CATEGORY_TO_DELETE_ID)) {
                viewModel.categoryIdToDelete = it.getInt(CATEGORY_TO_DELETE_ID)
            }
        }

        // Observers and listeners are wired before the adapter is attached;
        // startPostponedEnterTransition then ends the 2000 ms postponement as soon as setup is
        // done.
        observeData()
        initListener()
        initCategoryRecyclerView()

        startPostponedEnterTransition()
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtil.addKeyboardToggleListener(
            mainActivity,
            keyboardToggleListener
        )
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtil.removeKeyboardToggleListener(keyboardToggleListener)
    }

    /**
     * Unregisters before super.onStop, so OutOfBoundClick messages stop arriving once the fragment
     * is stopped.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // For example, a pending id of 7 is stored under CATEGORY_TO_DELETE_ID, while a null id
        // writes nothing and onViewCreated leaves the view model untouched.
        viewModel.categoryIdToDelete?.let {
            outState.putInt(CATEGORY_TO_DELETE_ID, it)
        }
    }

    private fun observeData() {
        viewModel.dataList.apply {
            observe(viewLifecycleOwner) { eventList ->
                val items: MutableList<EventCategory> = mutableListOf()
                eventList.forEach { eventCategory ->
                    // the category with id 1000 is not listed
                    if (eventCategory.ecId != 1000) {
                        items.add(eventCategory)
                    }
                }
                setCategoryDataList(items)
                // Every list reload shows the add row again, so any add mode it was hidden for
                // ends.
                updateViewAddCategory(true)
            }
        }

        viewModel.dataCategoryNames.apply {
            observe(viewLifecycleOwner) { categoryNames ->
                categoryAdapter.listCategories = categoryNames as ArrayList<EventCategory>
            }
        }

        overlaySharedViewModel.itemClickEvent.apply {
            observe(viewLifecycleOwner) {
                // The payload is read through getContentIfNotHandled and hasBeenHandled is set, so
                // one overlay answer acts only once; data.first is the chosen option, matched
                // against an enum ordinal, and data.second is the overlay type.
                val eventData = it.getContentIfNotHandled()
                eventData?.let { data ->
                    when (data.second) {
                        OverlayActionType.SETTINGS_EV_DELETE_CATEGORY -> {
                            it.hasBeenHandled = true

                            // Any other option, such as cancelling, clears categoryIdToDelete, so
                            // no stale id is left for a later overlay answer.
                            if (data.first == DeleteCategoryNoDataOverlayEnum.CATEGORY_DELETE.ordinal) {
                                viewModel.deleteCategoryOnlyAction()
                            } else {
                                viewModel.categoryIdToDelete = null
                            }
                        }
                        OverlayActionType.SETTINGS_EV_DELETE_CATEGORY_AND_EVENTS -> {
                            it.hasBeenHandled = true

                            if (data.first == DeleteCategoryOverlayEnum.CATEGORY_DELETE_ALL.ordinal) {
                                // Choosing delete all does not delete yet; it opens a second
                                // confirmation after a 600 ms delay on the main looper.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    viewModel.showConfirmDeleteCategoryAndEvent()
                                }, 600L)

                            } else if (data.first == DeleteCategoryOverlayEnum.CATEGORY_DELETE_ONLY.ordinal) {
                                viewModel.deleteCategoryOnlyAction()

                            } else {
                                viewModel.categoryIdToDelete = null
                            }
                        }
                        OverlayActionType.SETTINGS_EV_DELETE_CATEGORY_AND_EVENTS_ALL -> {
                            it.hasBeenHandled = true

                            // Only the understood option on the final confirmation deletes the
                            // category with its events; anything else drops the pending id.
                            if (data.first == DeleteCategoryConfirmOverlayEnum.CATEGORY_DELETE_UNDERSTOOD.ordinal) {
                                viewModel.deleteCategoryAndEventsAction()
                            } else {
                                viewModel.categoryIdToDelete = null
                            }
                        }
                        // Consumed so it is not handled again; no action follows.
                        OverlayActionType.SETTINGS_EV_CATEGORY_VERIFICATION -> {
                            it.hasBeenHandled = true
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // receives OutOfBoundClick messages from EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OutOfBoundClick) {
        callback?.let {
            it()
        }
    }

    private fun initListener() {
        binding.apply {
            backBtn.setOnClickListener {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

            // Reorder mode starts only when the adapter is not editing a row; it swaps the reorder
            // icon for the save icon and turns dragging on.
            ivReorder.setOnClickListener {
                if (!categoryAdapter.isEditing()) {
                    ivReorder.visibility = View.GONE
                    ivSaveOrder.visibility = View.VISIBLE
                    itemTouchCallback.setEnabledDragging(true)
                    categoryAdapter.onClickReorder(true)
                }
            }

            rlAddEvent.setOnClickListener {
                categoryAdapter.addNewCategory()
                updateViewAddCategory(false)
                // Posted so the scroll runs after layout has placed the new row, letting it reach
                // the bottom.
                scrollView.post {
                    // scroll to bottom
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }

            ivSaveOrder.setOnClickListener {
                ivReorder.visibility = View.VISIBLE
                ivSaveOrder.visibility = View.GONE
                itemTouchCallback.setEnabledDragging(false)
                // Saves the order the adapter holds now, after the user's drags, before the
                // adapter leaves reorder mode.
                viewModel.saveEventCategories(categoryAdapter.getData())
                categoryAdapter.onClickReorder(false)
            }
        }
    }

    private fun initCategoryRecyclerView() {
        binding.categoryRecyclerView.apply {
            layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.VERTICAL, false
            )
            adapter = categoryAdapter
        }
    }

    private fun addOrUpdateCategory(catEvent: EventCategory) {
        // An ecId of 0 marks a category not yet stored, so it goes to insertNewCategory; any other
        // id goes to insertOrUpdateCategory.
        if (catEvent.ecId == 0) {
            viewModel.insertNewCategory(catEvent)
        } else {
            viewModel.insertOrUpdateCategory(catEvent)
        }
        KeyboardUtil.forceCloseKeyboard(binding.root)
    }

    private fun setCategoryDataList(categories: MutableList<EventCategory>) {
        categoryAdapter.setData(categories)

        // Detaching the old helper first keeps the previous helper from handling touches on the
        // list together with the new one.
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchCallback = ReorderHelperCallback(categoryAdapter)
        itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper?.attachToRecyclerView(binding.categoryRecyclerView)
    }

    override val toolbar: View get() {
        return binding.toolbar
    }

    /**
     * Called by the adapter to begin a drag by hand; a null holder is ignored, and the drag runs
     * through whichever helper is attached now.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.let {
            itemTouchHelper?.startDrag(viewHolder)
        }
    }

    private fun updateViewAddCategory(isShow: Boolean) {
        binding.rlAddEvent.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
