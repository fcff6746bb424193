/*
 * Binds the locked content view: two RecyclerViews, rvLockedContent1 and rvLockedContent2, inside
 * a ConstraintLayout root. inflate builds the view from view_locked_content, attaches it to the
 * parent only on request, and returns bind's result. bind finds both lists by id, the first before
 * the second, and throws with the name of the first one missing. Every binding that is returned
 * therefore holds two non-null RecyclerViews.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ViewLockedContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLockedContent1;

  @NonNull
  public final RecyclerView rvLockedContent2;

  private ViewLockedContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLockedContent1, @NonNull RecyclerView rvLockedContent2) {
    this.rootView = rootView;
    this.rvLockedContent1 = rvLockedContent1;
    this.rvLockedContent2 = rvLockedContent2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLockedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLockedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; adding to parent happens in the next step and fails on a
    // null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.view_locked_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLockedContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvLockedContent1;
      RecyclerView rvLockedContent1 = ViewBindings.findChildViewById(rootView, id);
      if (rvLockedContent1 == null) {
        break missingId;
      }

      // Runs only after rvLockedContent1 resolved, so this id is reported only when the first list
      // exists and the second does not.
      id = R.id.rvLockedContent2;
      RecyclerView rvLockedContent2 = ViewBindings.findChildViewById(rootView, id);
      if (rvLockedContent2 == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if the layout's root is of another
      // type; it runs after both lookups.
      return new ViewLockedContentBinding((ConstraintLayout) rootView, rvLockedContent1,
          rvLockedContent2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
