/*
 * Gives typed access to the home screen layout: a recycler view, a tutorial view and two plain
 * views. Both inflate overloads inflate the layout and hand the root to bind. bind resolves the
 * four children in order, returning an instance when all are present or throwing for the first
 * missing id.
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
import com.fendario.moodistory.ui.widget.tutorial.TutorialView;

/**
 * A view binding for the fragment_home.xml layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homeRecyclerView;

  /**
   * Held as a plain View, so it is found by id without any check of its class.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final TutorialView tutorialView;

  /**
   * Also a plain View, kept apart from overlayView under its own id.
   */
  @NonNull
  public final View viewAlphaOverlay;

  /**
   * Private, so an instance exists only after bind has found all four children.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView homeRecyclerView, @NonNull View overlayView,
      @NonNull TutorialView tutorialView, @NonNull View viewAlphaOverlay) {
    this.rootView = rootView;
    this.homeRecyclerView = homeRecyclerView;
    this.overlayView = overlayView;
    this.tutorialView = tutorialView;
    this.viewAlphaOverlay = viewAlphaOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; addView below does when attachToParent is true,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this class to an existing view.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup so that a break carries the failing id out of the block;
    // homeRecyclerView is checked first and so is reported first.
    missingId: {
      id = R.id.homeRecyclerView;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      id = R.id.viewAlphaOverlay;
      View viewAlphaOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewAlphaOverlay == null) {
        break missingId;
      }

      // Only reached once all four views are found; a root that is not a ConstraintLayout fails at
      // this cast with ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeRecyclerView, overlayView,
          tutorialView, viewAlphaOverlay);
    }
    // Turns the failing id into its resource name so the exception names the view; an id with no
    // resource entry throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
