/*
 * Binds the missed-event short layout, exposing an add-event button image, two titles, and left
 * and right eye images as typed final fields. The inflate overloads inflate the layout resource
 * and forward its root to bind. bind checks the five children by ID in field order: addEventBtn,
 * entriesTitle, leftEyeView, missingTitle, rightEyeView. It constructs the binding only when all
 * five resolve. A failed lookup skips the rest and ends in a single NullPointerException with that
 * ID.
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

public final class LayoutMissedEventShortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addEventBtn;

  @NonNull
  public final TextView entriesTitle;

  @NonNull
  public final ImageView leftEyeView;

  @NonNull
  public final TextView missingTitle;

  @NonNull
  public final ImageView rightEyeView;

  private LayoutMissedEventShortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addEventBtn, @NonNull TextView entriesTitle,
      @NonNull ImageView leftEyeView, @NonNull TextView missingTitle,
      @NonNull ImageView rightEyeView) {
    this.rootView = rootView;
    this.addEventBtn = addEventBtn;
    this.entriesTitle = entriesTitle;
    this.leftEyeView = leftEyeView;
    this.missingTitle = missingTitle;
    this.rightEyeView = rightEyeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMissedEventShortBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to generate layout params from, so the root's
    // layout attributes are not applied until the view is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMissedEventShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled manually below. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_missed_event_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMissedEventShortBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.addEventBtn;
      ImageView addEventBtn = ViewBindings.findChildViewById(rootView, id);
      if (addEventBtn == null) {
        break missingId;
      }

      id = R.id.entriesTitle;
      TextView entriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (entriesTitle == null) {
        break missingId;
      }

      id = R.id.leftEyeView;
      ImageView leftEyeView = ViewBindings.findChildViewById(rootView, id);
      if (leftEyeView == null) {
        break missingId;
      }

      id = R.id.missingTitle;
      TextView missingTitle = ViewBindings.findChildViewById(rootView, id);
      if (missingTitle == null) {
        break missingId;
      }

      id = R.id.rightEyeView;
      ImageView rightEyeView = ViewBindings.findChildViewById(rootView, id);
      if (rightEyeView == null) {
        break missingId;
      }

      // All five children are non-null at this point, and the root must be a ConstraintLayout for
      // the cast to succeed.
      return new LayoutMissedEventShortBinding((ConstraintLayout) rootView, addEventBtn,
          entriesTitle, leftEyeView, missingTitle, rightEyeView);
    }
    // Only the first gap is reported. If leftEyeView is missing, missingTitle and rightEyeView are
    // never looked up, and the message names leftEyeView even if they are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
