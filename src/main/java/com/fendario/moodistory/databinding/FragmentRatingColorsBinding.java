/*
 * Gives typed references to every view that bind looks up in the rating-colors fragment layout, so
 * callers do not have to search for them again. Callers either call inflate, which builds the tree
 * from R.layout.fragment_rating_colors and passes its root to bind, or call bind directly on a
 * tree inflated elsewhere. bind looks up each id in a fixed order and wraps the two included
 * sub-layouts in their own binding classes. It calls the private constructor only after every
 * lookup has found its view, and otherwise throws an exception that names the first missing id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class FragmentRatingColorsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the accessor the ViewBinding interface
   * defines.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayoutCompat btnAddNewTheme;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final RecyclerView rvThemes;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the binding of an included sub-layout rather than a plain View, so the sub-layout's own
   * views are reached through it.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  /**
   * Private, so an instance exists only after bind has found every required view.
   */
  private FragmentRatingColorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull LinearLayoutCompat btnAddNewTheme,
      @NonNull AppCompatImageView btnNext, @NonNull RecyclerView rvThemes,
      @NonNull NestedScrollView scrollView, @NonNull ItemToolbarShadowBinding shadow,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarBg,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnAddNewTheme = btnAddNewTheme;
    this.btnNext = btnNext;
    this.rvThemes = rvThemes;
    this.scrollView = scrollView;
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
  public static FragmentRatingColorsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout params declared on the root element;
    // use the three-argument form when a container's params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_rating_colors, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingColorsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor call, so the
    // code after the block runs only on failure.
    missingId: {
      // Because the lookups run in this order, only the first missing view is reported: if backBtn
      // is found but btnAddNewTheme is not, id still holds R.id.btnAddNewTheme when the break
      // fires.
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnAddNewTheme;
      LinearLayoutCompat btnAddNewTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewTheme == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rvThemes;
      RecyclerView rvThemes = ViewBindings.findChildViewById(rootView, id);
      if (rvThemes == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Fetched as a plain View because this id marks an included layout, which is wrapped in its
      // own binding just below.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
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

      // Constructor arguments must follow the parameter order; backBtn and btnNext share a type,
      // so swapping them would still compile. The cast fails with a ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentRatingColorsBinding((ConstraintLayout) rootView, backBtn,
          btnAddNewTheme, btnNext, rvThemes, scrollView, binding_shadow, toolbar, toolbarBg,
          binding_toolbarHelperView);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
