/*
 * Binds the fragment_mood_confirm layout: a ConstraintLayout root with three LinearLayout views
 * and one TextView. Inflating goes through bind, which finds all four by id in the order
 * cancelBtn, continueBtn, nowBtn, overlayTitle and throws a NullPointerException naming the first
 * one that is absent. Only a full match yields an instance, and all four of its fields are
 * non-null.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class FragmentMoodConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cancelBtn;

  @NonNull
  public final LinearLayout continueBtn;

  @NonNull
  public final LinearLayout nowBtn;

  @NonNull
  public final TextView overlayTitle;

  private FragmentMoodConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cancelBtn, @NonNull LinearLayout continueBtn,
      @NonNull LinearLayout nowBtn, @NonNull TextView overlayTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.continueBtn = continueBtn;
    this.nowBtn = nowBtn;
    this.overlayTitle = overlayTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoodConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoodConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The root is attached separately below,
    // so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_mood_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoodConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if cancelBtn and continueBtn exist but nowBtn does not, the break leaves id
    // equal to R.id.nowBtn. The thrown message then names that resource, and overlayTitle is never
    // looked up.
    missingId: {
      id = R.id.cancelBtn;
      LinearLayout cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      LinearLayout continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.nowBtn;
      LinearLayout nowBtn = ViewBindings.findChildViewById(rootView, id);
      if (nowBtn == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here instead of the missing-id error.
      return new FragmentMoodConfirmBinding((ConstraintLayout) rootView, cancelBtn, continueBtn,
          nowBtn, overlayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
