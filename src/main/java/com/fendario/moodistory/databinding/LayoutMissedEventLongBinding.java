/*
 * Gives typed access to the missed-event long layout: an empty-point image and a missed-day
 * counter text. The inflate overloads inflate the layout resource and pass the root to bind. bind
 * looks up both children by ID in that order and constructs the instance. If a child is absent, it
 * throws with the first ID it could not find.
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

public final class LayoutMissedEventLongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyPoint;

  @NonNull
  public final TextView missedDayCounter;

  private LayoutMissedEventLongBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyPoint, @NonNull TextView missedDayCounter) {
    this.rootView = rootView;
    this.emptyPoint = emptyPoint;
    this.missedDayCounter = missedDayCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMissedEventLongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMissedEventLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params still apply. If attachment is requested it
    // happens next, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_missed_event_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMissedEventLongBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.emptyPoint;
      ImageView emptyPoint = ViewBindings.findChildViewById(rootView, id);
      if (emptyPoint == null) {
        break missingId;
      }

      id = R.id.missedDayCounter;
      TextView missedDayCounter = ViewBindings.findChildViewById(rootView, id);
      if (missedDayCounter == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element; any other root type throws
      // ClassCastException here.
      return new LayoutMissedEventLongBinding((ConstraintLayout) rootView, emptyPoint,
          missedDayCounter);
    }
    // getResourceName converts the numeric ID into its readable resource name. If emptyPoint is
    // found but missedDayCounter is not, the message names missedDayCounter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
