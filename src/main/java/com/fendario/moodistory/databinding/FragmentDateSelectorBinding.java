/*
 * Gives typed access to the views of the fragment_date_selector layout, a calendar, a label and
 * two image views. Both inflate overloads create the tree from R.layout.fragment_date_selector and
 * pass its root to bind. bind looks up four child views in a fixed order and builds the instance
 * only if all of them are present. A missing view ends the search with a NullPointerException
 * naming its id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.calendarview.CalendarView;

public final class FragmentDateSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backMonthBtn;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final TextView monthYear;

  @NonNull
  public final ImageView nextMonthBtn;

  /**
   * Private; bind is the only caller, after every lookup succeeds.
   */
  private FragmentDateSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backMonthBtn, @NonNull CalendarView calendar,
      @NonNull TextView monthYear, @NonNull ImageView nextMonthBtn) {
    this.rootView = rootView;
    this.backMonthBtn = backMonthBtn;
    this.calendar = calendar;
    this.monthYear = monthYear;
    this.nextMonthBtn = nextMonthBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the value passed to bind is the layout root, not
    // parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_date_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateSelectorBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that, after a break, it names the missing view. For
    // example, if calendar is absent, backMonthBtn has already been found and id is R.id.calendar.
    int id;
    missingId: {
      id = R.id.backMonthBtn;
      ImageView backMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (backMonthBtn == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.monthYear;
      TextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      id = R.id.nextMonthBtn;
      ImageView nextMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentDateSelectorBinding((ConstraintLayout) rootView, backMonthBtn, calendar,
          monthYear, nextMonthBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
