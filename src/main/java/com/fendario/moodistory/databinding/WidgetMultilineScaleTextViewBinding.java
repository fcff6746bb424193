/*
 * Binds widget_multiline_scale_text_view, whose root LinearLayout is itself exposed as
 * multilineContainer. There are no child lookups and so no missing-view failure path. inflate
 * creates the view and optionally adds it to a parent before handing it to bind.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

public final class WidgetMultilineScaleTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root in both positions.
   */
  @NonNull
  public final LinearLayout multilineContainer;

  private WidgetMultilineScaleTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout multilineContainer) {
    this.rootView = rootView;
    this.multilineContainer = multilineContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMultilineScaleTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMultilineScaleTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_multiline_scale_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMultilineScaleTextViewBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message rootView when a caller
    // passes null despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so this cast and the one below act on the same view and
    // both fail if it is not a LinearLayout.
    LinearLayout multilineContainer = (LinearLayout) rootView;

    return new WidgetMultilineScaleTextViewBinding((LinearLayout) rootView, multilineContainer);
  }
}
