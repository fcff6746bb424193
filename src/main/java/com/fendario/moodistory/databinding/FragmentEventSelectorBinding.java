/*
 * Binds the fragment_event_selector layout to typed fields. inflate creates the tree detached,
 * optionally adds it to a parent, and always passes the layout root to bind. bind looks up eight
 * required children in alphabetical order and builds the object only if every one is present. It
 * throws a NullPointerException naming the first missing ID, which means a partially filled
 * binding is never produced. This layout includes no sub-layouts, so each field holds the found
 * view directly.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.event_selector.EventSelectorViewSelect;
import com.fendario.moodistory.ui.widget.search_edittext.SearchEditText;
import com.fendario.moodistory.ui.widget.tutorial.TutorialView;

public final class FragmentEventSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final EventSelectorViewSelect eventSelector;

  /**
   * overlay, overlayView and overlayViewTmp are all typed as plain View, so they differ only by
   * their IDs in the layout.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final View overlayView;

  @NonNull
  public final View overlayViewTmp;

  @NonNull
  public final SearchEditText searchField;

  /**
   * A project-specific TutorialView; the lookup's generic return type is inferred from this
   * declared type, so a different class at this ID fails at the assignment in bind.
   */
  @NonNull
  public final TutorialView tutorialView;

  private FragmentEventSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull RecyclerView categoryRecyclerView,
      @NonNull EventSelectorViewSelect eventSelector, @NonNull View overlay,
      @NonNull View overlayView, @NonNull View overlayViewTmp, @NonNull SearchEditText searchField,
      @NonNull TutorialView tutorialView) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryRecyclerView = categoryRecyclerView;
    this.eventSelector = eventSelector;
    this.overlay = overlay;
    this.overlayView = overlayView;
    this.overlayViewTmp = overlayViewTmp;
    this.searchField = searchField;
    this.tutorialView = tutorialView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent, which is
    // the view bind needs to search.
    View root = inflater.inflate(R.layout.fragment_event_selector, parent, false);
    // Attaching is done by hand after inflation; a null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // The ID of each lookup is written to id first, so a break leaves id on the view that was not
    // found; for example, if only searchField is absent, the seven earlier lookups succeed and id
    // ends as R.id.searchField.
    missingId: {
      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.eventSelector;
      EventSelectorViewSelect eventSelector = ViewBindings.findChildViewById(rootView, id);
      if (eventSelector == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.overlayViewTmp;
      View overlayViewTmp = ViewBindings.findChildViewById(rootView, id);
      if (overlayViewTmp == null) {
        break missingId;
      }

      id = R.id.searchField;
      SearchEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout whose root has another type fails here
      // with ClassCastException.
      return new FragmentEventSelectorBinding((ConstraintLayout) rootView, categoryContainer,
          categoryRecyclerView, eventSelector, overlay, overlayView, overlayViewTmp, searchField,
          tutorialView);
    }
    // Turns the last attempted ID into its resource name for the message, because a bare integer
    // ID would not identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
