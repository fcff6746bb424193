/*
 * Holds typed references to the views of the alert_dialog_basic layout, whose root is a CardView
 * holding a RecyclerView, a plain View and a TextView. inflate creates the layout and hands it to
 * bind, or a caller passes an inflated root straight to bind. bind looks up the three children in
 * turn and throws a NullPointerException naming the first id it cannot find.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class AlertDialogBasicBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView actionRecyclerView;

  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView dialogTitle;

  private AlertDialogBasicBinding(@NonNull CardView rootView,
      @NonNull RecyclerView actionRecyclerView, @NonNull View delimiter,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.actionRecyclerView = actionRecyclerView;
    this.delimiter = delimiter;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_basic, parent, false);
    // Attaching is done by addView after inflating with attachToParent false, so a true flag with
    // a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBasicBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the
    // missing view's id.
    missingId: {
      id = R.id.actionRecyclerView;
      RecyclerView actionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (actionRecyclerView == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new AlertDialogBasicBinding((CardView) rootView, actionRecyclerView, delimiter,
          dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
