/*
 * Wraps the inflated bottom_sheet_dialog_scale_color layout: inflate builds the view tree and
 * hands it to bind, which finds the one required child and stores it next to the root.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class BottomSheetDialogScaleColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Despite its name, this is the FrameLayout child found by id rootView; the layout root is kept
   * in rootView_ and is what getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  private BottomSheetDialogScaleColorBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BottomSheetDialogScaleColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogScaleColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a parent only supplies layout params; with attachToParent true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_scale_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogScaleColorBinding bind(@NonNull View rootView) {
    FrameLayout frameRootView = ViewBindings.findChildViewById(rootView, R.id.rootView);
    if (frameRootView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rootView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException unless bind receives a ConstraintLayout root.
    return new BottomSheetDialogScaleColorBinding((ConstraintLayout) rootView, frameRootView);
  }
}
