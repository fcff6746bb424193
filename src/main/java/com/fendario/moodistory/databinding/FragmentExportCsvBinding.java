/*
 * Wraps the fragment_export_csv layout in typed, final fields for its eleven required views. Both
 * inflate overloads inflate the layout detached, attach it only when asked, and then call bind.
 * bind looks up each child by ID in alphabetical order and wraps the two included sub-layouts,
 * shadow and toolbarHelperView, in their binding classes as soon as each is found. It builds the
 * object only when every lookup succeeds. Any null result exits through the labelled block, and a
 * NullPointerException is thrown naming that ID.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.DropdownItemView;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;

public final class FragmentExportCsvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An AppCompatImageView, unlike the ImageView back buttons in the other event bindings; the
   * lookup infers this type, so the XML must declare a matching view class.
   */
  @NonNull
  public final AppCompatImageView backBtn;

  /**
   * A LinearLayoutCompat rather than a button class, so any click handling is set on the layout
   * container itself.
   */
  @NonNull
  public final LinearLayoutCompat btnExport;

  @NonNull
  public final AppCompatTextView faqTextView;

  @NonNull
  public final DropdownItemView fieldDelimiter;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Binding object for the included shadow sub-layout, typed ItemToolbarShadowBinding, while the
   * restore and file-details bindings use LayoutShadowBinding for their shadow.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final SwitchMenuItemView switchFriendlyVisual;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  /**
   * Binding object built from the toolbarHelperView view, not that view itself.
   */
  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  @NonNull
  public final TextView tvHeading;

  private FragmentExportCsvBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull LinearLayoutCompat btnExport,
      @NonNull AppCompatTextView faqTextView, @NonNull DropdownItemView fieldDelimiter,
      @NonNull NestedScrollView scrollView, @NonNull ItemToolbarShadowBinding shadow,
      @NonNull SwitchMenuItemView switchFriendlyVisual, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBg, @NonNull ItemToolbarHelperviewBinding toolbarHelperView,
      @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnExport = btnExport;
    this.faqTextView = faqTextView;
    this.fieldDelimiter = fieldDelimiter;
    this.scrollView = scrollView;
    this.shadow = shadow;
    this.switchFriendlyVisual = switchFriendlyVisual;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExportCsvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExportCsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so the inflater returns the layout root, which bind needs; the
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_export_csv, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView, so the two
    // arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExportCsvBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so a break reports the first missing view
    // in alphabetical order; for example, with both fieldDelimiter and tvHeading absent, the
    // message names fieldDelimiter.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnExport;
      LinearLayoutCompat btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.faqTextView;
      AppCompatTextView faqTextView = ViewBindings.findChildViewById(rootView, id);
      if (faqTextView == null) {
        break missingId;
      }

      id = R.id.fieldDelimiter;
      DropdownItemView fieldDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (fieldDelimiter == null) {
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
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.switchFriendlyVisual;
      SwitchMenuItemView switchFriendlyVisual = ViewBindings.findChildViewById(rootView, id);
      if (switchFriendlyVisual == null) {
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
      // This wrap runs before tvHeading is looked up, so when tvHeading is missing the nested
      // binding has already been built and is then dropped when the exception is thrown.
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other type fails
      // with ClassCastException after all lookups passed.
      return new FragmentExportCsvBinding((ConstraintLayout) rootView, backBtn, btnExport,
          faqTextView, fieldDelimiter, scrollView, binding_shadow, switchFriendlyVisual, toolbar,
          toolbarBg, binding_toolbarHelperView, tvHeading);
    }
    // Maps the failed ID back to its resource name so the exception message points to the view in
    // the XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
