/*
 * Gives typed access to one mood scale item: a text view for the value and a background view, both
 * inside a FrameLayout root. Inflation goes through bind, which finds tvValue and then
 * viewBackground by id. If either lookup fails, bind throws an exception that names the missing
 * id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class MoodScaleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView tvValue;

  @NonNull
  public final View viewBackground;

  private MoodScaleItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView tvValue,
      @NonNull View viewBackground) {
    this.rootView = rootView;
    this.tvValue = tvValue;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoodScaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoodScaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so parent only lends layout params here; passing true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.mood_scale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoodScaleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvValue;
      AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // This lookup runs only after tvValue was found, so when both are absent the error names
      // tvValue.
      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a FrameLayout; a root of another type throws
      // ClassCastException here, even after both children were found.
      return new MoodScaleItemBinding((FrameLayout) rootView, tvValue, viewBackground);
    }
    // getResourceName turns the failing int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
