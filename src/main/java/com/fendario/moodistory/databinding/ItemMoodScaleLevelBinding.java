/*
 * Binds the item_mood_scale_level layout: a confirm image, description and rating texts, and a
 * selected-line view under a ConstraintLayout root. inflate builds the tree and delegates to bind.
 * bind looks up the four children in a fixed order and throws an exception naming the first
 * missing one, so every field of a built instance is set.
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

public final class ItemMoodScaleLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView confirm;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView rating;

  /**
   * Typed only as View, so any view class with this id is accepted.
   */
  @NonNull
  public final View selectedLine;

  /**
   * Called only from bind, after all four lookups succeed.
   */
  private ItemMoodScaleLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView confirm,
      @NonNull TextView description, @NonNull TextView rating, @NonNull View selectedLine) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.description = description;
    this.rating = rating;
    this.selectedLine = selectedLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodScaleLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes give no layout params until a caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodScaleLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mood_scale_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodScaleLevelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    // With confirm and description found but rating absent, id is R.id.rating at the break, and
    // selectedLine is never searched.
    missingId: {
      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.selectedLine;
      View selectedLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedLine == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ItemMoodScaleLevelBinding((ConstraintLayout) rootView, confirm, description, rating,
          selectedLine);
    }
    // getResourceName turns the last assigned id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
