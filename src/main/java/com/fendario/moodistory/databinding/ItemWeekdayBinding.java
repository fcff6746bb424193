/*
 * Wraps the item_weekday layout, whose root is itself a single TextView with no children bound, so
 * getRoot is the only view accessor. inflate loads the layout and hands it to bind.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

public final class ItemWeekdayBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemWeekdayBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters here. Adding the view to it happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeekdayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException follows if the root is any view other than a TextView.
    return new ItemWeekdayBinding((TextView) rootView);
  }
}
