/*
 * Callbacks from the autocomplete field, each with an empty default body.
 */
package com.fendario.moodistory.ui.widget.places_autocomplete_edittext

import android.text.Editable

interface PlacesAutocompleteEditTextListener {
    fun onTextChanged(editable: Editable) {}
    fun onCloseBtnClick() {}
}
