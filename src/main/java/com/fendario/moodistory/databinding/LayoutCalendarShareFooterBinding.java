/*
 * Binds the calendar share footer layout, exposing its body text and a RecyclerView of moods
 * alongside the ConstraintLayout root. inflate creates the layout, optionally attaches it to the
 * parent, and hands the root to bind. bind looks up both children and builds the holder only if
 * each one is found, throwing otherwise.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutCalendarShareFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerBody;

  @NonNull
  public final RecyclerView footerMoodRecyclerView;

  private LayoutCalendarShareFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView footerBody, @NonNull RecyclerView footerMoodRecyclerView) {
    this.rootView = rootView;
    this.footerBody = footerBody;
    this.footerMoodRecyclerView = footerMoodRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarShareFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarShareFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it, so the returned view is the footer root and attaching stays under the control
    // of attachToParent.
    View root = inflater.inflate(R.layout.layout_calendar_share_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarShareFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView footerBody = ViewBindings.findChildViewById(rootView, R.id.footerBody);
      if (footerBody == null) {
        id = R.id.footerBody;
        break missingId;
      }
      // This is reached only after footerBody was found, so if both children are missing the error
      // names footerBody.
      RecyclerView footerMoodRecyclerView = ViewBindings.findChildViewById(rootView, R.id.footerMoodRecyclerView);
      if (footerMoodRecyclerView == null) {
        id = R.id.footerMoodRecyclerView;
        break missingId;
      }
      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException for a
      // view of any other type.
      return new LayoutCalendarShareFooterBinding((ConstraintLayout) rootView, footerBody,
          footerMoodRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
