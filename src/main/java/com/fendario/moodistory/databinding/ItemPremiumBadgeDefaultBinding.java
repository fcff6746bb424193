/*
 * Binds the item_premium_badge_default layout, a FrameLayout root with one badgeText label.
 * Besides the standalone inflate path, ItemOverlayButtonBinding and ItemRatingColorBinding call
 * bind directly on a badge view they found inside their own layouts. Any failure here therefore
 * surfaces from their bind too.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemPremiumBadgeDefaultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badgeText;

  private ItemPremiumBadgeDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumBadgeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumBadgeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root and throws
    // NullPointerException when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.item_premium_badge_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Called directly by the enclosing bindings with an already inflated badge view, so the view
   * passed in must be a FrameLayout that contains badgeText.
   */
  @NonNull
  public static ItemPremiumBadgeDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ItemPremiumBadgeDefaultBinding((FrameLayout) rootView, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
