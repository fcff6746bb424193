/*
 * Gives typed access to five descendants of the fragment_location_details layout: a floating
 * action button, two plain views, a nested ConstraintLayout and an included toolbar wrapped in
 * LayoutToolbarLocationBinding. inflate hands the built tree to bind, which looks each one up by
 * ID. It either returns a fully set binding or throws, naming the first missing ID.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendario.moodistory.R;

public final class FragmentLocationDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final View mapForeground;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final View rootTopBackground;

  /**
   * Binding of the included toolbar layout rather than a view, built from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final LayoutToolbarLocationBinding toolbar;

  private FragmentLocationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull View mapForeground,
      @NonNull ConstraintLayout rootContent, @NonNull View rootTopBackground,
      @NonNull LayoutToolbarLocationBinding toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.mapForeground = mapForeground;
    this.rootContent = rootContent;
    this.rootTopBackground = rootTopBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still returns the inflated root while letting parent supply its
    // layout params; attaching by hand follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_location_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and break out on the first null, and id keeps that failed ID for
    // the message below.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.mapForeground;
      View mapForeground = ViewBindings.findChildViewById(rootView, id);
      if (mapForeground == null) {
        break missingId;
      }

      id = R.id.rootContent;
      ConstraintLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.rootTopBackground;
      View rootTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootTopBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own bind runs next and can fail on IDs inside the included layout.
      LayoutToolbarLocationBinding binding_toolbar = LayoutToolbarLocationBinding.bind(toolbar);

      // Assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException.
      return new FragmentLocationDetailsBinding((ConstraintLayout) rootView, fab, mapForeground,
          rootContent, rootTopBackground, binding_toolbar);
    }
    // getResourceName reports the missing view by its package:type/entry name instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
