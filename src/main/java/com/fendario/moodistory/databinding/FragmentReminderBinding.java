/*
 * Gives non-null, typed handles to the views of the reminder fragment layout. inflate builds the
 * tree from R.layout.fragment_reminder and hands its root to bind, and bind can also be called on
 * a tree inflated elsewhere. bind checks twelve ids in a fixed order, and three of them mark
 * included layouts that it wraps in their own binding classes. Only when every lookup succeeds
 * does it build the instance. Otherwise it throws an exception that names the first id it could
 * not find.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.finger.FingerView;

public final class FragmentReminderBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot; callers use it to add the layout to a container
   * or return it as a fragment's view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addReminderContainer;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatTextView faqReminderTextView;

  @NonNull
  public final ImageView imvAdd;

  /**
   * Holds the binding of the included premium badge layout, not a View; the badge's own views are
   * reached through it.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvProUser;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final RecyclerView reminderRecyclerView;

  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  /**
   * Typed as the custom FingerView, so the layout element with this id must be that class or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FingerView viewFingerTap;

  /**
   * Private, so instances come only from bind once all twelve lookups have succeeded.
   */
  private FragmentReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addReminderContainer, @NonNull ImageView backBtn,
      @NonNull AppCompatTextView faqReminderTextView, @NonNull ImageView imvAdd,
      @NonNull ItemPremiumBadgeDefaultBinding imvProUser, @NonNull TextView mainTitle,
      @NonNull RecyclerView reminderRecyclerView, @NonNull ItemToolbarShadowBinding shadow,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarBg,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView, @NonNull FingerView viewFingerTap) {
    this.rootView = rootView;
    this.addReminderContainer = addReminderContainer;
    this.backBtn = backBtn;
    this.faqReminderTextView = faqReminderTextView;
    this.imvAdd = imvAdd;
    this.imvProUser = imvProUser;
    this.mainTitle = mainTitle;
    this.reminderRecyclerView = reminderRecyclerView;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
    this.viewFingerTap = viewFingerTap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's declared layout params are not applied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that attaching happens only through the explicit addView,
    // while a non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_reminder, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // The label lets each null check jump straight to the error code after the block, bypassing
    // the constructor call.
    missingId: {
      // Only the first missing id in this order is reported: if both imvAdd and toolbar are
      // absent, the exception names imvAdd and the toolbar lookup never runs.
      id = R.id.addReminderContainer;
      ConstraintLayout addReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (addReminderContainer == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.faqReminderTextView;
      AppCompatTextView faqReminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (faqReminderTextView == null) {
        break missingId;
      }

      id = R.id.imvAdd;
      ImageView imvAdd = ViewBindings.findChildViewById(rootView, id);
      if (imvAdd == null) {
        break missingId;
      }

      id = R.id.imvProUser;
      // Read as a plain View because this id marks an included layout; the line after its null
      // check wraps it in its binding.
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // The badge is bound right after its root is found, before the mainTitle lookup.
      ItemPremiumBadgeDefaultBinding binding_imvProUser = ItemPremiumBadgeDefaultBinding.bind(imvProUser);

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.reminderRecyclerView;
      RecyclerView reminderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reminderRecyclerView == null) {
        break missingId;
      }

      id = R.id.shadow;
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

      id = R.id.viewFingerTap;
      FingerView viewFingerTap = ViewBindings.findChildViewById(rootView, id);
      if (viewFingerTap == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; backBtn and imvAdd are both
      // ImageView, so swapping them would still compile. The root must be a ConstraintLayout, or
      // this cast throws.
      return new FragmentReminderBinding((ConstraintLayout) rootView, addReminderContainer,
          backBtn, faqReminderTextView, imvAdd, binding_imvProUser, mainTitle,
          reminderRecyclerView, binding_shadow, toolbar, toolbarBg, binding_toolbarHelperView,
          viewFingerTap);
    }
    // Turns the id of the lookup that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the failure points at the
    // exact missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
