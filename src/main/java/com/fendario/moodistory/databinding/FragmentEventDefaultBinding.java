/*
 * Binds R.layout.fragment_event_default to typed references for twelve required views under a
 * ConstraintLayout root. shadow and toolbarHelperView are wrapped as nested bindings of included
 * layouts. The others, including three MenuItemView entries, are kept as found. The inflate
 * overloads create the tree and pass it to bind, which searches the ids in a fixed order. bind
 * returns a binding only if every id is present; otherwise it throws, naming the first one it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.MenuItemView;

public final class FragmentEventDefaultBinding implements ViewBinding {
  /**
   * Top-level view handed out by getRoot; bind casts the passed root to ConstraintLayout before
   * storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView backBtn;
  @NonNull
  public final ImageView ivWarning;
  @NonNull
  public final TextView mainTitle;
  @NonNull
  public final MenuItemView restoreCategoryBtn;
  @NonNull
  public final MenuItemView restoreEventBtn;
  /**
   * Nested binding made by ItemToolbarShadowBinding.bind from the view under R.id.shadow, not the
   * raw view.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;
  @NonNull
  public final MenuItemView switchLangBtn;
  @NonNull
  public final LinearLayout toolbar;
  @NonNull
  public final LinearLayout toolbarBg;
  /**
   * Nested binding made by ItemToolbarHelperviewBinding.bind from the view under
   * R.id.toolbarHelperView; its inner views are reached through it.
   */
  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;
  @NonNull
  public final TextView tvAttention;
  @NonNull
  public final TextView tvDescription;

  /**
   * Only bind calls this, after all twelve lookups have returned views and both nested bindings
   * are built.
   */
  private FragmentEventDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView ivWarning, @NonNull TextView mainTitle,
      @NonNull MenuItemView restoreCategoryBtn, @NonNull MenuItemView restoreEventBtn,
      @NonNull ItemToolbarShadowBinding shadow, @NonNull MenuItemView switchLangBtn,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarBg,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView, @NonNull TextView tvAttention,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.ivWarning = ivWarning;
    this.mainTitle = mainTitle;
    this.restoreCategoryBtn = restoreCategoryBtn;
    this.restoreEventBtn = restoreEventBtn;
    this.shadow = shadow;
    this.switchLangBtn = switchLangBtn;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
    this.tvAttention = tvAttention;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. parent is
    // used only to generate layout params.
    View root = inflater.inflate(R.layout.fragment_event_default, parent, false);
    // Attaching happens after inflation and needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDefaultBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break it names the lookup that returned null.
    int id;
    // The first null lookup breaks out of this block, skipping the constructor; later ids are not
    // searched at all.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.restoreCategoryBtn;
      MenuItemView restoreCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreCategoryBtn == null) {
        break missingId;
      }

      id = R.id.restoreEventBtn;
      MenuItemView restoreEventBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreEventBtn == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested binding always wraps a view that was
      // found.
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.switchLangBtn;
      MenuItemView switchLangBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchLangBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBg;
      LinearLayout toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = R.id.toolbarHelperView;
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      // Same pattern as shadow: the included layout gets its own binding before the search moves
      // on to tvAttention.
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      id = R.id.tvAttention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // when every child id was found.
      return new FragmentEventDefaultBinding((ConstraintLayout) rootView, backBtn, ivWarning,
          mainTitle, restoreCategoryBtn, restoreEventBtn, binding_shadow, switchLangBtn, toolbar,
          toolbarBg, binding_toolbarHelperView, tvAttention, tvDescription);
    }
    // If the first five views are found but R.id.shadow is missing, id still equals R.id.shadow,
    // and the message ends in the package name followed by :id/shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
