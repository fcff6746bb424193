/*
 * Lets the user pick a CSV field delimiter and a friendly-visual flag, both written straight to
 * the view model's preference manager, then asks the view model to export a file. The fragment
 * observes the export result and, on success, shows a dialog offering to save or send the file.
 * Saving stores the file path in pathFile before launching a create-document picker, and the
 * registered result callback later copies from that path, so shareFileSave must run before the
 * callback fires. Sending shares the file through a FileProvider URI in a chooser.
 */
package com.fendario.moodistory.ui.menu.data.export_csv

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentExportCsvBinding
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.widget.dialog.BasicAlertDialog
import com.fendario.moodistory.ui.widget.menu_item.DropdownItemView
import com.fendario.moodistory.util.Status
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ExportCSVFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentExportCsvBinding
    private val viewModel by viewModel<ExportCSVViewModel>()
    private val overlaySharedViewModel by activityViewModel<OverlaySharedViewModel>()

    /**
     * Hands this screen's view model and toolbar to the base class; toolbar reads binding, so it
     * is valid only after onCreateView has assigned it.
     */
    override val baseViewModel: BaseViewModel get() = viewModel
    override val toolbar: View get() = binding.toolbar

    /**
     * Registered as a property initializer so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val launcherShareFileSave: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled picker or a result without a URI skips the copy entirely; only
                // RESULT_OK with a URI writes anything.
                result.data?.data?.let { uri ->
                    try {
                        // Copy the exported CSV into the document chosen by the user
                        requireContext().contentResolver.openFileDescriptor(uri, "w")?.use { parcelFileDescriptor ->
                            FileOutputStream(parcelFileDescriptor.fileDescriptor).use { fileOutputStream ->
                                FileInputStream(pathFile).use { it.copyTo(fileOutputStream) }
                            }
                        }
                    } catch (e: IOException) {
                        // Copy failures are logged and the user is told.
                        Timber.d(e.message ?: "Error saving CSV file")
                        showErrorToast("Error saving CSV file")
                    }
                }
            }
    }

    /**
     * Path of the file last chosen for saving; it stays empty until shareFileSave sets it and is
     * read by the save callback when the picker returns.
     */
    private var pathFile = ""

    companion object {
        fun newInstance() = ExportCSVFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExportCsvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        observeData()
    }

    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun initView() {
        // One dropdown item per FieldDelimiter in enum order, keyed by the enum's value and titled
        // with its localized text.
        val dropdownItems = FieldDelimiter.values().map { delimiterEnum ->
            val title = delimiterEnum.toString(requireContext())
            DropdownItemView.DropDownItem(delimiterEnum.value, title)
        }
        // indexOfFirst yields -1 when the stored delimiter matches no enum value, and that index
        // is passed unchanged to setDropdownItems.
        val selectedItem = FieldDelimiter.values().indexOfFirst { it.value == viewModel.prefManager.getCsvExportDelimiter() }
        binding.apply {
            fieldDelimiter.setDropdownItems(dropdownItems, selectedItem)
            fieldDelimiter.binding.tvSelectedValue.textSize = 32f
            switchFriendlyVisual.setChecked(viewModel.prefManager.isCSVFriendlyVisual())
        }
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener { viewModel.onBackButtonClick() }

        binding.switchFriendlyVisual.onCheckedChangeListener = { isChecked ->
            viewModel.prefManager.setCSVFriendlyVisual(isChecked)
        }

        // newValue is treated as an index into FieldDelimiter.values(), matching the enum order
        // used in initView; picking the second item stores FieldDelimiter.values()[1].value.
        binding.fieldDelimiter.onItemSelectedChangedListener = { newValue ->
            viewModel.prefManager.setCsvExportDelimiter(FieldDelimiter.values()[newValue].value)
        }

        binding.btnExport.setOnClickListener {
            // Only starts the export; the resulting file arrives through exportedCSV, observed in
            // observeData.
            viewModel.exportCSV(requireContext())
        }

        binding.faqTextView.setOnClickListener {
            val i = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://app.example/faqs/#csvexport")
            )
            startActivity(i)
        }
    }

    private fun observeData() {
        viewModel.exportedCSV.observe(viewLifecycleOwner) {
            // Only SUCCESS with non-null data opens the dialog; ERROR is just logged and any other
            // status is ignored.
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { file ->
                        openFileDialogue(file)
                    }
                }
                Status.ERROR -> {
                    Timber.d(it.message.toString())
                }
                else -> {}
            }
        }

        // Marks the event handled only when its action type is SETTINGS_EXPORT_CSV_FAILED; other
        // action types are left for other observers.
        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { content ->
                if (content.second == OverlayActionType.SETTINGS_EXPORT_CSV_FAILED) {
                    event.hasBeenHandled = true
                }
            }
        }
    }

    private fun openFileDialogue(file: File) {
        // The integer keys are the indices returned by setOnActionSelected: 0 leads to saving, 1
        // to sending.
        val listOptions = listOf(
            0 to getString(R.string.save_file),
            1 to getString(R.string.send_file)
        )

        BasicAlertDialog(requireActivity(), getString(R.string.please_select), listOptions).also {
            it.showDialog()
            it.setOnActionSelected { selectedIndex ->
                when (selectedIndex) {
                    0 -> shareFileSave(file)
                    1 -> shareFileSend(file)
                }
            }
        }
    }

    private fun shareFileSave(file: File) {
        // The result callback cannot see this file argument, so the path is recorded here for it
        // to read after the picker returns.
        pathFile = file.path
        Intent().also {
            it.action = Intent.ACTION_CREATE_DOCUMENT
            it.type = "text/csv"
            it.addCategory(Intent.CATEGORY_OPENABLE)
            // Offers the exported file's own name as the default name of the new document.
            it.putExtra(Intent.EXTRA_TITLE, file.name)
            launcherShareFileSave.launch(it)
        }
    }

    private fun shareFileSend(file: File) {
        Intent().also {
            it.action = Intent.ACTION_SEND
            it.type = "application/csv"
            it.putExtra(Intent.EXTRA_SUBJECT, "")
            it.putExtra(Intent.EXTRA_TEXT, "")
            // The authority must match a FileProvider declared by the app; the content URI lets
            // the receiving app read a file that is otherwise private to this app.
            it.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    requireActivity(),
                    "com.fendario.moodistory.provider",
                    file
                )
            )
            try {
                startActivity(Intent.createChooser(it, getString(R.string.send_file)))
            } catch (ex: ActivityNotFoundException) {
                // No app available to receive the file
            }
        }
    }
}
