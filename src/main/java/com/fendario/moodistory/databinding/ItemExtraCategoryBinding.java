/*
 * Binds the R.layout.item_extra_category tree, giving typed access to categoryImage and
 * categoryTitle under a ConstraintLayout root. Both inflate overloads finish in bind, which either
 * returns a fully populated binding or throws.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemExtraCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView categoryImage;

  @NonNull
  public final TextView categoryTitle;

  private ItemExtraCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView categoryImage, @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExtraCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExtraCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_extra_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtraCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // categoryImage is resolved first; if it is missing, categoryTitle is never looked up and
    // categoryImage is named in the error.
    missingId: {
      id = R.id.categoryImage;
      AppCompatImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout makes this cast throw ClassCastException.
      return new ItemExtraCategoryBinding((ConstraintLayout) rootView, categoryImage, categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
