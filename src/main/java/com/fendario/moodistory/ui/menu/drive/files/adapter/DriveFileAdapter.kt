/*
 * Adapter that lists Drive files as rows, showing the time, user name and entry count parsed from
 * each file's JSON description. In multi-select mode the row icon becomes a check mark that shows
 * only for selected files. Row taps toggle the file in a shared selection list and then hand the
 * file and its row binding to DriveFileCallback. The list, the selection and the mode flag all
 * live here, and each public setter rebinds every row through notifyDataSetChanged.
 */
package com.fendario.moodistory.ui.menu.drive.files.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.data.model.drive.DriveInfo
import com.fendario.moodistory.databinding.ItemDriveFileBinding
import java.util.Locale

/**
 * isBackup picks the normal-mode icon. When context is null the description line is never set.
 */
class DriveFileAdapter(private val isBackup: Boolean, private val context: Context?, val callback: DriveFileCallback) :
    RecyclerView.Adapter<DriveFileAdapter.ViewHolder>() {

    private val files: MutableList<DriveFile> = ArrayList()
    /**
     * This is a var because selectAll swaps in a new list instead of filling the old one.
     */
    private var selectedFiles: MutableList<DriveFile> = ArrayList()
    private var isMultiSelectMode = false

    fun selectAll() {
        // Copies the files list, so a later setData does not change what is selected.
        selectedFiles = files.toMutableList()
        notifyDataSetChanged()
    }

    fun deSelectAll() {
        selectedFiles.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents but leaves selectedFiles alone, so selections of files that are still
     * equal carry over.
     */
    fun setData(files: List<DriveFile>) {
        this.files.clear()
        this.files.addAll(files)
        notifyDataSetChanged()
    }

    fun setMultiSelectMode(isOn: Boolean) {
        if (isOn) {
            isMultiSelectMode = true
            notifyDataSetChanged()
        } else {
            isMultiSelectMode = false
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_drive_file, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = files.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files[position]
        val binding = holder.binding
        // Parses file.description as JSON into DriveInfo again on every bind.
        val driveInfo = Gson().fromJson(file.description, DriveInfo::class.java)
        binding.date.text = driveInfo.time
        // With a null context, a recycled row keeps the description text from its last bind.
        context?.let { c ->
            binding.description.text = String.format(
                c.getString(R.string.gd_list_overview_item_description),
                driveInfo.userName,
                driveInfo.totalEntries
            )
        }

        // Visibility is reset first because a recycled holder may have been left GONE by
        // multi-select mode.
        binding.icon.visibility = View.VISIBLE
        if (isBackup) binding.icon.setImageResource(R.drawable.ic_information)
        else binding.icon.setImageResource(R.drawable.ic_restore_now)

        // Multi-select overrides the icon chosen above. For example, an unselected file here gets
        // GONE even when isBackup is true.
        if (isMultiSelectMode) {
            binding.icon.setImageResource(R.drawable.ic_confirm_selected)
            if (selectedFiles.contains(file)) binding.icon.visibility = View.VISIBLE
            else binding.icon.visibility = View.GONE
        }


        // Toggles membership using DriveFile equality but does not rebind the row. The callback
        // gets the binding so the row can be refreshed.
        binding.root.setOnClickListener {
            if (selectedFiles.contains(file)) selectedFiles.remove(file)
            else selectedFiles.add(file)

            callback.onFileSelected(file, holder.binding)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemDriveFileBinding.bind(view)

        init {
            // For a Japanese default locale, the description's top margin is dropped to 0 once,
            // when the holder is built.
            if (Locale.getDefault().language == "ja") {
                val params =
                    binding.description.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                binding.description.layoutParams = params
            }
        }
    }

    interface DriveFileCallback {
        fun onFileSelected(file: DriveFile, bindingItem: ItemDriveFileBinding)
    }
}
