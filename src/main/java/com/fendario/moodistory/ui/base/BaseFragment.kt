/*
 * Base fragment that posts toolbar refreshes to the main thread through one shared handler, drops
 * the posts still waiting when the fragment stops, and offers no-op hooks and an error toast.
 */
package com.fendario.moodistory.ui.base

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

	open val baseViewModel: BaseViewModel? = null

	val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

	override fun onStop() {
		super.onStop()
		// Toolbar refreshes still queued here never run after stop.
		handler.removeCallbacksAndMessages(null)
	}

	open fun invalidateToolbar() {
		handler.post {
			baseViewModel?.onInvalidateToolbar()
		}
	}

	open fun invalidateFragment() { }

	open fun isShowingTutorial(): Boolean {
		return false
	}

	fun showErrorToast(message: String) {
		Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
	}
}
