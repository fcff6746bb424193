/*
 * Holds typed references to the item_place_prediction layout: a LinearLayout root with an address
 * label and a title label. Both inflate overloads end in bind, which resolves each label by id. It
 * builds the instance only when both labels are present, and otherwise throws naming the first id
 * that is absent.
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

public final class ItemPlacePredictionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewTitle;

  private ItemPlacePredictionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewAddress, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.textViewAddress = textViewAddress;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlacePredictionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlacePredictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching happens in addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_place_prediction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlacePredictionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.textViewAddress;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      // The address is checked before the title, so if neither exists the error names
      // R.id.textViewAddress.
      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ItemPlacePredictionBinding((LinearLayout) rootView, textViewAddress, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
