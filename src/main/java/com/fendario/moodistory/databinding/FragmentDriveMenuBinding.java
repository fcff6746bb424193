/*
 * Holds typed references to the views of the fragment_drive_menu layout so callers skip repeated
 * ID lookups. Either inflate method inflates that layout and passes its root to bind. bind looks
 * up each required child by ID and wraps the four included layouts (backupsBtn,
 * googleDriveProfile, restoreBtn, shadow) in their own binding classes. It calls the private
 * constructor only once every lookup has succeeded, so an instance never holds a null field. A
 * missing view ends binding with a NullPointerException naming that view's resource, and the root
 * must be a ConstraintLayout because bind casts it to one.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;

public final class FragmentDriveMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * A binding of an included layout, not a View. Its children, and its root through getRoot, are
   * reached through it; bind builds it from the view found under ID backupsBtn.
   */
  @NonNull
  public final LayoutMenuDriveBackupsItemBinding backupsBtn;

  @NonNull
  public final ConstraintLayout connectAccountBtnContainer;

  @NonNull
  public final TextView driveTitle;

  @NonNull
  public final TextView driveTitleDescription;

  @NonNull
  public final LayoutMenuDriveProfileItemBinding googleDriveProfile;

  @NonNull
  public final ImageView imvUpload;

  @NonNull
  public final ImageView imvUploadAnim;

  @NonNull
  public final TextView lastBackupTime;

  @NonNull
  public final LinearLayoutCompat profileConnected;

  @NonNull
  public final LayoutMenuDriveRestoreItemBinding restoreBtn;

  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final ConstraintLayout startBackUpBtnContainer;

  @NonNull
  public final SwitchMenuItemView switchShowImage;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvStartBackUp;

  @NonNull
  public final ConstraintLayout viewLastTime;

  /**
   * Private, so bind is the only caller. bind gets here only after all 17 lookups return non-null,
   * which keeps the NonNull annotations on the fields true.
   */
  private FragmentDriveMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull LayoutMenuDriveBackupsItemBinding backupsBtn,
      @NonNull ConstraintLayout connectAccountBtnContainer, @NonNull TextView driveTitle,
      @NonNull TextView driveTitleDescription,
      @NonNull LayoutMenuDriveProfileItemBinding googleDriveProfile, @NonNull ImageView imvUpload,
      @NonNull ImageView imvUploadAnim, @NonNull TextView lastBackupTime,
      @NonNull LinearLayoutCompat profileConnected,
      @NonNull LayoutMenuDriveRestoreItemBinding restoreBtn, @NonNull LayoutShadowBinding shadow,
      @NonNull ConstraintLayout startBackUpBtnContainer,
      @NonNull SwitchMenuItemView switchShowImage, @NonNull LinearLayout toolbar,
      @NonNull TextView tvStartBackUp, @NonNull ConstraintLayout viewLastTime) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backupsBtn = backupsBtn;
    this.connectAccountBtnContainer = connectAccountBtnContainer;
    this.driveTitle = driveTitle;
    this.driveTitleDescription = driveTitleDescription;
    this.googleDriveProfile = googleDriveProfile;
    this.imvUpload = imvUpload;
    this.imvUploadAnim = imvUploadAnim;
    this.lastBackupTime = lastBackupTime;
    this.profileConnected = profileConnected;
    this.restoreBtn = restoreBtn;
    this.shadow = shadow;
    this.startBackUpBtnContainer = startBackUpBtnContainer;
    this.switchShowImage = switchShowImage;
    this.toolbar = toolbar;
    this.tvStartBackUp = tvStartBackUp;
    this.viewLastTime = viewLastTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attaching turned off, so no container
   * supplies layout parameters for the root.
   */
  @NonNull
  public static FragmentDriveMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested, because with true the inflater
    // would return the parent rather than the layout root that bind needs. The parent, when given,
    // still supplies the root's layout parameters, and the addView below does the attaching. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_drive_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its ID.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. The checks run in the order below, so if two views are absent only the first one
    // listed is reported.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.backupsBtn;
      View backupsBtn = ViewBindings.findChildViewById(rootView, id);
      if (backupsBtn == null) {
        break missingId;
      }
      // The included layout's binding is built as soon as its root is found. If one of that
      // layout's own children is missing, its bind fails with its own message before any later
      // view here is checked.
      LayoutMenuDriveBackupsItemBinding binding_backupsBtn = LayoutMenuDriveBackupsItemBinding.bind(backupsBtn);

      id = R.id.connectAccountBtnContainer;
      ConstraintLayout connectAccountBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectAccountBtnContainer == null) {
        break missingId;
      }

      id = R.id.driveTitle;
      TextView driveTitle = ViewBindings.findChildViewById(rootView, id);
      if (driveTitle == null) {
        break missingId;
      }

      id = R.id.driveTitleDescription;
      TextView driveTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (driveTitleDescription == null) {
        break missingId;
      }

      id = R.id.googleDriveProfile;
      View googleDriveProfile = ViewBindings.findChildViewById(rootView, id);
      if (googleDriveProfile == null) {
        break missingId;
      }
      LayoutMenuDriveProfileItemBinding binding_googleDriveProfile = LayoutMenuDriveProfileItemBinding.bind(googleDriveProfile);

      id = R.id.imvUpload;
      ImageView imvUpload = ViewBindings.findChildViewById(rootView, id);
      if (imvUpload == null) {
        break missingId;
      }

      id = R.id.imvUploadAnim;
      ImageView imvUploadAnim = ViewBindings.findChildViewById(rootView, id);
      if (imvUploadAnim == null) {
        break missingId;
      }

      id = R.id.lastBackupTime;
      TextView lastBackupTime = ViewBindings.findChildViewById(rootView, id);
      if (lastBackupTime == null) {
        break missingId;
      }

      id = R.id.profileConnected;
      LinearLayoutCompat profileConnected = ViewBindings.findChildViewById(rootView, id);
      if (profileConnected == null) {
        break missingId;
      }

      id = R.id.restoreBtn;
      View restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }
      LayoutMenuDriveRestoreItemBinding binding_restoreBtn = LayoutMenuDriveRestoreItemBinding.bind(restoreBtn);

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.startBackUpBtnContainer;
      ConstraintLayout startBackUpBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (startBackUpBtnContainer == null) {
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

      id = R.id.tvStartBackUp;
      TextView tvStartBackUp = ViewBindings.findChildViewById(rootView, id);
      if (tvStartBackUp == null) {
        break missingId;
      }

      id = R.id.viewLastTime;
      ConstraintLayout viewLastTime = ViewBindings.findChildViewById(rootView, id);
      if (viewLastTime == null) {
        break missingId;
      }

      // The cast requires the root of fragment_drive_menu to be a ConstraintLayout. Any other root
      // type throws ClassCastException here, after all lookups have passed.
      return new FragmentDriveMenuBinding((ConstraintLayout) rootView, backBtn, binding_backupsBtn,
          connectAccountBtnContainer, driveTitle, driveTitleDescription, binding_googleDriveProfile,
          imvUpload, imvUploadAnim, lastBackupTime, profileConnected, binding_restoreBtn,
          binding_shadow, startBackUpBtnContainer, switchShowImage, toolbar, tvStartBackUp,
          viewLastTime);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name of the
    // form package:id/entry, for example com.fendario.moodistory:id/driveTitle if driveTitle was
    // the first absent view, so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
