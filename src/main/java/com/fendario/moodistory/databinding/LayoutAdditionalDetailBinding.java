/*
 * Wraps the additional-detail layout in a holder with typed references to its two image views and
 * its hint title, resolved once so callers avoid repeated lookups. Inflation always passes through
 * bind, which resolves the three children in a fixed order and returns only when all of them are
 * present.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutAdditionalDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final TextView hintTitle;

  private LayoutAdditionalDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImageView, @NonNull ImageView detailImage,
      @NonNull TextView hintTitle) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.detailImage = detailImage;
    this.hintTitle = hintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdditionalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdditionalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_additional_detail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdditionalDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup record its ID and jump past the constructor to the
    // shared error path. Of the children addImageView, detailImage and hintTitle, checked in that
    // order, the first missing one is reported.
    missingId: {
      ImageView addImageView = ViewBindings.findChildViewById(rootView, R.id.addImageView);
      if (addImageView == null) {
        id = R.id.addImageView;
        break missingId;
      }
      ImageView detailImage = ViewBindings.findChildViewById(rootView, R.id.detailImage);
      if (detailImage == null) {
        id = R.id.detailImage;
        break missingId;
      }
      TextView hintTitle = ViewBindings.findChildViewById(rootView, R.id.hintTitle);
      if (hintTitle == null) {
        id = R.id.hintTitle;
        break missingId;
      }
      return new LayoutAdditionalDetailBinding((ConstraintLayout) rootView, addImageView,
          detailImage, hintTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception names
    // the missing view, for example with a message ending in id/detailImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
