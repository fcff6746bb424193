/*
 * Binds the item_mood_distribution layout: a background view, percent text and SmileArc under a
 * ConstraintLayout root, which is also exposed as itemMoodDistribution. inflate creates the tree
 * and hands it to bind. bind casts the root and requires the three children, throwing an exception
 * with the name of the first missing one.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

public final class ItemMoodDistributionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, exposed publicly under its layout id.
   */
  @NonNull
  public final ConstraintLayout itemMoodDistribution;

  @NonNull
  public final View moodBg;

  @NonNull
  public final TextView percent;

  @NonNull
  public final SmileArc smile;

  /**
   * Only bind calls this.
   */
  private ItemMoodDistributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemMoodDistribution, @NonNull View moodBg,
      @NonNull TextView percent, @NonNull SmileArc smile) {
    this.rootView = rootView;
    this.itemMoodDistribution = itemMoodDistribution;
    this.moodBg = moodBg;
    this.percent = percent;
    this.smile = smile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are made for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mood_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodDistributionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    missingId: {
      // Taken directly from the root rather than searched among its children. A root that is not a
      // ConstraintLayout throws ClassCastException before any lookup.
      ConstraintLayout itemMoodDistribution = (ConstraintLayout) rootView;

      id = R.id.moodBg;
      View moodBg = ViewBindings.findChildViewById(rootView, id);
      if (moodBg == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      // If moodBg and percent exist but smile is absent, the break leaves id at R.id.smile. A view
      // with this id of a class other than SmileArc throws ClassCastException instead.
      id = R.id.smile;
      SmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as itemMoodDistribution.
      return new ItemMoodDistributionBinding((ConstraintLayout) rootView, itemMoodDistribution,
          moodBg, percent, smile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
