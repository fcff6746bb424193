/*
 * Binds the inflated year-in-pixels mood item layout to a holder that exposes its single SmileArc
 * child. Callers either inflate the layout through one of the inflate overloads, both of which end
 * in bind, or call bind on a view that is already inflated. bind fails at once with an exception
 * if the child is missing.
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
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

public final class ItemYearInPixelsMoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmileArc smile;

  private ItemYearInPixelsMoodBinding(@NonNull ConstraintLayout rootView, @NonNull SmileArc smile) {
    this.rootView = rootView;
    this.smile = smile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYearInPixelsMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYearInPixelsMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // inflater returns the new root itself, not the parent, which is what bind needs. Attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.item_year_in_pixels_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYearInPixelsMoodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      SmileArc smile = ViewBindings.findChildViewById(rootView, R.id.smile);
      if (smile == null) {
        id = R.id.smile;
        break missingId;
      }
      return new ItemYearInPixelsMoodBinding((ConstraintLayout) rootView, smile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
