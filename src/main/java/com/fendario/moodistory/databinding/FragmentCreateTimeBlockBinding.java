/*
 * Gives typed access to the views of the time block creation layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads build the view tree and pass its root to bind.
 * Code that already holds an inflated root can call bind directly. bind looks up every required
 * child in a fixed order and hands them all to the private constructor. All fields are final and
 * set once, so they keep pointing at the views found at bind time. If any child is absent, bind
 * throws rather than return a partly filled object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.time_picker.CustomTimePicker;

public final class FragmentCreateTimeBlockBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed as ConstraintLayout because bind casts the root it
   * is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout applyContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final CustomTimePicker endTimePicker;

  @NonNull
  public final TextView endTitle;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final View rootTopBackground;

  /**
   * Holds a nested binding for an included layout rather than a view, so that layout's children
   * are reached through this object's own fields.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final CustomTimePicker startTimePicker;

  @NonNull
  public final TextView startTitle;

  @NonNull
  public final TextView timeBlockTitle;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private FragmentCreateTimeBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout applyContainer, @NonNull ImageView closeBtn,
      @NonNull ImageView confirmBtn, @NonNull ImageView deleteBtn,
      @NonNull CustomTimePicker endTimePicker, @NonNull TextView endTitle,
      @NonNull Guideline guideline, @NonNull ConstraintLayout rootContent,
      @NonNull View rootTopBackground, @NonNull LayoutShadowBinding shadow,
      @NonNull CustomTimePicker startTimePicker, @NonNull TextView startTitle,
      @NonNull TextView timeBlockTitle, @NonNull LinearLayout toolbarContainer) {
    this.rootView = rootView;
    this.applyContainer = applyContainer;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.deleteBtn = deleteBtn;
    this.endTimePicker = endTimePicker;
    this.endTitle = endTitle;
    this.guideline = guideline;
    this.rootContent = rootContent;
    this.rootTopBackground = rootTopBackground;
    this.shadow = shadow;
    this.startTimePicker = startTimePicker;
    this.startTitle = startTitle;
    this.timeBlockTitle = timeBlockTitle;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached; the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static FragmentCreateTimeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTimeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the layout's own root, not the
    // parent, and bind needs that root; a non-null parent still supplies layout parameters, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_create_time_block, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of the inflated layout. A root that is not a ConstraintLayout passes
   * every lookup and then fails with ClassCastException at the final cast.
   */
  @NonNull
  public static FragmentCreateTimeBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the throw below; only a pass that finds all
    // fourteen children reaches the return. Lookups run in the order written, so if both closeBtn
    // and endTitle are absent, the error names closeBtn.
    missingId: {
      id = R.id.applyContainer;
      ConstraintLayout applyContainer = ViewBindings.findChildViewById(rootView, id);
      if (applyContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.endTimePicker;
      // The local's declared type drives an implicit cast of the generic lookup result, so a view
      // of another class under this id throws ClassCastException here rather than returning null.
      CustomTimePicker endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      id = R.id.endTitle;
      TextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rootContent;
      ConstraintLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.rootTopBackground;
      View rootTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootTopBackground == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // The included layout's root is bound right after it is found, so an exception raised inside
      // LayoutShadowBinding.bind surfaces before any later lookup runs.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.startTimePicker;
      CustomTimePicker startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }

      id = R.id.startTitle;
      TextView startTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTitle == null) {
        break missingId;
      }

      id = R.id.timeBlockTitle;
      TextView timeBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeBlockTitle == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new FragmentCreateTimeBlockBinding((ConstraintLayout) rootView, applyContainer,
          closeBtn, confirmBtn, deleteBtn, endTimePicker, endTitle, guideline, rootContent,
          rootTopBackground, binding_shadow, startTimePicker, startTitle, timeBlockTitle,
          toolbarContainer);
    }
    // id still holds the failed lookup, so the message reads like "Missing required view with ID:
    // com.fendario.moodistory:id/toolbarContainer".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see one exception type for any missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
