/*
 * Binds R.layout.item_restore_category and exposes five child views as final fields: a title text
 * view, a nested ConstraintLayout, an image view, a RelativeLayout and a plain view. inflate
 * creates the tree, optionally adds it to a parent, and passes it to bind. bind looks each child
 * up by id in declared order and fails on the first one it cannot find. The binding only holds
 * references and never reassigns them.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemRestoreCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  /**
   * A ConstraintLayout nested under the root ConstraintLayout, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout clIcons;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final RelativeLayout llText;

  @NonNull
  public final View selectedDayLine;

  private ItemRestoreCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTitle, @NonNull ConstraintLayout clIcons,
      @NonNull ImageView ivEdit, @NonNull RelativeLayout llText, @NonNull View selectedDayLine) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.clIcons = clIcons;
    this.ivEdit = ivEdit;
    this.llText = llText;
    this.selectedDayLine = selectedDayLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRestoreCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestoreCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_restore_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRestoreCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The label groups the five lookups so a failed one jumps straight to the error code with id
    // set to the missing view. Once all five succeed, the return inside the block means the error
    // code is never reached.
    missingId: {
      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.clIcons;
      ConstraintLayout clIcons = ViewBindings.findChildViewById(rootView, id);
      if (clIcons == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llText;
      RelativeLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.selectedDayLine;
      View selectedDayLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if bind is handed a root of
      // another class.
      return new ItemRestoreCategoryBinding((ConstraintLayout) rootView, categoryTitle, clIcons,
          ivEdit, llText, selectedDayLine);
    }
    // For example, if only llText is absent, the first three lookups pass, id is R.id.llText at
    // the break, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
