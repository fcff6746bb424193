/*
 * Binds the transparent-gradient pro-user layout, exposing its one premium badge as a nested
 * binding. Either inflate overload inflates the layout resource and routes the root into bind.
 * bind finds the badge by ID, wraps it, and builds the binding. A missing badge produces a
 * NullPointerException with the badge's resource name.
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

public final class LayoutProUserTransparentGradientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nested badge binding is the only child this class exposes; any further views inside the
   * badge are reached through it.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultVisibleBinding imvProUser;

  private LayoutProUserTransparentGradientBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutProUserTransparentGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProUserTransparentGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params apply. A true attachToParent then
    // relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_pro_user_transparent_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProUserTransparentGradientBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // The badge is wrapped only after it is confirmed non-null, so the nested bind receives a
      // real view.
      ItemPremiumBadgeDefaultVisibleBinding binding_imvProUser = ItemPremiumBadgeDefaultVisibleBinding.bind(imvProUser);

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LayoutProUserTransparentGradientBinding((ConstraintLayout) rootView,
          binding_imvProUser);
    }
    // Only the badge lookup can break out of the block, so the exception message always refers to
    // imvProUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
