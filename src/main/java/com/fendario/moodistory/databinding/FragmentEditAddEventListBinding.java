/*
 * Binds fragment_edit_add_event_list, typing seventeen child views, among them the custom
 * EventSelectorView and SearchEditText and the included shadow layout, which is wrapped in its own
 * LayoutShadowBinding. inflate inflates the layout and hands its root to bind. bind looks up each
 * ID in a fixed order, stops at the first one that is absent and throws a NullPointerException
 * carrying that view's resource name; otherwise it builds the instance through the private
 * constructor. Every public field is therefore non-null on any instance, and the root must be a
 * ConstraintLayout.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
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
import com.fendario.moodistory.ui.widget.event_selector.EventSelectorView;
import com.fendario.moodistory.ui.widget.search_edittext.SearchEditText;

public final class FragmentEditAddEventListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayoutCompat categoryContainer;

  @NonNull
  public final FrameLayout categoryContainer2;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final EventSelectorView eventSelector;

  @NonNull
  public final AppCompatImageView moreBtn;

  @NonNull
  public final LinearLayoutCompat rlAddEvent;

  @NonNull
  public final NestedScrollView scrollCategories;

  @NonNull
  public final SearchEditText searchField;

  @NonNull
  public final TextView selectEvents;

  /**
   * A nested binding of an included layout, not a View; its root is reached through getRoot.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAddEvent;

  @NonNull
  public final TextView tvHeading;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewBgOverlay;

  /**
   * Private; only bind calls it, after all 17 lookups have returned non-null views.
   */
  private FragmentEditAddEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull LinearLayoutCompat categoryContainer,
      @NonNull FrameLayout categoryContainer2, @NonNull RecyclerView categoryRecyclerView,
      @NonNull AppCompatImageView deleteBtn, @NonNull EventSelectorView eventSelector,
      @NonNull AppCompatImageView moreBtn, @NonNull LinearLayoutCompat rlAddEvent,
      @NonNull NestedScrollView scrollCategories, @NonNull SearchEditText searchField,
      @NonNull TextView selectEvents, @NonNull LayoutShadowBinding shadow,
      @NonNull Space spaceTop, @NonNull RelativeLayout toolbar, @NonNull TextView tvAddEvent,
      @NonNull TextView tvHeading, @NonNull View viewBgOverlay) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.categoryContainer = categoryContainer;
    this.categoryContainer2 = categoryContainer2;
    this.categoryRecyclerView = categoryRecyclerView;
    this.deleteBtn = deleteBtn;
    this.eventSelector = eventSelector;
    this.moreBtn = moreBtn;
    this.rlAddEvent = rlAddEvent;
    this.scrollCategories = scrollCategories;
    this.searchField = searchField;
    this.selectEvents = selectEvents;
    this.shadow = shadow;
    this.spaceTop = spaceTop;
    this.toolbar = toolbar;
    this.tvAddEvent = tvAddEvent;
    this.tvHeading = tvHeading;
    this.viewBgOverlay = viewBgOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attaching, so no container
   * supplies layout parameters for the root.
   */
  @NonNull
  public static FragmentEditAddEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAddEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent, which bind
    // needs. A given parent still shapes the root's layout parameters, and the addView below
    // attaches. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_add_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAddEventListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its ID.
    int id;
    // id holds the ID being looked up, so a break leaves the first missing one in it. For example,
    // if searchField and tvHeading are both absent, only searchField is reported, because it is
    // checked first.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayoutCompat categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryContainer2;
      FrameLayout categoryContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer2 == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.eventSelector;
      EventSelectorView eventSelector = ViewBindings.findChildViewById(rootView, id);
      if (eventSelector == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      AppCompatImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.rlAddEvent;
      LinearLayoutCompat rlAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (rlAddEvent == null) {
        break missingId;
      }

      id = R.id.scrollCategories;
      NestedScrollView scrollCategories = ViewBindings.findChildViewById(rootView, id);
      if (scrollCategories == null) {
        break missingId;
      }

      id = R.id.searchField;
      SearchEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.selectEvents;
      TextView selectEvents = ViewBindings.findChildViewById(rootView, id);
      if (selectEvents == null) {
        break missingId;
      }

      id = R.id.shadow;
      // The shadow view is fetched as a plain View and passed to LayoutShadowBinding.bind right
      // after the null check. That call runs its own checks on the included layout's children, so
      // a failure there surfaces before spaceTop and the later views are looked up.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.viewBgOverlay;
      View viewBgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewBgOverlay == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. It runs only after every
      // lookup has passed and throws ClassCastException for any other root type.
      return new FragmentEditAddEventListBinding((ConstraintLayout) rootView, backBtn,
          categoryContainer, categoryContainer2, categoryRecyclerView, deleteBtn, eventSelector,
          moreBtn, rlAddEvent, scrollCategories, searchField, selectEvents, binding_shadow,
          spaceTop, toolbar, tvAddEvent, tvHeading, viewBgOverlay);
    }
    // getResourceName maps the numeric ID to a name such as
    // com.fendario.moodistory:id/searchField, so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
