/*
 * Gives typed access to the eight child views of the layout_home_short_view layout under a
 * ConstraintLayout root: four TextViews, three ImageViews and a SmileArc. inflate builds the tree
 * and passes it to bind. bind looks up each ID in order and throws a NullPointerException naming
 * the first one that is missing, so a binding that is returned always has every field set.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

public final class LayoutHomeShortViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView eventCounter;

  @NonNull
  public final ImageView image;

  /**
   * notes is an ImageView here, unlike the TextView of the same name in the long view binding, so
   * code handling both bindings cannot set text through this field.
   */
  @NonNull
  public final ImageView notes;

  @NonNull
  public final ImageView openDetailsBtn;

  @NonNull
  public final SmileArc smile;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView weekday;

  private LayoutHomeShortViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView eventCounter, @NonNull ImageView image, @NonNull ImageView notes,
      @NonNull ImageView openDetailsBtn, @NonNull SmileArc smile, @NonNull TextView time,
      @NonNull TextView weekday) {
    this.rootView = rootView;
    this.date = date;
    this.eventCounter = eventCounter;
    this.image = image;
    this.notes = notes;
    this.openDetailsBtn = openDetailsBtn;
    this.smile = smile;
    this.time = time;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeShortViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeShortViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns this layout's root and not parent; parent must be
    // non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_home_short_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeShortViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.eventCounter;
      TextView eventCounter = ViewBindings.findChildViewById(rootView, id);
      if (eventCounter == null) {
        break missingId;
      }

      // image, notes and openDetailsBtn are looked up as ImageView, so the views with these IDs
      // must be ImageView or a subclass, or the assignment throws ClassCastException.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notes;
      ImageView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.openDetailsBtn;
      ImageView openDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (openDetailsBtn == null) {
        break missingId;
      }

      id = R.id.smile;
      SmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.weekday;
      TextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; the TextView arguments share
      // a type, so their order has to match the constructor exactly.
      return new LayoutHomeShortViewBinding((ConstraintLayout) rootView, date, eventCounter, image,
          notes, openDetailsBtn, smile, time, weekday);
    }
    // For a layout that lacks openDetailsBtn, id still holds that ID here, and the message ends
    // with :id/openDetailsBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
