/*
 * Binds widget_subscription_offer_button. It holds references to a divider view, a
 * checked/unchecked image, four AppCompatTextViews and the root ConstraintLayout, which is exposed
 * a second time as mainContainerButton. The inflate overloads inflate the layout, optionally
 * attach it, and pass the root to bind. bind looks up six children by ID in a fixed order,
 * stopping at the first one missing and throwing a NullPointerException that names it.
 * mainContainerButton is taken from the root itself instead of being searched for.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetSubscriptionOfferButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so a view of any type under this ID binds without a cast failure.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final AppCompatImageView imgCheckedUnchecked;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by lookup.
   */
  @NonNull
  public final ConstraintLayout mainContainerButton;

  @NonNull
  public final AppCompatTextView txtDescriptionRight;

  @NonNull
  public final AppCompatTextView txtPricePerPeriod;

  @NonNull
  public final AppCompatTextView txtTotal;

  @NonNull
  public final AppCompatTextView txtTryForFree;

  private WidgetSubscriptionOfferButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View horizontalDivider, @NonNull AppCompatImageView imgCheckedUnchecked,
      @NonNull ConstraintLayout mainContainerButton,
      @NonNull AppCompatTextView txtDescriptionRight,
      @NonNull AppCompatTextView txtPricePerPeriod, @NonNull AppCompatTextView txtTotal,
      @NonNull AppCompatTextView txtTryForFree) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.imgCheckedUnchecked = imgCheckedUnchecked;
    this.mainContainerButton = mainContainerButton;
    this.txtDescriptionRight = txtDescriptionRight;
    this.txtPricePerPeriod = txtPricePerPeriod;
    this.txtTotal = txtTotal;
    this.txtTryForFree = txtTryForFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSubscriptionOfferButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root lacks parent layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSubscriptionOfferButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind. A true attachToParent
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.widget_subscription_offer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSubscriptionOfferButtonBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // The six lookups run in field order. For example, if txtTotal is missing, the first four
    // children are found, the break leaves id at R.id.txtTotal, and txtTryForFree is never
    // searched.
    missingId: {
      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.imgCheckedUnchecked;
      AppCompatImageView imgCheckedUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckedUnchecked == null) {
        break missingId;
      }

      // The root itself serves as mainContainerButton, so no lookup or missing-view check applies
      // to it. A root that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout mainContainerButton = (ConstraintLayout) rootView;

      id = R.id.txtDescriptionRight;
      AppCompatTextView txtDescriptionRight = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionRight == null) {
        break missingId;
      }

      id = R.id.txtPricePerPeriod;
      AppCompatTextView txtPricePerPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPricePerPeriod == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      AppCompatTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtTryForFree;
      AppCompatTextView txtTryForFree = ViewBindings.findChildViewById(rootView, id);
      if (txtTryForFree == null) {
        break missingId;
      }

      // rootView and mainContainerButton are passed as the same ConstraintLayout, so both fields
      // point to one view.
      return new WidgetSubscriptionOfferButtonBinding((ConstraintLayout) rootView, horizontalDivider,
          imgCheckedUnchecked, mainContainerButton, txtDescriptionRight, txtPricePerPeriod, txtTotal,
          txtTryForFree);
    }
    // Only the six searched IDs can reach this point; the root never does, since it is not looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
