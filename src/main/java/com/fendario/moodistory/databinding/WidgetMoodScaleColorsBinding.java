/*
 * Wraps the inflated widget_mood_scale_colors layout, whose FrameLayout root contains one
 * RecyclerView. Both inflate overloads end in bind, which looks the RecyclerView up by ID and
 * stores it with the root. If it is missing, bind throws a NullPointerException naming the ID.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetMoodScaleColorsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView colorsRecyclerView;

  private WidgetMoodScaleColorsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView colorsRecyclerView) {
    this.rootView = rootView;
    this.colorsRecyclerView = colorsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMoodScaleColorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMoodScaleColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated FrameLayout, not parent, is what bind receives.
    // Attaching happens only when attachToParent is set, and then parent must be non-null.
    View root = inflater.inflate(R.layout.widget_mood_scale_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMoodScaleColorsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // A single lookup guards this block. Breaking out skips the constructor and reaches the throw
    // with id naming colorsRecyclerView.
    missingId: {
      id = R.id.colorsRecyclerView;
      RecyclerView colorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout and throws ClassCastException
      // otherwise.
      return new WidgetMoodScaleColorsBinding((FrameLayout) rootView, colorsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
