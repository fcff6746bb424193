/*
 * Binds R.layout.fragment_event_category to typed references for ten required views under a
 * ConstraintLayout root. One of them, shadow, is wrapped as a nested LayoutShadowBinding instead
 * of being kept as a raw view. The inflate overloads create the tree and hand its root to bind.
 * bind checks ids in the order backBtn through tvHeading. The first missing one ends the search
 * and raises an exception naming it, so a partly filled binding is never returned.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class FragmentEventCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; the constructor receives it already cast to ConstraintLayout by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView backBtn;
  @NonNull
  public final RecyclerView categoryRecyclerView;
  @NonNull
  public final AppCompatImageView ivReorder;
  @NonNull
  public final AppCompatImageView ivSaveOrder;
  @NonNull
  public final RelativeLayout rlAddEvent;
  @NonNull
  public final NestedScrollView scrollView;
  /**
   * Nested binding built from the view found under R.id.shadow, so the shadow layout's own
   * children are reached through it.
   */
  @NonNull
  public final LayoutShadowBinding shadow;
  @NonNull
  public final LinearLayout toolbar;
  @NonNull
  public final TextView tvAddEvent;
  @NonNull
  public final TextView tvHeading;

  /**
   * Called only from bind, after all ten lookups and the shadow wrapping have succeeded.
   */
  private FragmentEventCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull RecyclerView categoryRecyclerView,
      @NonNull AppCompatImageView ivReorder, @NonNull AppCompatImageView ivSaveOrder,
      @NonNull RelativeLayout rlAddEvent, @NonNull NestedScrollView scrollView,
      @NonNull LayoutShadowBinding shadow, @NonNull LinearLayout toolbar,
      @NonNull TextView tvAddEvent, @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.categoryRecyclerView = categoryRecyclerView;
    this.ivReorder = ivReorder;
    this.ivSaveOrder = ivSaveOrder;
    this.rlAddEvent = rlAddEvent;
    this.scrollView = scrollView;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.tvAddEvent = tvAddEvent;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because with true the inflater
    // would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_event_category, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventCategoryBinding bind(@NonNull View rootView) {
    // Outlives the labelled block so the exception path can report which lookup failed.
    int id;
    // Any null lookup breaks here, skipping the constructor call; ids later in the order are then
    // never searched.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivReorder;
      AppCompatImageView ivReorder = ViewBindings.findChildViewById(rootView, id);
      if (ivReorder == null) {
        break missingId;
      }

      id = R.id.ivSaveOrder;
      AppCompatImageView ivSaveOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveOrder == null) {
        break missingId;
      }

      id = R.id.rlAddEvent;
      RelativeLayout rlAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (rlAddEvent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Done right after the null check, so the nested binding is only built from a view that
      // exists.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddEvent;
      TextView tvAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEvent == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // when every child id was found.
      return new FragmentEventCategoryBinding((ConstraintLayout) rootView, backBtn,
          categoryRecyclerView, ivReorder, ivSaveOrder, rlAddEvent, scrollView, binding_shadow,
          toolbar, tvAddEvent, tvHeading);
    }
    // If backBtn is found but categoryRecyclerView is not, id still holds
    // R.id.categoryRecyclerView, and the message ends in the package name followed by
    // :id/categoryRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
