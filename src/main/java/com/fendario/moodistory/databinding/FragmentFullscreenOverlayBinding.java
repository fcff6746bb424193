/*
 * Gives typed access to the views of the fullscreen overlay layout: a button list, a title text, a
 * title row, a warning icon and a frame container. Both inflate overloads end in bind, which looks
 * up each required child by id in a fixed order. It then either builds an instance holding all of
 * them or throws, naming the first id it could not find. The constructor is private, so every
 * instance comes out of bind, and its fields are final once set.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * A view binding for the fragment_fullscreen_overlay.xml layout.
 */
public final class FragmentFullscreenOverlayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's top
   * element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView overlayBtnRecyclerView;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final FrameLayout proUserContainer;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatImageView warningIcon;

  /**
   * Private so that each instance passes bind's null checks first, which is what backs the NonNull
   * markings on the public fields.
   */
  private FragmentFullscreenOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView overlayBtnRecyclerView, @NonNull TextView overlayTitle,
      @NonNull FrameLayout proUserContainer, @NonNull LinearLayout titleContainer,
      @NonNull AppCompatImageView warningIcon) {
    this.rootView = rootView;
    this.overlayBtnRecyclerView = overlayBtnRecyclerView;
    this.overlayTitle = overlayTitle;
    this.proUserContainer = proUserContainer;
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
  public static FragmentFullscreenOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no parent and gets no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentFullscreenOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so a non-null
    // parent only supplies layout params and addView below does the attaching; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_fullscreen_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this class to an existing view.
   */
  @NonNull
  public static FragmentFullscreenOverlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step stores the id before looking it up, so a break leaves id holding exactly the id
    // that came back null. ViewBindings.findChildViewById searches the views under rootView, not
    // rootView itself.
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

      id = R.id.proUserContainer;
      FrameLayout proUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (proUserContainer == null) {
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

      // Reached only when all five lookups returned views; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentFullscreenOverlayBinding((ConstraintLayout) rootView,
          overlayBtnRecyclerView, overlayTitle, proUserContainer, titleContainer, warningIcon);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name for the
    // message and throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
