/*
 * Wraps the layout_finger_only layout and exposes its two image views, imvFinger and imvHint,
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks
 * imvFinger first and then imvHint, so when both are absent the error names imvFinger.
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

public final class LayoutFingerOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvFinger;

  @NonNull
  public final AppCompatImageView imvHint;

  private LayoutFingerOnlyBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutFingerOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFingerOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that inflate returns the layout root and not parent; the root
    // is then added by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_finger_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFingerOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imvFinger;
      AppCompatImageView imvFinger = ViewBindings.findChildViewById(rootView, id);
      if (imvFinger == null) {
        break missingId;
      }

      // Reached only if imvFinger was found; id now holds this ID, so a miss here reports imvHint
      // instead of imvFinger.
      id = R.id.imvHint;
      AppCompatImageView imvHint = ViewBindings.findChildViewById(rootView, id);
      if (imvHint == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a tree with a different root type throws
      // ClassCastException.
      return new LayoutFingerOnlyBinding((ConstraintLayout) rootView, imvFinger, imvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
