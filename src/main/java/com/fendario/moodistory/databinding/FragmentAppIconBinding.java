/*
 * Collects typed references to the views of the fragment_app_icon layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind resolves each
 * id in order and throws a NullPointerException naming the first id it cannot find. One id points
 * at an included layout, which is wrapped in its own binding. The private constructor is reached
 * only from bind, after every lookup has succeeded.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fendario.moodistory.ui.widget.mood_scale.ThemeIndicatorView;

public final class FragmentAppIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final AppCompatImageView imageAppIconReview;

  @NonNull
  public final ThemeIndicatorView indicatorView;

  @NonNull
  public final LinearLayoutCompat layoutAppIconReview;

  @NonNull
  public final RecyclerView rvColors;

  /**
   * Unlike in the analytics binding, this scroll view is a child found by id, not the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Built by bind from the child with the shadow id, so the included layout's views are reached
   * through this binding object.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvHeading;

  private FragmentAppIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull AppCompatImageView imageAppIconReview,
      @NonNull ThemeIndicatorView indicatorView,
      @NonNull LinearLayoutCompat layoutAppIconReview, @NonNull RecyclerView rvColors,
      @NonNull NestedScrollView scrollView, @NonNull LayoutShadowBinding shadow,
      @NonNull LinearLayout toolbar, @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.imageAppIconReview = imageAppIconReview;
    this.indicatorView = indicatorView;
    this.layoutAppIconReview = layoutAppIconReview;
    this.rvColors = rvColors;
    this.scrollView = scrollView;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done below so that bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_app_icon, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppIconBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the constructor and leaves id set to the failed lookup. Because lookups
    // run in the order written, if both backBtn and tvHeading are missing, the error names
    // backBtn.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.imageAppIconReview;
      AppCompatImageView imageAppIconReview = ViewBindings.findChildViewById(rootView, id);
      if (imageAppIconReview == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      ThemeIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.layoutAppIconReview;
      LinearLayoutCompat layoutAppIconReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppIconReview == null) {
        break missingId;
      }

      id = R.id.rvColors;
      RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
      if (rvColors == null) {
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
      // Any failure inside the included layout is reported by LayoutShadowBinding.bind, not by
      // this method's missing-id message.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no argument is null. A root that is not
      // a ConstraintLayout fails this cast with a ClassCastException.
      return new FragmentAppIconBinding((ConstraintLayout) rootView, backBtn, imageAppIconReview,
          indicatorView, layoutAppIconReview, rvColors, scrollView, binding_shadow, toolbar,
          tvHeading);
    }
    // id still holds the failed lookup, which gives a message such as
    // "com.fendario.moodistory:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
