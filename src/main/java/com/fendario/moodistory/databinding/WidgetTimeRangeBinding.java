/*
 * Wraps the widget_time_range layout so callers reach its ten child views through typed final
 * fields instead of repeated id lookups. These views are TextViews, TimeRangeItemView rows and a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * resolves every id once, stops at the first absent one, and hands the results to the private
 * constructor. getRoot exposes the ConstraintLayout root, and the fields never change for the life
 * of the binding.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.time_range.TimeRangeItemView;

public final class WidgetTimeRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimeRangeItemView allTimeMaster;

  @NonNull
  public final TextView customRange;

  @NonNull
  public final TextView last30Days;

  @NonNull
  public final TimeRangeItemView last60DaysMaster;

  @NonNull
  public final TextView last7Days;

  @NonNull
  public final TimeRangeItemView last90DaysMaster;

  @NonNull
  public final TimeRangeItemView thisYearMaster;

  @NonNull
  public final TextView timeRange;

  @NonNull
  public final LinearLayout timeRangeContainer;

  @NonNull
  public final TextView today;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found in the layout.
   */
  private WidgetTimeRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimeRangeItemView allTimeMaster, @NonNull TextView customRange,
      @NonNull TextView last30Days, @NonNull TimeRangeItemView last60DaysMaster,
      @NonNull TextView last7Days, @NonNull TimeRangeItemView last90DaysMaster,
      @NonNull TimeRangeItemView thisYearMaster, @NonNull TextView timeRange,
      @NonNull LinearLayout timeRangeContainer, @NonNull TextView today) {
    this.rootView = rootView;
    this.allTimeMaster = allTimeMaster;
    this.customRange = customRange;
    this.last30Days = last30Days;
    this.last60DaysMaster = last60DaysMaster;
    this.last7Days = last7Days;
    this.last90DaysMaster = last90DaysMaster;
    this.thisYearMaster = thisYearMaster;
    this.timeRange = timeRange;
    this.timeRangeContainer = timeRangeContainer;
    this.today = today;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere;
    // the caller must add it or use it as a content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while attachToRoot stays false
    // so the addView below attaches the view at most once; when attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_time_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTimeRangeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was
    // absent; since lookups run in field order, only the first missing view is reported even if
    // several are gone.
    missingId: {
      id = R.id.allTimeMaster;
      TimeRangeItemView allTimeMaster = ViewBindings.findChildViewById(rootView, id);
      if (allTimeMaster == null) {
        break missingId;
      }

      id = R.id.customRange;
      TextView customRange = ViewBindings.findChildViewById(rootView, id);
      if (customRange == null) {
        break missingId;
      }

      id = R.id.last30Days;
      TextView last30Days = ViewBindings.findChildViewById(rootView, id);
      if (last30Days == null) {
        break missingId;
      }

      id = R.id.last60DaysMaster;
      TimeRangeItemView last60DaysMaster = ViewBindings.findChildViewById(rootView, id);
      if (last60DaysMaster == null) {
        break missingId;
      }

      id = R.id.last7Days;
      TextView last7Days = ViewBindings.findChildViewById(rootView, id);
      if (last7Days == null) {
        break missingId;
      }

      id = R.id.last90DaysMaster;
      TimeRangeItemView last90DaysMaster = ViewBindings.findChildViewById(rootView, id);
      if (last90DaysMaster == null) {
        break missingId;
      }

      id = R.id.thisYearMaster;
      TimeRangeItemView thisYearMaster = ViewBindings.findChildViewById(rootView, id);
      if (thisYearMaster == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      id = R.id.timeRangeContainer;
      LinearLayout timeRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeContainer == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      // Reached only when all ten views were found; this cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new WidgetTimeRangeBinding((ConstraintLayout) rootView, allTimeMaster, customRange,
          last30Days, last60DaysMaster, last7Days, last90DaysMaster, thisYearMaster, timeRange,
          timeRangeContainer, today);
    }
    // Turns the numeric id into its full resource name, so a missing last30Days gives a message
    // ending in com.fendario.moodistory:id/last30Days.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
