/*
 * Wraps an inflated toast-like dialogue view tree and exposes its FrameLayout root and its
 * buttons, icon, title text and inner container as final fields, so callers can reach them without
 * repeated lookups. Callers either inflate the item_toastlike_dialogue_view layout through
 * inflate, which always ends in bind, or pass an existing view straight to bind. bind finds every
 * child by id before it builds the object, so an instance exists only when all of them are
 * present. If a child is not found, bind throws instead.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemToastlikeDialogueViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton dismissButton;

  @NonNull
  public final AppCompatButton resolveButton;

  @NonNull
  public final ConstraintLayout toastDialogueCL;

  /**
   * Same object as rootView: bind assigns the cast root itself rather than searching for a child
   * with this id.
   */
  @NonNull
  public final FrameLayout toastDialogueRoot;

  @NonNull
  public final AppCompatImageView toastIcon;

  @NonNull
  public final AppCompatTextView toastTitleText;

  private ItemToastlikeDialogueViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton dismissButton, @NonNull AppCompatButton resolveButton,
      @NonNull ConstraintLayout toastDialogueCL, @NonNull FrameLayout toastDialogueRoot,
      @NonNull AppCompatImageView toastIcon, @NonNull AppCompatTextView toastTitleText) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.resolveButton = resolveButton;
    this.toastDialogueCL = toastDialogueCL;
    this.toastDialogueRoot = toastDialogueRoot;
    this.toastIcon = toastIcon;
    this.toastTitleText = toastTitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToastlikeDialogueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToastlikeDialogueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters. With true, inflate would return parent instead of the layout's own root, and
    // bind could not wrap that.
    View root = inflater.inflate(R.layout.item_toastlike_dialogue_view, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here, so
      // attaching requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToastlikeDialogueViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves the id of the first view
    // not found. The lookups run in this fixed order, so when several views are absent only the
    // earliest one is reported.
    missingId: {
      id = R.id.dismissButton;
      AppCompatButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.resolveButton;
      AppCompatButton resolveButton = ViewBindings.findChildViewById(rootView, id);
      if (resolveButton == null) {
        break missingId;
      }

      id = R.id.toastDialogueCL;
      ConstraintLayout toastDialogueCL = ViewBindings.findChildViewById(rootView, id);
      if (toastDialogueCL == null) {
        break missingId;
      }

      FrameLayout toastDialogueRoot = (FrameLayout) rootView;

      id = R.id.toastIcon;
      AppCompatImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toastTitleText;
      AppCompatTextView toastTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toastTitleText == null) {
        break missingId;
      }

      return new ItemToastlikeDialogueViewBinding((FrameLayout) rootView, dismissButton,
          resolveButton, toastDialogueCL, toastDialogueRoot, toastIcon, toastTitleText);
    }
    // Reached only through a break; turns the numeric id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
