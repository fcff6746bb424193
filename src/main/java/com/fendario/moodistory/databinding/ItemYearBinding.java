/*
 * Binds a year item whose ConstraintLayout root holds a month RecyclerView, a header container, a
 * year label and two ImageViews, and exposes each as a final field. inflate loads item_year and
 * delegates to bind, which also accepts an existing view. bind requires all five children, and the
 * first lookup that fails ends the labelled block and puts its resource name into a
 * NullPointerException. Callers therefore receive either a complete binding or an exception, never
 * a partly filled one.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemYearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView monthRecyclerView;

  @NonNull
  public final ImageView moveToNextIc;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final TextView year;

  @NonNull
  public final ConstraintLayout yearHeaderContainer;

  private ItemYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView monthRecyclerView, @NonNull ImageView moveToNextIc,
      @NonNull ImageView shareBtn, @NonNull TextView year,
      @NonNull ConstraintLayout yearHeaderContainer) {
    this.rootView = rootView;
    this.monthRecyclerView = monthRecyclerView;
    this.moveToNextIc = moveToNextIc;
    this.shareBtn = shareBtn;
    this.year = year;
    this.yearHeaderContainer = yearHeaderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. The view is attached by hand below, and that
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYearBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so it always names the view currently being sought.
    missingId: {
      id = R.id.monthRecyclerView;
      RecyclerView monthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthRecyclerView == null) {
        break missingId;
      }

      id = R.id.moveToNextIc;
      ImageView moveToNextIc = ViewBindings.findChildViewById(rootView, id);
      if (moveToNextIc == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.yearHeaderContainer;
      ConstraintLayout yearHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearHeaderContainer == null) {
        break missingId;
      }

      // Casting to ConstraintLayout is the last step. A root of another type passes every lookup
      // and then throws ClassCastException here.
      return new ItemYearBinding((ConstraintLayout) rootView, monthRecyclerView, moveToNextIc,
          shareBtn, year, yearHeaderContainer);
    }
    // For example, if monthRecyclerView and moveToNextIc exist but shareBtn is absent, the message
    // names shareBtn, and year and yearHeaderContainer are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
