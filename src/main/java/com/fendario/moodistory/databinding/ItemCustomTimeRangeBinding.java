/*
 * Binds a list item with a LinearLayout root and a single timeRange text view. inflate creates it
 * detached unless asked to attach it. bind throws a NullPointerException naming timeRange when
 * that child is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemCustomTimeRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeRange;

  private ItemCustomTimeRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView timeRange) {
    this.rootView = rootView;
    this.timeRange = timeRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomTimeRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomTimeRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_time_range, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, which needs a non-null parent because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomTimeRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. timeRange is searched only among
      // the root's descendants, not the root itself.
      return new ItemCustomTimeRangeBinding((LinearLayout) rootView, timeRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
