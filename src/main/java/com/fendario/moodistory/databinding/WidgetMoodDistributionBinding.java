/*
 * Binds widget_mood_distribution, a ConstraintLayout root holding one RecyclerView. inflate builds
 * the tree, and bind looks up moodDistributionRecyclerView, throwing NullPointerException with
 * that ID's resource name if the layout lacks it.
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

public final class WidgetMoodDistributionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the only child the binding exposes; anything else in the layout must be reached
   * through getRoot.
   */
  @NonNull
  public final RecyclerView moodDistributionRecyclerView;

  private WidgetMoodDistributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView moodDistributionRecyclerView) {
    this.rootView = rootView;
    this.moodDistributionRecyclerView = moodDistributionRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMoodDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMoodDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here, and the parent only shapes layout params; attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_mood_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMoodDistributionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // With a single required view, the block either returns a binding or exits with id set to
    // moodDistributionRecyclerView.
    missingId: {
      id = R.id.moodDistributionRecyclerView;
      RecyclerView moodDistributionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moodDistributionRecyclerView == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new WidgetMoodDistributionBinding((ConstraintLayout) rootView,
          moodDistributionRecyclerView);
    }
    // The id variable is always the RecyclerView's ID when this line is reached, since it is the
    // only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
