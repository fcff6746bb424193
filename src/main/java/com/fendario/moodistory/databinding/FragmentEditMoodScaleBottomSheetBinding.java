/*
 * Gives typed access to the bottom-sheet variant of the mood-scale editor. Either inflate overload
 * builds the tree from its resource and passes the root to bind. bind finds eleven children by id
 * and wraps two of them, levelsItem and shadow, in their own sub-layout binding classes before
 * calling the private constructor. getRoot returns the outer ConstraintLayout. That is a different
 * view from mainContentRootFrame, which is found as a child.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.mood_scale.EditMoodScaleBottomSheetView;
import com.fendario.moodistory.ui.widget.mood_scale.ScalesLevelsView;

public final class FragmentEditMoodScaleBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final EditMoodScaleBottomSheetView editMoodView;

  @NonNull
  public final LinearLayout layoutEditMood;

  @NonNull
  public final LayoutMenuMoodScaleLevelsItemBinding levelsItem;

  /**
   * A child ConstraintLayout found by id, separate from rootView; both are ConstraintLayouts, but
   * only rootView is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout mainContentRootFrame;

  @NonNull
  public final View rootTopBackground;

  @NonNull
  public final ScalesLevelsView scalesLevels;

  /**
   * Typed LayoutShadowBinding here, unlike the ItemToolbarShadowBinding that the non-sheet scale
   * binding uses for the same shadow id.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  private FragmentEditMoodScaleBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView cancelBtn, @NonNull ImageView confirmBtn,
      @NonNull EditMoodScaleBottomSheetView editMoodView, @NonNull LinearLayout layoutEditMood,
      @NonNull LayoutMenuMoodScaleLevelsItemBinding levelsItem,
      @NonNull ConstraintLayout mainContentRootFrame, @NonNull View rootTopBackground,
      @NonNull ScalesLevelsView scalesLevels, @NonNull LayoutShadowBinding shadow,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.editMoodView = editMoodView;
    this.layoutEditMood = layoutEditMood;
    this.levelsItem = levelsItem;
    this.mainContentRootFrame = mainContentRootFrame;
    this.rootTopBackground = rootTopBackground;
    this.scalesLevels = scalesLevels;
    this.shadow = shadow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMoodScaleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMoodScaleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent. If attaching is requested it
    // happens below, before bind runs, so a bind failure leaves the root already inside parent.
    View root = inflater.inflate(R.layout.fragment_edit_mood_scale_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMoodScaleBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block and is reported.
    int id;
    // id keeps the last identifier tried, so a break here reports exactly the view that was not
    // found.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.editMoodView;
      EditMoodScaleBottomSheetView editMoodView = ViewBindings.findChildViewById(rootView, id);
      if (editMoodView == null) {
        break missingId;
      }

      id = R.id.layoutEditMood;
      LinearLayout layoutEditMood = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditMood == null) {
        break missingId;
      }

      id = R.id.levelsItem;
      View levelsItem = ViewBindings.findChildViewById(rootView, id);
      if (levelsItem == null) {
        break missingId;
      }
      // The nested bind runs before mainContentRootFrame and the later views are checked, so any
      // exception it throws comes out first.
      LayoutMenuMoodScaleLevelsItemBinding binding_levelsItem = LayoutMenuMoodScaleLevelsItemBinding.bind(levelsItem);

      id = R.id.mainContentRootFrame;
      ConstraintLayout mainContentRootFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainContentRootFrame == null) {
        break missingId;
      }

      id = R.id.rootTopBackground;
      // Plain View is enough for rootTopBackground, since only presence and base type are checked.
      View rootTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootTopBackground == null) {
        break missingId;
      }

      id = R.id.scalesLevels;
      ScalesLevelsView scalesLevels = ViewBindings.findChildViewById(rootView, id);
      if (scalesLevels == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // With both shadow and toolbar missing, the message names shadow, because its lookup comes
      // first.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens only after all eleven lookups succeed, so a root of another class
      // fails with ClassCastException rather than the missing-view message.
      return new FragmentEditMoodScaleBottomSheetBinding((ConstraintLayout) rootView, backBtn,
          cancelBtn, confirmBtn, editMoodView, layoutEditMood, binding_levelsItem,
          mainContentRootFrame, rootTopBackground, scalesLevels, binding_shadow, toolbar);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
