/*
 * Gives typed access to the views of the mood-scale editing layout. Either inflate overload builds
 * the tree and passes its root to bind, which finds fourteen children by id. levelsItem, shadow,
 * toolbarHelperView and warningItem are sub-layout roots. bind finds each one as a plain View and
 * wraps it at once in that sub-layout's own binding class, so their fields hold nested bindings
 * and their inner views sit one level deeper. All references are final and fixed once the private
 * constructor runs.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.mood_scale.EditMoodScaleView;
import com.fendario.moodistory.ui.widget.mood_scale.ScalesLevelsView;

public final class FragmentEditMoodScaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final EditMoodScaleView editMoodView;

  @NonNull
  public final LinearLayout layoutEditMood;

  /**
   * Holds the nested binding built over the levelsItem view, not the view itself.
   */
  @NonNull
  public final LayoutMenuMoodScaleLevelsItemBinding levelsItem;

  @NonNull
  public final ScalesLevelsView scalesLevels;

  /**
   * Here the shadow id is wrapped as ItemToolbarShadowBinding, while the bottom-sheet binding
   * wraps the same id in a different class.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  @NonNull
  public final TextView tvCurrentActiveLevel;

  @NonNull
  public final TextView tvNewLevel;

  /**
   * The last nested binding and the last lookup in bind, so it is reported only if every earlier
   * view was found.
   */
  @NonNull
  public final LayoutMoodScaleRecalculationBinding warningItem;

  private FragmentEditMoodScaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView cancelBtn, @NonNull ImageView confirmBtn,
      @NonNull EditMoodScaleView editMoodView, @NonNull LinearLayout layoutEditMood,
      @NonNull LayoutMenuMoodScaleLevelsItemBinding levelsItem,
      @NonNull ScalesLevelsView scalesLevels, @NonNull ItemToolbarShadowBinding shadow,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarBg,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView,
      @NonNull TextView tvCurrentActiveLevel, @NonNull TextView tvNewLevel,
      @NonNull LayoutMoodScaleRecalculationBinding warningItem) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.editMoodView = editMoodView;
    this.layoutEditMood = layoutEditMood;
    this.levelsItem = levelsItem;
    this.scalesLevels = scalesLevels;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
    this.tvCurrentActiveLevel = tvCurrentActiveLevel;
    this.tvNewLevel = tvNewLevel;
    this.warningItem = warningItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMoodScaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no container layout params are built for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMoodScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root itself. The parent, if
    // given, only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_edit_mood_scale, parent, false);
    // parent is dereferenced only here, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditMoodScaleBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block and is reported.
    int id;
    // After a break, id names the view whose lookup failed, and the shared code after the block
    // turns it into the exception message.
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
      EditMoodScaleView editMoodView = ViewBindings.findChildViewById(rootView, id);
      if (editMoodView == null) {
        break missingId;
      }

      id = R.id.layoutEditMood;
      LinearLayout layoutEditMood = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditMood == null) {
        break missingId;
      }

      id = R.id.levelsItem;
      // This view is typed as plain View because only the nested binding's bind uses it.
      View levelsItem = ViewBindings.findChildViewById(rootView, id);
      if (levelsItem == null) {
        break missingId;
      }
      // The nested bind runs straight away, before the remaining lookups, so any exception it
      // throws comes out of here ahead of checks for later views in this layout.
      LayoutMenuMoodScaleLevelsItemBinding binding_levelsItem = LayoutMenuMoodScaleLevelsItemBinding.bind(levelsItem);

      id = R.id.scalesLevels;
      ScalesLevelsView scalesLevels = ViewBindings.findChildViewById(rootView, id);
      if (scalesLevels == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Order decides what gets reported: if both shadow and toolbar are absent, the message names
      // shadow, because it is looked up first.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBg;
      LinearLayout toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = R.id.toolbarHelperView;
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      // The wrapper, not the raw view, is what the constructor receives for toolbarHelperView.
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      id = R.id.tvCurrentActiveLevel;
      TextView tvCurrentActiveLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentActiveLevel == null) {
        break missingId;
      }

      id = R.id.tvNewLevel;
      TextView tvNewLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLevel == null) {
        break missingId;
      }

      id = R.id.warningItem;
      View warningItem = ViewBindings.findChildViewById(rootView, id);
      if (warningItem == null) {
        break missingId;
      }
      LayoutMoodScaleRecalculationBinding binding_warningItem = LayoutMoodScaleRecalculationBinding.bind(warningItem);

      // Arguments follow the constructor's order, not the lookup order. The root is cast to
      // ConstraintLayout only here, after all fourteen lookups have succeeded.
      return new FragmentEditMoodScaleBinding((ConstraintLayout) rootView, backBtn, cancelBtn,
          confirmBtn, editMoodView, layoutEditMood, binding_levelsItem, scalesLevels, binding_shadow,
          toolbar, toolbarBg, binding_toolbarHelperView, tvCurrentActiveLevel, tvNewLevel,
          binding_warningItem);
    }
    // The numeric id is turned into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
