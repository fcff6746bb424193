/*
 * Shows an AlertDialog holding a title and a RecyclerView of actions. A tap on an action dismisses
 * the dialog and passes that action's id to the listener, which is read at tap time and so may be
 * set before or after showDialog.
 */
package com.fendario.moodistory.ui.widget.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendario.moodistory.databinding.AlertDialogBasicBinding
import com.fendario.moodistory.ui.widget.dialog.adapter.AlertDialogActionAdapter

/**
 * A titled list of actions. The chosen pair's first value goes to the action listener.
 */
class BasicAlertDialog(
    private val activity: Activity,
    private val title: String,
    private val actions: List<Pair<Int, String>>,
    private val isProUser: Boolean = false
) {
    /**
     * The default does nothing, so without a listener a tap only dismisses the dialog.
     */
    private var onActionSelected: (Int) -> Unit = {}
    /**
     * Kept so the item click can dismiss the dialog; each showDialog call replaces it.
     */
    private var dialog: AlertDialog? = null

    fun setOnActionSelected(listener: (Int) -> Unit) {
        onActionSelected = listener
    }

    fun showDialog() {
        val binding = AlertDialogBasicBinding.inflate(activity.layoutInflater)
        binding.dialogTitle.text = title
        binding.actionRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.actionRecyclerView.adapter = AlertDialogActionAdapter(actions).also {
            it.isProUser = isProUser
            // position indexes actions, the same list the adapter was given.
            it.onItemClick = { position ->
                dialog?.dismiss()
                onActionSelected(actions[position].first)
            }
        }
        // Assigned when shown, and taps can only come after that, so the click handler finds it
        // set.
        dialog = AlertDialog.Builder(activity).setView(binding.root).show()
    }
}
