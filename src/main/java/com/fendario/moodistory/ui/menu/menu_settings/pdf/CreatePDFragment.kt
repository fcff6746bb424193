/*
 * Collects PDF export options (time range, which content to include, events per row, mood size),
 * stores each choice in prefManager as it changes, and asks the view model to build the PDF when a
 * pro user taps create. When createPDF reports success with a file, a dialog offers two routes:
 * save the file through the system document picker, or send it through a share chooser. On the
 * save route, the source path is kept in savePDFpathFile, the picker is launched, and the result
 * callback copies the bytes into the chosen URI. The URI and path are also written to the
 * saved-instance Bundle, and onViewStateRestored repeats the copy for a restored URI. A custom
 * time range travels from the activity-scoped sharedViewModel to the fragment's viewModel and
 * comes back through showCustomTimeRange.
 */
package com.fendario.moodistory.ui.menu.menu_settings.pdf

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentCreatePdfBinding
import com.fendario.moodistory.extension.visibleOrGoneProUser
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.widget.dialog.BasicAlertDialog
import com.fendario.moodistory.ui.widget.menu_item.DropdownItemView
import com.fendario.moodistory.ui.widget.menu_item.DropdownItemView.Companion.toDropdownItem
import com.fendario.moodistory.util.Status
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class CreatePDFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentCreatePdfBinding
    private val viewModel: CreatePDFViewModel by viewModel()
    /**
     * Activity-scoped, so a custom range chosen on another screen of the same activity is visible
     * here.
     */
    private val sharedViewModel: CreatePDFSharedViewModel by activityViewModel()

    override val baseViewModel: BaseViewModel
        get() = viewModel

    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel()
    /**
     * Holds the arrow animation that is still running so the next expand or collapse can cancel it
     * first.
     */
    private var animationForTimeRangeDropdown: ValueAnimator? = null

    /**
     * The adapter reports taps to onTimeRangeSelected, and its selectedItem is the range passed to
     * generatePDF.
     */
    private val timeRangeAdapter = TimeRangeAdapter(::onTimeRangeSelected)
    /**
     * Both defaults are replaced from stored preferences once the delayed block in updateView
     * runs.
     */
    private var eventsPerRow: EventsPerRow = EventsPerRow.Four
    private var sizeOfMood: Size = Size.Large

    override val toolbar: View
        get() = binding.toolbar

    /**
     * Destination URI returned by the document picker; cleared once a copy attempt has finished.
     */
    var tempSavedUri: Uri? = null
    /**
     * Path of the generated PDF. It is set by sharePDFSave before the picker opens and read back
     * when the result arrives.
     */
    private var savePDFpathFile: String? = null

    private val savePDFActivityWithResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Timber.d("XXX RESULT")
            // A cancelled picker or any other result code only logs, and both fields are still
            // cleared at the end.
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val uri = intent?.data
                if (uri != null) {
                    // Set here so that saveUriInPersistentStorage has a value to write if state is
                    // saved before it is cleared.
                    tempSavedUri = uri

                    Timber.d("XXX SETTING URI")

                    // Mode "w" opens the picked document for writing. When openFileDescriptor
                    // returns null, the elvis branch only logs and nothing is written.
                    try {
                        // Open the output stream using the URI
                        requireContext().contentResolver.openFileDescriptor(uri, "w")?.use { it ->
                            FileOutputStream(it.fileDescriptor).use { fileOutputStream ->
                                // Open input stream using the path of the source file
                                savePDFpathFile?.let { it1 -> Timber.d("XXX sharePDFSave - sourceFilePath: $it1") }
                                // With no source path, the output stream is opened and closed
                                // without any bytes copied.
                                savePDFpathFile?.let { it1 ->
                                    FileInputStream(it1).use { fileInputStream ->

                                        // Copy data from the input file to the output file
                                        fileInputStream.copyTo(fileOutputStream)
                                    }
                                }
                            }
                        } ?: Timber.d("Source file path is null")
                    } catch (e: IOException) {
                        // Only IOException is caught here; on this path both fields are cleared
                        // and a toast is shown.
                        tempSavedUri = null
                        savePDFpathFile = null
                        Timber.d("ERROR writing PDF: ${e.message}")
                        showErrorToast("Error saving PDF file")
                    }
                }
            } else {
                Timber.d("ERROR writing PDF")
            }
            // Runs on every outcome, so neither the stored URI nor the path survives into a later
            // state save and causes a second copy.
            tempSavedUri = null
            savePDFpathFile = null
        }

    companion object {
        fun newInstance(): CreatePDFragment {
            return CreatePDFragment()
        }

        /**
         * Bundle keys used by the save and restore helpers below.
         */
        private const val URI_KEY = "savedUri"
        private const val SAVE_PDF_PATH_KEY = "savePdfPathKey"
    }

    /**
     * Only non-null values are written. A missing key reads back as null in
     * getUriInPersistentStorage.
     */
    private fun saveUriInPersistentStorage(outState: Bundle) {
        tempSavedUri?.let {
            Timber.d("XXX SAVING URI")
            outState.putString(URI_KEY, it.toString())
        }

        savePDFpathFile?.let { outState.putString(SAVE_PDF_PATH_KEY, it) }
    }

    /**
     * Both fields are reset first, so a Bundle without a key leaves that field null instead of
     * keeping an older value.
     */
    private fun getUriInPersistentStorage(savedInstanceState: Bundle) {
        tempSavedUri = null;
        val uriString = savedInstanceState.getString(URI_KEY)
        if (uriString != null) {
            Timber.d("XXX RESTORING URI")
            tempSavedUri = Uri.parse(uriString)
        }

        savePDFpathFile = null
        savePDFpathFile = savedInstanceState.getString(SAVE_PDF_PATH_KEY)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreatePdfBinding.inflate(inflater, container, false)
        // The toolbar container stays hidden until onViewCreated has set up the views and
        // listeners.
        hideToolbarContainer()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView fills the dropdowns before updateView applies stored values to
        // them, and listeners are attached before observers can push data.
        initView()
        updateView()
        initListener()
        showToolbarContainer()
        observeData()
    }

    override fun invalidateFragment() {
        // Invalidation is delegated to the view model, which decides what to reload.
        viewModel.onTriggerInvalidate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveUriInPersistentStorage(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Null on first creation, so the copy below runs only after recreation with saved state.
        savedInstanceState?.let {
            getUriInPersistentStorage(it)
            // Use the retrieved URI
            tempSavedUri?.let { uri ->
                try {
                    // Repeats the callback's copy for a URI restored from the Bundle. If no path
                    // was restored, the descriptor is opened but nothing is copied.
                    requireContext().contentResolver.openFileDescriptor(uri, "w")?.use { descriptor ->
                        FileOutputStream(descriptor.fileDescriptor).use { fileOutputStream ->
                            savePDFpathFile?.let { path ->
                                FileInputStream(path).use { fileInputStream ->
                                    fileInputStream.copyTo(fileOutputStream)
                                }
                            }
                        }
                    } ?: Timber.d("Source file path is null")
                } catch (e: IOException) {
                    tempSavedUri = null
                    savePDFpathFile = null
                    Timber.d("ERROR writing PDF: ${e.message}")
                    showErrorToast("Error saving PDF file")
                }
                // Cleared whatever the outcome, so a restored URI is written at most once per
                // restore.
                tempSavedUri = null
                savePDFpathFile = null
            }
        }
    }

    private fun initProUser() {
        // The two calls receive opposite flags: the plain create icon gets the negated pro status
        // and the badge gets the pro status itself.
        binding.imvCreate.visibleOrGoneProUser(!viewModel.prefManager.isProUser())
        binding.imvCreateProUser.badgeText.visibleOrGoneProUser(viewModel.prefManager.isProUser())
    }

    private fun initView() {
        // Each EventsPerRow entry becomes an item with its value as the id, a full title and a
        // short title. The stored preference is passed as the selected index.
        binding.eventsPerRow.setDropdownItems(
            EventsPerRow.entries
                .map {
                    DropdownItemView.DropDownItem(
                        it.value.toString(),
                        it.toString(requireContext()),
                        it.shortTitle(requireContext())
                    )
                }, viewModel.prefManager.isSettingIncPerRow()
        )

        // Size items carry only their title; the stored mood-rating index selects the initial
        // item.
        binding.sizeOfMood.setDropdownItems(Size.entries.map {
            it.toString(requireContext()).toDropdownItem()
        }, viewModel.prefManager.isSettingIncMoodRating())

        binding.rvTimeRange.adapter = timeRangeAdapter
        // Shows the adapter's current selection in the collapsed text view.
        binding.tvTimeRange.text =
            timeRangeAdapter.selectedItem.toString(requireContext())
    }

    private fun updateView() {
        // Applied 200 ms later on the main thread. Stored indexes are used directly as positions
        // in entries, so a stored 1 selects the second entry, and an index past the last entry
        // would throw.
        Handler(Looper.getMainLooper()).postDelayed({
            eventsPerRow = EventsPerRow.entries[viewModel.prefManager.isSettingIncPerRow()]
            sizeOfMood = Size.entries[viewModel.prefManager.isSettingIncMoodRating()]
            binding.switchShowImage.setChecked(viewModel.prefManager.isSettingIncImage())
            binding.switchShowLocation.setChecked(viewModel.prefManager.isSettingIncLocation())
            binding.switchShowEvent.setChecked(viewModel.prefManager.isSettingIncEvents())
            // The events-per-row dropdown is enabled only while events are included, the same rule
            // the switchShowEvent listener applies.
            binding.eventsPerRow.isEnabled = viewModel.prefManager.isSettingIncEvents()
            binding.switchShowNotes.setChecked(viewModel.prefManager.isSettingIncNotes())
            binding.switchSorting.setChecked(viewModel.prefManager.isSettingIncSorting())
        }, 200)
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener { viewModel.onBackButtonClick() }

        binding.switchShowImage.onCheckedChangeListener = { isChecked ->
            viewModel.prefManager.setSettingIncImage(isChecked)
        }
        binding.switchShowLocation.onCheckedChangeListener = { isChecked ->
            viewModel.prefManager.setSettingIncLocation(isChecked)
        }
        binding.switchShowEvent.onCheckedChangeListener = { isChecked ->
            binding.eventsPerRow.isEnabled = isChecked
            viewModel.prefManager.setSettingIncEvents(isChecked)
        }
        binding.switchShowNotes.onCheckedChangeListener = { isChecked ->
            viewModel.prefManager.setSettingIncNotes(isChecked)
        }
        binding.switchSorting.onCheckedChangeListener = { isChecked ->
            viewModel.prefManager.setSettingIncSorting(isChecked)
        }
        // Tapping the title opens the list only while the collapsed text is showing; otherwise it
        // does nothing.
        binding.timeRangeTitle.setOnClickListener {
            if (binding.tvTimeRange.isVisible) {
                binding.tvTimeRange.callOnClick()
            }
        }
        // Expanding hides the summary text, shows the list and rotates the arrow toward 180
        // degrees.
        binding.tvTimeRange.setOnClickListener {
            binding.tvTimeRange.visibility = View.GONE
            binding.rvTimeRange.visibility = View.VISIBLE
            timeRangeExpanded()
        }
        // The listener receives a position, which is both persisted and mapped to its enum entry.
        binding.eventsPerRow.onItemSelectedChangedListener = {
            viewModel.prefManager.setSettingIncPerRow(it)
            eventsPerRow = EventsPerRow.entries[it]
        }
        binding.sizeOfMood.onItemSelectedChangedListener = {
            viewModel.prefManager.setSettingIncMoodRating(it)
            sizeOfMood = Size.entries[it]
        }
        // Non-pro users are sent to the subscription screen. Otherwise the switches' isSelected
        // values are passed to generatePDF together with the current range, layout and size.
        binding.btnCreatePdf.setOnClickListener {
            if (viewModel.prefManager.isProUser()) {
                viewModel.generatePDF(
                    range = timeRangeAdapter.selectedItem,
                    includeImages = binding.switchShowImage.isSelected,
                    includeLocation = binding.switchShowLocation.isSelected,
                    includeEvents = binding.switchShowEvent.isSelected,
                    eventPerRow = eventsPerRow,
                    includeNotes = binding.switchShowNotes.isSelected,
                    sortDescending = binding.switchSorting.isSelected,
                    sizeOfMood = sizeOfMood
                )
            } else {
                ScreenNavigator.openSubscriptionScreen()
            }
        }
    }

    /**
     * The picker suggests the source file's name. EXTRA_LOCAL_ONLY asks providers to offer only
     * locations stored on the device.
     */
    private fun sharePDFSave(file: File) {
        savePDFpathFile = file.path
        Timber.d("XXX sharePDFSave - sourcefile: $savePDFpathFile")

        val fileName = file.name
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, fileName)
        }

        Timber.d("XXX OPENING FILE BROWSER")

        savePDFActivityWithResult.launch(intent)
    }

    private fun sharePDFSend(file: File) {
        // Sends the file through a content URI because a plain file path cannot be read by the
        // receiving app.
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "application/pdf"
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra(Intent.EXTRA_TEXT, "")
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws.
            val fileURI = FileProvider.getUriForFile(
                requireActivity(), "com.fendario.moodistory.provider", file
            )
            putExtra(Intent.EXTRA_STREAM, fileURI)
        }
        // If no activity can handle the chooser, the exception is swallowed and nothing is shown
        // to the user.
        try {
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    getString(R.string.sharePDF)
                )
            )
        } catch (exception: ActivityNotFoundException) {
            // No activity available to handle the chooser
        }
    }

    /**
     * Option id 0 leads to the save route and id 1 to the send route; any other id is ignored.
     */
    private fun openFileDialogue(file: File) {
        val alertDialog = BasicAlertDialog(
            requireActivity(),
            getString(R.string.please_select), listOf(
                Pair(0, getString(R.string.save_file)),
                Pair(1, getString(R.string.send_file))
            )
        )
        alertDialog.showDialog()

        alertDialog.setOnActionSelected {
            when (it) {
                0 -> {
                    sharePDFSave(file)
                }

                1 -> {
                    sharePDFSend(file)
                }
            }
        }
    }

    private fun observeData() {
        // Null values are skipped. A non-null range goes to the fragment view model, which answers
        // through showCustomTimeRange.
        sharedViewModel.customTimeRange.observe(viewLifecycleOwner) {
            it?.let { range ->
                viewModel.setCustomTimeRange(range)
            }
        }

        // Applies a confirmed custom range: its title becomes the summary, Custom becomes the
        // selection and the list collapses.
        viewModel.showCustomTimeRange.observe(viewLifecycleOwner) {
            timeRangeAdapter.customRangeTitle = it
            binding.tvTimeRange.text = it
            binding.rvTimeRange.visibility = View.GONE
            binding.tvTimeRange.visibility = View.VISIBLE
            timeRangeAdapter.selectedItem = TimeRange.Custom
            timeRangeCollapsed()
        }

        // Only SUCCESS with a non-null file opens the save/send dialog; ERROR and LOADING are only
        // logged.
        viewModel.createPDF.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { it1 -> openFileDialogue(it1) }
                }

                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }

                Status.LOADING -> {
                    Timber.d("LOADING PDF")
                }

                Status.IDLE -> {

                }
            }
        }

        // Re-evaluates which create icon and badge are visible whenever pro status changes.
        viewModel.sharedCacheRepository.isProUser.observe(viewLifecycleOwner) {
            initProUser()
        }

        overlaySharedViewModel.itemClickEvent
            .observe(viewLifecycleOwner) {
                // getContentIfNotHandled hands each event out once. The NO_DATA action is marked
                // handled here and every other action is ignored.
                it.getContentIfNotHandled()?.let { pair ->
                    when (pair.second) {
                        OverlayActionType.SETTINGS_CREATE_PDF_NO_DATA -> {
                            it.hasBeenHandled = true
                        }

                        else -> {
                            // do nothing
                        }
                    }
                }
            }
    }

    private fun onTimeRangeSelected(timeRange: TimeRange) {
        when (timeRange) {
            // Custom does not change the selection here. The selection is applied later, when
            // showCustomTimeRange emits.
            TimeRange.Custom -> {
                viewModel.openTimeRangeSelector()
            }

            else -> {
                binding.tvTimeRange.text = timeRange.toString(requireContext())
                binding.rvTimeRange.visibility = View.GONE
                binding.tvTimeRange.visibility = View.VISIBLE
                timeRangeAdapter.selectedItem = timeRange
                // Choosing a preset drops any custom title and the shared range, so a range that
                // is no longer selected is not re-applied.
                timeRangeAdapter.customRangeTitle = null
                sharedViewModel.clearTimeRange()
                timeRangeCollapsed()
            }
        }
    }

    private fun timeRangeExpanded() {
        // Cancelling the running animation fires its end callback, which nulls the field before
        // the new animation is stored.
        animationForTimeRangeDropdown?.cancel()
        val animation = ValueAnimator.ofFloat(0f, 1f)
        animation.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float
            // Progress 0..1 maps to 0..180 degrees; for example 0.5 gives a 90-degree arrow.
            binding.iconDropdownTimeRange.rotation = progress * 180
        }
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                animationForTimeRangeDropdown = null
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
        animation.duration = 300
        animation.start()
        animationForTimeRangeDropdown = animation
    }

    private fun timeRangeCollapsed() {
        animationForTimeRangeDropdown?.cancel()
        // Runs from 1 to 0, turning the arrow from 180 back to 0 degrees over 300 ms, starting at
        // 180 whatever angle the arrow currently shows.
        val animation = ValueAnimator.ofFloat(1f, 0f)
        animation.addUpdateListener { valueAnimator ->
            val progress = valueAnimator.animatedValue as Float
            binding.iconDropdownTimeRange.rotation = progress * 180
        }
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {}

            override fun onAnimationEnd(p0: Animator) {
                animationForTimeRangeDropdown = null
            }

            override fun onAnimationCancel(p0: Animator) {}

            override fun onAnimationRepeat(p0: Animator) {}
        })
        animation.duration = 300
        animation.start()
        animationForTimeRangeDropdown = animation
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared range is activity-scoped, so it is cleared here; otherwise the next instance
        // of this screen would receive it again.
        sharedViewModel.clearTimeRange()
    }
}
