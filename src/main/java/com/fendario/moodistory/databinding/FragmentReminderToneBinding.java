/*
 * Holds direct references to the views of the reminder-tone fragment layout. inflate creates the
 * tree from R.layout.fragment_reminder_tone and passes its root to bind, and bind also accepts a
 * tree inflated elsewhere. bind checks eight ids in order and wraps two included layouts, the
 * toolbar helper and the vibrate switch row, in their own binding classes. The instance is built
 * only after every lookup succeeds; otherwise an exception names the first missing id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class FragmentReminderToneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final RecyclerView reminderRecyclerView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  /**
   * Binding of the included switch-row layout; its inner views are reached through this object
   * rather than through a View field.
   */
  @NonNull
  public final LayoutMenuSettingsSwitchItemBinding vibrate;

  @NonNull
  public final FrameLayout vibrateContainer;

  /**
   * Private, so only bind creates instances, after every required view has been found.
   */
  private FragmentReminderToneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView confirmBtn, @NonNull TextView mainTitle,
      @NonNull RecyclerView reminderRecyclerView, @NonNull LinearLayout toolbar,
      @NonNull ConstraintLayout toolbarContainer,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView,
      @NonNull LayoutMenuSettingsSwitchItemBinding vibrate,
      @NonNull FrameLayout vibrateContainer) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.mainTitle = mainTitle;
    this.reminderRecyclerView = reminderRecyclerView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarHelperView = toolbarHelperView;
    this.vibrate = vibrate;
    this.vibrateContainer = vibrateContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReminderToneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching; the caller must add the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false, so the inflater never attaches the root itself; the
    // parent, when given, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_reminder_tone, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderToneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // A failed null check breaks out of this block to the error code that follows it; the return
    // inside is reached only when every view exists.
    missingId: {
      // Lookups run top to bottom, so only the first missing view is named: if confirmBtn exists
      // but mainTitle does not, id holds R.id.mainTitle at the break.
      id = R.id.confirmBtn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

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

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarHelperView;
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      id = R.id.vibrate;
      // Looked up as a plain View because the id marks an include; the switch-row binding is built
      // from it after the null check.
      View vibrate = ViewBindings.findChildViewById(rootView, id);
      if (vibrate == null) {
        break missingId;
      }
      LayoutMenuSettingsSwitchItemBinding binding_vibrate = LayoutMenuSettingsSwitchItemBinding.bind(vibrate);

      id = R.id.vibrateContainer;
      FrameLayout vibrateContainer = ViewBindings.findChildViewById(rootView, id);
      if (vibrateContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The cast of the root to
      // ConstraintLayout throws if the layout's top element is another type.
      return new FragmentReminderToneBinding((ConstraintLayout) rootView, confirmBtn, mainTitle,
          reminderRecyclerView, toolbar, toolbarContainer, binding_toolbarHelperView,
          binding_vibrate, vibrateContainer);
    }
    // Resolves the integer id of the failed lookup to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
