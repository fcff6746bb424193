/*
 * Wraps the loading variant of the fullscreen overlay, which has only two required children: a
 * linear layout and a title text. Either inflate overload inflates the layout and calls bind on
 * its root. bind checks both ids in order and returns a binding or throws for the first one
 * missing.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * A view binding for the fragment_fullscreen_overlay_loading.xml layout.
 */
public final class FragmentFullscreenOverlayLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout nowBtn;

  @NonNull
  public final TextView overlayTitle;

  /**
   * Private, so instances exist only after bind has found both children.
   */
  private FragmentFullscreenOverlayLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout nowBtn, @NonNull TextView overlayTitle) {
    this.rootView = rootView;
    this.nowBtn = nowBtn;
    this.overlayTitle = overlayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentFullscreenOverlayLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentFullscreenOverlayLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, addView attaches the root,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_fullscreen_overlay_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this class to an existing view.
   */
  @NonNull
  public static FragmentFullscreenOverlayLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // nowBtn is checked before overlayTitle, so when both are absent the error names nowBtn.
    missingId: {
      id = R.id.nowBtn;
      LinearLayout nowBtn = ViewBindings.findChildViewById(rootView, id);
      if (nowBtn == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // instance is made.
      return new FragmentFullscreenOverlayLoadingBinding((ConstraintLayout) rootView, nowBtn,
          overlayTitle);
    }
    // Only a failed lookup gets here; the id left by the last assignment is turned into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
