/*
 * Binds a row made of title, description and sub-description text views, a LinearLayoutCompat
 * container and a SwitchCompat, all under a ConstraintLayout root. Both inflate overloads end in
 * bind, which looks up the five children in declaration order. bind throws a NullPointerException
 * naming the first child it cannot find, and the fields do not change after construction.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemCsvOtherDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayoutCompat layoutDescription;

  @NonNull
  public final TextView subDescription;

  /**
   * The layout must declare a SwitchCompat or a subclass under this id, since the lookup result is
   * cast to this type on assignment.
   */
  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView title;

  private ItemCsvOtherDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull LinearLayoutCompat layoutDescription,
      @NonNull TextView subDescription, @NonNull SwitchCompat switchCompat,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.layoutDescription = layoutDescription;
    this.subDescription = subDescription;
    this.switchCompat = switchCompat;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCsvOtherDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCsvOtherDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so the returned view is the row root. When attachToParent is
    // true it is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_csv_other_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCsvOtherDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.layoutDescription;
      LinearLayoutCompat layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.subDescription;
      TextView subDescription = ViewBindings.findChildViewById(rootView, id);
      if (subDescription == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned a view. The root cast to
      // ConstraintLayout fails with ClassCastException for any other root type.
      return new ItemCsvOtherDataBinding((ConstraintLayout) rootView, description,
          layoutDescription, subDescription, switchCompat, title);
    }
    // getResourceName turns the failing id into its package:type/entry form; for example, a
    // missing switch reports the name of R.id.switchCompat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
