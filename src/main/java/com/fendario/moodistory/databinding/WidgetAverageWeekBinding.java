/*
 * Binds the average week widget, whose ConstraintLayout root holds a single RecyclerView,
 * averageMoodRecyclerView. inflate creates the view from widget_average_week, attaches it to a
 * parent if asked, and calls bind. bind throws with that view's resource name if the RecyclerView
 * is absent, and otherwise returns the binding.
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

public final class WidgetAverageWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView averageMoodRecyclerView;

  private WidgetAverageWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView averageMoodRecyclerView) {
    this.rootView = rootView;
    this.averageMoodRecyclerView = averageMoodRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAverageWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout params, because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAverageWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied by hand below, so parent must be non-null whenever it is true.
    View root = inflater.inflate(R.layout.widget_average_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAverageWeekBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup; if it fails, the labelled block is left and the error names this
      // id.
      id = R.id.averageMoodRecyclerView;
      RecyclerView averageMoodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (averageMoodRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of another type throws ClassCastException
      // here.
      return new WidgetAverageWeekBinding((ConstraintLayout) rootView, averageMoodRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
