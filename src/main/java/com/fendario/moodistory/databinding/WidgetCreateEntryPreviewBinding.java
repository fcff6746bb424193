/*
 * Binds the widget_create_entry_preview layout: six FrameLayout cells, six ImageViews and one
 * LinearLayout row under a FrameLayout root. inflate creates the tree and forwards it to bind,
 * which resolves each ID in turn and throws with the resource name of the first one that is
 * missing. Unlike WidgetCreateEntryBinding, it has no premium badge, text or overlay. Indices stop
 * at 5, so name order and numeric order agree.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetCreateEntryPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cell0;

  @NonNull
  public final FrameLayout cell1;

  @NonNull
  public final FrameLayout cell2;

  @NonNull
  public final FrameLayout cell3;

  @NonNull
  public final FrameLayout cell4;

  @NonNull
  public final FrameLayout cell5;

  @NonNull
  public final ImageView smile0;

  @NonNull
  public final ImageView smile1;

  @NonNull
  public final ImageView smile2;

  @NonNull
  public final ImageView smile3;

  @NonNull
  public final ImageView smile4;

  @NonNull
  public final ImageView smile5;

  @NonNull
  public final LinearLayout widgetRow;

  /**
   * The constructor only assigns fields; bind has already confirmed every view exists, so no
   * further checks are needed.
   */
  private WidgetCreateEntryPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cell0, @NonNull FrameLayout cell1, @NonNull FrameLayout cell2,
      @NonNull FrameLayout cell3, @NonNull FrameLayout cell4, @NonNull FrameLayout cell5,
      @NonNull ImageView smile0, @NonNull ImageView smile1, @NonNull ImageView smile2,
      @NonNull ImageView smile3, @NonNull ImageView smile4, @NonNull ImageView smile5,
      @NonNull LinearLayout widgetRow) {
    this.rootView = rootView;
    this.cell0 = cell0;
    this.cell1 = cell1;
    this.cell2 = cell2;
    this.cell3 = cell3;
    this.cell4 = cell4;
    this.cell5 = cell5;
    this.smile0 = smile0;
    this.smile1 = smile1;
    this.smile2 = smile2;
    this.smile3 = smile3;
    this.smile4 = smile4;
    this.smile5 = smile5;
    this.widgetRow = widgetRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static WidgetCreateEntryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCreateEntryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.widget_create_entry_preview, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCreateEntryPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Cells are checked before smiles and widget_row last; for example, with both cell_4 and
    // widget_row absent, only cell_4 is reported.
    missingId: {
      id = R.id.cell_0;
      FrameLayout cell0 = ViewBindings.findChildViewById(rootView, id);
      if (cell0 == null) {
        break missingId;
      }

      id = R.id.cell_1;
      FrameLayout cell1 = ViewBindings.findChildViewById(rootView, id);
      if (cell1 == null) {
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

      id = R.id.widget_row;
      LinearLayout widgetRow = ViewBindings.findChildViewById(rootView, id);
      if (widgetRow == null) {
        break missingId;
      }

      // This is reached after all 13 lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new WidgetCreateEntryPreviewBinding((FrameLayout) rootView, cell0, cell1, cell2, cell3,
          cell4, cell5, smile0, smile1, smile2, smile3, smile4, smile5, widgetRow);
    }
    // The id variable holds the failed lookup's ID, so the message carries that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
