/*
 * Binds the transparent pro-user layout, which holds a single premium badge wrapped in its own
 * nested binding. The inflate overloads inflate the layout resource and pass the root to bind.
 * bind looks the badge up by ID and returns a new binding. If the badge is missing, it throws with
 * that ID instead.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutProUserTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The badge is reached through its nested binding type, which is the same type used by the other
   * pro-user layouts in this package.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultVisibleBinding imvProUser;

  private LayoutProUserTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemPremiumBadgeDefaultVisibleBinding imvProUser) {
    this.rootView = rootView;
    this.imvProUser = imvProUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProUserTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProUserTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params while deferring
    // attachment. When attachment is requested, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_pro_user_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProUserTransparentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // The found badge view is non-null here and is wrapped in the nested binding stored in
      // imvProUser.
      ItemPremiumBadgeDefaultVisibleBinding binding_imvProUser = ItemPremiumBadgeDefaultVisibleBinding.bind(imvProUser);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutProUserTransparentBinding((ConstraintLayout) rootView, binding_imvProUser);
    }
    // With a single lookup, this path is reached only when imvProUser is absent, and the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
