/*
 * Wraps the item_menu_setting_color layout, whose root has no child views bound, so the binding
 * only holds and returns that root. inflate creates the view, and bind wraps it after a null
 * check.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

/**
 * A view binding class for the views in R.layout.item_menu_setting_color.
 */
public final class ItemMenuSettingColorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemMenuSettingColorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSettingColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSettingColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it. The
    // addView below attaches it and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu_setting_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSettingColorBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" rather than producing a binding with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is kept as a plain View, so any view type is accepted without a cast.
    return new ItemMenuSettingColorBinding(rootView);
  }
}
