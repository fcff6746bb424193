/*
 * Wraps an inflated item_answer row: the root ConstraintLayout, a delimiter view, and layoutShort
 * bound through its own binding class. The inflate overloads inflate and then call bind. bind
 * checks delimiter, then layoutShort, and throws a NullPointerException naming whichever id is
 * absent first.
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

/**
 * Typed handles for item_answer. layoutShort is exposed as a nested LayoutHomeShortViewBinding.
 */
public final class ItemAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final LayoutHomeShortViewBinding layoutShort;

  private ItemAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull View delimiter,
      @NonNull LayoutHomeShortViewBinding layoutShort) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.layoutShort = layoutShort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout_ attributes against one, so
    // the caller or the container that later adds the view supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup share one error path; id always holds the most
    // recent lookup, which is the one that returned null.
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.layoutShort;
      View layoutShort = ViewBindings.findChildViewById(rootView, id);
      if (layoutShort == null) {
        break missingId;
      }
      // The nested bind can itself throw if a child inside the short-view layout is missing,
      // before this row's binding is created.
      LayoutHomeShortViewBinding binding_layoutShort = LayoutHomeShortViewBinding.bind(layoutShort);

      return new ItemAnswerBinding((ConstraintLayout) rootView, delimiter, binding_layoutShort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
