/*
 * Wraps the views of the fragment_edit_event_list layout in one object with typed final fields.
 * bind fills nineteen of these fields by ID lookup, in field order. The twentieth,
 * containerLayout, is the root itself. The shadow field is not a view but a nested
 * LayoutShadowBinding built over the included layout's root. Both inflate overloads end in bind,
 * and the private constructor runs only after every lookup and the nested bind succeed. The first
 * missing child stops the process with a NullPointerException naming its ID.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.search_edittext.SearchEditText;

public final class FragmentEditEventListBinding implements ViewBinding {
  /**
   * Same object as containerLayout; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat categoryContainer;

  @NonNull
  public final FrameLayout categoryContainer2;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final AppCompatImageView confirmBtn;

  /**
   * Not looked up among children: bind assigns the root itself here, so this field and getRoot()
   * return one and the same object.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView crossBtn;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final AppCompatEditText eventEditText;

  @NonNull
  public final RecyclerView eventRecyclerView;

  @NonNull
  public final AppCompatImageView iconDropdownTimeRange;

  @NonNull
  public final LinearLayout llHeading;

  @NonNull
  public final View overlay;

  @NonNull
  public final SearchEditText searchField;

  /**
   * A nested binding rather than a View, so the included layout's own children are reached through
   * this field's fields.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final View topLineBg;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvSelectIcon;

  @NonNull
  public final View viewBgOverlay;

  /**
   * Private so that only bind creates instances; it stores references and runs no checks itself.
   */
  private FragmentEditEventListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat categoryContainer, @NonNull FrameLayout categoryContainer2,
      @NonNull RecyclerView categoryRecyclerView, @NonNull AppCompatImageView confirmBtn,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView crossBtn,
      @NonNull AppCompatImageView deleteBtn, @NonNull AppCompatEditText eventEditText,
      @NonNull RecyclerView eventRecyclerView, @NonNull AppCompatImageView iconDropdownTimeRange,
      @NonNull LinearLayout llHeading, @NonNull View overlay, @NonNull SearchEditText searchField,
      @NonNull LayoutShadowBinding shadow, @NonNull RelativeLayout toolbar,
      @NonNull TextView topLine, @NonNull View topLineBg, @NonNull TextView tvHeading,
      @NonNull TextView tvSelectIcon, @NonNull View viewBgOverlay) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryContainer2 = categoryContainer2;
    this.categoryRecyclerView = categoryRecyclerView;
    this.confirmBtn = confirmBtn;
    this.containerLayout = containerLayout;
    this.crossBtn = crossBtn;
    this.deleteBtn = deleteBtn;
    this.eventEditText = eventEditText;
    this.eventRecyclerView = eventRecyclerView;
    this.iconDropdownTimeRange = iconDropdownTimeRange;
    this.llHeading = llHeading;
    this.overlay = overlay;
    this.searchField = searchField;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.topLine = topLine;
    this.topLineBg = topLineBg;
    this.tvHeading = tvHeading;
    this.tvSelectIcon = tvSelectIcon;
    this.viewBgOverlay = viewBgOverlay;
  }

  /**
   * Returns the root given to bind, the same object as containerLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* XML attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by hand only when attachToParent is true, and
    // doing so with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_edit_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws with the root already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditEventListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this labeled block to the throw after it; id still holds the ID
    // that failed.
    missingId: {
      // Lookups run in field order; e.g. with deleteBtn and toolbar both missing, the checks pass
      // up to crossBtn, id becomes R.id.deleteBtn, and only deleteBtn is named.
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

      id = R.id.confirmBtn;
      AppCompatImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      // This cast runs before most lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here. For example, a FrameLayout root that is also missing crossBtn
      // fails with the cast error, not the missing-view message.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.crossBtn;
      AppCompatImageView crossBtn = ViewBindings.findChildViewById(rootView, id);
      if (crossBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.eventEditText;
      AppCompatEditText eventEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventEditText == null) {
        break missingId;
      }

      id = R.id.eventRecyclerView;
      RecyclerView eventRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventRecyclerView == null) {
        break missingId;
      }

      id = R.id.iconDropdownTimeRange;
      AppCompatImageView iconDropdownTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdownTimeRange == null) {
        break missingId;
      }

      id = R.id.llHeading;
      LinearLayout llHeading = ViewBindings.findChildViewById(rootView, id);
      if (llHeading == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.searchField;
      SearchEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.shadow;
      // The included shadow layout's root is found as a plain View, since only its ID is needed
      // before it is wrapped below.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates directly out of this method and does not
      // pass through the missing-view path here.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topLine;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.topLineBg;
      View topLineBg = ViewBindings.findChildViewById(rootView, id);
      if (topLineBg == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvSelectIcon;
      TextView tvSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectIcon == null) {
        break missingId;
      }

      id = R.id.viewBgOverlay;
      View viewBgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewBgOverlay == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups and the nested shadow bind succeed; the root is
      // cast again here and is the same object stored in containerLayout.
      return new FragmentEditEventListBinding((ConstraintLayout) rootView, categoryContainer,
          categoryContainer2, categoryRecyclerView, confirmBtn, containerLayout, crossBtn,
          deleteBtn, eventEditText, eventRecyclerView, iconDropdownTimeRange, llHeading, overlay,
          searchField, binding_shadow, toolbar, topLine, topLineBg, tvHeading, tvSelectIcon,
          viewBgOverlay);
    }
    // Turns the failed ID into its "package:id/name" resource name for the message, e.g. a missing
    // searchField ends in ":id/searchField".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
