/*
 * Binds the item_top_event view tree, exposing its ConstraintLayout root and six child views,
 * among them the SmileArc and FrameViewSquad widgets, as final fields. inflate loads the layout
 * and delegates to bind, which also serves views inflated elsewhere. bind looks up every child by
 * id in a fixed sequence and only then builds the binding, so no instance holds a null view. When
 * a lookup fails, control leaves the labelled block and a NullPointerException reports the
 * resource name of that id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ItemTopEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView eventImage;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final FrameLayout eventTitleContainer;

  @NonNull
  public final SmileArc smile;

  @NonNull
  public final AppCompatTextView tvEventNameIcon;

  @NonNull
  public final FrameViewSquad viewAddEvent;

  private ItemTopEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView eventImage, @NonNull TextView eventTitle,
      @NonNull FrameLayout eventTitleContainer, @NonNull SmileArc smile,
      @NonNull AppCompatTextView tvEventNameIcon, @NonNull FrameViewSquad viewAddEvent) {
    this.rootView = rootView;
    this.eventImage = eventImage;
    this.eventTitle = eventTitle;
    this.eventTitleContainer = eventTitleContainer;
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
  public static ItemTopEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's root. With attachToRoot
    // true, inflate would return parent, which bind could not wrap.
    View root = inflater.inflate(R.layout.item_top_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopEventBinding bind(@NonNull View rootView) {
    int id;
    // The lookups start from rootView rather than from each other, so each child is found at any
    // depth below the root.
    missingId: {
      id = R.id.eventImage;
      AppCompatImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      // A view with this id that is not a TextView fails with ClassCastException at this
      // assignment, not with the missing-id exception.
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.eventTitleContainer;
      FrameLayout eventTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleContainer == null) {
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

      // The cast requires the inflated root to be a ConstraintLayout, and it is tried only after
      // all six children are found.
      return new ItemTopEventBinding((ConstraintLayout) rootView, eventImage, eventTitle,
          eventTitleContainer, smile, tvEventNameIcon, viewAddEvent);
    }
    // Example: if eventImage and eventTitle exist but eventTitleContainer does not, id holds
    // R.id.eventTitleContainer and its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
