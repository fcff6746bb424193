/*
 * Binds the item_year_in_pixels_month layout: a ConstraintLayout root with one required TextView,
 * dayMonthTitle. inflate loads the layout and passes it to bind, which can also wrap an already
 * inflated view. Because there is only one lookup, the id reported on failure can only be
 * R.id.dayMonthTitle.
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

public final class ItemYearInPixelsMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayMonthTitle;

  private ItemYearInPixelsMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayMonthTitle) {
    this.rootView = rootView;
    this.dayMonthTitle = dayMonthTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYearInPixelsMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYearInPixelsMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView below is called on it
    // directly. parent otherwise only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_year_in_pixels_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYearInPixelsMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dayMonthTitle;
      TextView dayMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayMonthTitle == null) {
        break missingId;
      }

      // Both the lookup and the root cast must succeed. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemYearInPixelsMonthBinding((ConstraintLayout) rootView, dayMonthTitle);
    }
    // Turns the id into its resource name, so the exception text names dayMonthTitle rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
