/*
 * Wraps the view tree of R.layout.item_reminder and exposes eight of its child views as typed
 * final fields, so callers reach them without repeated lookups. Either inflate overload creates
 * the tree and passes it to bind, or a caller hands an existing root straight to bind. bind
 * resolves every child by id, stops at the first one it cannot find and throws a
 * NullPointerException naming that id. A returned instance therefore always holds all eight views,
 * and it keeps no other state.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemReminderBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind; getRoot returns it with that narrower
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final View enableSwitchTmp;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView randomIc;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout timeRangeContainer;

  @NonNull
  public final RecyclerView weekdayRecyclerView;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ItemReminderBinding(@NonNull ConstraintLayout rootView, @NonNull View delimiter,
      @NonNull SwitchCompat enableSwitch, @NonNull View enableSwitchTmp,
      @NonNull TextView endTime, @NonNull ImageView randomIc, @NonNull TextView startTime,
      @NonNull LinearLayout timeRangeContainer, @NonNull RecyclerView weekdayRecyclerView) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.enableSwitch = enableSwitch;
    this.enableSwitchTmp = enableSwitchTmp;
    this.endTime = endTime;
    this.randomIc = randomIc;
    this.startTime = startTime;
    this.timeRangeContainer = timeRangeContainer;
    this.weekdayRecyclerView = weekdayRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the root gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only lets the inflater build matching layout
    // params. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before its lookup, so a break leaves id holding the first id not found,
    // and the code after the block reports it. Lookups run in this fixed order, so with both
    // endTime and startTime absent the message names endTime.
    missingId: {
      id = R.id.delimiter;
      // The generic lookup takes the type of the variable it is assigned to; a view with this id
      // but another class fails with a ClassCastException instead of reaching the missing-id path.
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.enableSwitch;
      SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.enableSwitchTmp;
      View enableSwitchTmp = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitchTmp == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.randomIc;
      ImageView randomIc = ViewBindings.findChildViewById(rootView, id);
      if (randomIc == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.timeRangeContainer;
      LinearLayout timeRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeContainer == null) {
        break missingId;
      }

      id = R.id.weekdayRecyclerView;
      RecyclerView weekdayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weekdayRecyclerView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemReminderBinding((ConstraintLayout) rootView, delimiter, enableSwitch,
          enableSwitchTmp, endTime, randomIc, startTime, timeRangeContainer, weekdayRecyclerView);
    }
    // getResourceName turns the integer id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
