/*
 * Wraps the changelog row layout and exposes its two text views, image view and root as typed
 * final fields. An instance comes from inflate, which inflates the layout resource and hands its
 * root to bind, or from bind called directly on an existing root. bind looks up each child by id
 * in a fixed order and stops at the first one it cannot find.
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

public final class ItemChangelogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeLog;

  @NonNull
  public final TextView changeType;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imagePlus;

  private ItemChangelogItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView changeLog,
      @NonNull TextView changeType, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView imagePlus) {
    this.rootView = rootView;
    this.changeLog = changeLog;
    this.changeType = changeType;
    this.constraintLayout = constraintLayout;
    this.imagePlus = imagePlus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangelogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangelogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the row the parent's layout params, and the inflater still
    // returns the row itself rather than the parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_changelog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangelogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changeLog;
      TextView changeLog = ViewBindings.findChildViewById(rootView, id);
      if (changeLog == null) {
        break missingId;
      }

      id = R.id.changeType;
      TextView changeType = ViewBindings.findChildViewById(rootView, id);
      if (changeType == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.imagePlus;
      ImageView imagePlus = ViewBindings.findChildViewById(rootView, id);
      if (imagePlus == null) {
        break missingId;
      }

      return new ItemChangelogItemBinding((ConstraintLayout) rootView, changeLog, changeType,
          constraintLayout, imagePlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
