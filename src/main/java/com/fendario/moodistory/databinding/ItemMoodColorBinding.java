/*
 * Binds the item_mood_color layout, a FrameLayout wrapping a single AnimatedSmileArcSmall view.
 * inflate creates the tree and calls bind, which throws an exception naming the smile view if it
 * is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.smile_arc.AnimatedSmileArcSmall;

public final class ItemMoodColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnimatedSmileArcSmall smile;

  /**
   * Called only from bind, once smile is found.
   */
  private ItemMoodColorBinding(@NonNull FrameLayout rootView,
      @NonNull AnimatedSmileArcSmall smile) {
    this.rootView = rootView;
    this.smile = smile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoodColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params are made for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoodColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mood_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoodColorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.smile;
      // A view with this id of a class other than AnimatedSmileArcSmall throws ClassCastException
      // on this assignment.
      AnimatedSmileArcSmall smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another root type throws ClassCastException.
      return new ItemMoodColorBinding((FrameLayout) rootView, smile);
    }
    // With a single lookup, id here is always R.id.smile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
