/*
 * Gives typed access to the views of the fragment_data_menu layout, including two nested bindings
 * for included layouts. Both inflate overloads build the tree from R.layout.fragment_data_menu and
 * pass its root to bind. bind looks up twelve child views by id in a fixed order and wraps the
 * shadow and toolbarHelperView views in their own binding classes. Only then does it call the
 * private constructor. The first lookup that returns null ends the search with a
 * NullPointerException naming that id, so no instance is built with a missing view. The root must
 * be a ConstraintLayout for the cast in bind to succeed.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.MenuItemView;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;

public final class FragmentDataMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final MenuItemView backupBtn;

  @NonNull
  public final MenuItemView exportCSVBtn;

  @NonNull
  public final MenuItemView googleDriveBtn;

  @NonNull
  public final MenuItemView importCSVBtn;

  @NonNull
  public final MenuItemView restoreBtn;

  /**
   * Holds the binding made from the view found under R.id.shadow rather than that view itself.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final SwitchMenuItemView switchShowBackupReminder;

  @NonNull
  public final SwitchMenuItemView switchShowImage;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  /**
   * Like shadow, stores the binding built from the view found under R.id.toolbarHelperView.
   */
  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  /**
   * Private so that only bind can create an instance, after all lookups and both nested binds have
   * succeeded.
   */
  private FragmentDataMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull MenuItemView backupBtn,
      @NonNull MenuItemView exportCSVBtn, @NonNull MenuItemView googleDriveBtn,
      @NonNull MenuItemView importCSVBtn, @NonNull MenuItemView restoreBtn,
      @NonNull ItemToolbarShadowBinding shadow,
      @NonNull SwitchMenuItemView switchShowBackupReminder,
      @NonNull SwitchMenuItemView switchShowImage, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBg, @NonNull ItemToolbarHelperviewBinding toolbarHelperView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backupBtn = backupBtn;
    this.exportCSVBtn = exportCSVBtn;
    this.googleDriveBtn = googleDriveBtn;
    this.importCSVBtn = importCSVBtn;
    this.restoreBtn = restoreBtn;
    this.shadow = shadow;
    this.switchShowBackupReminder = switchShowBackupReminder;
    this.switchShowImage = switchShowImage;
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
  public static FragmentDataMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand afterwards, since attaching during inflation
    // would make inflate return parent rather than the layout root that bind expects;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_data_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataMenuBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; after a break out of the labeled block it names the first
    // missing view. For example, it is R.id.restoreBtn if the five views before it were found and
    // it was not.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backupBtn;
      MenuItemView backupBtn = ViewBindings.findChildViewById(rootView, id);
      if (backupBtn == null) {
        break missingId;
      }

      id = R.id.exportCSVBtn;
      MenuItemView exportCSVBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportCSVBtn == null) {
        break missingId;
      }

      id = R.id.googleDriveBtn;
      MenuItemView googleDriveBtn = ViewBindings.findChildViewById(rootView, id);
      if (googleDriveBtn == null) {
        break missingId;
      }

      id = R.id.importCSVBtn;
      MenuItemView importCSVBtn = ViewBindings.findChildViewById(rootView, id);
      if (importCSVBtn == null) {
        break missingId;
      }

      id = R.id.restoreBtn;
      MenuItemView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Looked up as a plain View because only the binding created from it is stored; the null
      // check runs before ItemToolbarShadowBinding.bind receives it.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.switchShowBackupReminder;
      SwitchMenuItemView switchShowBackupReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchShowBackupReminder == null) {
        break missingId;
      }

      id = R.id.switchShowImage;
      SwitchMenuItemView switchShowImage = ViewBindings.findChildViewById(rootView, id);
      if (switchShowImage == null) {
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
      // Built only after the toolbarHelperView null check, like the shadow binding above.
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      // Reached only when all twelve lookups pass; the nested bindings, not their root views, go
      // into the constructor.
      return new FragmentDataMenuBinding((ConstraintLayout) rootView, backBtn, backupBtn,
          exportCSVBtn, googleDriveBtn, importCSVBtn, restoreBtn, binding_shadow,
          switchShowBackupReminder, switchShowImage, toolbar, toolbarBg, binding_toolbarHelperView);
    }
    // getResourceName expands the int id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
