/*
 * Gives typed access to the views of the fragment_location layout: a fragment container under the
 * ID map, two RecyclerViews, a PlacesAutocompleteEditText, a floating action button and an
 * included toolbar. inflate builds the view tree and passes its root to bind, which looks up
 * eleven descendants by ID in a fixed order and feeds them to the private constructor. The toolbar
 * is wrapped in its own LayoutToolbarLocationBinding. bind either returns a binding with every
 * field set or throws, so callers never get a partly filled object.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.places_autocomplete_edittext.PlacesAutocompleteEditText;

/**
 * Immutable holder for the root ConstraintLayout and its named descendants, built only through
 * inflate or bind.
 */
public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat addressHistoryContainer;

  @NonNull
  public final RecyclerView addressHistoryRecyclerView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Only the host view is held here. Whatever fragment it shows is not reachable through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final View mapForeground;

  @NonNull
  public final TextView noLocationBtn;

  @NonNull
  public final RecyclerView placePredictionRecyclerView;

  @NonNull
  public final PlacesAutocompleteEditText placesAutocompleteEditText;

  /**
   * A ConstraintLayout nested inside the root, distinct from the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final View rootTopBackground;

  /**
   * Binding of the included toolbar layout, not a view; its root is the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final LayoutToolbarLocationBinding toolbar;

  private FragmentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat addressHistoryContainer,
      @NonNull RecyclerView addressHistoryRecyclerView, @NonNull FloatingActionButton fab,
      @NonNull FragmentContainerView map, @NonNull View mapForeground,
      @NonNull TextView noLocationBtn, @NonNull RecyclerView placePredictionRecyclerView,
      @NonNull PlacesAutocompleteEditText placesAutocompleteEditText,
      @NonNull ConstraintLayout rootContent, @NonNull View rootTopBackground,
      @NonNull LayoutToolbarLocationBinding toolbar) {
    this.rootView = rootView;
    this.addressHistoryContainer = addressHistoryContainer;
    this.addressHistoryRecyclerView = addressHistoryRecyclerView;
    this.fab = fab;
    this.map = map;
    this.mapForeground = mapForeground;
    this.noLocationBtn = noLocationBtn;
    this.placePredictionRecyclerView = placePredictionRecyclerView;
    this.placesAutocompleteEditText = placesAutocompleteEditText;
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
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets layout params come from the parent while the call
    // still returns the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    // Adding the view by hand keeps the inflated root as the view bound below. A true
    // attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID first and breaks out on null, so control reaches the throw below
    // only with the first missing ID in this order.
    missingId: {
      id = R.id.addressHistoryContainer;
      LinearLayoutCompat addressHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressHistoryContainer == null) {
        break missingId;
      }

      id = R.id.addressHistoryRecyclerView;
      RecyclerView addressHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addressHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapForeground;
      View mapForeground = ViewBindings.findChildViewById(rootView, id);
      if (mapForeground == null) {
        break missingId;
      }

      id = R.id.noLocationBtn;
      TextView noLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (noLocationBtn == null) {
        break missingId;
      }

      id = R.id.placePredictionRecyclerView;
      RecyclerView placePredictionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (placePredictionRecyclerView == null) {
        break missingId;
      }

      id = R.id.placesAutocompleteEditText;
      // The result is typed by its assignment target, so a view under this ID of another class
      // throws ClassCastException instead of being reported as missing.
      PlacesAutocompleteEditText placesAutocompleteEditText = ViewBindings.findChildViewById(rootView, id);
      if (placesAutocompleteEditText == null) {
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
      // The included layout's bind runs its own lookups and can throw for IDs inside the toolbar
      // layout.
      LayoutToolbarLocationBinding binding_toolbar = LayoutToolbarLocationBinding.bind(toolbar);

      // Casting the root assumes the layout's top element is a ConstraintLayout; any other type
      // fails here.
      return new FragmentLocationBinding((ConstraintLayout) rootView, addressHistoryContainer,
          addressHistoryRecyclerView, fab, map, mapForeground, noLocationBtn,
          placePredictionRecyclerView, placesAutocompleteEditText, rootContent, rootTopBackground,
          binding_toolbar);
    }
    // Only reached through a break. For example, if rootContent were absent, id would hold
    // R.id.rootContent, and its resource name would go into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
