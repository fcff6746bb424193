/*
 * Holds typed references to the item_mood_trend_weekly_day_bar layout: a ConstraintLayout root
 * with a negative and a positive bar view and no labels. The inflate overloads delegate to bind.
 * bind fetches both bars by id and returns an instance only when both exist, so callers can rely
 * on neither field being null.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemMoodTrendWeeklyDayBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View barNegative;

  @NonNull
  public final View barPositive;

  private ItemMoodTrendWeeklyDayBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View barNegative, @NonNull View barPositive) {
    this.rootView = rootView;
    this.barNegative = barNegative;
    this.barPositive = barPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodTrendWeeklyDayBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodTrendWeeklyDayBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; the explicit addView attaches the root,
    // and it throws NullPointerException when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_mood_trend_weekly_day_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodTrendWeeklyDayBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barNegative;
      View barNegative = ViewBindings.findChildViewById(rootView, id);
      if (barNegative == null) {
        break missingId;
      }

      // The negative bar is checked first, so a layout lacking both bars reports R.id.barNegative.
      id = R.id.barPositive;
      View barPositive = ViewBindings.findChildViewById(rootView, id);
      if (barPositive == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemMoodTrendWeeklyDayBarBinding((ConstraintLayout) rootView, barNegative,
          barPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
