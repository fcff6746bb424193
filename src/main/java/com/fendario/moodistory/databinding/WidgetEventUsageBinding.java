/*
 * Binds widget_event_usage under a ConstraintLayout root, holding a title TextView, a
 * RecyclerView, and two nested ConstraintLayouts named emptyEventUsageContainer and moreContainer.
 * inflate creates the tree from the layout. bind then checks the four IDs in field order and
 * throws with the resource name of the first one missing. Callers use the children through the
 * final fields; the binding sets no adapter, visibility or text.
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

public final class WidgetEventUsageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averageMoodTitle;

  /**
   * This is a nested ConstraintLayout found by ID under the root, distinct from rootView despite
   * having the same type.
   */
  @NonNull
  public final ConstraintLayout emptyEventUsageContainer;

  @NonNull
  public final RecyclerView eventUsageRecyclerView;

  @NonNull
  public final ConstraintLayout moreContainer;

  /**
   * The constructor only stores references; bind has already verified each view exists.
   */
  private WidgetEventUsageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averageMoodTitle, @NonNull ConstraintLayout emptyEventUsageContainer,
      @NonNull RecyclerView eventUsageRecyclerView, @NonNull ConstraintLayout moreContainer) {
    this.rootView = rootView;
    this.averageMoodTitle = averageMoodTitle;
    this.emptyEventUsageContainer = emptyEventUsageContainer;
    this.eventUsageRecyclerView = eventUsageRecyclerView;
    this.moreContainer = moreContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEventUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEventUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; the parent only supplies layout params, and
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.widget_event_usage, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEventUsageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // The order is averageMoodTitle, emptyEventUsageContainer, eventUsageRecyclerView,
    // moreContainer; for example, if the title and moreContainer are both absent, only the title
    // is reported.
    missingId: {
      id = R.id.averageMoodTitle;
      TextView averageMoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageMoodTitle == null) {
        break missingId;
      }

      id = R.id.emptyEventUsageContainer;
      ConstraintLayout emptyEventUsageContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyEventUsageContainer == null) {
        break missingId;
      }

      id = R.id.eventUsageRecyclerView;
      RecyclerView eventUsageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventUsageRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreContainer;
      ConstraintLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed; the cast requires a ConstraintLayout
      // root.
      return new WidgetEventUsageBinding((ConstraintLayout) rootView, averageMoodTitle,
          emptyEventUsageContainer, eventUsageRecyclerView, moreContainer);
    }
    // The id variable still holds the failed ID, so the exception message names that exact view
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
