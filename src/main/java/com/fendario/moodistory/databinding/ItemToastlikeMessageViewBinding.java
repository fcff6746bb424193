/*
 * Holds an inflated toast-like message view and exposes its FrameLayout root, its icon and its
 * text view as final fields. inflate loads item_toastlike_message_view and hands the result to
 * bind, and bind can also wrap a view inflated elsewhere. bind finds both children by id before
 * construction and throws NullPointerException naming the first absent id, so a returned binding
 * never holds a null view.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemToastlikeMessageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView toastIcon;

  @NonNull
  public final FrameLayout toastRoot;

  @NonNull
  public final AppCompatTextView toastText;

  private ItemToastlikeMessageViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView toastIcon, @NonNull FrameLayout toastRoot,
      @NonNull AppCompatTextView toastText) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastRoot = toastRoot;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToastlikeMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToastlikeMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout parameters here and is attached below. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_toastlike_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToastlikeMessageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toastIcon;
      AppCompatImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      // toastRoot is the root itself, not a searched child. A root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout toastRoot = (FrameLayout) rootView;

      id = R.id.toastText;
      AppCompatTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ItemToastlikeMessageViewBinding((FrameLayout) rootView, toastIcon, toastRoot,
          toastText);
    }
    // id still holds the value set just before the failed lookup. For example, if the icon was
    // found but the text was not, the message names toastText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
