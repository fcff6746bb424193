/*
 * Wraps the root of the item_toolbar_shadow layout, with no child views bound, so getRoot is its
 * only view accessor. inflate loads the layout without attaching it, adds it to parent by hand
 * when requested, and then calls bind.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

public final class ItemToolbarShadowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemToolbarShadowBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolbarShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolbarShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the layout's own root as the return value. A null parent with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.item_toolbar_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolbarShadowBinding bind(@NonNull View rootView) {
    // Explicit check, because the annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ItemToolbarShadowBinding((FrameLayout) rootView);
  }
}
