/*
 * Binds the single-color item, whose FrameLayout root has one required child, the selection image.
 * inflate creates the view detached, adds it to parent only on request, and delegates to bind.
 * bind throws a NullPointerException naming imv_selected when that child cannot be found.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imvSelected;

  private ItemColorBinding(@NonNull FrameLayout rootView, @NonNull ImageView imvSelected) {
    this.rootView = rootView;
    this.imvSelected = imvSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field imvSelected maps to the layout id imv_selected, so the lookup depends on the id
      // declared in the layout, not on the field name.
      id = R.id.imv_selected;
      ImageView imvSelected = ViewBindings.findChildViewById(rootView, id);
      if (imvSelected == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ItemColorBinding((FrameLayout) rootView, imvSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
