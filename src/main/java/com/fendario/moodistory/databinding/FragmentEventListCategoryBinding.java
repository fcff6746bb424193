/*
 * Wraps the inflated fragment_event_list_category layout so callers reach its views through typed,
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind looks up each required child by ID, wraps the two included sub-layouts
 * (shadow and toolbarHelperView) in their own binding objects, and then calls the private
 * constructor with everything it found. The object is only as valid as the view tree it was built
 * from, because every field points into that tree.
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

public final class FragmentEventListCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final MenuItemView defaultsBtn;

  @NonNull
  public final MenuItemView editEventBtn;

  @NonNull
  public final MenuItemView editEventCategoryBtn;

  @NonNull
  public final TextView mainTitle;

  /**
   * Holds the binding object built from the view with ID shadow rather than that view itself, so
   * its inner views are reached through this object.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  private FragmentEventListCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull MenuItemView defaultsBtn,
      @NonNull MenuItemView editEventBtn, @NonNull MenuItemView editEventCategoryBtn,
      @NonNull TextView mainTitle, @NonNull ItemToolbarShadowBinding shadow,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarBg,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.defaultsBtn = defaultsBtn;
    this.editEventBtn = editEventBtn;
    this.editEventCategoryBtn = editEventCategoryBtn;
    this.mainTitle = mainTitle;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventListCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the layout's own root layout attributes are not
    // turned into layout parameters until some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventListCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater would return the
    // parent instead of the layout root and bind would search the wrong tree; a non-null parent
    // here only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_event_list_category, parent, false);
    // Asking to attach with a null parent reaches parent.addView and throws a
    // NullPointerException, so attachToParent true needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventListCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching, so after a break the ID left in id is the
    // one that failed; for example, if backBtn is found but defaultsBtn is not, id equals
    // R.id.defaultsBtn and the later views are never looked up.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.defaultsBtn;
      MenuItemView defaultsBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultsBtn == null) {
        break missingId;
      }

      id = R.id.editEventBtn;
      MenuItemView editEventBtn = ViewBindings.findChildViewById(rootView, id);
      if (editEventBtn == null) {
        break missingId;
      }

      id = R.id.editEventCategoryBtn;
      MenuItemView editEventCategoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (editEventCategoryBtn == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Only the wrapped object goes on to the constructor; the raw shadow view is not stored.
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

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
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new FragmentEventListCategoryBinding((ConstraintLayout) rootView, backBtn, defaultsBtn,
          editEventBtn, editEventCategoryBtn, mainTitle, binding_shadow, toolbar, toolbarBg,
          binding_toolbarHelperView);
    }
    // Converts the failed numeric ID into its resource name so the exception message names the
    // view, such as defaultsBtn, instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
