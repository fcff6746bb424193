/*
 * Binds widget_place_autocomplete_edit_text, holding a ConstraintLayout root, a TextView close
 * button, an ImageView delete button and an EditText. The inflate overloads inflate the layout,
 * optionally add it to a parent, and pass the root to bind. bind looks up the three children in
 * the order closeBtn, deleteTxtBtn, placesAutocompleteEditText. The first one not found stops the
 * lookups and produces a NullPointerException naming its ID, so an instance exists only when all
 * three are present.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetPlaceAutocompleteEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final ImageView deleteTxtBtn;

  @NonNull
  public final EditText placesAutocompleteEditText;

  private WidgetPlaceAutocompleteEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeBtn, @NonNull ImageView deleteTxtBtn,
      @NonNull EditText placesAutocompleteEditText) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.deleteTxtBtn = deleteTxtBtn;
    this.placesAutocompleteEditText = placesAutocompleteEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlaceAutocompleteEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlaceAutocompleteEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not parent, comes back for bind. Parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_place_autocomplete_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlaceAutocompleteEditTextBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Lookups run in a fixed order. For example, if closeBtn is found but deleteTxtBtn is not, the
    // break leaves id at R.id.deleteTxtBtn and placesAutocompleteEditText is never searched.
    missingId: {
      id = R.id.closeBtn;
      TextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.deleteTxtBtn;
      ImageView deleteTxtBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteTxtBtn == null) {
        break missingId;
      }

      id = R.id.placesAutocompleteEditText;
      // The generic lookup result is cast to EditText on assignment. A view of another type under
      // this ID fails here with ClassCastException rather than the missing-view exception.
      EditText placesAutocompleteEditText = ViewBindings.findChildViewById(rootView, id);
      if (placesAutocompleteEditText == null) {
        break missingId;
      }

      return new WidgetPlaceAutocompleteEditTextBinding((ConstraintLayout) rootView, closeBtn,
          deleteTxtBtn, placesAutocompleteEditText);
    }
    // Reached only through a break; the resource name identifies which of the three views is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
