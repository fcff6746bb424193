/*
 * Callbacks a SearchEditText sends for text edits and for its open, close and add buttons.
 */
package com.fendario.moodistory.ui.widget.search_edittext

import android.text.Editable

interface SearchEditTextListener {
    fun onTextChanged(editable: Editable?)
    fun onSearchBtnClick()
    fun onSearchCloseBtnClick()
    fun onSearchAddClick()
}
