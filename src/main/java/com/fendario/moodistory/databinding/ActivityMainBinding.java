/*
 * Holds typed references to the views of the activity_main layout, so callers reach them without
 * their own lookups. A caller either inflates the layout through inflate, which then calls bind,
 * or passes an already inflated root straight to bind. bind looks up each required child by
 * resource id in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. It builds the binding only when every lookup succeeds. Three children are
 * included layouts, which are wrapped in their own binding classes rather than kept as plain
 * views.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.bottom_navigation.BottomNavigationBar;
import com.fendario.moodistory.ui.widget.finger.FingerHomeView;
import com.fendario.moodistory.ui.widget.multiline_scale_text_view.MultilineScaleTextView;
import com.fendario.moodistory.ui.widget.speakline.SpeakLine;
import com.fendario.moodistory.ui.widget.toolbar_wave.ToolbarWave;

/**
 * Instances exist only through bind, so a caller holding one knows every field below was found in
 * the layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout analyticsFragmentContainer;

  @NonNull
  public final ConstraintLayout avatarContainer;

  /**
   * Typed as a plain View, like several fields below, so only View methods are reachable without a
   * cast.
   */
  @NonNull
  public final View avatarImageBg;

  @NonNull
  public final AppCompatImageView avatarImageView;

  /**
   * Typed with the app's own widget class, so callers use its methods directly; the lookup in bind
   * already casts to it.
   */
  @NonNull
  public final BottomNavigationBar bottomNavigation;

  @NonNull
  public final FrameLayout calendarFragmentContainer;

  @NonNull
  public final FrameLayout fullscreenFragmentContainer;

  @NonNull
  public final FrameLayout homeFragmentContainer;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final View imageContainerBg;

  @NonNull
  public final CoordinatorLayout layoutMain;

  @NonNull
  public final FrameLayout mainActivityRootFrame;

  @NonNull
  public final View mainActivityRootTopBackground;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final View mainBackdrop;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final ConstraintLayout mainImageContainer;

  /**
   * A binding object rather than a view: bind finds the view under main_toolbar and passes it to
   * LayoutToolbarBinding.bind, whose result is stored here.
   */
  @NonNull
  public final LayoutToolbarBinding mainToolbar;

  @NonNull
  public final FrameLayout menuSettingFragmentContainer;

  @NonNull
  public final ConstraintLayout nested;

  @NonNull
  public final View speakLineBg;

  @NonNull
  public final SpeakLine speakLineView;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  /**
   * Also a nested binding, made from the view found under toastBillingIssue by
   * ItemToastlikeDialogueViewBinding.bind.
   */
  @NonNull
  public final ItemToastlikeDialogueViewBinding toastBillingIssue;

  /**
   * Nested binding made from the view found under toastContainer by
   * ItemToastlikeMessageViewBinding.bind; the view itself is kept only inside it.
   */
  @NonNull
  public final ItemToastlikeMessageViewBinding toastContainer;

  @NonNull
  public final ToolbarWave toolbarWave;

  @NonNull
  public final FrameLayout tutorialBackgroundView;

  @NonNull
  public final View viewBottomNavigationDisable;

  @NonNull
  public final FingerHomeView viewFingerTap;

  @NonNull
  public final ConstraintLayout viewSplashHolder;

  @NonNull
  public final View viewTutorialBottomestView;

  @NonNull
  public final View viewTutorialToppestView;

  /**
   * Private and stores references without checks, relying on bind to have found each one; the
   * arguments follow the field order, so adding a view means changing this list and the call in
   * bind together.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout analyticsFragmentContainer,
      @NonNull ConstraintLayout avatarContainer, @NonNull View avatarImageBg,
      @NonNull AppCompatImageView avatarImageView, @NonNull BottomNavigationBar bottomNavigation,
      @NonNull FrameLayout calendarFragmentContainer,
      @NonNull FrameLayout fullscreenFragmentContainer,
      @NonNull FrameLayout homeFragmentContainer, @NonNull AppCompatImageView image,
      @NonNull CardView imageContainer, @NonNull View imageContainerBg,
      @NonNull CoordinatorLayout layoutMain, @NonNull FrameLayout mainActivityRootFrame,
      @NonNull View mainActivityRootTopBackground, @NonNull AppBarLayout mainAppbar,
      @NonNull View mainBackdrop, @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull ConstraintLayout mainImageContainer, @NonNull LayoutToolbarBinding mainToolbar,
      @NonNull FrameLayout menuSettingFragmentContainer, @NonNull ConstraintLayout nested,
      @NonNull View speakLineBg, @NonNull SpeakLine speakLineView,
      @NonNull MultilineScaleTextView titleMultilineScaleTextView,
      @NonNull ItemToastlikeDialogueViewBinding toastBillingIssue,
      @NonNull ItemToastlikeMessageViewBinding toastContainer, @NonNull ToolbarWave toolbarWave,
      @NonNull FrameLayout tutorialBackgroundView,
      @NonNull View viewBottomNavigationDisable, @NonNull FingerHomeView viewFingerTap,
      @NonNull ConstraintLayout viewSplashHolder, @NonNull View viewTutorialBottomestView,
      @NonNull View viewTutorialToppestView) {
    this.rootView = rootView;
    this.analyticsFragmentContainer = analyticsFragmentContainer;
    this.avatarContainer = avatarContainer;
    this.avatarImageBg = avatarImageBg;
    this.avatarImageView = avatarImageView;
    this.bottomNavigation = bottomNavigation;
    this.calendarFragmentContainer = calendarFragmentContainer;
    this.fullscreenFragmentContainer = fullscreenFragmentContainer;
    this.homeFragmentContainer = homeFragmentContainer;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageContainerBg = imageContainerBg;
    this.layoutMain = layoutMain;
    this.mainActivityRootFrame = mainActivityRootFrame;
    this.mainActivityRootTopBackground = mainActivityRootTopBackground;
    this.mainAppbar = mainAppbar;
    this.mainBackdrop = mainBackdrop;
    this.mainCollapsing = mainCollapsing;
    this.mainImageContainer = mainImageContainer;
    this.mainToolbar = mainToolbar;
    this.menuSettingFragmentContainer = menuSettingFragmentContainer;
    this.nested = nested;
    this.speakLineBg = speakLineBg;
    this.speakLineView = speakLineView;
    this.titleMultilineScaleTextView = titleMultilineScaleTextView;
    this.toastBillingIssue = toastBillingIssue;
    this.toastContainer = toastContainer;
    this.toolbarWave = toolbarWave;
    this.tutorialBackgroundView = tutorialBackgroundView;
    this.viewBottomNavigationDisable = viewBottomNavigationDisable;
    this.viewFingerTap = viewFingerTap;
    this.viewSplashHolder = viewSplashHolder;
    this.viewTutorialBottomestView = viewTutorialBottomestView;
    this.viewTutorialToppestView = viewTutorialToppestView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's own XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root afterwards when asked; parent is
    // still passed so the root gets layout parameters suited to it. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same missing-view check covers all three entry
    // points.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Labelled block used as an early exit: any failed lookup breaks to the throw below and skips
    // the constructor.
    missingId: {
      id = R.id.analyticsFragmentContainer;
      // findChildViewById searches beneath the root for the id and returns null when nothing
      // matches; its generic result is cast to the declared type on assignment, so a view of
      // another class throws ClassCastException here.
      FrameLayout analyticsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (analyticsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      ConstraintLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarImageBg;
      View avatarImageBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageBg == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      AppCompatImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      BottomNavigationBar bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.calendarFragmentContainer;
      FrameLayout calendarFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fullscreenFragmentContainer;
      FrameLayout fullscreenFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenFragmentContainer == null) {
        break missingId;
      }

      id = R.id.homeFragmentContainer;
      FrameLayout homeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageContainerBg;
      View imageContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerBg == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      CoordinatorLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.mainActivityRootFrame;
      FrameLayout mainActivityRootFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityRootFrame == null) {
        break missingId;
      }

      id = R.id.mainActivityRootTopBackground;
      View mainActivityRootTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityRootTopBackground == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_backdrop;
      View mainBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (mainBackdrop == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.mainImageContainer;
      ConstraintLayout mainImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainImageContainer == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // The included toolbar is fetched as a plain View and null-checked before wrapping, so
      // LayoutToolbarBinding.bind is never handed null.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_mainToolbar = LayoutToolbarBinding.bind(mainToolbar);

      id = R.id.menuSettingFragmentContainer;
      FrameLayout menuSettingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.nested;
      ConstraintLayout nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.speakLineBg;
      View speakLineBg = ViewBindings.findChildViewById(rootView, id);
      if (speakLineBg == null) {
        break missingId;
      }

      id = R.id.speakLineView;
      SpeakLine speakLineView = ViewBindings.findChildViewById(rootView, id);
      if (speakLineView == null) {
        break missingId;
      }

      id = R.id.titleMultilineScaleTextView;
      MultilineScaleTextView titleMultilineScaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleMultilineScaleTextView == null) {
        break missingId;
      }

      id = R.id.toastBillingIssue;
      // Same two steps as the toolbar: find and check the included view, then wrap it in its own
      // binding.
      View toastBillingIssue = ViewBindings.findChildViewById(rootView, id);
      if (toastBillingIssue == null) {
        break missingId;
      }
      ItemToastlikeDialogueViewBinding binding_toastBillingIssue = ItemToastlikeDialogueViewBinding.bind(toastBillingIssue);

      id = R.id.toastContainer;
      View toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }
      ItemToastlikeMessageViewBinding binding_toastContainer = ItemToastlikeMessageViewBinding.bind(toastContainer);

      id = R.id.toolbarWave;
      ToolbarWave toolbarWave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWave == null) {
        break missingId;
      }

      id = R.id.tutorialBackgroundView;
      FrameLayout tutorialBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialBackgroundView == null) {
        break missingId;
      }

      id = R.id.viewBottomNavigationDisable;
      View viewBottomNavigationDisable = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomNavigationDisable == null) {
        break missingId;
      }

      id = R.id.viewFingerTap;
      FingerHomeView viewFingerTap = ViewBindings.findChildViewById(rootView, id);
      if (viewFingerTap == null) {
        break missingId;
      }

      id = R.id.viewSplashHolder;
      ConstraintLayout viewSplashHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewSplashHolder == null) {
        break missingId;
      }

      id = R.id.viewTutorialBottomestView;
      View viewTutorialBottomestView = ViewBindings.findChildViewById(rootView, id);
      if (viewTutorialBottomestView == null) {
        break missingId;
      }

      id = R.id.viewTutorialToppestView;
      View viewTutorialToppestView = ViewBindings.findChildViewById(rootView, id);
      if (viewTutorialToppestView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to FrameLayout here, so a root
      // of another type throws ClassCastException at this point.
      return new ActivityMainBinding((FrameLayout) rootView, analyticsFragmentContainer,
          avatarContainer, avatarImageBg, avatarImageView, bottomNavigation,
          calendarFragmentContainer, fullscreenFragmentContainer, homeFragmentContainer, image,
          imageContainer, imageContainerBg, layoutMain, mainActivityRootFrame,
          mainActivityRootTopBackground, mainAppbar, mainBackdrop, mainCollapsing,
          mainImageContainer, binding_mainToolbar, menuSettingFragmentContainer, nested, speakLineBg,
          speakLineView, titleMultilineScaleTextView, binding_toastBillingIssue,
          binding_toastContainer, toolbarWave, tutorialBackgroundView, viewBottomNavigationDisable,
          viewFingerTap, viewSplashHolder, viewTutorialBottomestView, viewTutorialToppestView);
    }
    // getResourceName turns the int id into its full package:type/name form, so a missing
    // main_appbar would show a name ending in id/main_appbar rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing view in lookup order is reported; because NullPointerException is
    // unchecked, callers of bind and inflate see no declared exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
