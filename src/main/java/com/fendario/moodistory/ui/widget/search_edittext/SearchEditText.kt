/*
 * Wraps an edit text and three buttons (open, close, add) into one search bar, inflating its
 * layout into itself and forwarding text edits and button clicks to a single
 * SearchEditTextListener. The listener is wired in init but assigned only through
 * setSearchEditTextListener, so it must be set before the user types or taps, or the lateinit read
 * throws. Callers drive the visual state: searchViewRequestFocus swaps the open button for the
 * close button. searchViewClearFocus swaps them back and hides the add button, but only when the
 * field is empty.
 */
package com.fendario.moodistory.ui.widget.search_edittext

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.fendario.moodistory.databinding.WidgetSearchEditTextBinding

class SearchEditText(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding = WidgetSearchEditTextBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var listener: SearchEditTextListener

    init {
        initListeners()
    }

    fun setSearchEditTextListener(listener: SearchEditTextListener) {
        this.listener = listener
    }

    fun searchViewRequestFocus() {
        binding.searchEditText.requestFocus()
        binding.searchOpenBtn.visibility = View.GONE
        binding.searchCloseBtn.visibility = View.VISIBLE
    }

    fun showAddButton(isShow: Boolean) {
        if (isShow) {
            binding.searchAddBtn.visibility = View.VISIBLE
        } else {
            binding.searchAddBtn.visibility = View.GONE
        }
    }

    fun getText(): String {
        return binding.searchEditText.text.toString()
    }

    fun setTextHint(@StringRes hint: Int) {
        binding.searchEditText.setHint(hint)
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    fun setTextHintColor(color: String) {
        binding.searchEditText.setHintTextColor(Color.parseColor(color))
    }

    fun searchViewClearFocus() {
        val binding = binding
        binding.searchEditText.clearFocus()
        // When text remains, the button state is left as is, so the close button stays shown after
        // focus leaves.
        if (binding.searchEditText.text.toString().isEmpty()) {
            binding.searchCloseBtn.visibility = View.GONE
            binding.searchOpenBtn.visibility = View.VISIBLE
            binding.searchAddBtn.visibility = View.GONE
        }
    }

    fun hasSearchText(): Boolean {
        return !binding.searchEditText.text.isNullOrEmpty()
    }

    fun clear() {
        // Setting empty text fires the TextWatcher, so the listener receives onTextChanged; this
        // check skips that callback when the field is already empty.
        if (hasSearchText()) {
            binding.searchEditText.setText("")
        }
    }

    fun edittext(): AppCompatEditText = this.binding.searchEditText

    private fun initListeners() {
        val binding = binding
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            // Reports the text after every edit, including programmatic ones such as clear().
            override fun afterTextChanged(editable: Editable?) {
                listener.onTextChanged(editable)
            }
        })
        // Focuses the field but leaves button visibility alone; searchViewRequestFocus is what
        // swaps the buttons.
        binding.searchOpenBtn.setOnClickListener {
            binding.searchEditText.requestFocus()
            listener.onSearchBtnClick()
        }
        // Order on a non-empty field: onSearchCloseBtnClick, then onTextChanged from clear(), then
        // the buttons reset because the field is now empty. On an empty field only the listener is
        // notified.
        binding.searchCloseBtn.setOnClickListener {
            listener.onSearchCloseBtnClick()
            if (binding.searchEditText.text.toString().isNotEmpty()) {
                clear()
                searchViewClearFocus()
            }
        }
        binding.searchAddBtn.setOnClickListener {
            listener.onSearchAddClick()
        }
    }
}
