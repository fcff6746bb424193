/*
 * Binds the icon variant of the fullscreen overlay layout, exposing its button list, title text,
 * title row and warning icon as typed fields. The inflate overloads inflate that layout and pass
 * the root to bind. bind resolves the four children in order and returns a filled instance, or
 * throws on the first one missing. Unlike the plain overlay binding, it has no frame container.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * A view binding for the fragment_fullscreen_overlay_icon_app.xml layout.
 */
public final class FragmentFullscreenOverlayIconAppBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it must be a ConstraintLayout, because bind casts to that type
   * before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView overlayBtnRecyclerView;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatImageView warningIcon;

  /**
   * Only bind calls this, after every argument has been checked against null.
   */
  private FragmentFullscreenOverlayIconAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView overlayBtnRecyclerView, @NonNull TextView overlayTitle,
      @NonNull LinearLayout titleContainer, @NonNull AppCompatImageView warningIcon) {
    this.rootView = rootView;
    this.overlayBtnRecyclerView = overlayBtnRecyclerView;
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
  public static FragmentFullscreenOverlayIconAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the result stays detached until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentFullscreenOverlayIconAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the root is added only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_fullscreen_overlay_icon_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this class to an existing view.
   */
  @NonNull
  public static FragmentFullscreenOverlayIconAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break skips the constructor call and lands on the error path, with id still set to the
    // lookup that failed, e.g. a layout lacking titleContainer fails with the titleContainer id
    // even though the first two were found.
    missingId: {
      id = R.id.overlayBtnRecyclerView;
      RecyclerView overlayBtnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (overlayBtnRecyclerView == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new FragmentFullscreenOverlayIconAppBinding((ConstraintLayout) rootView,
          overlayBtnRecyclerView, overlayTitle, titleContainer, warningIcon);
    }
    // Builds the message from the resource name of the failing id, so the exception names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
