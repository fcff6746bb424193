/*
 * Binds widget_custom_time_picker, whose LinearLayout root holds three NumberPicker children named
 * hours, minutes and amPm. bind finds the pickers by ID and throws with the resource name of the
 * first one that is missing. It then reuses the root itself as startTimeContainer.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetCustomTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker amPm;

  @NonNull
  public final NumberPicker hours;

  @NonNull
  public final NumberPicker minutes;

  /**
   * Points to the same object as rootView, not a separate child, so changes made through it affect
   * the view getRoot returns.
   */
  @NonNull
  public final LinearLayout startTimeContainer;

  private WidgetCustomTimePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker amPm,
      @NonNull NumberPicker hours, @NonNull NumberPicker minutes,
      @NonNull LinearLayout startTimeContainer) {
    this.rootView = rootView;
    this.amPm = amPm;
    this.hours = hours;
    this.minutes = minutes;
    this.startTimeContainer = startTimeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCustomTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCustomTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching happens below only on request, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.widget_custom_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCustomTimePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // The lookups run as amPm, then hours, then minutes; if more than one picker is missing, only
    // the earliest in this order is named.
    missingId: {
      id = R.id.amPm;
      NumberPicker amPm = ViewBindings.findChildViewById(rootView, id);
      if (amPm == null) {
        break missingId;
      }

      id = R.id.hours;
      NumberPicker hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.minutes;
      NumberPicker minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root, reached by a cast rather than an ID,
      // so it can never be reported missing; a non-LinearLayout root throws ClassCastException
      // here.
      LinearLayout startTimeContainer = (LinearLayout) rootView;

      return new WidgetCustomTimePickerBinding((LinearLayout) rootView, amPm, hours, minutes,
          startTimeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
