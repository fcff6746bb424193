/*
 * Gives typed access to the views of the item_home layout: a delimiter view plus two nested
 * bindings for the long and short sub-layouts. The inflate overloads create the view tree and pass
 * it to bind. bind finds each required child and builds the instance, so every public field is
 * non-null once construction succeeds.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final LayoutHomeLongViewBinding layoutLong;

  @NonNull
  public final LayoutHomeShortViewBinding layoutShort;

  /**
   * Only bind calls this constructor, after every lookup has succeeded.
   */
  private ItemHomeBinding(@NonNull ConstraintLayout rootView, @NonNull View delimiter,
      @NonNull LayoutHomeLongViewBinding layoutLong,
      @NonNull LayoutHomeShortViewBinding layoutShort) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.layoutLong = layoutLong;
    this.layoutShort = layoutShort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, so the caller must
    // attach and size the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from that parent. Attaching is done separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    // For example, if delimiter is found but layoutLong is not, the break leaves id equal to
    // R.id.layoutLong, and the exception names that view.
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.layoutLong;
      View layoutLong = ViewBindings.findChildViewById(rootView, id);
      if (layoutLong == null) {
        break missingId;
      }
      // The found sub-layout is handed to its own binding class before layoutShort is looked up.
      LayoutHomeLongViewBinding binding_layoutLong = LayoutHomeLongViewBinding.bind(layoutLong);

      id = R.id.layoutShort;
      View layoutShort = ViewBindings.findChildViewById(rootView, id);
      if (layoutShort == null) {
        break missingId;
      }
      LayoutHomeShortViewBinding binding_layoutShort = LayoutHomeShortViewBinding.bind(layoutShort);

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemHomeBinding((ConstraintLayout) rootView, delimiter, binding_layoutLong,
          binding_layoutShort);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
