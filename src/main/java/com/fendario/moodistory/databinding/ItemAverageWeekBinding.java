/*
 * Wraps an inflated item_average_week cell: the root ConstraintLayout, a SmileArc view, and a
 * weekday TextView. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves smile and then weekday, and throws a NullPointerException naming the first id that is
 * not found below the root.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

/**
 * Typed handles for item_average_week, one weekday bar.
 */
public final class ItemAverageWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmileArc smile;

  @NonNull
  public final TextView weekday;

  private ItemAverageWeekBinding(@NonNull ConstraintLayout rootView, @NonNull SmileArc smile,
      @NonNull TextView weekday) {
    this.rootView = rootView;
    this.smile = smile;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAverageWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAverageWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_average_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAverageWeekBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.smile;
      // The lookup's result is cast to SmileArc on assignment. A view with this id but of another
      // class fails with a ClassCastException rather than reaching the null check.
      SmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.weekday;
      TextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one. Reaching
      // this line means both required children were found.
      return new ItemAverageWeekBinding((ConstraintLayout) rootView, smile, weekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
