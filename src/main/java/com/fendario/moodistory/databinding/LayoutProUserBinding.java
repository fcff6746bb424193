/*
 * Binds the pro-user layout, whose only required child is a premium badge exposed through its own
 * nested binding. Either inflate overload inflates the layout resource and passes the root to
 * bind. bind finds the badge by ID, wraps it, and returns the binding. If the badge is absent, it
 * throws with that ID.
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

public final class LayoutProUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores the badge as its nested binding, so callers work with the badge's own fields rather
   * than a raw view.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultVisibleBinding imvProUser;

  private LayoutProUserBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutProUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached manually; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_pro_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProUserBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind never sees null here.
      ItemPremiumBadgeDefaultVisibleBinding binding_imvProUser = ItemPremiumBadgeDefaultVisibleBinding.bind(imvProUser);

      return new LayoutProUserBinding((ConstraintLayout) rootView, binding_imvProUser);
    }
    // imvProUser is the only lookup, so the message can only ever name imvProUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
