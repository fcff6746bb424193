/*
 * Wraps an inflated fragment_year_in_pixels tree in an object holding its root ConstraintLayout
 * and both RecyclerViews as typed fields. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child once by id and throws a NullPointerException naming the
 * first id it cannot find, so a binding never holds a null view.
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

/**
 * Typed handles for fragment_year_in_pixels: the mood filter row and the pixel grid.
 */
public final class FragmentYearInPixelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView moodRecyclerView;

  @NonNull
  public final RecyclerView yearInPixelRecyclerView;

  private FragmentYearInPixelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView moodRecyclerView, @NonNull RecyclerView yearInPixelRecyclerView) {
    this.rootView = rootView;
    this.moodRecyclerView = moodRecyclerView;
    this.yearInPixelRecyclerView = yearInPixelRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYearInPixelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYearInPixelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params for the
    // root. Attaching happens on the next lines, which means a true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.fragment_year_in_pixels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYearInPixelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // if only the grid is absent, moodRecyclerView passes and id is R.id.yearInPixelRecyclerView
    // when the error is built.
    missingId: {
      id = R.id.moodRecyclerView;
      RecyclerView moodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moodRecyclerView == null) {
        break missingId;
      }

      id = R.id.yearInPixelRecyclerView;
      RecyclerView yearInPixelRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (yearInPixelRecyclerView == null) {
        break missingId;
      }

      return new FragmentYearInPixelsBinding((ConstraintLayout) rootView, moodRecyclerView,
          yearInPixelRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
