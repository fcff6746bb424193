/*
 * Binds the finger layout to a holder with two AppCompatImageView children, imvFinger and imvHint,
 * under a ConstraintLayout root. Either inflate overload creates the layout and calls bind, which
 * requires both children and throws a NullPointerException naming the first missing one.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutFingerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvFinger;

  @NonNull
  public final AppCompatImageView imvHint;

  private LayoutFingerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvFinger, @NonNull AppCompatImageView imvHint) {
    this.rootView = rootView;
    this.imvFinger = imvFinger;
    this.imvHint = imvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFingerBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root's layout attributes are not turned into
    // layout params and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_finger, parent, false);
    if (attachToParent) {
      // This line is reached only when attachToParent is true, which requires parent to be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFingerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppCompatImageView imvFinger = ViewBindings.findChildViewById(rootView, R.id.imvFinger);
      if (imvFinger == null) {
        id = R.id.imvFinger;
        break missingId;
      }
      AppCompatImageView imvHint = ViewBindings.findChildViewById(rootView, R.id.imvHint);
      if (imvHint == null) {
        id = R.id.imvHint;
        break missingId;
      }
      // Both references are final and set once here, after both null checks passed, so a returned
      // binding always holds non-null views.
      return new LayoutFingerBinding((ConstraintLayout) rootView, imvFinger, imvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
