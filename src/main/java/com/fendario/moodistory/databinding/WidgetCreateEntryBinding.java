/*
 * Holds typed references to the views of the widget_create_entry layout so callers avoid repeated
 * ID lookups. Either inflate method builds the view tree from that layout, optionally adds it to a
 * parent, and then passes it to bind. bind finds every required child by ID and throws with the
 * resource name of the first one that is absent. The result keeps eleven FrameLayout cells, eleven
 * ImageViews, two TextViews and two LinearLayouts as final fields, fixed for the object's
 * lifetime, alongside the root FrameLayout.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * The private constructor means instances come only from the static inflate and bind methods;
 * implementing ViewBinding lets generic code reach the tree through getRoot.
 */
public final class WidgetCreateEntryBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to FrameLayout, so any other root
   * type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The cells match the cell_N IDs and are declared in name order, so cell10 sits between cell1
   * and cell2 here, in the constructor and in bind's lookup sequence.
   */
  @NonNull
  public final FrameLayout cell0;

  @NonNull
  public final FrameLayout cell1;

  @NonNull
  public final FrameLayout cell10;

  @NonNull
  public final FrameLayout cell2;

  @NonNull
  public final FrameLayout cell3;

  @NonNull
  public final FrameLayout cell4;

  @NonNull
  public final FrameLayout cell5;

  @NonNull
  public final FrameLayout cell6;

  @NonNull
  public final FrameLayout cell7;

  @NonNull
  public final FrameLayout cell8;

  @NonNull
  public final FrameLayout cell9;

  /**
   * The smile fields are bound from the smile_N IDs and follow the same name ordering as the
   * cells, so smile10 comes right after smile1.
   */
  @NonNull
  public final ImageView smile0;

  @NonNull
  public final ImageView smile1;

  @NonNull
  public final ImageView smile10;

  @NonNull
  public final ImageView smile2;

  @NonNull
  public final ImageView smile3;

  @NonNull
  public final ImageView smile4;

  @NonNull
  public final ImageView smile5;

  @NonNull
  public final ImageView smile6;

  @NonNull
  public final ImageView smile7;

  @NonNull
  public final ImageView smile8;

  @NonNull
  public final ImageView smile9;

  /**
   * This field and the premium fields below are required like every other field, so a layout
   * without them cannot be bound at all.
   */
  @NonNull
  public final TextView widgetPremiumBadge;

  @NonNull
  public final TextView widgetPremiumOnlyIn;

  @NonNull
  public final LinearLayout widgetPremiumOverlay;

  @NonNull
  public final LinearLayout widgetRow;

  private WidgetCreateEntryBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cell0,
      @NonNull FrameLayout cell1, @NonNull FrameLayout cell10, @NonNull FrameLayout cell2,
      @NonNull FrameLayout cell3, @NonNull FrameLayout cell4, @NonNull FrameLayout cell5,
      @NonNull FrameLayout cell6, @NonNull FrameLayout cell7, @NonNull FrameLayout cell8,
      @NonNull FrameLayout cell9, @NonNull ImageView smile0, @NonNull ImageView smile1,
      @NonNull ImageView smile10, @NonNull ImageView smile2, @NonNull ImageView smile3,
      @NonNull ImageView smile4, @NonNull ImageView smile5, @NonNull ImageView smile6,
      @NonNull ImageView smile7, @NonNull ImageView smile8, @NonNull ImageView smile9,
      @NonNull TextView widgetPremiumBadge, @NonNull TextView widgetPremiumOnlyIn,
      @NonNull LinearLayout widgetPremiumOverlay, @NonNull LinearLayout widgetRow) {
    this.rootView = rootView;
    this.cell0 = cell0;
    this.cell1 = cell1;
    this.cell10 = cell10;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.cell4 = cell4;
    this.cell5 = cell5;
    this.cell6 = cell6;
    this.cell7 = cell7;
    this.cell8 = cell8;
    this.cell9 = cell9;
    this.smile0 = smile0;
    this.smile1 = smile1;
    this.smile10 = smile10;
    this.smile2 = smile2;
    this.smile3 = smile3;
    this.smile4 = smile4;
    this.smile5 = smile5;
    this.smile6 = smile6;
    this.smile7 = smile7;
    this.smile8 = smile8;
    this.smile9 = smile9;
    this.widgetPremiumBadge = widgetPremiumBadge;
    this.widgetPremiumOnlyIn = widgetPremiumOnlyIn;
    this.widgetPremiumOverlay = widgetPremiumOverlay;
    this.widgetRow = widgetRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that bind received, which the caller must add to a hierarchy itself
    // when it inflated without attaching.
    return rootView;
  }

  @NonNull
  public static WidgetCreateEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there is no container to resolve the root's layout params
    // against, and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCreateEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own root and
    // can be handed to bind; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.widget_create_entry, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCreateEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Checks run in field order and stop at the first absent view; for example, if both cell_2 and
    // smile_5 are missing, cell_10 passes first, the error names cell_2, and smile_5 is never
    // searched.
    missingId: {
      id = R.id.cell_0;
      // A null here means no view with this ID exists beneath rootView, which ends the block.
      FrameLayout cell0 = ViewBindings.findChildViewById(rootView, id);
      if (cell0 == null) {
        break missingId;
      }

      id = R.id.cell_1;
      FrameLayout cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
        break missingId;
      }

      id = R.id.cell_10;
      FrameLayout cell10 = ViewBindings.findChildViewById(rootView, id);
      if (cell10 == null) {
        break missingId;
      }

      id = R.id.cell_2;
      FrameLayout cell2 = ViewBindings.findChildViewById(rootView, id);
      if (cell2 == null) {
        break missingId;
      }

      id = R.id.cell_3;
      FrameLayout cell3 = ViewBindings.findChildViewById(rootView, id);
      if (cell3 == null) {
        break missingId;
      }

      id = R.id.cell_4;
      FrameLayout cell4 = ViewBindings.findChildViewById(rootView, id);
      if (cell4 == null) {
        break missingId;
      }

      id = R.id.cell_5;
      FrameLayout cell5 = ViewBindings.findChildViewById(rootView, id);
      if (cell5 == null) {
        break missingId;
      }

      id = R.id.cell_6;
      FrameLayout cell6 = ViewBindings.findChildViewById(rootView, id);
      if (cell6 == null) {
        break missingId;
      }

      id = R.id.cell_7;
      FrameLayout cell7 = ViewBindings.findChildViewById(rootView, id);
      if (cell7 == null) {
        break missingId;
      }

      id = R.id.cell_8;
      FrameLayout cell8 = ViewBindings.findChildViewById(rootView, id);
      if (cell8 == null) {
        break missingId;
      }

      id = R.id.cell_9;
      FrameLayout cell9 = ViewBindings.findChildViewById(rootView, id);
      if (cell9 == null) {
        break missingId;
      }

      id = R.id.smile_0;
      ImageView smile0 = ViewBindings.findChildViewById(rootView, id);
      if (smile0 == null) {
        break missingId;
      }

      id = R.id.smile_1;
      ImageView smile1 = ViewBindings.findChildViewById(rootView, id);
      if (smile1 == null) {
        break missingId;
      }

      id = R.id.smile_10;
      ImageView smile10 = ViewBindings.findChildViewById(rootView, id);
      if (smile10 == null) {
        break missingId;
      }

      id = R.id.smile_2;
      ImageView smile2 = ViewBindings.findChildViewById(rootView, id);
      if (smile2 == null) {
        break missingId;
      }

      id = R.id.smile_3;
      ImageView smile3 = ViewBindings.findChildViewById(rootView, id);
      if (smile3 == null) {
        break missingId;
      }

      id = R.id.smile_4;
      ImageView smile4 = ViewBindings.findChildViewById(rootView, id);
      if (smile4 == null) {
        break missingId;
      }

      id = R.id.smile_5;
      ImageView smile5 = ViewBindings.findChildViewById(rootView, id);
      if (smile5 == null) {
        break missingId;
      }

      id = R.id.smile_6;
      ImageView smile6 = ViewBindings.findChildViewById(rootView, id);
      if (smile6 == null) {
        break missingId;
      }

      id = R.id.smile_7;
      ImageView smile7 = ViewBindings.findChildViewById(rootView, id);
      if (smile7 == null) {
        break missingId;
      }

      id = R.id.smile_8;
      ImageView smile8 = ViewBindings.findChildViewById(rootView, id);
      if (smile8 == null) {
        break missingId;
      }

      id = R.id.smile_9;
      ImageView smile9 = ViewBindings.findChildViewById(rootView, id);
      if (smile9 == null) {
        break missingId;
      }

      id = R.id.widget_premium_badge;
      TextView widgetPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (widgetPremiumBadge == null) {
        break missingId;
      }

      id = R.id.widget_premium_only_in;
      TextView widgetPremiumOnlyIn = ViewBindings.findChildViewById(rootView, id);
      if (widgetPremiumOnlyIn == null) {
        break missingId;
      }

      id = R.id.widget_premium_overlay;
      LinearLayout widgetPremiumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (widgetPremiumOverlay == null) {
        break missingId;
      }

      id = R.id.widget_row;
      LinearLayout widgetRow = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow == null) {
        break missingId;
      }

      // This is reached only when all 26 lookups found a view; the cast assumes the layout root is
      // a FrameLayout.
      return new WidgetCreateEntryBinding((FrameLayout) rootView, cell0, cell1, cell10, cell2, cell3,
          cell4, cell5, cell6, cell7, cell8, cell9, smile0, smile1, smile10, smile2, smile3, smile4,
          smile5, smile6, smile7, smile8, smile9, widgetPremiumBadge, widgetPremiumOnlyIn,
          widgetPremiumOverlay, widgetRow);
    }
    // The id variable still holds the ID of the failed lookup, so its full resource name in
    // package:type/entry form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops a required view therefore fails here at bind time, instead of at the
    // first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
