/*
 * Lets the user pick a new rating level for a mood scale, preview it, and apply it once a
 * confirmation event arrives. The view model's moodScale LiveData drives updateMoodScaleView.
 * Picking a level from the dropdown is compared with currentRating to toggle a warning notice and
 * to swap the back button for confirm and cancel. Theme colors are cached in a list that initViews
 * fills first and the savedThemes observer later replaces. Tapping the warning builds a backup
 * file, remembers its path, then opens a create-document picker whose result copies that file and
 * drives the stateBackupData observer.
 */
package com.fendario.moodistory.ui.mood_scale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.event.MoodConfirmContinueEvent
import com.fendario.moodistory.databinding.FragmentEditMoodScaleBinding
import com.fendario.moodistory.extension.animateWith
import com.fendario.moodistory.extension.toColorInt
import com.fendario.moodistory.extension.withDelay
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.data.DataSharedViewModel
import com.fendario.moodistory.ui.widget.mood_scale.EditMoodScaleView
import com.fendario.moodistory.ui.widget.mood_scale.ScalesLevelsView
import com.fendario.moodistory.data.model.ScaleLevelInfo
import com.fendario.moodistory.util.StatusData
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class EditMoodScaleFragment : BaseFragment() {

    companion object {
        fun newInstance() = EditMoodScaleFragment()
    }

    private lateinit var binding: FragmentEditMoodScaleBinding
    private val viewModel: EditMoodScaleViewModel by viewModel()
    /**
     * Scoped to this fragment, unlike the activity-scoped overlaySharedViewModel, so backup state
     * is shared only with this fragment's own observers.
     */
    private val dataSharedViewModel : DataSharedViewModel by viewModel()
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()

    /**
     * Mirrors whether scalesLevels is visible; setMoodScaleExpanded reads it to skip redundant
     * toggles.
     */
    private var isLevelsExpanded = false
    /**
     * Set by the backup observer; once true, setViewNotice keeps the warning hidden and shows the
     * divider instead.
     */
    private var isBackedUp = false
    /**
     * Filled in the backUpData callback before the picker launches, then read when the picker
     * result arrives.
     */
    private var pathFile = ""

    // Copies the prepared backup file into the document picked by the user
    private val backupActivityWithResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                result.data?.data?.also { uri ->
                    try {
                        // Opened in write mode; if no descriptor comes back, nothing is copied and
                        // no status is posted.
                        requireContext().contentResolver.openFileDescriptor(uri, "w")?.use {
                            FileOutputStream(it.fileDescriptor).use { stream ->
                                FileInputStream(pathFile).use { input -> input.copyTo(stream) }
                            }
                            // SUCCESS is posted and then reset to null after a delay, so a later
                            // backup can post SUCCESS again; the null falls into the observer's
                            // empty branch.
                            dataSharedViewModel.stateBackupData.value = StatusData.SUCCESS
                            withDelay {
                                dataSharedViewModel.stateBackupData.value = null
                            }
                        }
                    } catch (e: IOException) {
                        // Any IOException while opening or copying is reported as FAIL_FORMAT,
                        // reset to null the same way.
                        dataSharedViewModel.stateBackupData.value = StatusData.FAIL_FORMAT
                        withDelay {
                            dataSharedViewModel.stateBackupData.value = null
                        }
                    }
                }
            }
            else -> {
                // A cancelled or failed picker clears both the restore and the backup state after
                // the delay.
                withDelay {
                    dataSharedViewModel.setStateRestoreData(null)
                    dataSharedViewModel.stateBackupData.value = null
                }
            }
        }
    }



    /**
     * Theme colors as ARGB ints, passed to EditMoodScaleView.generateColors whenever the preview
     * is redrawn.
     */
    private val colors = mutableListOf<Int>()

    override val baseViewModel: BaseViewModel
        get() = viewModel

    /**
     * Moves the toolbar up by the theme's action bar height; if the attribute doesn't resolve, the
     * toolbar stays where it is.
     */
    private fun hideToolbarContainer() {
        val tv = TypedValue()
        if (mainActivity.theme
            .resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            binding.toolbar.y =
                -TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics).toFloat()
        }
    }

    /**
     * Slides the toolbar back to y = 0 over 350 ms, so it drops in from the offset set by
     * hideToolbarContainer.
     */
    private fun showToolbarContainer() {
        binding.toolbar.animate().y(0f).setDuration(350).start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentEditMoodScaleBinding.inflate(inflater, container, false)

        // Remove the top margin of the descriptions when Japanese language is used
        if (Locale.getDefault().language == "ja") {
            var params = binding.levelsItem.titleDescription.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            binding.levelsItem.titleDescription.layoutParams = params

            params = binding.warningItem.warningItem2.titleDescription3.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            binding.warningItem.warningItem2.titleDescription3.layoutParams = params
        }

        // Hidden before the view is returned, so the slide-in from onViewCreated starts off
        // screen.
        hideToolbarContainer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Colors are seeded before the observers attach, so the first moodScale delivery already
        // has colors to generate from.
        initViews()
        initListeners()
        showToolbarContainer()
        initObservers()
    }

    private fun initViews() {
        // If no themes are cached yet, the list stays empty until the savedThemes observer fills
        // it.
        viewModel.sharedCacheRepository.savedThemes.value?.also { themes ->
            themes.colors.forEach { colors.add(it.colorcode.toColorInt()) }
        }
    }

    private fun initListeners() = with(binding) {

        backBtn.setOnClickListener { viewModel.onBackButtonClick() }

        cancelBtn.setOnClickListener { viewModel.onCancelButtonClick() }

        confirmBtn.setOnClickListener { viewModel.onConfirmButtonClick() }

        // Toggles the dropdown; setMoodScaleExpanded updates isLevelsExpanded.
        levelsItem.root.setOnClickListener { setMoodScaleExpanded(!isLevelsExpanded) }

        scalesLevels.setItemClickListener(object : ScalesLevelsView.ItemClickListener { override fun onItemClick(level: ScaleLevelInfo) {

            levelsItem.level.text = "${level.rating}"
            // Elvis binds tighter than !=, so a missing moodScale compares against 0. Example:
            // current rating 3, picked 5 shows the notice and the confirm/cancel buttons; picking
            // 3 hides them again.
            setViewNotice(level.rating != viewModel.moodScale.value?.currentRating ?: 0)
            setMoodScaleExpanded(false)

            setToolbarView(level.rating != viewModel.moodScale.value?.currentRating ?: 0)

            viewModel.moodScale.value?.run {
                // Colors are still generated from the current rating while the picked rating is
                // passed as the new level, so the preview contrasts old and new.
                editMoodView.setLevels(
                    theme.theme.id,
                    EditMoodScaleView.generateColors(
                        theme.theme.id,
                        colors.toTypedArray(),
                        currentRating
                    ),
                    level.rating
                )

                // Only an unchanged pick puts the preview back in its default state.
                editMoodView.isViewDefault = level.rating == currentRating
            }
        } })

        warningItem.warningItem2.root.setOnClickListener {
            // The callback supplies the backup file's path and a suggested name for the picker.
            dataSharedViewModel.backUpData(requireContext(), null, false, true) { path, nameFile ->
                pathFile = path
                val i = Intent(Intent.ACTION_CREATE_DOCUMENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                // The picker is asked for local storage and a zip document named after the backup
                // file.
                i.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                i.type = "application/zip"
                i.putExtra(Intent.EXTRA_TITLE, nameFile)
                backupActivityWithResult.launch(i)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so confirmation events are delivered to this fragment
        // only between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Applies the previewed mapping and color count in a coroutine, while the UI below is reset at
     * once without waiting for that update to finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MoodConfirmContinueEvent) {
        lifecycleScope.launch {
            viewModel.updateMoodScale(
                binding.editMoodView.levelsMapping,
                binding.editMoodView.newColors.size
            )
        }
        setViewNotice(false)
        setToolbarView(false)
        binding.editMoodView.isViewDefault = true
    }

    private fun initObservers() {
        // Replacing the colors doesn't redraw the current preview; the new list is used on the
        // next setLevels call.
        viewModel.sharedCacheRepository.savedThemes.observe(viewLifecycleOwner) {
            colors.clear()
            colors.addAll(it.colors.map { color -> color.colorcode.toColorInt() })
        }

        viewModel.moodScale.observe(viewLifecycleOwner, ::updateMoodScaleView)

        // The delayed null resets fall into the empty branch and change nothing.
        dataSharedViewModel.stateBackupData.observe(viewLifecycleOwner) {
            when (it) {
                // Hides the warning for good and shows the divider in its place.
                StatusData.SUCCESS -> {
                    isBackedUp = true
                    binding.warningItem.root.visibility = View.GONE
                    binding.warningItem.divider.visibility = View.VISIBLE

                    dataSharedViewModel.showMessageBackup(
                        R.string.backup_successful,
                        R.string.backup_successful_message_local,
                        R.drawable.ic_confirm_unselected
                    )
                }
                StatusData.FAIL_FORMAT -> {
                    isBackedUp = false
                    dataSharedViewModel.showMessageBackup(
                        R.string.backup_failed,
                        R.string.backup_failed_desc,
                        R.drawable.ic_close_unselected
                    )
                }
                else -> {}
            }
        }

        // Only FOMF_SHOW_MESSAGE_BACKUP is marked handled here; every other action type is left
        // alone.
        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.also {
                when (it.second) {
                    OverlayActionType.FOMF_SHOW_MESSAGE_BACKUP -> event.hasBeenHandled = true
                    else -> { /* do nothing */ }
                }
            }
        }
    }

    /**
     * Null values are ignored. Otherwise the label, preview and list are rebuilt from the current
     * rating, so any pending pick is discarded and the dropdown is closed.
     */
    fun updateMoodScaleView(moodScale: MoodScale?) {
        if (moodScale == null) return

        binding.levelsItem.level.text = "${moodScale.currentRating}"

        binding.editMoodView.setLevels(
            moodScale.theme.theme.id,
            EditMoodScaleView.generateColors(
                moodScale.theme.theme.id,
                colors.toTypedArray(),
                moodScale.currentRating
            ),
            moodScale.currentRating
        )

        binding.scalesLevels.setLevels(moodScale.levelsInfo)
        setMoodScaleExpanded(false)
    }

    /**
     * A pending change hides back and shows confirm and cancel; no change restores only the back
     * button.
     */
    private fun setToolbarView(needToRecalculate: Boolean) {
        binding.backBtn.visibility = if (needToRecalculate) View.GONE else View.VISIBLE
        binding.confirmBtn.visibility = if (needToRecalculate) View.VISIBLE else View.GONE
        binding.cancelBtn.visibility = if (needToRecalculate) View.VISIBLE else View.GONE
    }

    /**
     * The warning shows only for a change that has not been backed up. The divider follows
     * isBackedUp whatever isChanged is, and both level labels follow isChanged.
     */
    private fun setViewNotice(isChanged: Boolean) {
        binding.warningItem.root.visibility = if (isChanged) View.VISIBLE else View.GONE
        binding.warningItem.root.visibility = if (isChanged && !isBackedUp) View.VISIBLE else View.GONE
        binding.warningItem.divider.visibility = if (isBackedUp) View.VISIBLE else View.GONE
        binding.tvNewLevel.visibility = if (isChanged) View.VISIBLE else View.GONE
        binding.tvCurrentActiveLevel.visibility = if (isChanged) View.VISIBLE else View.GONE
    }

    /**
     * Returning early keeps the icon from rotating again when the state is already the requested
     * one.
     */
    private fun setMoodScaleExpanded(expanded: Boolean) {
        if (isLevelsExpanded == expanded) return

        if (expanded) expandMoodScaleLevels()
        else collapseMoodScaleLevels()

        isLevelsExpanded = expanded
    }

    /**
     * The list hides at once, while the dropdown icon's rotation is posted 100 ms later on the
     * main looper.
     */
    private fun collapseMoodScaleLevels() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.levelsItem.iconDropdown.animateWith(R.anim.anim_rotate_in)
        }, 100)
        binding.scalesLevels.visibility = View.GONE
    }

    /**
     * Mirror of collapse: the list shows at once and the opposite rotation runs after 100 ms.
     */
    private fun expandMoodScaleLevels() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.levelsItem.iconDropdown.animateWith(R.anim.anim_rotate_out)
        }, 100)
        binding.scalesLevels.visibility = View.VISIBLE
    }

    /**
     * The cast throws if the fragment is detached or hosted by another activity, so it must only
     * be read while attached.
     */
    private val mainActivity: MainActivity
        get() = activity as MainActivity
}
