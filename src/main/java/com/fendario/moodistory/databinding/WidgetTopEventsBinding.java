/*
 * Binds the widget_top_events layout, holding two RecyclerViews, a nested ConstraintLayout and a
 * Guideline as final fields beside the ConstraintLayout root. Both inflate overloads lead into
 * bind. bind checks all four ids before the private constructor runs, so a binding that gets built
 * never holds a null view.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetTopEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyTopEventsContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView topNegativeRecyclerView;

  @NonNull
  public final RecyclerView topPositiveRecyclerView;

  /**
   * Only bind calls this, after confirming that each reference is non-null.
   */
  private WidgetTopEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyTopEventsContainer, @NonNull Guideline guideline,
      @NonNull RecyclerView topNegativeRecyclerView,
      @NonNull RecyclerView topPositiveRecyclerView) {
    this.rootView = rootView;
    this.emptyTopEventsContainer = emptyTopEventsContainer;
    this.guideline = guideline;
    this.topNegativeRecyclerView = topNegativeRecyclerView;
    this.topPositiveRecyclerView = topPositiveRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attachment is done by hand below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_top_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopEventsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run emptyTopEventsContainer, guideline, topNegativeRecyclerView, then
    // topPositiveRecyclerView; id always holds the one being checked, so a break leaves it set to
    // the first view not found.
    missingId: {
      id = R.id.emptyTopEventsContainer;
      ConstraintLayout emptyTopEventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyTopEventsContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.topNegativeRecyclerView;
      RecyclerView topNegativeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topNegativeRecyclerView == null) {
        break missingId;
      }

      id = R.id.topPositiveRecyclerView;
      RecyclerView topPositiveRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topPositiveRecyclerView == null) {
        break missingId;
      }

      return new WidgetTopEventsBinding((ConstraintLayout) rootView, emptyTopEventsContainer,
          guideline, topNegativeRecyclerView, topPositiveRecyclerView);
    }
    // Turns the numeric id into its package:type/name form, so a missing guideline gives a message
    // ending in :id/guideline, and throws before any binding exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
