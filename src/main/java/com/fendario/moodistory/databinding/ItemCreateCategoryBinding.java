/*
 * Gives typed access to the views of the category row: a title TextView, an AppCompatEditText, a
 * nested ConstraintLayout, five image views, a RelativeLayout and a plain line view. inflate
 * produces the row without attaching it by default and passes the root to bind. bind checks all
 * ten children in a fixed order and sets id to each one before its lookup. On the first miss it
 * exits the labeled block and throws with that view's resource name, so the constructor is reached
 * only when every lookup succeeds.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemCreateCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  /**
   * This ConstraintLayout child is distinct from the root. bind finds it and the image views
   * independently by id anywhere under the root, so moving views into or out of this container
   * does not change how they bind.
   */
  @NonNull
  public final ConstraintLayout clIcons;

  @NonNull
  public final AppCompatEditText etCategoryTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConfirm;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDrag;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final RelativeLayout llText;

  /**
   * The field is typed as plain View, so any view class in the layout satisfies this lookup as
   * long as the id matches.
   */
  @NonNull
  public final View selectedDayLine;

  private ItemCreateCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTitle, @NonNull ConstraintLayout clIcons,
      @NonNull AppCompatEditText etCategoryTitle, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivConfirm, @NonNull AppCompatImageView ivDelete,
      @NonNull AppCompatImageView ivDrag, @NonNull AppCompatImageView ivEdit,
      @NonNull RelativeLayout llText, @NonNull View selectedDayLine) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.clIcons = clIcons;
    this.etCategoryTitle = etCategoryTitle;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.ivDelete = ivDelete;
    this.ivDrag = ivDrag;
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
  public static ItemCreateCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the row the parent's layout params, while
    // the returned view stays the row itself. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_create_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateCategoryBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.etCategoryTitle;
      AppCompatEditText etCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (etCategoryTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      AppCompatImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      AppCompatImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to ConstraintLayout here. A layout whose root is another type passes
      // every lookup and then throws ClassCastException.
      return new ItemCreateCategoryBinding((ConstraintLayout) rootView, categoryTitle, clIcons,
          etCategoryTitle, ivClose, ivConfirm, ivDelete, ivDrag, ivEdit, llText, selectedDayLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
