/*
 * Binds the toolbar layout, exposing five ImageView buttons (add, back, cancel, edit,
 * homeShortLong) and the Toolbar itself. The inflate overloads inflate the layout resource and
 * pass the root to bind. bind checks the five buttons by ID in that order. It then takes
 * mainToolbar from the root itself rather than from a child lookup, so the mainToolbar field and
 * getRoot return the same object. The first missing button ID ends bind with a
 * NullPointerException.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final ImageView homeShortLongBtn;

  /**
   * Refers to the same Toolbar instance as rootView; bind assigns both from the root view.
   */
  @NonNull
  public final Toolbar mainToolbar;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView addBtn,
      @NonNull ImageView backBtn, @NonNull ImageView cancelBtn, @NonNull ImageView editBtn,
      @NonNull ImageView homeShortLongBtn, @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.backBtn = backBtn;
    this.cancelBtn = cancelBtn;
    this.editBtn = editBtn;
    this.homeShortLongBtn = homeShortLongBtn;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent supplies layout params. Attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.addBtn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.homeShortLongBtn;
      ImageView homeShortLongBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeShortLongBtn == null) {
        break missingId;
      }

      // mainToolbar comes from the root cast, not from a child lookup, so it can never send
      // control to the missing-ID path. The root element must itself be a Toolbar, or this cast
      // throws ClassCastException.
      Toolbar mainToolbar = (Toolbar) rootView;

      return new LayoutToolbarBinding((Toolbar) rootView, addBtn, backBtn, cancelBtn, editBtn,
          homeShortLongBtn, mainToolbar);
    }
    // Only the five button lookups can reach this line. For example, a missing editBtn stops bind
    // before homeShortLongBtn is checked, and the message names editBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
