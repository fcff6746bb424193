/*
 * Gives typed access to the single TimePicker in the fragment_time_selector layout. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up the picker by id and
 * builds the binding, or throws a NullPointerException naming that id if the picker is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class FragmentTimeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimePicker timeSelector;

  private FragmentTimeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimePicker timeSelector) {
    this.rootView = rootView;
    this.timeSelector = timeSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets LayoutParams for that parent's
    // type; it is attached below only when asked, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_time_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeSelector;
      TimePicker timeSelector = ViewBindings.findChildViewById(rootView, id);
      if (timeSelector == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentTimeSelectorBinding((ConstraintLayout) rootView, timeSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
