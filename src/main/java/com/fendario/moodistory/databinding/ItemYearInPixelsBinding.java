/*
 * Binds the item_year_in_pixels view tree: a ConstraintLayout root with a title TextView, a
 * FrameLayout called viewDate, and twelve TextViews named viewJan through viewDec. inflate loads
 * the layout and passes it to bind, which can also wrap an existing view. bind looks up all
 * fourteen children before building the binding, so every public field is non-null once
 * construction succeeds. A child that cannot be found stops the sequence and raises a
 * NullPointerException carrying that id's resource name.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class ItemYearInPixelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayMonthTitle;

  @NonNull
  public final TextView viewApr;

  @NonNull
  public final TextView viewAug;

  /**
   * The only child that is not a TextView. A TextView carrying this id would fail with
   * ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout viewDate;

  @NonNull
  public final TextView viewDec;

  @NonNull
  public final TextView viewFeb;

  @NonNull
  public final TextView viewJan;

  @NonNull
  public final TextView viewJul;

  @NonNull
  public final TextView viewJun;

  @NonNull
  public final TextView viewMar;

  @NonNull
  public final TextView viewMay;

  @NonNull
  public final TextView viewNov;

  @NonNull
  public final TextView viewOct;

  @NonNull
  public final TextView viewSep;

  /**
   * Parameters follow the alphabetical order of the field names, not calendar order, so callers
   * must match this list position by position. Swapping two TextView arguments still compiles but
   * attaches each field to the wrong view.
   */
  private ItemYearInPixelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayMonthTitle, @NonNull TextView viewApr, @NonNull TextView viewAug,
      @NonNull FrameLayout viewDate, @NonNull TextView viewDec, @NonNull TextView viewFeb,
      @NonNull TextView viewJan, @NonNull TextView viewJul, @NonNull TextView viewJun,
      @NonNull TextView viewMar, @NonNull TextView viewMay, @NonNull TextView viewNov,
      @NonNull TextView viewOct, @NonNull TextView viewSep) {
    this.rootView = rootView;
    this.dayMonthTitle = dayMonthTitle;
    this.viewApr = viewApr;
    this.viewAug = viewAug;
    this.viewDate = viewDate;
    this.viewDec = viewDec;
    this.viewFeb = viewFeb;
    this.viewJan = viewJan;
    this.viewJul = viewJul;
    this.viewJun = viewJun;
    this.viewMar = viewMar;
    this.viewMay = viewMay;
    this.viewNov = viewNov;
    this.viewOct = viewOct;
    this.viewSep = viewSep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYearInPixelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYearInPixelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root. Attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_year_in_pixels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYearInPixelsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go alphabetically by id name. For example, if viewJan and viewDec are both absent,
    // viewDec is checked at the fifth step and viewJan only at the seventh, so the exception names
    // viewDec.
    missingId: {
      id = R.id.dayMonthTitle;
      TextView dayMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (dayMonthTitle == null) {
        break missingId;
      }

      id = R.id.viewApr;
      TextView viewApr = ViewBindings.findChildViewById(rootView, id);
      if (viewApr == null) {
        break missingId;
      }

      id = R.id.viewAug;
      TextView viewAug = ViewBindings.findChildViewById(rootView, id);
      if (viewAug == null) {
        break missingId;
      }

      // Assigned to a FrameLayout, so a view of another type under this id throws
      // ClassCastException rather than the missing-id exception.
      id = R.id.viewDate;
      FrameLayout viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      id = R.id.viewDec;
      TextView viewDec = ViewBindings.findChildViewById(rootView, id);
      if (viewDec == null) {
        break missingId;
      }

      id = R.id.viewFeb;
      TextView viewFeb = ViewBindings.findChildViewById(rootView, id);
      if (viewFeb == null) {
        break missingId;
      }

      id = R.id.viewJan;
      TextView viewJan = ViewBindings.findChildViewById(rootView, id);
      if (viewJan == null) {
        break missingId;
      }

      id = R.id.viewJul;
      TextView viewJul = ViewBindings.findChildViewById(rootView, id);
      if (viewJul == null) {
        break missingId;
      }

      id = R.id.viewJun;
      TextView viewJun = ViewBindings.findChildViewById(rootView, id);
      if (viewJun == null) {
        break missingId;
      }

      id = R.id.viewMar;
      TextView viewMar = ViewBindings.findChildViewById(rootView, id);
      if (viewMar == null) {
        break missingId;
      }

      id = R.id.viewMay;
      TextView viewMay = ViewBindings.findChildViewById(rootView, id);
      if (viewMay == null) {
        break missingId;
      }

      id = R.id.viewNov;
      TextView viewNov = ViewBindings.findChildViewById(rootView, id);
      if (viewNov == null) {
        break missingId;
      }

      id = R.id.viewOct;
      TextView viewOct = ViewBindings.findChildViewById(rootView, id);
      if (viewOct == null) {
        break missingId;
      }

      id = R.id.viewSep;
      TextView viewSep = ViewBindings.findChildViewById(rootView, id);
      if (viewSep == null) {
        break missingId;
      }

      // Arguments are passed in the same alphabetical order the constructor declares, and the root
      // cast runs only after all fourteen lookups succeed.
      return new ItemYearInPixelsBinding((ConstraintLayout) rootView, dayMonthTitle, viewApr,
          viewAug, viewDate, viewDec, viewFeb, viewJan, viewJul, viewJun, viewMar, viewMay, viewNov,
          viewOct, viewSep);
    }
    // id holds whichever lookup broke out of the block, which is the first absent child in the
    // alphabetical sequence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
