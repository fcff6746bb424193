/*
 * Binds R.layout.fragment_entry_shortcut to typed references for five required views under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind looks
 * each id up in declaration order and returns a binding only if all five are found. Otherwise it
 * throws, naming the first missing id.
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
import com.fendario.moodistory.ui.widget.finger.FingerView;

public final class FragmentEntryShortcutBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind supplies it already cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout anyDayBtn;

  @NonNull
  public final LinearLayout nowBtn;

  @NonNull
  public final TextView tvNow;

  @NonNull
  public final FingerView viewFingerTap;

  @NonNull
  public final LinearLayout yesterdayBtn;

  /**
   * Reached only from bind, once every lookup has succeeded.
   */
  private FragmentEntryShortcutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout anyDayBtn, @NonNull LinearLayout nowBtn, @NonNull TextView tvNow,
      @NonNull FingerView viewFingerTap, @NonNull LinearLayout yesterdayBtn) {
    this.rootView = rootView;
    this.anyDayBtn = anyDayBtn;
    this.nowBtn = nowBtn;
    this.tvNow = tvNow;
    this.viewFingerTap = viewFingerTap;
    this.yesterdayBtn = yesterdayBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntryShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEntryShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params without returning parent in place of the layout root.
    View root = inflater.inflate(R.layout.fragment_entry_shortcut, parent, false);
    // Requires a non-null parent when true. The view is added only after inflation, so bind still
    // sees the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEntryShortcutBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here, skipping the return and leaving id set to the id
    // that failed.
    missingId: {
      id = R.id.anyDayBtn;
      LinearLayout anyDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (anyDayBtn == null) {
        break missingId;
      }

      id = R.id.nowBtn;
      LinearLayout nowBtn = ViewBindings.findChildViewById(rootView, id);
      if (nowBtn == null) {
        break missingId;
      }

      id = R.id.tvNow;
      TextView tvNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNow == null) {
        break missingId;
      }

      id = R.id.viewFingerTap;
      FingerView viewFingerTap = ViewBindings.findChildViewById(rootView, id);
      if (viewFingerTap == null) {
        break missingId;
      }

      id = R.id.yesterdayBtn;
      LinearLayout yesterdayBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayBtn == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentEntryShortcutBinding((ConstraintLayout) rootView, anyDayBtn, nowBtn, tvNow,
          viewFingerTap, yesterdayBtn);
    }
    // For example, if anyDayBtn and nowBtn are found but tvNow is not, the message ends in
    // :id/tvNow after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
