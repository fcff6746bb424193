/*
 * Binds the layout that warns that entries will be altered, holding typed references to its level
 * image, title, description text and warning icon. The inflate overloads create the view tree and
 * delegate to bind. bind resolves the four children in sequence and either builds the holder with
 * all of them or throws for the first one that is absent.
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

public final class LayoutEntriesWillBeAlteredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription3;

  @NonNull
  public final ImageView warningIcon;

  private LayoutEntriesWillBeAlteredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView level, @NonNull TextView title, @NonNull TextView titleDescription3,
      @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.level = level;
    this.title = title;
    this.titleDescription3 = titleDescription3;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEntriesWillBeAlteredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntriesWillBeAlteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. With attachToParent false, the view is left
    // detached and the caller must add it.
    View root = inflater.inflate(R.layout.layout_entries_will_be_altered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEntriesWillBeAlteredBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id and breaks out on null, so control reaches the constructor only when
    // level, title, titleDescription3 and warningIcon are all non-null. If both title and
    // warningIcon are missing, only title is named in the error.
    missingId: {
      ImageView level = ViewBindings.findChildViewById(rootView, R.id.level);
      if (level == null) {
        id = R.id.level;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      TextView titleDescription3 = ViewBindings.findChildViewById(rootView, R.id.titleDescription3);
      if (titleDescription3 == null) {
        id = R.id.titleDescription3;
        break missingId;
      }
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, R.id.warningIcon);
      if (warningIcon == null) {
        id = R.id.warningIcon;
        break missingId;
      }
      return new LayoutEntriesWillBeAlteredBinding((ConstraintLayout) rootView, level, title,
          titleDescription3, warningIcon);
    }
    // getResourceName converts the R.id value into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
