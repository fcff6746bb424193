/*
 * Binds widget_mood_trend, a ConstraintLayout root with one RecyclerView, moodTrendRecyclerView.
 * The inflate overloads inflate the layout, optionally add it to a parent, and pass the root to
 * bind. bind finds the RecyclerView by ID and stores it together with the root. A missing child
 * ends in a NullPointerException naming its resource.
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

public final class WidgetMoodTrendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found among the root's descendants during bind, so it is never null once an instance exists.
   */
  @NonNull
  public final RecyclerView moodTrendRecyclerView;

  private WidgetMoodTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView moodTrendRecyclerView) {
    this.rootView = rootView;
    this.moodTrendRecyclerView = moodTrendRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMoodTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMoodTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; parent only lends layout
    // parameters here.
    View root = inflater.inflate(R.layout.widget_mood_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMoodTrendBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // The break path carries id to the throw below, which reports the missing view by resource
    // name.
    missingId: {
      id = R.id.moodTrendRecyclerView;
      RecyclerView moodTrendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moodTrendRecyclerView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new WidgetMoodTrendBinding((ConstraintLayout) rootView, moodTrendRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
