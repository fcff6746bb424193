/*
 * Binds a file row with date and description text views, a divider view and an icon image under a
 * ConstraintLayout root. inflate inflates the row, detached by default, and defers to bind. bind
 * finds the four children by id in the order date, description, divider, icon and throws on the
 * first one missing, naming it by resource name.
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

public final class ItemDriveFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  /**
   * The field is a plain View type, so only the id matters for the divider lookup, not its class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  private ItemDriveFileBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull View divider, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument supplies layout params during inflation. Attachment is done separately
    // so the inflater returns the row, not parent.
    View root = inflater.inflate(R.layout.item_drive_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriveFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root comes after all lookups, so a missing child is
      // reported before a wrong root type would be.
      return new ItemDriveFileBinding((ConstraintLayout) rootView, date, description, divider,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
