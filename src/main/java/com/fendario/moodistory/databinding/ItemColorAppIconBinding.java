/*
 * Holds typed references to the views of the color app icon item: a square-width frame, a badge
 * bound through its own binding class, and a selection image. inflate creates the layout detached
 * from any parent and forwards its root to bind. bind resolves the children in order and throws on
 * the first id that has no matching view.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquadWidth;

public final class ItemColorAppIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameViewSquadWidth bgColor;

  /**
   * This is not a plain view: bind wraps the child found under imvProUser with
   * ItemPremiumBadgeForEventIconsBinding.bind, so callers reach the badge's views through this
   * nested binding.
   */
  @NonNull
  public final ItemPremiumBadgeForEventIconsBinding imvProUser;

  @NonNull
  public final AppCompatImageView imvSelected;

  private ItemColorAppIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameViewSquadWidth bgColor, @NonNull ItemPremiumBadgeForEventIconsBinding imvProUser,
      @NonNull AppCompatImageView imvSelected) {
    this.rootView = rootView;
    this.bgColor = bgColor;
    this.imvProUser = imvProUser;
    this.imvSelected = imvSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorAppIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgColor;
      FrameViewSquadWidth bgColor = ViewBindings.findChildViewById(rootView, id);
      if (bgColor == null) {
        break missingId;
      }

      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // This runs only after the null check above, so the nested bind always receives a found
      // view.
      ItemPremiumBadgeForEventIconsBinding binding_imvProUser = ItemPremiumBadgeForEventIconsBinding.bind(imvProUser);

      id = R.id.imvSelected;
      AppCompatImageView imvSelected = ViewBindings.findChildViewById(rootView, id);
      if (imvSelected == null) {
        break missingId;
      }

      return new ItemColorAppIconBinding((ConstraintLayout) rootView, bgColor, binding_imvProUser,
          imvSelected);
    }
    // id still holds the last id tried, so the message names the first missing child. For example,
    // if bgColor and imvProUser resolve but imvSelected does not, the resource name of
    // R.id.imvSelected is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
