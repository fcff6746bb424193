/*
 * Binds the calendar share header layout, exposing a FrameLayout child and the root
 * ConstraintLayout, which is reachable twice: through getRoot and through the public root field.
 * Inflation always passes through bind, which checks for the frame before building the holder.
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

public final class LayoutCalendarShareHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the same object as rootView, assigned from the cast in bind, so getRoot() and root can
   * be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout root;

  private LayoutCalendarShareHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarShareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_calendar_share_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarShareHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup that can fail, because the root is not found by ID but taken from
      // rootView itself.
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      if (frameLayout == null) {
        id = R.id.frameLayout;
        break missingId;
      }
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new LayoutCalendarShareHeaderBinding((ConstraintLayout) rootView, frameLayout, root);
    }
    // This line is reached only by breaking out of the labeled block, so id is always assigned
    // here. The name resolves to a string ending in id/frameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
