/*
 * Binds the R.layout.item_event_selector_event_addonly tree, giving typed access to eventIcon and
 * eventTitle under a ConstraintLayout root. Callers either inflate, which always inflates detached
 * and optionally calls addView, or pass an existing view to bind; either way every field is
 * non-null once construction succeeds.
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

public final class ItemEventSelectorEventAddonlyBinding implements ViewBinding {
  /**
   * Private so the root is read only through getRoot, which returns it as ConstraintLayout instead
   * of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView eventIcon;

  @NonNull
  public final TextView eventTitle;

  private ItemEventSelectorEventAddonlyBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemEventSelectorEventAddonlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSelectorEventAddonlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; when attachToParent is true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_event_selector_event_addonly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSelectorEventAddonlyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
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

      return new ItemEventSelectorEventAddonlyBinding((ConstraintLayout) rootView, eventIcon,
          eventTitle);
    }
    // getResourceName yields a package:type/entry string, so the message identifies the view by
    // name rather than by raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
