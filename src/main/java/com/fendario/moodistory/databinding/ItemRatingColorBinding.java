/*
 * Holds typed references to the item_rating_color layout: a ConstraintLayout root with a next
 * button, a card, a premium badge, a detail container, a ThemeColors widget and a title. bind
 * checks the children in field order and stops at the first one missing. The badge goes through
 * ItemPremiumBadgeDefaultBinding.bind at the moment it is found, so a fault inside the badge is
 * reported before any later lookups run. Both inflate overloads end in bind, and a returned
 * instance always has every field set.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.theme_colors.ThemeColors;

public final class ItemRatingColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final CardView colorsCardView;

  /**
   * This field is a nested binding rather than a view; its getRoot gives the badge's FrameLayout
   * and its badgeText field gives the label inside it.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvProUser;

  @NonNull
  public final LinearLayoutCompat layoutDetail;

  /**
   * The ThemeColors widget is looked up directly by its own type, so the view behind
   * R.id.themeColors must be that class.
   */
  @NonNull
  public final ThemeColors themeColors;

  @NonNull
  public final TextView tvTitle;

  private ItemRatingColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnNext, @NonNull CardView colorsCardView,
      @NonNull ItemPremiumBadgeDefaultBinding imvProUser,
      @NonNull LinearLayoutCompat layoutDetail, @NonNull ThemeColors themeColors,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.colorsCardView = colorsCardView;
    this.imvProUser = imvProUser;
    this.layoutDetail = layoutDetail;
    this.themeColors = themeColors;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingColorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root and throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_rating_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnNext;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.colorsCardView;
      CardView colorsCardView = ViewBindings.findChildViewById(rootView, id);
      if (colorsCardView == null) {
        break missingId;
      }

      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // This runs before layoutDetail is looked up. For example, if the badge lacks badgeText and
      // layoutDetail is also absent, the exception thrown names badgeText, and the missing
      // layoutDetail is never reported.
      ItemPremiumBadgeDefaultBinding binding__imvProUser = ItemPremiumBadgeDefaultBinding.bind(imvProUser);

      id = R.id.layoutDetail;
      LinearLayoutCompat layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.themeColors;
      ThemeColors themeColors = ViewBindings.findChildViewById(rootView, id);
      if (themeColors == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException after
      // all six lookups have succeeded.
      return new ItemRatingColorBinding((ConstraintLayout) rootView, btnNext, colorsCardView,
          binding__imvProUser, layoutDetail, themeColors, tvTitle);
    }
    // Only lookups made directly in this method reach this point; errors from the nested badge
    // bind propagate on their own without passing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
