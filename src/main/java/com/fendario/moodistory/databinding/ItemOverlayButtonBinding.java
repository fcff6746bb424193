/*
 * Holds typed references to the item_overlay_button layout: a ConstraintLayout root with an icon,
 * a title and a premium badge. The badge is not kept as a plain view. bind finds it by id and
 * hands it to ItemPremiumBadgeDefaultBinding.bind, so the badge layout's own checks run as part of
 * this bind. Both inflate overloads end in bind.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemOverlayButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnIcon;

  @NonNull
  public final TextView btnTitle;

  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvCreateProUser;

  private ItemOverlayButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnIcon, @NonNull TextView btnTitle,
      @NonNull ItemPremiumBadgeDefaultBinding imvCreateProUser) {
    this.rootView = rootView;
    this.btnIcon = btnIcon;
    this.btnTitle = btnTitle;
    this.imvCreateProUser = imvCreateProUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverlayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_overlay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlayButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnIcon;
      AppCompatImageView btnIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnIcon == null) {
        break missingId;
      }

      id = R.id.btnTitle;
      TextView btnTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      id = R.id.imvCreateProUser;
      // This is held as a plain View because the nested binding, not this class, decides the
      // badge's expected root type.
      View imvCreateProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvCreateProUser == null) {
        break missingId;
      }
      // The nested bind casts the badge root to FrameLayout and requires a badgeText child; if
      // either check fails, that method's exception leaves this bind instead of the one thrown
      // below.
      ItemPremiumBadgeDefaultBinding binding__imvCreateProUser = ItemPremiumBadgeDefaultBinding.bind(imvCreateProUser);

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException after
      // all lookups have passed.
      return new ItemOverlayButtonBinding((ConstraintLayout) rootView, btnIcon, btnTitle,
          binding__imvCreateProUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
