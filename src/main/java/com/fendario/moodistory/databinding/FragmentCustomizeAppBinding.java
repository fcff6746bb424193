/*
 * Gives typed access to the views of the app customization screen: menu items, dropdown and switch
 * rows, a scroll container, toolbar parts and two nested bindings for included layouts. Both
 * inflate overloads create the tree and pass its root to bind. Code that already holds an inflated
 * root can call bind directly. bind resolves nineteen required children in a fixed order, wraps
 * the two included roots in their own binding classes, and passes everything to the private
 * constructor. Fields are final and set once, so each always refers to the view found in that
 * single pass. A missing child ends binding with an exception rather than a partial object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.DropdownItemView;
import com.fendario.moodistory.ui.widget.menu_item.MenuItemView;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;

public final class FragmentCustomizeAppBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; its ConstraintLayout type matches the cast bind applies
   * to the root view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MenuItemView analyticSectionBtn;

  @NonNull
  public final ConstraintLayout appIconBtn;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final MenuItemView clearLocationHistory;

  @NonNull
  public final DropdownItemView dayOfWeekPerRow;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final DropdownItemView languagePerRow;

  @NonNull
  public final DropdownItemView notesFontSize;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds an ItemToolbarShadowBinding, not a view, so the included layout's own children are
   * reached through this nested object's fields.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final SwitchMenuItemView switchEventRecent;

  @NonNull
  public final SwitchMenuItemView switchRatingScreen;

  @NonNull
  public final SwitchMenuItemView switchShowMissDays;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  /**
   * Another nested binding; the id toolbarHelperView names the included layout's root, which bind
   * wraps in ItemToolbarHelperviewBinding.
   */
  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  @NonNull
  public final TextView tvHeading;

  /**
   * Private, so bind is the sole creator and calls it only after all nineteen children, including
   * both nested bindings, are in hand.
   */
  private FragmentCustomizeAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull MenuItemView analyticSectionBtn, @NonNull ConstraintLayout appIconBtn,
      @NonNull AppCompatImageView backBtn, @NonNull MenuItemView clearLocationHistory,
      @NonNull DropdownItemView dayOfWeekPerRow, @NonNull AppCompatImageView imageView,
      @NonNull DropdownItemView languagePerRow, @NonNull DropdownItemView notesFontSize,
      @NonNull NestedScrollView scrollView, @NonNull ItemToolbarShadowBinding shadow,
      @NonNull SwitchMenuItemView switchEventRecent, @NonNull SwitchMenuItemView switchRatingScreen,
      @NonNull SwitchMenuItemView switchShowMissDays, @NonNull TextView title,
      @NonNull TextView titleDescription, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBg, @NonNull ItemToolbarHelperviewBinding toolbarHelperView,
      @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.analyticSectionBtn = analyticSectionBtn;
    this.appIconBtn = appIconBtn;
    this.backBtn = backBtn;
    this.clearLocationHistory = clearLocationHistory;
    this.dayOfWeekPerRow = dayOfWeekPerRow;
    this.imageView = imageView;
    this.languagePerRow = languagePerRow;
    this.notesFontSize = notesFontSize;
    this.scrollView = scrollView;
    this.shadow = shadow;
    this.switchEventRecent = switchEventRecent;
    this.switchRatingScreen = switchRatingScreen;
    this.switchShowMissDays = switchShowMissDays;
    this.title = title;
    this.titleDescription = titleDescription;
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

  /**
   * Delegates with a null parent and no attaching, so the caller receives a root with no parent
   * and must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentCustomizeAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomizeAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than the parent,
    // which bind needs; a non-null parent is still used to generate layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.fragment_customize_app, parent, false);
    if (attachToParent) {
      // Attaching is a separate step here, so attachToParent true with a null parent throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be the root of the customization layout. If it is not a ConstraintLayout,
   * every lookup may succeed and the cast before the return still throws ClassCastException.
   */
  @NonNull
  public static FragmentCustomizeAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null result breaks out to the throw after this block; only a pass finding all nineteen
    // children reaches the return. Order matters for the report: a tree lacking both backBtn and
    // switchShowMissDays is reported as missing backBtn, since backBtn is checked earlier.
    missingId: {
      id = R.id.analyticSectionBtn;
      // Each local's declared type casts the generic lookup result, so a view of a different class
      // under this id throws ClassCastException instead of reaching the null check.
      MenuItemView analyticSectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (analyticSectionBtn == null) {
        break missingId;
      }

      id = R.id.appIconBtn;
      ConstraintLayout appIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (appIconBtn == null) {
        break missingId;
      }

      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.clearLocationHistory;
      MenuItemView clearLocationHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearLocationHistory == null) {
        break missingId;
      }

      id = R.id.dayOfWeekPerRow;
      DropdownItemView dayOfWeekPerRow = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekPerRow == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.languagePerRow;
      DropdownItemView languagePerRow = ViewBindings.findChildViewById(rootView, id);
      if (languagePerRow == null) {
        break missingId;
      }

      id = R.id.notesFontSize;
      DropdownItemView notesFontSize = ViewBindings.findChildViewById(rootView, id);
      if (notesFontSize == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadow;
      // The same shadow id is bound to ItemToolbarShadowBinding here but to LayoutShadowBinding in
      // the time block binding, so the nested type follows each layout's include, not the id.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Built as soon as the view is found, so an exception thrown inside
      // ItemToolbarShadowBinding.bind stops binding before switchEventRecent and later children
      // are looked up.
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.switchEventRecent;
      SwitchMenuItemView switchEventRecent = ViewBindings.findChildViewById(rootView, id);
      if (switchEventRecent == null) {
        break missingId;
      }

      id = R.id.switchRatingScreen;
      SwitchMenuItemView switchRatingScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchRatingScreen == null) {
        break missingId;
      }

      id = R.id.switchShowMissDays;
      SwitchMenuItemView switchShowMissDays = ViewBindings.findChildViewById(rootView, id);
      if (switchShowMissDays == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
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
      // Only presence is checked here, so the lookup uses plain View; the typed wrapper is created
      // on the following line.
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      // Sits between toolbarHelperView and tvHeading, so a failure inside
      // ItemToolbarHelperviewBinding.bind is raised before tvHeading is checked.
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; since many share a type, such
      // as the three SwitchMenuItemView rows or the two LinearLayout toolbars, swapping two would
      // still compile but bind the wrong views.
      return new FragmentCustomizeAppBinding((ConstraintLayout) rootView, analyticSectionBtn,
          appIconBtn, backBtn, clearLocationHistory, dayOfWeekPerRow, imageView, languagePerRow,
          notesFontSize, scrollView, binding_shadow, switchEventRecent, switchRatingScreen,
          switchShowMissDays, title, titleDescription, toolbar, toolbarBg, binding_toolbarHelperView,
          tvHeading);
    }
    // id still holds the failed lookup, so the message names it in full, such as "Missing required
    // view with ID: com.fendario.moodistory:id/tvHeading".
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for every missing child, with the prefix joined to the full
    // resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
