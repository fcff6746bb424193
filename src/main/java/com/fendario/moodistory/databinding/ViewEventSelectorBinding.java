/*
 * Binds the event selector view, whose ConstraintLayout root holds a RecyclerView of events and a
 * topLine view. inflate creates the view from view_event_selector and, only when asked, adds it to
 * the given parent, then passes it to bind. bind finds eventRecyclerView first and topLine second,
 * and throws with the resource name of the first one that is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ViewEventSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView eventRecyclerView;

  @NonNull
  public final View topLine;

  private ViewEventSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView eventRecyclerView, @NonNull View topLine) {
    this.rootView = rootView;
    this.eventRecyclerView = eventRecyclerView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand gives the same result as
    // attaching during inflation. attachToParent must not be true while parent is null.
    View root = inflater.inflate(R.layout.view_event_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eventRecyclerView;
      RecyclerView eventRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventRecyclerView == null) {
        break missingId;
      }

      // Reached only when eventRecyclerView was found; id is overwritten here so a failure names
      // topLine.
      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Both children are non-null at this point, which is what lets the fields be declared
      // @NonNull.
      return new ViewEventSelectorBinding((ConstraintLayout) rootView, eventRecyclerView, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
