/*
 * Gives typed access to the views of the fragment_updates layout, either freshly inflated or
 * already in a view tree. Both inflate overloads end in bind. bind finds ten required children by
 * id in a fixed order and passes them to the private constructor, so each public field is set once
 * and is non-null. If any child is missing, bind throws a NullPointerException naming the first
 * absent id, and the root must be a ConstraintLayout.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class FragmentUpdatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the view under this id must be one or bind throws
   * ClassCastException; okBtn and updatesWindow have the same requirement.
   */
  @NonNull
  public final ConstraintLayout changeDetailsBtn;

  @NonNull
  public final LinearLayout changeListItems;

  @NonNull
  public final ImageView imageLeftEye;

  @NonNull
  public final ImageView imageRightEye;

  /**
   * Filled from R.id.layout_eyes, whose spelling differs from the field name; bind depends on the
   * resource id, not on the field name.
   */
  @NonNull
  public final LinearLayout layoutEyes;

  @NonNull
  public final ConstraintLayout okBtn;

  /**
   * Likewise filled from R.id.title_app.
   */
  @NonNull
  public final TextView titleApp;

  @NonNull
  public final TextView titleUpdated;

  @NonNull
  public final LinearLayout updatesShortContainer;

  @NonNull
  public final ConstraintLayout updatesWindow;

  private FragmentUpdatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeDetailsBtn, @NonNull LinearLayout changeListItems,
      @NonNull ImageView imageLeftEye, @NonNull ImageView imageRightEye,
      @NonNull LinearLayout layoutEyes, @NonNull ConstraintLayout okBtn, @NonNull TextView titleApp,
      @NonNull TextView titleUpdated, @NonNull LinearLayout updatesShortContainer,
      @NonNull ConstraintLayout updatesWindow) {
    this.rootView = rootView;
    this.changeDetailsBtn = changeDetailsBtn;
    this.changeListItems = changeListItems;
    this.imageLeftEye = imageLeftEye;
    this.imageRightEye = imageRightEye;
    this.layoutEyes = layoutEyes;
    this.okBtn = okBtn;
    this.titleApp = titleApp;
    this.titleUpdated = titleUpdated;
    this.updatesShortContainer = updatesShortContainer;
    this.updatesWindow = updatesWindow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent LayoutParams and returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does it, and a true flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdatesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it naming the failed lookup; for
      // example, with changeDetailsBtn present and changeListItems absent, the message names
      // R.id.changeListItems.
      id = R.id.changeDetailsBtn;
      ConstraintLayout changeDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeDetailsBtn == null) {
        break missingId;
      }

      id = R.id.changeListItems;
      LinearLayout changeListItems = ViewBindings.findChildViewById(rootView, id);
      if (changeListItems == null) {
        break missingId;
      }

      id = R.id.imageLeftEye;
      ImageView imageLeftEye = ViewBindings.findChildViewById(rootView, id);
      if (imageLeftEye == null) {
        break missingId;
      }

      id = R.id.imageRightEye;
      ImageView imageRightEye = ViewBindings.findChildViewById(rootView, id);
      if (imageRightEye == null) {
        break missingId;
      }

      id = R.id.layout_eyes;
      LinearLayout layoutEyes = ViewBindings.findChildViewById(rootView, id);
      if (layoutEyes == null) {
        break missingId;
      }

      id = R.id.okBtn;
      ConstraintLayout okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.title_app;
      TextView titleApp = ViewBindings.findChildViewById(rootView, id);
      if (titleApp == null) {
        break missingId;
      }

      id = R.id.titleUpdated;
      TextView titleUpdated = ViewBindings.findChildViewById(rootView, id);
      if (titleUpdated == null) {
        break missingId;
      }

      id = R.id.updatesShortContainer;
      LinearLayout updatesShortContainer = ViewBindings.findChildViewById(rootView, id);
      if (updatesShortContainer == null) {
        break missingId;
      }

      id = R.id.updatesWindow;
      ConstraintLayout updatesWindow = ViewBindings.findChildViewById(rootView, id);
      if (updatesWindow == null) {
        break missingId;
      }

      // Every lookup has succeeded here, so only the cast of the root to ConstraintLayout can
      // still fail.
      return new FragmentUpdatesBinding((ConstraintLayout) rootView, changeDetailsBtn,
          changeListItems, imageLeftEye, imageRightEye, layoutEyes, okBtn, titleApp, titleUpdated,
          updatesShortContainer, updatesWindow);
    }
    // Reached only through a break, so id is never one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
