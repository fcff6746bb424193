/*
 * Holds typed references to the views of the item_mood_trend_single_day_bar layout: a
 * ConstraintLayout root with two bar views and two date labels. Both inflate overloads end in
 * bind, and a root that is already inflated can go straight to bind. bind resolves every child id
 * before it builds the instance, so a returned binding always has all four fields set.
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

public final class ItemMoodTrendSingleDayBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View barNegative;

  @NonNull
  public final View barPositive;

  @NonNull
  public final TextView bottomDate;

  @NonNull
  public final TextView topDate;

  private ItemMoodTrendSingleDayBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View barNegative, @NonNull View barPositive, @NonNull TextView bottomDate,
      @NonNull TextView topDate) {
    this.rootView = rootView;
    this.barNegative = barNegative;
    this.barPositive = barPositive;
    this.bottomDate = bottomDate;
    this.topDate = topDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodTrendSingleDayBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodTrendSingleDayBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params for it, while
    // attaching is left to the addView below; if attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mood_trend_single_day_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodTrendSingleDayBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barNegative;
      View barNegative = ViewBindings.findChildViewById(rootView, id);
      if (barNegative == null) {
        break missingId;
      }

      // Lookups run in field order, so if both bars are absent the error names R.id.barNegative.
      id = R.id.barPositive;
      View barPositive = ViewBindings.findChildViewById(rootView, id);
      if (barPositive == null) {
        break missingId;
      }

      id = R.id.bottomDate;
      TextView bottomDate = ViewBindings.findChildViewById(rootView, id);
      if (bottomDate == null) {
        break missingId;
      }

      id = R.id.topDate;
      TextView topDate = ViewBindings.findChildViewById(rootView, id);
      if (topDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes the cast throw
      // ClassCastException, even though every lookup succeeded.
      return new ItemMoodTrendSingleDayBarBinding((ConstraintLayout) rootView, barNegative,
          barPositive, bottomDate, topDate);
    }
    // For example, if both bars are found but bottomDate is not, id still holds R.id.bottomDate
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
