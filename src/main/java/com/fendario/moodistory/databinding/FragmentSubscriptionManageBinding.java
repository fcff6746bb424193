/*
 * Gives typed access to the views of the fragment_subscription_manage layout, either by inflating
 * that layout or by wrapping a view tree that already exists. Both inflate overloads end in bind.
 * bind finds each required child by id and wraps two of them in nested bindings. Only then does it
 * call the private constructor, so every public field is set once and is non-null. A missing child
 * stops bind with a NullPointerException naming the first absent id, and a root that is not a
 * ConstraintLayout fails at the cast.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.lockedfeature.LockedFeatureView;
import com.fendario.moodistory.ui.widget.menu_item.MenuItemView;
import com.fendario.moodistory.ui.widget.multiline_scale_text_view.MultilineScaleTextView;
import com.fendario.moodistory.ui.widget.speakline.SpeakLine;

public final class FragmentSubscriptionManageBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the View return type of
   * ViewBinding.getRoot to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final ImageView dummyIconTopRight;

  @NonNull
  public final LockedFeatureView lockedContent;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final MenuItemView manageSubscriptionBtn;

  @NonNull
  public final TextView manageSubscriptionHeadline;

  @NonNull
  public final AppCompatImageView premiumIconTopMiddle;

  /**
   * Holds the binding that bind builds from the view found under R.id.shadow, not that View
   * itself.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final SpeakLine speakLine;

  @NonNull
  public final TextView subheadline;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  /**
   * Like shadow, this is a nested binding built from the view found under R.id.toolbarHelperView
   * rather than the view itself.
   */
  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  /**
   * Private, so instances come only from bind after every argument has been found; it stores the
   * references and checks nothing.
   */
  private FragmentSubscriptionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull AppCompatImageView backBtn,
      @NonNull ImageView dummyIconTopRight, @NonNull LockedFeatureView lockedContent,
      @NonNull TextView mainTitle, @NonNull MenuItemView manageSubscriptionBtn,
      @NonNull TextView manageSubscriptionHeadline, @NonNull AppCompatImageView premiumIconTopMiddle,
      @NonNull ItemToolbarShadowBinding shadow, @NonNull SpeakLine speakLine,
      @NonNull TextView subheadline, @NonNull MultilineScaleTextView titleMultilineScaleTextView,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout toolbarBg,
      @NonNull ItemToolbarHelperviewBinding toolbarHelperView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backBtn = backBtn;
    this.dummyIconTopRight = dummyIconTopRight;
    this.lockedContent = lockedContent;
    this.mainTitle = mainTitle;
    this.manageSubscriptionBtn = manageSubscriptionBtn;
    this.manageSubscriptionHeadline = manageSubscriptionHeadline;
    this.premiumIconTopMiddle = premiumIconTopMiddle;
    this.shadow = shadow;
    this.speakLine = speakLine;
    this.subheadline = subheadline;
    this.titleMultilineScaleTextView = titleMultilineScaleTextView;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not turned into LayoutParams, and the
   * caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentSubscriptionManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with attachToRoot false, so the inflater can build LayoutParams that fit the
    // parent's type while attaching is left to the next step; a true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_subscription_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up the fifteen required children in a fixed order; that order only decides which id is
   * reported when several are missing.
   */
  @NonNull
  public static FragmentSubscriptionManageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps it equal to the view being searched, so a break leaves
      // the failing id in place; for example, with avatarImage found and backBtn absent, id is
      // R.id.backBtn when control leaves the block.
      id = R.id.avatarImage;
      // The result is assigned to the declared type, so a child with this id but a different view
      // class throws ClassCastException instead of taking the missing-view path.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.dummyIconTopRight;
      ImageView dummyIconTopRight = ViewBindings.findChildViewById(rootView, id);
      if (dummyIconTopRight == null) {
        break missingId;
      }

      id = R.id.lockedContent;
      LockedFeatureView lockedContent = ViewBindings.findChildViewById(rootView, id);
      if (lockedContent == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionBtn;
      MenuItemView manageSubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionHeadline;
      TextView manageSubscriptionHeadline = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionHeadline == null) {
        break missingId;
      }

      id = R.id.premiumIconTopMiddle;
      AppCompatImageView premiumIconTopMiddle = ViewBindings.findChildViewById(rootView, id);
      if (premiumIconTopMiddle == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Found as a plain View because the field holds a binding, and the null check runs first so
      // the nested bind below never receives null.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.speakLine;
      SpeakLine speakLine = ViewBindings.findChildViewById(rootView, id);
      if (speakLine == null) {
        break missingId;
      }

      id = R.id.subheadline;
      TextView subheadline = ViewBindings.findChildViewById(rootView, id);
      if (subheadline == null) {
        break missingId;
      }

      id = R.id.titleMultilineScaleTextView;
      MultilineScaleTextView titleMultilineScaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleMultilineScaleTextView == null) {
        break missingId;
      }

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
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      // The cast is the only check on the root's own type; a root that is not a ConstraintLayout
      // passes every lookup and then throws ClassCastException here.
      return new FragmentSubscriptionManageBinding((ConstraintLayout) rootView, avatarImage, backBtn,
          dummyIconTopRight, lockedContent, mainTitle, manageSubscriptionBtn,
          manageSubscriptionHeadline, premiumIconTopMiddle, binding_shadow, speakLine, subheadline,
          titleMultilineScaleTextView, toolbar, toolbarBg, binding_toolbarHelperView);
    }
    // Resolves the numeric id to its full resource name so the message names the view, for example
    // com.fendario.moodistory:id/backBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always names a lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
