/*
 * Binds layout_menu_settings_item: an image view, two text views and an included badge, all under
 * a ConstraintLayout root. The badge's own views are wrapped in an ItemPremiumBadgeDefaultBinding.
 * bind looks up the children in field order. For the badge it finds the included root as a plain
 * View and hands it to ItemPremiumBadgeDefaultBinding.bind, so callers reach the badge's views
 * through imvProUser. A binding is built only after every lookup has succeeded.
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

public final class LayoutMenuSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Holds a nested binding rather than a View, so the badge's children are reached through that
   * object's own fields.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvProUser;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription;

  private LayoutMenuSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ItemPremiumBadgeDefaultBinding imvProUser,
      @NonNull TextView title, @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imvProUser = imvProUser;
    this.title = title;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; placing getRoot in a container is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_menu_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSettingsItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its ID.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imvProUser;
      // Found as a plain View because its concrete type matters only to the nested binding that
      // wraps it.
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // Runs before title and titleDescription are looked up, and sits outside the missingId
      // checks. If this call throws, its exception propagates directly and never reaches the
      // message below.
      ItemPremiumBadgeDefaultBinding binding_imvProUser = ItemPremiumBadgeDefaultBinding.bind(imvProUser);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after every lookup, including the
      // nested bind, has returned.
      return new LayoutMenuSettingsItemBinding((ConstraintLayout) rootView, imageView,
          binding_imvProUser, title, titleDescription);
    }
    // id here is always one of this layout's four lookups, never an ID inside the badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
