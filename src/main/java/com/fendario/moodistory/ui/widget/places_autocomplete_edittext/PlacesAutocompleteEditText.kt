/*
 * Wraps a search text field with delete and close buttons and passes user edits to a listener only
 * once typing pauses. Every change goes through one TextWatcher. It skips a programmatic set once
 * via a flag, emits empty text at once, and holds text the keyboard is still composing on a
 * watchdog timer. Settled text is emitted after a debounce. Both timers run on the view tree's
 * lifecycle scope, and each path cancels the pending timers before starting a new one. The
 * keyboard's search and done actions clear focus and hide the soft keyboard.
 */
package com.fendario.moodistory.ui.widget.places_autocomplete_edittext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.WidgetPlaceAutocompleteEditTextBinding
import com.fendario.moodistory.extension.setBackground
import com.fendario.moodistory.util.KeyboardUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class PlacesAutocompleteEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val binding = WidgetPlaceAutocompleteEditTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Stays null until a listener is set, so earlier emissions and close clicks go nowhere.
     */
    private var listener: PlacesAutocompleteEditTextListener? = null

    // Debounce controls
    private var debounceMs: Long = 400L
    private var debounceJob: Job? = null
    /**
     * One-shot flag: set just before a programmatic setText so the next afterTextChanged skips
     * emitting and resets it.
     */
    private var isHandleTextChange: Boolean = false
    /**
     * Kept so the delete button can tint the forced-open keyboard to match this background.
     */
    private var bgColorCode: String? = null

    // IME composing watchdog
    private var composeWatchJob: Job? = null
    /**
     * Upper bound on how long composing text is held before a snapshot is emitted anyway.
     */
    private val composeMaxHoldMs: Long = 1200L


    init {
        initListeners()
    }

    /**
     * Detects an active IME composition by checking every span for the SPAN_COMPOSING flag that
     * input methods set on the in-progress region.
     */
    private fun Editable?.isImeComposing(): Boolean {
        if (this == null) return false
        val spans = this.getSpans(0, this.length, Any::class.java)
        return spans.any { (this.getSpanFlags(it) and Spanned.SPAN_COMPOSING) != 0 }
    }

    /**
     * Drops a pending debounced emission once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        debounceJob?.cancel()
    }

    fun setPlacesAutocompleteEditTextListener(listener: PlacesAutocompleteEditTextListener) {
        this.listener = listener
    }

    /**
     * Shows a chosen address without echoing it back to the listener, and stops the watchdog so no
     * older snapshot is emitted.
     */
    fun setSelectedPredictionAddress(address: String) {
        composeWatchJob?.cancel()
        isHandleTextChange = true
        binding.placesAutocompleteEditText.setText(address)
        binding.deleteTxtBtn.visibility = View.VISIBLE
    }

    fun setOnSearchActionListener(block: (query: String) -> Unit) {
        onSearchAction = block
    }

    fun setBgColor(colorCode: String) {
        this.bgColorCode = colorCode
        binding.root.setBackground(colorCode)
    }

    fun placesAutocompleteRequestFocus() {
        with(binding) {
            placesAutocompleteEditText.requestFocus()
            deleteTxtBtn.visibility = View.VISIBLE
            closeBtn.visibility = View.VISIBLE
            // Re-setting the same text runs the watcher again, so the current query is emitted
            // again after the debounce (or at once if empty), and the cursor is then moved to the
            // end.
            placesAutocompleteEditText.setText(placesAutocompleteEditText.text)
            placesAutocompleteEditText.setSelection(placesAutocompleteEditText.length())
        }
    }

    fun placesAutocompleteClearFocus() {
        composeWatchJob?.cancel()
        with(binding) {
            placesAutocompleteEditText.clearFocus()
            closeBtn.visibility = View.GONE
            // The delete button stays visible while text remains, so it can still be cleared
            // without focus.
            if (placesAutocompleteEditText.text.isEmpty()) {
                deleteTxtBtn.visibility = View.GONE
            }
        }
    }

    private var onSearchAction: ((String) -> Unit)? = null


    private fun initListeners() {
        // Returning true consumes the action; other actions fall through to default handling.
        binding.placesAutocompleteEditText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // Magnifying-glass search
                EditorInfo.IME_ACTION_SEARCH -> {
                    Timber.d("KEYB: HIDING KEYBOARD (SEARCH)")
                    // Search takes the current text immediately, bypassing the debounce.
                    val query = v.text.toString()
                    onSearchAction?.invoke(query)
                    v.clearFocus()
                    val imm =
                        v.context.getSystemService(InputMethodManager::class.java)
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                    true
                }
                // Checkmark Done -> hide keyboard
                EditorInfo.IME_ACTION_DONE -> {
                    Timber.d("KEYB: HIDING KEYBOARD (DONE)")
                    v.clearFocus()
                    val imm =
                        v.context.getSystemService(InputMethodManager::class.java)
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                    true
                }

                else -> false
            }
        }

        binding.placesAutocompleteEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val raw = s?.toString().orEmpty()

                if (isHandleTextChange) {
                    isHandleTextChange = false
                    binding.deleteTxtBtn.isVisible = raw.isNotEmpty()
                    Timber.d("PAE: programmatic=true text='%s' len=%d", raw, raw.length)
                    return
                }

                // Empty: emit immediately and cancel timers
                if (raw.isEmpty()) {
                    debounceJob?.cancel()
                    composeWatchJob?.cancel()
                    binding.deleteTxtBtn.isVisible = false
                    // Emitted without delay so results can be cleared as soon as the field
                    // empties.
                    listener?.onTextChanged(Editable.Factory.getInstance().newEditable(""))
                    Timber.d("PAE: cleared; emitted empty")
                    return
                }

                // Non-empty: put X back
                binding.deleteTxtBtn.isVisible = true

                // IME composing path
                val composing = s.isImeComposing()
                Timber.d("PAE: text='%s' len=%d composing=%s", raw, raw.length, composing)

                // Example: composing "hel" starts a 1200 ms watchdog. A further edit at 500 ms
                // cancels it and starts another, so only the latest edit can fire.
                if (composing) {
                    // Mid-composition: don't debounce or emit; start a watchdog
                    debounceJob?.cancel()
                    composeWatchJob?.cancel()

                    // If no further edit arrives, emit after a max hold
                    val owner =
                        this@PlacesAutocompleteEditText.findViewTreeLifecycleOwner()
                    // Without a lifecycle owner no watchdog starts, and nothing is emitted until a
                    // later non-composing edit.
                    composeWatchJob = owner?.lifecycleScope?.launch {
                        delay(composeMaxHoldMs)
                        // If non-empty, emit snapshot once, whether or not composition is still open
                        val still = binding.placesAutocompleteEditText.text.isImeComposing()
                        val text = binding.placesAutocompleteEditText.text?.toString().orEmpty()
                        if (text.isNotEmpty()) {
                            listener?.onTextChanged(Editable.Factory.getInstance().newEditable(text))
                            Timber.d("PAE: compose watchdog fired (composing=%s); emitted '%s'", still, text)
                        }
                    }
                    return
                }

                // Composition finished: debounce typing
                composeWatchJob?.cancel()
                debounceJob?.cancel()

                // Example: typing "ca" then "cat" within 400 ms cancels the first job, so only
                // "cat" is emitted, 400 ms after the last keystroke; raw is captured when the edit
                // happens.
                val owner = this@PlacesAutocompleteEditText.findViewTreeLifecycleOwner()
                if (owner != null) {
                    debounceJob = owner.lifecycleScope.launch {
                        delay(debounceMs)
                        listener?.onTextChanged(Editable.Factory.getInstance().newEditable(raw))
                        Timber.d("PAE: debounced emit '%s'", raw)
                    }
                } else {
                    // No lifecycle owner attached: emit immediately
                    listener?.onTextChanged(Editable.Factory.getInstance().newEditable(raw))
                    Timber.d("PAE: immediate emit (no lifecycle) '%s'", raw)
                }
            }
        })

        binding.deleteTxtBtn.setOnClickListener {
            // Clearing runs the watcher's empty path, which emits an empty value to the listener.
            binding.placesAutocompleteEditText.setText("")
            val fallback = context.getColor(R.color.main_background) // fallback when no bg color is set
            // An unparsable stored code makes Color.parseColor throw here.
            val bgColorInt = bgColorCode?.let(Color::parseColor) ?: fallback

            KeyboardUtil.forceOpenKeyboard(binding.placesAutocompleteEditText, bgColorInt)
        }

        binding.closeBtn.setOnClickListener {
            // The text is cleared, and the empty value emitted, before the listener hears about
            // the close.
            binding.placesAutocompleteEditText.setText("")
            listener?.onCloseBtnClick()
        }
    }
}
