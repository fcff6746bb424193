/*
 * Binds the R.layout.item_event_selector tree, exposing its RecyclerView and the topLine view as
 * fields and the ConstraintLayout root through getRoot. inflate builds the tree and delegates to
 * bind, which looks up both children and reports the first absent id by resource name.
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

public final class ItemEventSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView eventsRecycler;

  @NonNull
  public final View topLine;

  private ItemEventSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView eventsRecycler, @NonNull View topLine) {
    this.rootView = rootView;
    this.eventsRecycler = eventsRecycler;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no XML layout params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_event_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // eventsRecycler is checked before topLine, so with both missing the message names
    // eventsRecycler.
    missingId: {
      id = R.id.eventsRecycler;
      RecyclerView eventsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (eventsRecycler == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ItemEventSelectorBinding((ConstraintLayout) rootView, eventsRecycler, topLine);
    }
    // id here is the last one assigned, which is exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
