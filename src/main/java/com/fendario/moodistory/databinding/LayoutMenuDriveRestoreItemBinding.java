/*
 * Wraps the layout_menu_drive_restore_item views in typed fields: an image view, a title and a
 * second description text view under a ConstraintLayout root. inflate builds the tree and passes
 * it to bind. bind looks the children up in field order, so a binding exists only when all three
 * were found. Otherwise binding stops with an exception naming the missing ID.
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

public final class LayoutMenuDriveRestoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  /**
   * Bound to R.id.titleDescription2, so the layout must carry that exact ID for bind to succeed.
   */
  @NonNull
  public final TextView titleDescription2;

  private LayoutMenuDriveRestoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView title,
      @NonNull TextView titleDescription2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.title = title;
    this.titleDescription2 = titleDescription2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuDriveRestoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuDriveRestoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches when asked and needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_menu_drive_restore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuDriveRestoreItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its ID.
    int id;
    // If imageView is missing, the block is left with id equal to R.id.imageView, and neither text
    // view is looked up.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDescription2;
      TextView titleDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all the lookups have
      // passed.
      return new LayoutMenuDriveRestoreItemBinding((ConstraintLayout) rootView, imageView, title,
          titleDescription2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
