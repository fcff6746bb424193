/*
 * Binds a row layout whose ConstraintLayout root holds a plain selection view and a title text
 * view. inflate inflates the layout, optionally attaches it, and then calls bind. bind resolves
 * selectedView before titleTextView and throws on the first one that is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemCsvInvalidMoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so the layout may use any view type under this id.
   */
  @NonNull
  public final View selectedView;

  @NonNull
  public final TextView titleTextView;

  private ItemCsvInvalidMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull View selectedView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.selectedView = selectedView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCsvInvalidMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCsvInvalidMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_csv_invalid_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCsvInvalidMoodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectedView;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were already found.
      return new ItemCsvInvalidMoodBinding((ConstraintLayout) rootView, selectedView,
          titleTextView);
    }
    // This is reached only through break missingId. Because id is updated before each lookup, a
    // layout missing both children reports selectedView, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
