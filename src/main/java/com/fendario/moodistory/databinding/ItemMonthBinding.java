/*
 * Binds the item_month layout, a LinearLayout holding a custom CalendarView and a short month
 * title text. inflate builds the tree and calls bind, which requires both children and throws an
 * exception naming the first missing one.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.calendarview.CalendarView;

public final class ItemMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final TextView monthShortTitle;

  /**
   * Used only by bind, after both children are found.
   */
  private ItemMonthBinding(@NonNull LinearLayout rootView, @NonNull CalendarView calendar,
      @NonNull TextView monthShortTitle) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.monthShortTitle = monthShortTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are made for the root, which leaves sizing to the code that
    // later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets layout params be made from it. Attaching is done by the addView below,
    // which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.calendar;
      // Because the result is assigned to a CalendarView, a view with this id of another class
      // throws ClassCastException.
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.monthShortTitle;
      // If calendar was found but this lookup fails, id is R.id.monthShortTitle when the block is
      // left.
      TextView monthShortTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthShortTitle == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new ItemMonthBinding((LinearLayout) rootView, calendar, monthShortTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
