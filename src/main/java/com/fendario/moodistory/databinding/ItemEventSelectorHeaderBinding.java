/*
 * Binds the R.layout.item_event_selector_header tree, exposing categoryTitle and iconDropdown as
 * typed fields and the ConstraintLayout root through getRoot. bind checks categoryTitle then
 * iconDropdown and throws NullPointerException naming the first one missing.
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

public final class ItemEventSelectorHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Set once in the private constructor and never reassigned, so a binding always refers to the
   * views it was bound to.
   */
  @NonNull
  public final AppCompatImageView iconDropdown;

  private ItemEventSelectorHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTitle, @NonNull AppCompatImageView iconDropdown) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.iconDropdown = iconDropdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSelectorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSelectorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; otherwise addView is called on null.
    View root = inflater.inflate(R.layout.item_event_selector_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSelectorHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks to the code after this block, which reads id; reaching the return
    // means both views exist.
    missingId: {
      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.iconDropdown;
      AppCompatImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemEventSelectorHeaderBinding((ConstraintLayout) rootView, categoryTitle,
          iconDropdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
