/*
 * Binds the views of the fragment_create_reminder layout to typed public fields. inflate inflates
 * the layout, optionally adds it to a parent, and hands the root to bind; bind can also be called
 * on a root inflated elsewhere. bind looks up each required child by id in a fixed order, passes
 * the five included layouts (three of them the same switch-item layout) to their own binding
 * classes, and gives everything to the private constructor. The first id that finds no view ends
 * the lookups and is reported in a NullPointerException. Otherwise the result is a fixed set of
 * references with no other state.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * Besides ordinary views it also exposes ConstraintLayout helpers, a Guideline and a Barrier,
 * which are View subclasses and so are found by id like any other child.
 */
public final class FragmentCreateReminderBinding implements ViewBinding {
  /**
   * Always the layout root passed to bind; typed ConstraintLayout because bind casts to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final LinearLayout endTimeContainer;

  @NonNull
  public final TimePicker endTimeSelector;

  /**
   * Guideline is a View subclass, so its id is required like any other, and a layout without it
   * fails bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final FrameLayout randomContainer;

  /**
   * One of three fields of the same binding type, LayoutMenuSettingsSwitchItemBinding; each wraps
   * a different include found under its own id, so they are separate objects.
   */
  @NonNull
  public final LayoutMenuSettingsSwitchItemBinding randomReminder;

  @NonNull
  public final RecyclerView repeatWeekdayRecyclerView;

  @NonNull
  public final TextView repeatWeekdayTitle;

  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final FrameLayout smartContainer;

  @NonNull
  public final LayoutMenuSettingsSwitchItemBinding smartReminder;

  @NonNull
  public final FrameLayout soundContainer;

  @NonNull
  public final LayoutMenuSettingsSwitchItemBinding soundReminder;

  @NonNull
  public final LinearLayout startTimeContainer;

  @NonNull
  public final TimePicker startTimeSelector;

  @NonNull
  public final LinearLayout timeContainer;

  /**
   * A ConstraintLayout nested inside the root; the views inside it are still found from rootView,
   * because the lookup searches the whole subtree below the root.
   */
  @NonNull
  public final ConstraintLayout timeRangeContainer;

  /**
   * A third TimePicker next to startTimeSelector and endTimeSelector; all three must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final TimePicker timeSelector;

  @NonNull
  public final Barrier timeSelectorBarrier;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  private FragmentCreateReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout childFragmentContainer, @NonNull ImageView closeBtn,
      @NonNull ImageView confirmBtn, @NonNull ImageView deleteBtn,
      @NonNull LinearLayout endTimeContainer, @NonNull TimePicker endTimeSelector,
      @NonNull Guideline guideline, @NonNull TextView mainTitle,
      @NonNull FrameLayout randomContainer,
      @NonNull LayoutMenuSettingsSwitchItemBinding randomReminder,
      @NonNull RecyclerView repeatWeekdayRecyclerView, @NonNull TextView repeatWeekdayTitle,
      @NonNull ItemToolbarShadowBinding shadow, @NonNull FrameLayout smartContainer,
      @NonNull LayoutMenuSettingsSwitchItemBinding smartReminder,
      @NonNull FrameLayout soundContainer,
      @NonNull LayoutMenuSettingsSwitchItemBinding soundReminder,
      @NonNull LinearLayout startTimeContainer, @NonNull TimePicker startTimeSelector,
      @NonNull LinearLayout timeContainer, @NonNull ConstraintLayout timeRangeContainer,
      @NonNull TimePicker timeSelector, @NonNull Barrier timeSelectorBarrier,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarBg,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.deleteBtn = deleteBtn;
    this.endTimeContainer = endTimeContainer;
    this.endTimeSelector = endTimeSelector;
    this.guideline = guideline;
    this.mainTitle = mainTitle;
    this.randomContainer = randomContainer;
    this.randomReminder = randomReminder;
    this.repeatWeekdayRecyclerView = repeatWeekdayRecyclerView;
    this.repeatWeekdayTitle = repeatWeekdayTitle;
    this.shadow = shadow;
    this.smartContainer = smartContainer;
    this.smartReminder = smartReminder;
    this.soundContainer = soundContainer;
    this.soundReminder = soundReminder;
    this.startTimeContainer = startTimeContainer;
    this.startTimeSelector = startTimeSelector;
    this.timeContainer = timeContainer;
    this.timeRangeContainer = timeRangeContainer;
    this.timeSelector = timeSelector;
    this.timeSelectorBarrier = timeSelectorBarrier;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
  }

  /**
   * Returns the root given to bind, which is the view that inflate adds to the parent when
   * attachToParent is true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller is responsible for placing the
   * returned root.
   */
  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout root; passing parent
    // lets the inflater give the root layout parameters that match it.
    View root = inflater.inflate(R.layout.fragment_create_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order of the field list, from childFragmentContainer to toolbarHelperView,
   * and stops at the first missing one; the view passed in must be the layout's ConstraintLayout
   * root.
   */
  @NonNull
  public static FragmentCreateReminderBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Example: with every view present up to randomReminder and randomReminder absent, id is
    // R.id.randomReminder when the break happens, and the checks for repeatWeekdayRecyclerView and
    // later ids never run.
    missingId: {
      id = R.id.childFragmentContainer;
      // Searches only below rootView, so rootView's own id cannot satisfy a lookup; a found view
      // of a different class fails the implicit cast on this assignment with ClassCastException.
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.endTimeContainer;
      LinearLayout endTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (endTimeContainer == null) {
        break missingId;
      }

      id = R.id.endTimeSelector;
      TimePicker endTimeSelector = ViewBindings.findChildViewById(rootView, id);
      if (endTimeSelector == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.randomContainer;
      FrameLayout randomContainer = ViewBindings.findChildViewById(rootView, id);
      if (randomContainer == null) {
        break missingId;
      }

      id = R.id.randomReminder;
      // Found as a plain View because it is the root of an included layout; the field holds the
      // binding object built from it, not this view.
      View randomReminder = ViewBindings.findChildViewById(rootView, id);
      if (randomReminder == null) {
        break missingId;
      }
      // Called only after the null check above, so LayoutMenuSettingsSwitchItemBinding.bind always
      // gets a non-null view; smartReminder and soundReminder are bound the same way below.
      LayoutMenuSettingsSwitchItemBinding binding_randomReminder = LayoutMenuSettingsSwitchItemBinding.bind(randomReminder);

      id = R.id.repeatWeekdayRecyclerView;
      RecyclerView repeatWeekdayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (repeatWeekdayRecyclerView == null) {
        break missingId;
      }

      id = R.id.repeatWeekdayTitle;
      TextView repeatWeekdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (repeatWeekdayTitle == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.smartContainer;
      FrameLayout smartContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartContainer == null) {
        break missingId;
      }

      id = R.id.smartReminder;
      View smartReminder = ViewBindings.findChildViewById(rootView, id);
      if (smartReminder == null) {
        break missingId;
      }
      LayoutMenuSettingsSwitchItemBinding binding_smartReminder = LayoutMenuSettingsSwitchItemBinding.bind(smartReminder);

      id = R.id.soundContainer;
      FrameLayout soundContainer = ViewBindings.findChildViewById(rootView, id);
      if (soundContainer == null) {
        break missingId;
      }

      id = R.id.soundReminder;
      View soundReminder = ViewBindings.findChildViewById(rootView, id);
      if (soundReminder == null) {
        break missingId;
      }
      LayoutMenuSettingsSwitchItemBinding binding_soundReminder = LayoutMenuSettingsSwitchItemBinding.bind(soundReminder);

      id = R.id.startTimeContainer;
      LinearLayout startTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (startTimeContainer == null) {
        break missingId;
      }

      id = R.id.startTimeSelector;
      TimePicker startTimeSelector = ViewBindings.findChildViewById(rootView, id);
      if (startTimeSelector == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.timeRangeContainer;
      // This id names a nested ConstraintLayout; the cast at the end applies only to rootView, not
      // to this view.
      ConstraintLayout timeRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeContainer == null) {
        break missingId;
      }

      id = R.id.timeSelector;
      TimePicker timeSelector = ViewBindings.findChildViewById(rootView, id);
      if (timeSelector == null) {
        break missingId;
      }

      id = R.id.timeSelectorBarrier;
      // The Barrier is looked up like a normal view even though it only positions others, and its
      // absence also aborts bind.
      Barrier timeSelectorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectorBarrier == null) {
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
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      // Only reached after all twenty-six lookups succeed, so every argument is non-null; the cast
      // throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentCreateReminderBinding((ConstraintLayout) rootView, childFragmentContainer,
          closeBtn, confirmBtn, deleteBtn, endTimeContainer, endTimeSelector, guideline, mainTitle,
          randomContainer, binding_randomReminder, repeatWeekdayRecyclerView, repeatWeekdayTitle,
          binding_shadow, smartContainer, binding_smartReminder, soundContainer,
          binding_soundReminder, startTimeContainer, startTimeSelector, timeContainer,
          timeRangeContainer, timeSelector, timeSelectorBarrier, toolbar, toolbarBg,
          binding_toolbarHelperView);
    }
    // The full resource name, for example "com.fendario.moodistory:id/closeBtn", identifies the id.
    // The exception is a NullPointerException, so callers catching a narrower type will not see
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName runs only on this failure path, so a successful bind does no resource name
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
