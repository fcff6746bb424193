/*
 * Exposes the item_missed_event layout as two nested bindings, one for a long and one for a short
 * sub-layout, under a ConstraintLayout root. inflate creates the views and calls bind. bind finds
 * each sub-layout root and hands it to its own binding class, and it builds the instance only when
 * both are present.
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

public final class ItemMissedEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutMissedEventLongBinding layoutLong;

  @NonNull
  public final LayoutMissedEventShortBinding layoutShort;

  /**
   * Called only from bind, with fully resolved nested bindings.
   */
  private ItemMissedEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMissedEventLongBinding layoutLong,
      @NonNull LayoutMissedEventShortBinding layoutShort) {
    this.rootView = rootView;
    this.layoutLong = layoutLong;
    this.layoutShort = layoutShort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissedEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The separate addView attaches the root and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_missed_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissedEventBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    // If layoutLong is missing, id still equals R.id.layoutLong at the break, and neither nested
    // binding is created.
    missingId: {
      id = R.id.layoutLong;
      View layoutLong = ViewBindings.findChildViewById(rootView, id);
      if (layoutLong == null) {
        break missingId;
      }
      // layoutLong is bound before layoutShort is searched for.
      LayoutMissedEventLongBinding binding_layoutLong = LayoutMissedEventLongBinding.bind(layoutLong);

      id = R.id.layoutShort;
      View layoutShort = ViewBindings.findChildViewById(rootView, id);
      if (layoutShort == null) {
        break missingId;
      }
      LayoutMissedEventShortBinding binding_layoutShort = LayoutMissedEventShortBinding.bind(layoutShort);

      // Requires the root to be a ConstraintLayout; another root type throws ClassCastException.
      return new ItemMissedEventBinding((ConstraintLayout) rootView, binding_layoutLong,
          binding_layoutShort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
