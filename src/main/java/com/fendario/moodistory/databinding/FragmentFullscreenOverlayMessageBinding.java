/*
 * Binds the message variant of the fullscreen overlay, giving typed fields for a description text,
 * a title text, a title container and a warning icon. Inflation goes through either inflate
 * overload into bind, which finds each child by id in a fixed order. A complete set yields a new
 * instance; the first missing id stops the search and becomes the exception message.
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

/**
 * A view binding for the fragment_fullscreen_overlay_message.xml layout.
 */
public final class FragmentFullscreenOverlayMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView overlayDescription;

  @NonNull
  public final TextView overlayTitle;

  /**
   * Typed as ConstraintLayout here, not LinearLayout as in the other overlay bindings, since bind
   * assigns the found view to that type.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatImageView warningIcon;

  /**
   * Called only from bind, so all four views are known non-null when stored.
   */
  private FragmentFullscreenOverlayMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView overlayDescription, @NonNull TextView overlayTitle,
      @NonNull ConstraintLayout titleContainer, @NonNull AppCompatImageView warningIcon) {
    this.rootView = rootView;
    this.overlayDescription = overlayDescription;
    this.overlayTitle = overlayTitle;
    this.titleContainer = titleContainer;
    this.warningIcon = warningIcon;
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
  public static FragmentFullscreenOverlayMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentFullscreenOverlayMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent only when attachToParent is true; passing
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_fullscreen_overlay_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this class to an existing view.
   */
  @NonNull
  public static FragmentFullscreenOverlayMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run description, title, container, icon; when several are absent, the one earliest
    // in that order is reported, e.g. missing title and icon reports the title id.
    missingId: {
      id = R.id.overlayDescription;
      TextView overlayDescription = ViewBindings.findChildViewById(rootView, id);
      if (overlayDescription == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Only reached with all four children found; a root of another type fails at this cast with
      // ClassCastException.
      return new FragmentFullscreenOverlayMessageBinding((ConstraintLayout) rootView,
          overlayDescription, overlayTitle, titleContainer, warningIcon);
    }
    // Converts the failing id to its resource name, throwing Resources.NotFoundException instead
    // if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
