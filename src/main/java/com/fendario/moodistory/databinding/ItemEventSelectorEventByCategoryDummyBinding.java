/*
 * Binds the R.layout.item_event_selector_event_by_category_dummy tree, keeping references to
 * eventIcon and eventTitle under a ConstraintLayout root. Its fields and lookup order match the
 * addonly binding, with a different layout inflated.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemEventSelectorEventByCategoryDummyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView eventIcon;

  @NonNull
  public final TextView eventTitle;

  private ItemEventSelectorEventByCategoryDummyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView eventIcon, @NonNull TextView eventTitle) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSelectorEventByCategoryDummyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSelectorEventByCategoryDummyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; passing parent lets it build layout params for the root, and
    // addView then attaches only when asked.
    View root = inflater.inflate(R.layout.item_event_selector_event_by_category_dummy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSelectorEventByCategoryDummyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // eventIcon is looked up before eventTitle, so a layout lacking both reports eventIcon; the
    // constructor runs only if neither lookup breaks out.
    missingId: {
      id = R.id.eventIcon;
      AppCompatImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      return new ItemEventSelectorEventByCategoryDummyBinding((ConstraintLayout) rootView,
          eventIcon, eventTitle);
    }
    // Converts the failing id to its resource name and throws NullPointerException with it, so a
    // layout without one of the two views fails at bind time rather than on later use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
