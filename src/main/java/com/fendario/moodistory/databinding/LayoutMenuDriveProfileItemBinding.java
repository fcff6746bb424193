/*
 * Gives typed access to the layout_menu_drive_profile_item views: a CircleImageView from the
 * de.hdodenhof circleimageview library and two text views, all under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind resolves the children in field order and constructs the
 * binding only when every lookup has succeeded. Otherwise it throws an exception naming the first
 * ID it could not find.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutMenuDriveProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the child with this ID must be that class. A view of another
   * class with the same ID fails with ClassCastException during bind.
   */
  @NonNull
  public final CircleImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription;

  private LayoutMenuDriveProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imageView, @NonNull TextView title,
      @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.title = title;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuDriveProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuDriveProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off here; parent only shapes the root's layout params, and the addView below
    // performs any attaching.
    View root = inflater.inflate(R.layout.layout_menu_drive_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuDriveProfileItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its ID.
    int id;
    // A missing child stops binding at once. id keeps its value at the break, so with imageView
    // and title present and titleDescription absent, the message names titleDescription.
    missingId: {
      id = R.id.imageView;
      CircleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and is reached only when all three children
      // exist.
      return new LayoutMenuDriveProfileItemBinding((ConstraintLayout) rootView, imageView, title,
          titleDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
