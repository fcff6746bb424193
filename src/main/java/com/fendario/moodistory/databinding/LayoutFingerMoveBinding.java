/*
 * Wraps the layout_finger_move layout, whose FrameLayout root holds a single image view exposed as
 * imvFinger. inflate creates the tree and hands it to bind, which throws a NullPointerException
 * naming the ID when that child cannot be found.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutFingerMoveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imvFinger;

  private LayoutFingerMoveBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imvFinger) {
    this.rootView = rootView;
    this.imvFinger = imvFinger;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFingerMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFingerMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so the returned root is the layout's own
    // FrameLayout rather than parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_finger_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFingerMoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imvFinger;
      AppCompatImageView imvFinger = ViewBindings.findChildViewById(rootView, id);
      if (imvFinger == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new LayoutFingerMoveBinding((FrameLayout) rootView, imvFinger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
