/*
 * Binds the time-range item layout, exposing a title text and a premium badge wrapped in its own
 * nested binding, under a LinearLayout root. The inflate overloads inflate the layout resource and
 * forward the root to bind. bind finds the badge first and wraps it immediately, then finds the
 * title. It constructs the binding only if both lookups succeed, and otherwise throws with the
 * first missing ID.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutTimeRangeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested badge binding; the badge's own children are reached through it rather than through
   * fields here.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding timerangePBadge;

  @NonNull
  public final TextView title;

  private LayoutTimeRangeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ItemPremiumBadgeDefaultBinding timerangePBadge, @NonNull TextView title) {
    this.rootView = rootView;
    this.timerangePBadge = timerangePBadge;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeRangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeRangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_time_range_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeRangeItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.timerangePBadge;
      View timerangePBadge = ViewBindings.findChildViewById(rootView, id);
      if (timerangePBadge == null) {
        break missingId;
      }
      // The badge is wrapped before the title lookup runs.
      ItemPremiumBadgeDefaultBinding binding_timerangePBadge = ItemPremiumBadgeDefaultBinding.bind(timerangePBadge);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutTimeRangeItemBinding((LinearLayout) rootView, binding_timerangePBadge, title);
    }
    // Lookups run badge first. If timerangePBadge is missing, title is never checked, and the
    // message names timerangePBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
