/*
 * Binds the item_mood_bar_time_block layout: two bar views, one named negative and one positive,
 * plus counter and time-range texts under a ConstraintLayout root. inflate creates the view tree
 * and passes it to bind. bind requires all four children and throws an exception naming the first
 * absent one.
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

public final class ItemMoodBarTimeBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View barNegative;

  @NonNull
  public final View barPositive;

  @NonNull
  public final TextView counter;

  @NonNull
  public final TextView timeRange;

  /**
   * Only bind calls this, after all four lookups succeed.
   */
  private ItemMoodBarTimeBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View barNegative, @NonNull View barPositive, @NonNull TextView counter,
      @NonNull TextView timeRange) {
    this.rootView = rootView;
    this.barNegative = barNegative;
    this.barPositive = barPositive;
    this.counter = counter;
    this.timeRange = timeRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodBarTimeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no parent layout params are produced for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodBarTimeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mood_bar_time_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodBarTimeBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    // Lookups run in the order barNegative, barPositive, counter, timeRange. With only timeRange
    // missing, the three earlier finds succeed and id ends at R.id.timeRange.
    missingId: {
      id = R.id.barNegative;
      View barNegative = ViewBindings.findChildViewById(rootView, id);
      if (barNegative == null) {
        break missingId;
      }

      id = R.id.barPositive;
      View barPositive = ViewBindings.findChildViewById(rootView, id);
      if (barPositive == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ItemMoodBarTimeBlockBinding((ConstraintLayout) rootView, barNegative, barPositive,
          counter, timeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
