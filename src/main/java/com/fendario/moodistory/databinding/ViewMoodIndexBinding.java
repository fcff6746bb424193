/*
 * Binds the mood index view: a LinearLayoutCompat root that also serves as layoutContainer,
 * holding six TextViews numbered 1 to 6. The inflate overloads inflate view_mood_index, optionally
 * attach it to a parent and pass it to bind. bind first casts the root, then finds the six text
 * views by id in ascending order. The first text view that is absent stops the search, and its
 * resource name goes into the thrown exception. rootView and layoutContainer always refer to the
 * same object, so changes made through either field show up in both.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ViewMoodIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The same instance as rootView, not a separate child; bind passes the root to both fields.
   */
  @NonNull
  public final LinearLayoutCompat layoutContainer;

  /**
   * textViewIndex1 through textViewIndex6 are found in this order, and each is a required child of
   * the root.
   */
  @NonNull
  public final TextView textViewIndex1;

  @NonNull
  public final TextView textViewIndex2;

  @NonNull
  public final TextView textViewIndex3;

  @NonNull
  public final TextView textViewIndex4;

  @NonNull
  public final TextView textViewIndex5;

  @NonNull
  public final TextView textViewIndex6;

  private ViewMoodIndexBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutContainer, @NonNull TextView textViewIndex1,
      @NonNull TextView textViewIndex2, @NonNull TextView textViewIndex3,
      @NonNull TextView textViewIndex4, @NonNull TextView textViewIndex5,
      @NonNull TextView textViewIndex6) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.textViewIndex1 = textViewIndex1;
    this.textViewIndex2 = textViewIndex2;
    this.textViewIndex3 = textViewIndex3;
    this.textViewIndex4 = textViewIndex4;
    this.textViewIndex5 = textViewIndex5;
    this.textViewIndex6 = textViewIndex6;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoodIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attachment: the root is returned alone, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoodIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; that is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_mood_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoodIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even when all six text views exist. No id is looked up for the
      // container, because it is the root itself.
      LinearLayoutCompat layoutContainer = (LinearLayoutCompat) rootView;

      // Because id is overwritten before each lookup, a layout missing textViewIndex3 and
      // textViewIndex5 reports textViewIndex3.
      id = R.id.textViewIndex1;
      TextView textViewIndex1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex1 == null) {
        break missingId;
      }

      id = R.id.textViewIndex2;
      TextView textViewIndex2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex2 == null) {
        break missingId;
      }

      id = R.id.textViewIndex3;
      TextView textViewIndex3 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex3 == null) {
        break missingId;
      }

      id = R.id.textViewIndex4;
      TextView textViewIndex4 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex4 == null) {
        break missingId;
      }

      id = R.id.textViewIndex5;
      TextView textViewIndex5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex5 == null) {
        break missingId;
      }

      id = R.id.textViewIndex6;
      TextView textViewIndex6 = ViewBindings.findChildViewById(rootView, id);
      if (textViewIndex6 == null) {
        break missingId;
      }

      // layoutContainer is passed twice: once as rootView for getRoot and once as the public
      // layoutContainer field.
      return new ViewMoodIndexBinding(layoutContainer, layoutContainer, textViewIndex1,
          textViewIndex2, textViewIndex3, textViewIndex4, textViewIndex5, textViewIndex6);
    }
    // Reached only through a break, at which point id holds the first text view id that could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
