/*
 * Binds the item_monthly_calendar_header layout: a hint container, month-year text, a move-to-next
 * icon and a share button under a ConstraintLayout root. That root is also exposed as
 * containerRoot. inflate creates the tree and delegates to bind, which checks the four children in
 * order and throws an exception naming the first missing one.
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

public final class ItemMonthlyCalendarHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, published as a public field under its layout id, while rootView stays
   * private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final ConstraintLayout hintContainer;

  @NonNull
  public final TextView monthYear;

  @NonNull
  public final ImageView moveToNextIc;

  @NonNull
  public final ImageView shareBtn;

  /**
   * Called only from bind.
   */
  private ItemMonthlyCalendarHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRoot, @NonNull ConstraintLayout hintContainer,
      @NonNull TextView monthYear, @NonNull ImageView moveToNextIc, @NonNull ImageView shareBtn) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.hintContainer = hintContainer;
    this.monthYear = monthYear;
    this.moveToNextIc = moveToNextIc;
    this.shareBtn = shareBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthlyCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes give no layout params until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthlyCalendarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below attaches the root and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_monthly_calendar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthlyCalendarHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    missingId: {
      // The root is cast directly instead of being looked up as a child, so containerRoot and
      // rootView are one view. A root that is not a ConstraintLayout throws ClassCastException
      // here, before any id is set.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.hintContainer;
      ConstraintLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.monthYear;
      TextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      // For example, if hintContainer and monthYear exist but moveToNextIc does not, the block
      // exits with id at R.id.moveToNextIc.
      id = R.id.moveToNextIc;
      ImageView moveToNextIc = ViewBindings.findChildViewById(rootView, id);
      if (moveToNextIc == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      return new ItemMonthlyCalendarHeaderBinding((ConstraintLayout) rootView, containerRoot,
          hintContainer, monthYear, moveToNextIc, shareBtn);
    }
    // getResourceName gives the readable name of whichever id was last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
