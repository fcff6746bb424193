/*
 * Wraps the views of the fragment_category_restore layout in one object with a typed, final field
 * for each required view. A caller either inflates the layout, which passes the new root to bind,
 * or calls bind on a root it already has. bind looks up each child by id and then either builds
 * the object through the private constructor or throws, naming the first id it could not find. The
 * root must be a ConstraintLayout, and the included shadow view is held as a LayoutShadowBinding
 * rather than a plain View.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class FragmentCategoryRestoreBinding implements ViewBinding {
  /**
   * rootView is private and reached only through getRoot. The child views are public, and every
   * field is set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final AppCompatImageView imvNoData;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as the included layout's own binding, so callers use LayoutShadowBinding's members
   * instead of searching the shadow view themselves.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeading;

  /**
   * Private, so an instance can only come from bind, which has already rejected every null
   * argument.
   */
  private FragmentCategoryRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull RecyclerView categoryRecyclerView,
      @NonNull AppCompatImageView imvNoData, @NonNull NestedScrollView scrollView,
      @NonNull LayoutShadowBinding shadow, @NonNull LinearLayout toolbar,
      @NonNull TextView tvDescription, @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.categoryRecyclerView = categoryRecyclerView;
    this.imvNoData = imvNoData;
    this.scrollView = scrollView;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout parameters are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, while parent still
    // supplies the root's layout parameters. When attachToParent is true, parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_category_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryRestoreBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the id of the view
    // that was missing. The lookups run in field-name order: if both toolbar and tvHeading are
    // absent, the message names toolbar.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.imvNoData;
      AppCompatImageView imvNoData = ViewBindings.findChildViewById(rootView, id);
      if (imvNoData == null) {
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
      // Runs only after the shadow view has been found, and binds the included layout from that
      // view.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentCategoryRestoreBinding((ConstraintLayout) rootView, backBtn,
          categoryRecyclerView, imvNoData, scrollView, binding_shadow, toolbar, tvDescription,
          tvHeading);
    }
    // The full resource name gives a message such as "Missing required view with ID:
    // com.fendario.moodistory:id/tvHeading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
