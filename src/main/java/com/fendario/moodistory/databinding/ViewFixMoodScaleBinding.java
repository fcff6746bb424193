/*
 * Binds the fixed mood scale view, a LinearLayoutCompat root that holds a second
 * LinearLayoutCompat for the scale items, a title text view and a FrameLayout named viewMapping.
 * The inflate overloads inflate view_fix_mood_scale and pass the result to bind. bind looks up
 * moodScaleItemView, titleTextView and viewMapping by id in that order. It throws naming the first
 * one it cannot find, so callers never get a partially filled binding.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ViewFixMoodScaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A child found by id, not the root itself, even though it has the same type as rootView.
   */
  @NonNull
  public final LinearLayoutCompat moodScaleItemView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final FrameLayout viewMapping;

  private ViewFixMoodScaleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat moodScaleItemView, @NonNull AppCompatTextView titleTextView,
      @NonNull FrameLayout viewMapping) {
    this.rootView = rootView;
    this.moodScaleItemView = moodScaleItemView;
    this.titleTextView = titleTextView;
    this.viewMapping = viewMapping;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFixMoodScaleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view comes back detached, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFixMoodScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below, and only when the flag is set; the flag needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_fix_mood_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFixMoodScaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the same order as the constructor parameters, and each one rewrites id
      // so that the error path knows which one failed.
      id = R.id.moodScaleItemView;
      LinearLayoutCompat moodScaleItemView = ViewBindings.findChildViewById(rootView, id);
      if (moodScaleItemView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewMapping;
      FrameLayout viewMapping = ViewBindings.findChildViewById(rootView, id);
      if (viewMapping == null) {
        break missingId;
      }

      // rootView is cast to LinearLayoutCompat, so the layout's root must be that type or this
      // line throws ClassCastException.
      return new ViewFixMoodScaleBinding((LinearLayoutCompat) rootView, moodScaleItemView,
          titleTextView, viewMapping);
    }
    // For example, if only viewMapping is missing, id still equals R.id.viewMapping and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
