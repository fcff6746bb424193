/*
 * Holds typed references to the item_mood_trend_week layout: a ConstraintLayout root with a date
 * label and a RecyclerView. Both inflate overloads end in bind, which looks up each child by id.
 * It builds the instance only once both are found, and otherwise throws naming the first id that
 * is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemMoodTrendWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView weeklyRecyclerView;

  private ItemMoodTrendWeekBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull RecyclerView weeklyRecyclerView) {
    this.rootView = rootView;
    this.date = date;
    this.weeklyRecyclerView = weeklyRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodTrendWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodTrendWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves here only to build layout params, and attaching is done by addView; that
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_mood_trend_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodTrendWeekBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // This is checked after date, so when both views are absent the error names R.id.date.
      id = R.id.weeklyRecyclerView;
      RecyclerView weeklyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise bind throws
      // ClassCastException.
      return new ItemMoodTrendWeekBinding((ConstraintLayout) rootView, date, weeklyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
