/*
 * Wraps the shadow layout, exposing only its root view and doing no child lookups. The inflate
 * overloads inflate the resource and pass the root to bind. bind rejects a null view and otherwise
 * wraps the view as given.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

public final class LayoutShadowBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind needs no cast and accepts any root element type.
   */
  @NonNull
  private final View rootView;

  private LayoutShadowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShadowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_shadow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShadowBinding bind(@NonNull View rootView) {
    // With no IDs to look up, a null root is the only input bind rejects, and it is reported by
    // parameter name rather than by resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutShadowBinding(rootView);
  }
}
