/*
 * Wraps R.layout.item_subscription_lock_content, whose root is itself an AppCompatTextView, so
 * there are no child views to look up. bind casts the given view and stores it twice, once as the
 * root and once as tvContentTitle.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

public final class ItemSubscriptionLockContentBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView, so changes made through either field show through the other.
   */
  @NonNull
  public final AppCompatTextView tvContentTitle;

  private ItemSubscriptionLockContentBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvContentTitle) {
    this.rootView = rootView;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionLockContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionLockContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_lock_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionLockContentBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException with the message rootView before any cast
    // is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not an AppCompatTextView.
    AppCompatTextView tvContentTitle = (AppCompatTextView) rootView;

    return new ItemSubscriptionLockContentBinding((AppCompatTextView) rootView, tvContentTitle);
  }
}
