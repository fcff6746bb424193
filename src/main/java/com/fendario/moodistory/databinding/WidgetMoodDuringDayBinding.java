/*
 * Wraps the inflated widget_mood_during_day layout and keeps direct references to its empty-state
 * ConstraintLayout and its mood RecyclerView, so callers avoid repeated lookups. Callers get an
 * instance from either inflate overload, which inflates the layout and hands the root to bind.
 * They can also call bind on a view already inflated from this layout. bind resolves both children
 * in order and throws if either is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetMoodDuringDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyMoodDuringDayContainer;

  @NonNull
  public final RecyclerView moodRecyclerView;

  private WidgetMoodDuringDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyMoodDuringDayContainer,
      @NonNull RecyclerView moodRecyclerView) {
    this.rootView = rootView;
    this.emptyMoodDuringDayContainer = emptyMoodDuringDayContainer;
    this.moodRecyclerView = moodRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMoodDuringDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMoodDuringDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout root rather than
    // parent, which bind needs. Parent still supplies layout parameters, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.widget_mood_during_day, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMoodDuringDayBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID it searched for, so
    // the code after the block can name that view. Reaching the return means every child was
    // found.
    missingId: {
      id = R.id.emptyMoodDuringDayContainer;
      ConstraintLayout emptyMoodDuringDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyMoodDuringDayContainer == null) {
        break missingId;
      }

      id = R.id.moodRecyclerView;
      RecyclerView moodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moodRecyclerView == null) {
        break missingId;
      }

      return new WidgetMoodDuringDayBinding((ConstraintLayout) rootView,
          emptyMoodDuringDayContainer, moodRecyclerView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
