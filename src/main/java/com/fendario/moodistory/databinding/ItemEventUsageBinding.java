/*
 * Binds the R.layout.item_event_usage tree, holding seven typed child references, including a
 * SmileArc and a FrameViewSquad, under a ConstraintLayout root. inflate inflates detached,
 * optionally attaches with addView, and hands the root to bind. bind resolves counter, eventImage,
 * eventTitle, number, smile, tvEventNameIcon and viewAddEvent in that order, constructs the
 * binding only when all seven are found, and otherwise throws with the first missing id's resource
 * name.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

public final class ItemEventUsageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final AppCompatImageView eventImage;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final TextView number;

  @NonNull
  public final SmileArc smile;

  @NonNull
  public final AppCompatTextView tvEventNameIcon;

  @NonNull
  public final FrameViewSquad viewAddEvent;

  private ItemEventUsageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView counter,
      @NonNull AppCompatImageView eventImage, @NonNull TextView eventTitle, @NonNull TextView number,
      @NonNull SmileArc smile, @NonNull AppCompatTextView tvEventNameIcon,
      @NonNull FrameViewSquad viewAddEvent) {
    this.rootView = rootView;
    this.counter = counter;
    this.eventImage = eventImage;
    this.eventTitle = eventTitle;
    this.number = number;
    this.smile = smile;
    this.tvEventNameIcon = tvEventNameIcon;
    this.viewAddEvent = viewAddEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventUsageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a parent: the root is neither attached nor given layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than the inflater; with attachToParent true and parent
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_event_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventUsageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing view stops the chain at once, so later ids are never looked up; with number and
    // smile both absent, the message names number.
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.eventImage;
      AppCompatImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.smile;
      SmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.tvEventNameIcon;
      AppCompatTextView tvEventNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNameIcon == null) {
        break missingId;
      }

      id = R.id.viewAddEvent;
      FrameViewSquad viewAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewAddEvent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new ItemEventUsageBinding((ConstraintLayout) rootView, counter, eventImage, eventTitle,
          number, smile, tvEventNameIcon, viewAddEvent);
    }
    // id holds the failed lookup, turned into a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
