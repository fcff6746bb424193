/*
 * Binds the bottom banner widget: a FrameLayout root containing a ConstraintLayout limited offer
 * banner and an included premium badge layout. The inflate overloads inflate widget_bottom_banner,
 * optionally attach it and return bind's result. bind finds the banner by id, takes the root
 * itself as getLimitedOfferBannerRoot, then finds the badge view and wraps it in an
 * ItemPremiumBadgeDefaultVisibleBinding. The first id it cannot find is named in the thrown
 * exception.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetBottomBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout getLimitedOfferBanner;

  /**
   * The same FrameLayout as rootView, exposed under a second name; it has no id lookup of its own.
   */
  @NonNull
  public final FrameLayout getLimitedOfferBannerRoot;

  /**
   * A nested binding for the included badge layout, not a plain view; its own fields hold the
   * badge's children.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultVisibleBinding imvProUser;

  private WidgetBottomBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout getLimitedOfferBanner,
      @NonNull FrameLayout getLimitedOfferBannerRoot,
      @NonNull ItemPremiumBadgeDefaultVisibleBinding imvProUser) {
    this.rootView = rootView;
    this.getLimitedOfferBanner = getLimitedOfferBanner;
    this.getLimitedOfferBannerRoot = getLimitedOfferBannerRoot;
    this.imvProUser = imvProUser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBottomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is handed back on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBottomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; the addView call below does that and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_bottom_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBottomBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.getLimitedOfferBanner;
      ConstraintLayout getLimitedOfferBanner = ViewBindings.findChildViewById(rootView, id);
      if (getLimitedOfferBanner == null) {
        break missingId;
      }

      // Cast from the root instead of looked up by id, so a root that is not a FrameLayout throws
      // ClassCastException here, after the banner lookup has succeeded.
      FrameLayout getLimitedOfferBannerRoot = (FrameLayout) rootView;

      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // The view found under imvProUser is treated as the root of the included layout and bound to
      // it, so the badge's children are resolved by that nested bind.
      ItemPremiumBadgeDefaultVisibleBinding binding_imvProUser = ItemPremiumBadgeDefaultVisibleBinding.bind(imvProUser);

      // rootView is cast again, to the same FrameLayout as getLimitedOfferBannerRoot, so both
      // fields refer to one object.
      return new WidgetBottomBannerBinding((FrameLayout) rootView, getLimitedOfferBanner,
          getLimitedOfferBannerRoot, binding_imvProUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
