/*
 * Binds the mood-scale recalculation layout: a divider view, a description text and a nested
 * warning section bound through its own binding class. Inflating goes through the inflate
 * overloads to bind. bind resolves divider, scaleMoodRecalculationDescription and warningItem2 in
 * that order. It wraps the warning view in LayoutEntriesWillBeAlteredBinding and only then
 * constructs this object. The first missing ID ends the lookups and is reported in the thrown
 * exception.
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

public final class LayoutMoodScaleRecalculationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, since bind looks it up without a widget subtype.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView scaleMoodRecalculationDescription;

  /**
   * Nested binding for the warning section; that section's own children are reached through this
   * object, not through this class's fields.
   */
  @NonNull
  public final LayoutEntriesWillBeAlteredBinding warningItem2;

  private LayoutMoodScaleRecalculationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView scaleMoodRecalculationDescription,
      @NonNull LayoutEntriesWillBeAlteredBinding warningItem2) {
    this.rootView = rootView;
    this.divider = divider;
    this.scaleMoodRecalculationDescription = scaleMoodRecalculationDescription;
    this.warningItem2 = warningItem2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoodScaleRecalculationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoodScaleRecalculationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params come from parent; a true attachToParent then needs parent
    // to be non-null for addView.
    View root = inflater.inflate(R.layout.layout_mood_scale_recalculation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoodScaleRecalculationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.scaleMoodRecalculationDescription;
      TextView scaleMoodRecalculationDescription = ViewBindings.findChildViewById(rootView, id);
      if (scaleMoodRecalculationDescription == null) {
        break missingId;
      }

      id = R.id.warningItem2;
      View warningItem2 = ViewBindings.findChildViewById(rootView, id);
      if (warningItem2 == null) {
        break missingId;
      }
      // The warning view is wrapped only after its null check, so the nested bind never receives
      // null from here.
      LayoutEntriesWillBeAlteredBinding binding_warningItem2 = LayoutEntriesWillBeAlteredBinding.bind(warningItem2);

      return new LayoutMoodScaleRecalculationBinding((ConstraintLayout) rootView, divider,
          scaleMoodRecalculationDescription, binding_warningItem2);
    }
    // Reports whichever lookup broke out. For example, a layout lacking warningItem2 yields a
    // message with that resource name after divider and the description were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
