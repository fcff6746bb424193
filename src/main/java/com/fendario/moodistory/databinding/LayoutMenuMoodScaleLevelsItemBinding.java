/*
 * Binds the layout_menu_mood_scale_levels_item views to typed fields: an image view and three text
 * views under a ConstraintLayout root. The inflate overloads create the view tree and always
 * finish in bind. bind looks up iconDropdown, level, title and titleDescription in that order and
 * builds the object only after all four are found. It throws an exception naming the first absent
 * ID otherwise.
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

public final class LayoutMenuMoodScaleLevelsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so any ImageView subclass carrying this ID in the layout binds here.
   */
  @NonNull
  public final ImageView iconDropdown;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription;

  private LayoutMenuMoodScaleLevelsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconDropdown, @NonNull TextView level, @NonNull TextView title,
      @NonNull TextView titleDescription) {
    this.rootView = rootView;
    this.iconDropdown = iconDropdown;
    this.level = level;
    this.title = title;
    this.titleDescription = titleDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuMoodScaleLevelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuMoodScaleLevelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only sets the type of the root's layout params. The addView below attaches when
    // requested and requires a non-null parent then.
    View root = inflater.inflate(R.layout.layout_menu_mood_scale_levels_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuMoodScaleLevelsItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its ID.
    int id;
    // With iconDropdown present and level missing, the block is left with id equal to R.id.level,
    // and neither title nor titleDescription is looked up.
    missingId: {
      id = R.id.iconDropdown;
      ImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new LayoutMenuMoodScaleLevelsItemBinding((ConstraintLayout) rootView, iconDropdown,
          level, title, titleDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
