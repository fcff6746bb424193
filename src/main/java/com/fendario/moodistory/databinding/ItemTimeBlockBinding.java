/*
 * Binds R.layout.item_time_block and exposes four child views, plus a nested binding over the
 * imvProUser view built with ItemPremiumBadgeForEventIconsBinding. inflate produces the tree and
 * calls bind. bind looks children up in field order and binds the nested layout as soon as its
 * view is found. It throws a NullPointerException naming the first id that has no view.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemTimeBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView counter;

  @NonNull
  public final View delimiter;

  @NonNull
  public final ImageView imvNext;

  /**
   * A binding object rather than a view; its view is the one found under the id imvProUser.
   */
  @NonNull
  public final ItemPremiumBadgeForEventIconsBinding imvProUser;

  @NonNull
  public final TextView timeRange;

  private ItemTimeBlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView counter,
      @NonNull View delimiter, @NonNull ImageView imvNext,
      @NonNull ItemPremiumBadgeForEventIconsBinding imvProUser, @NonNull TextView timeRange) {
    this.rootView = rootView;
    this.counter = counter;
    this.delimiter = delimiter;
    this.imvNext = imvNext;
    this.imvProUser = imvProUser;
    this.timeRange = timeRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by addView only when attachToParent is true; a null parent
    // with true throws at addView.
    View root = inflater.inflate(R.layout.item_time_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is counter, delimiter, imvNext, imvProUser, timeRange. If delimiter and
    // timeRange are both missing, id is R.id.delimiter when the break runs.
    missingId: {
      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.imvNext;
      ImageView imvNext = ViewBindings.findChildViewById(rootView, id);
      if (imvNext == null) {
        break missingId;
      }

      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // Reached only after the null check above. The nested bind runs before timeRange is looked
      // up, so its failures surface ahead of a missing timeRange.
      ItemPremiumBadgeForEventIconsBinding binding_imvProUser = ItemPremiumBadgeForEventIconsBinding.bind(imvProUser);

      id = R.id.timeRange;
      TextView timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      return new ItemTimeBlockBinding((ConstraintLayout) rootView, counter, delimiter, imvNext,
          binding_imvProUser, timeRange);
    }
    // Resolved to a name so the message identifies which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
