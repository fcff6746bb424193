/*
 * Wraps the root of the item_toolbar_helperview layout. No child views are bound, so the binding
 * carries only the FrameLayout root. inflate loads the layout, adds it to parent when asked, and
 * passes it to bind.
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

public final class ItemToolbarHelperviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemToolbarHelperviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolbarHelperviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolbarHelperviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_toolbar_helperview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolbarHelperviewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with an exception that
    // names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is anything other than a FrameLayout.
    return new ItemToolbarHelperviewBinding((FrameLayout) rootView);
  }
}
