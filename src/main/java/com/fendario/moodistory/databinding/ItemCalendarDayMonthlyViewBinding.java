/*
 * Wraps an inflated item_calendar_day_monthly_view cell: the root ConstraintLayout, the day
 * TextView, a hintContainer ConstraintLayout, and a selected-day line view. The inflate overloads
 * inflate the layout and pass its root to bind. bind resolves the three children in order and
 * throws a NullPointerException naming the first id absent below the root.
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

/**
 * Typed handles for item_calendar_day_monthly_view, one day cell of the monthly calendar.
 */
public final class ItemCalendarDayMonthlyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView day;

  @NonNull
  public final ConstraintLayout hintContainer;

  @NonNull
  public final View selectedDayLine;

  private ItemCalendarDayMonthlyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView day, @NonNull ConstraintLayout hintContainer,
      @NonNull View selectedDayLine) {
    this.rootView = rootView;
    this.day = day;
    this.hintContainer = hintContainer;
    this.selectedDayLine = selectedDayLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDayMonthlyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDayMonthlyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent set layout params without adding the view.
    // The separate addView then runs only on request, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_calendar_day_monthly_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDayMonthlyViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All lookups share one failure path: a null result breaks out with id still set to that
    // lookup, and the code after the block turns it into a resource name.
    missingId: {
      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hintContainer;
      ConstraintLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.selectedDayLine;
      View selectedDayLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayLine == null) {
        break missingId;
      }

      // Reached only when day, hintContainer and selectedDayLine were all found. The cast requires
      // the layout root to be a ConstraintLayout.
      return new ItemCalendarDayMonthlyViewBinding((ConstraintLayout) rootView, day, hintContainer,
          selectedDayLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
