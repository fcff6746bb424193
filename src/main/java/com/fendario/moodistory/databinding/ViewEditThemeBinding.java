/*
 * Binds the theme editing view: a ThemeIndicatorView and two RecyclerViews, one for colors and one
 * for moods, under a LinearLayoutCompat root. The inflate overloads inflate the view_edit_theme
 * layout, optionally attach it and hand the root to bind. bind resolves the children in the order
 * indicatorView, rvColors, rvMoods and stops at the first id it cannot find, reporting that id in
 * the exception. The RecyclerViews are only exposed here; their adapters and layout managers are
 * set elsewhere.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.mood_scale.ThemeIndicatorView;

public final class ViewEditThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ThemeIndicatorView indicatorView;

  @NonNull
  public final RecyclerView rvColors;

  @NonNull
  public final RecyclerView rvMoods;

  private ViewEditThemeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ThemeIndicatorView indicatorView, @NonNull RecyclerView rvColors,
      @NonNull RecyclerView rvMoods) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.rvColors = rvColors;
    this.rvMoods = rvMoods;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no parent: the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the flag is honoured by the addView call below, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_edit_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditThemeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if indicatorView and rvMoods are both
      // absent, only indicatorView is named.
      id = R.id.indicatorView;
      ThemeIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.rvColors;
      RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
      if (rvColors == null) {
        break missingId;
      }

      id = R.id.rvMoods;
      RecyclerView rvMoods = ViewBindings.findChildViewById(rootView, id);
      if (rvMoods == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; any other root type fails here with
      // ClassCastException instead of the missing-id message.
      return new ViewEditThemeBinding((LinearLayoutCompat) rootView, indicatorView, rvColors,
          rvMoods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
