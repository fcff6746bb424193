/*
 * Binds the fourteen views of the fragment_category_restore_detail layout into final, non-null
 * fields, with a ConstraintLayout as the root. Either inflate overload inflates the layout without
 * attaching it, optionally adds it to a parent, and then hands the root to bind. bind resolves
 * every child id in turn, wraps the included shadow view in a LayoutShadowBinding, and calls the
 * private constructor only when all lookups succeed. If a view is missing, it throws a
 * NullPointerException naming that view's resource instead of returning a partly filled binding.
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

public final class FragmentCategoryRestoreDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot as the inflated layout root; it is not looked up by id like the other
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView categoryTitleOld;

  @NonNull
  public final LinearLayoutCompat rlApply;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Held as a plain View because the binding relies on no subclass behavior for it, so any view
   * type with this id satisfies the lookup.
   */
  @NonNull
  public final View selectedDayLine;

  /**
   * Held as the nested binding built in bind, not as the raw included view.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvAddEvent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final LinearLayoutCompat viewHeaderTitle;

  /**
   * Reachable only from bind. The arguments arrive in the same field-name order as the lookups, so
   * adding a view means updating the fields, this signature and the final call in bind together.
   */
  private FragmentCategoryRestoreDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull RecyclerView categoryRecyclerView,
      @NonNull TextView categoryTitle, @NonNull TextView categoryTitleOld,
      @NonNull LinearLayoutCompat rlApply, @NonNull NestedScrollView scrollView,
      @NonNull View selectedDayLine, @NonNull LayoutShadowBinding shadow,
      @NonNull LinearLayout toolbar, @NonNull TextView tvAddEvent, @NonNull TextView tvDescription,
      @NonNull TextView tvHeading, @NonNull LinearLayoutCompat viewHeaderTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.categoryRecyclerView = categoryRecyclerView;
    this.categoryTitle = categoryTitle;
    this.categoryTitleOld = categoryTitleOld;
    this.rlApply = rlApply;
    this.scrollView = scrollView;
    this.selectedDayLine = selectedDayLine;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.tvAddEvent = tvAddEvent;
    this.tvDescription = tvDescription;
    this.tvHeading = tvHeading;
    this.viewHeaderTitle = viewHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryRestoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent and does not attach, so the caller must add getRoot
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryRestoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false and attachment is done with addView below. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_category_restore_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryRestoreDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out to the throw
    // after the block. The id assigned just before that lookup is what the error reports.
    missingId: {
      id = R.id.backBtn;
      // findChildViewById returns the view cast to the declared type. A view with this id but of
      // an unrelated class fails with a ClassCastException here rather than with the missing-view
      // message.
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.categoryTitleOld;
      TextView categoryTitleOld = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleOld == null) {
        break missingId;
      }

      id = R.id.rlApply;
      LinearLayoutCompat rlApply = ViewBindings.findChildViewById(rootView, id);
      if (rlApply == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedDayLine;
      View selectedDayLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayLine == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Placed right after the shadow check because binding the included layout needs its root
      // view, which is known to be non-null here.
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

      id = R.id.viewHeaderTitle;
      LinearLayoutCompat viewHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast requires the layout's root to be
      // a ConstraintLayout.
      return new FragmentCategoryRestoreDetailBinding((ConstraintLayout) rootView, backBtn,
          categoryRecyclerView, categoryTitle, categoryTitleOld, rlApply, scrollView,
          selectedDayLine, binding_shadow, toolbar, tvAddEvent, tvDescription, tvHeading,
          viewHeaderTitle);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.fendario.moodistory:id/viewHeaderTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
