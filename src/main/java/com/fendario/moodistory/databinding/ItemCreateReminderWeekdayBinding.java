/*
 * Binds a weekday item whose whole layout is one TextView, so there are no child lookups and the
 * root itself is the only field.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

public final class ItemCreateReminderWeekdayBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemCreateReminderWeekdayBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateReminderWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateReminderWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_reminder_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateReminderWeekdayBinding bind(@NonNull View rootView) {
    // This check is explicit because there is no child search that would fail first. A null root
    // throws with the message rootView instead of a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a TextView.
    return new ItemCreateReminderWeekdayBinding((TextView) rootView);
  }
}
