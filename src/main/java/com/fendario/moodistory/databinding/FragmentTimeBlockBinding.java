/*
 * Gives typed access to the views of the fragment_time_block layout, by inflating it or by
 * wrapping an existing root. Both inflate overloads end in bind. bind finds the twelve required
 * children by id, turns the badge and shadow views into nested bindings, and hands everything to
 * the private constructor. Any absent child ends bind with a NullPointerException that names the
 * first missing id in lookup order, and a root other than a ConstraintLayout fails at the final
 * cast.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;

public final class FragmentTimeBlockBinding implements ViewBinding {
  /**
   * The root is not looked up by id: it is the view passed to bind, cast to ConstraintLayout, and
   * returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addTimeBlockContainer;

  /**
   * A nested binding made from the view under R.id.addTimeBlockPBadge, not that view itself.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding addTimeBlockPBadge;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView imvAdd;

  @NonNull
  public final TextView mainTitle;

  /**
   * A child found by id under the root, separate from the private rootView that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final View rootTopBackground;

  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final SwitchMenuItemView showTimeOfDayGraphSwitch;

  @NonNull
  public final RecyclerView timeBlockRecyclerView;

  @NonNull
  public final TextView timeBlockTitle;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private and called only from bind once all twelve lookups have succeeded; it stores the
   * references without checks.
   */
  private FragmentTimeBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addTimeBlockContainer,
      @NonNull ItemPremiumBadgeDefaultBinding addTimeBlockPBadge, @NonNull ImageView backBtn,
      @NonNull ImageView imvAdd, @NonNull TextView mainTitle, @NonNull ConstraintLayout rootContent,
      @NonNull View rootTopBackground, @NonNull LayoutShadowBinding shadow,
      @NonNull SwitchMenuItemView showTimeOfDayGraphSwitch,
      @NonNull RecyclerView timeBlockRecyclerView, @NonNull TextView timeBlockTitle,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.addTimeBlockContainer = addTimeBlockContainer;
    this.addTimeBlockPBadge = addTimeBlockPBadge;
    this.backBtn = backBtn;
    this.imvAdd = imvAdd;
    this.mainTitle = mainTitle;
    this.rootContent = rootContent;
    this.rootTopBackground = rootTopBackground;
    this.shadow = shadow;
    this.showTimeOfDayGraphSwitch = showTimeOfDayGraphSwitch;
    this.timeBlockRecyclerView = timeBlockRecyclerView;
    this.timeBlockTitle = timeBlockTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent-derived LayoutParams and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; addView below does the attaching for both flag values,
    // and a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_time_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeBlockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup; for example, if addTimeBlockContainer and
    // addTimeBlockPBadge exist but backBtn does not, the block is left with id equal to
    // R.id.backBtn and the message names it.
    missingId: {
      id = R.id.addTimeBlockContainer;
      // The result is assigned to the declared type, so a child with this id but another view
      // class throws ClassCastException rather than taking the missing-view path.
      ConstraintLayout addTimeBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTimeBlockContainer == null) {
        break missingId;
      }

      id = R.id.addTimeBlockPBadge;
      View addTimeBlockPBadge = ViewBindings.findChildViewById(rootView, id);
      if (addTimeBlockPBadge == null) {
        break missingId;
      }
      // The badge is wrapped right after its null check, so the nested binding is built only from
      // a view that was found.
      ItemPremiumBadgeDefaultBinding binding_addTimeBlockPBadge = ItemPremiumBadgeDefaultBinding.bind(addTimeBlockPBadge);

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.imvAdd;
      ImageView imvAdd = ViewBindings.findChildViewById(rootView, id);
      if (imvAdd == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.rootContent;
      ConstraintLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.rootTopBackground;
      View rootTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootTopBackground == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.showTimeOfDayGraphSwitch;
      SwitchMenuItemView showTimeOfDayGraphSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showTimeOfDayGraphSwitch == null) {
        break missingId;
      }

      id = R.id.timeBlockRecyclerView;
      RecyclerView timeBlockRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeBlockRecyclerView == null) {
        break missingId;
      }

      id = R.id.timeBlockTitle;
      TextView timeBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeBlockTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All lookups have succeeded by this point, and only the cast of the root to
      // ConstraintLayout can still fail.
      return new FragmentTimeBlockBinding((ConstraintLayout) rootView, addTimeBlockContainer,
          binding_addTimeBlockPBadge, backBtn, imvAdd, mainTitle, rootContent, rootTopBackground,
          binding_shadow, showTimeOfDayGraphSwitch, timeBlockRecyclerView, timeBlockTitle, toolbar);
    }
    // Reached only through a break, so id names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
