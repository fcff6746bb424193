/*
 * Builds a typed holder for the twenty-two required views of the fragment_create_entry layout,
 * whose root is a ConstraintLayout. Callers use one of the inflate overloads or pass an existing
 * root to bind. bind resolves each id in field-name order and calls the private constructor only
 * after every view is found. Otherwise it throws a NullPointerException naming the first id that
 * was absent. Unlike the category bindings, it binds no included layout, but it looks up several
 * app-specific widget types, each of which must match the class declared here.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.finger.FingerView;
import com.fendario.moodistory.ui.widget.multiline_scale_text_view.MultilineScaleTextView;
import com.fendario.moodistory.ui.widget.speakline.SpeakLine;

public final class FragmentCreateEntryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. rootMainContainer below is a separate ConstraintLayout found
   * by id inside this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatImageView confirmBtn;

  @NonNull
  public final View fullOverlay;

  @NonNull
  public final AppCompatImageView nextBtn;

  @NonNull
  public final LinearLayout pageIndicatorContainer;

  @NonNull
  public final AppCompatImageView quickSaveButton;

  /**
   * A second ConstraintLayout found among the root's descendants; it is a different object from
   * rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootMainContainer;

  @NonNull
  public final TextView selectedDateTimeLabel;

  /**
   * Declared as a SpeakLine, so the view with this id must be that widget or a subclass, or bind
   * fails with a ClassCastException at the lookup.
   */
  @NonNull
  public final SpeakLine speakLine;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  @NonNull
  public final TextView tvTutorialContinueHeader;

  @NonNull
  public final View upperHalfOverlay;

  /**
   * Like speakLine, this field's declared class, here FingerView, decides what bind accepts for
   * this id.
   */
  @NonNull
  public final FingerView viewFingerTap;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A Guideline is a view in the ConstraintLayout hierarchy, so bind finds it by id like the other
   * children and requires it too.
   */
  @NonNull
  public final Guideline viewPagerGuideline;

  @NonNull
  public final View viewTutorialBottomestView;

  @NonNull
  public final View viewTutorialHeader;

  @NonNull
  public final View viewTutorialToppestView;

  /**
   * Takes the root first and then the twenty-two views in the same order that bind finds them.
   * Keeping the fields, this parameter list and the call in bind aligned is required when a view
   * is added or removed.
   */
  private FragmentCreateEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarContainer, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatImageView backBtn, @NonNull FrameLayout childFragmentContainer,
      @NonNull AppCompatImageView closeBtn, @NonNull AppCompatImageView confirmBtn,
      @NonNull View fullOverlay, @NonNull AppCompatImageView nextBtn,
      @NonNull LinearLayout pageIndicatorContainer, @NonNull AppCompatImageView quickSaveButton,
      @NonNull ConstraintLayout rootMainContainer, @NonNull TextView selectedDateTimeLabel,
      @NonNull SpeakLine speakLine, @NonNull MultilineScaleTextView titleMultilineScaleTextView,
      @NonNull TextView tvTutorialContinueHeader, @NonNull View upperHalfOverlay,
      @NonNull FingerView viewFingerTap, @NonNull ViewPager2 viewPager,
      @NonNull Guideline viewPagerGuideline, @NonNull View viewTutorialBottomestView,
      @NonNull View viewTutorialHeader, @NonNull View viewTutorialToppestView) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarImage = avatarImage;
    this.backBtn = backBtn;
    this.childFragmentContainer = childFragmentContainer;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.fullOverlay = fullOverlay;
    this.nextBtn = nextBtn;
    this.pageIndicatorContainer = pageIndicatorContainer;
    this.quickSaveButton = quickSaveButton;
    this.rootMainContainer = rootMainContainer;
    this.selectedDateTimeLabel = selectedDateTimeLabel;
    this.speakLine = speakLine;
    this.titleMultilineScaleTextView = titleMultilineScaleTextView;
    this.tvTutorialContinueHeader = tvTutorialContinueHeader;
    this.upperHalfOverlay = upperHalfOverlay;
    this.viewFingerTap = viewFingerTap;
    this.viewPager = viewPager;
    this.viewPagerGuideline = viewPagerGuideline;
    this.viewTutorialBottomestView = viewTutorialBottomestView;
    this.viewTutorialHeader = viewTutorialHeader;
    this.viewTutorialToppestView = viewTutorialToppestView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-generated layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters from
    // parent while leaving attachment to the check below. If attachToParent is true and parent is
    // null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateEntryBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same pattern: set id, search, and break on null. After a break, id
    // is the resource id of the first missing view. For example, if only viewPager and
    // viewTutorialHeader were absent, viewPager is checked first and is the one reported.
    missingId: {
      id = R.id.avatarContainer;
      ConstraintLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.childFragmentContainer;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      AppCompatImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.fullOverlay;
      // A plain View lookup, so any view class with this id is accepted, unlike the typed widget
      // lookups.
      View fullOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fullOverlay == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      AppCompatImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pageIndicatorContainer;
      LinearLayout pageIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.quickSaveButton;
      AppCompatImageView quickSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (quickSaveButton == null) {
        break missingId;
      }

      id = R.id.rootMainContainer;
      ConstraintLayout rootMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootMainContainer == null) {
        break missingId;
      }

      id = R.id.selectedDateTimeLabel;
      TextView selectedDateTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateTimeLabel == null) {
        break missingId;
      }

      id = R.id.speakLine;
      SpeakLine speakLine = ViewBindings.findChildViewById(rootView, id);
      if (speakLine == null) {
        break missingId;
      }

      id = R.id.titleMultilineScaleTextView;
      // A view with this id that is not a MultilineScaleTextView fails here with a
      // ClassCastException instead of the missing-view message.
      MultilineScaleTextView titleMultilineScaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleMultilineScaleTextView == null) {
        break missingId;
      }

      id = R.id.tvTutorialContinueHeader;
      TextView tvTutorialContinueHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTutorialContinueHeader == null) {
        break missingId;
      }

      id = R.id.upperHalfOverlay;
      View upperHalfOverlay = ViewBindings.findChildViewById(rootView, id);
      if (upperHalfOverlay == null) {
        break missingId;
      }

      id = R.id.viewFingerTap;
      FingerView viewFingerTap = ViewBindings.findChildViewById(rootView, id);
      if (viewFingerTap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // ViewPager2 is also checked by declared type, so the layout must use this class for the
      // viewPager id.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerGuideline;
      Guideline viewPagerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerGuideline == null) {
        break missingId;
      }

      id = R.id.viewTutorialBottomestView;
      View viewTutorialBottomestView = ViewBindings.findChildViewById(rootView, id);
      if (viewTutorialBottomestView == null) {
        break missingId;
      }

      id = R.id.viewTutorialHeader;
      View viewTutorialHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewTutorialHeader == null) {
        break missingId;
      }

      // This is the last lookup, so its failure is only reported after all twenty-one earlier
      // views were found.
      id = R.id.viewTutorialToppestView;
      View viewTutorialToppestView = ViewBindings.findChildViewById(rootView, id);
      if (viewTutorialToppestView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a different root type fails here
      // with a ClassCastException, after all lookups have already passed.
      return new FragmentCreateEntryBinding((ConstraintLayout) rootView, avatarContainer, avatarImage,
          backBtn, childFragmentContainer, closeBtn, confirmBtn, fullOverlay, nextBtn,
          pageIndicatorContainer, quickSaveButton, rootMainContainer, selectedDateTimeLabel,
          speakLine, titleMultilineScaleTextView, tvTutorialContinueHeader, upperHalfOverlay,
          viewFingerTap, viewPager, viewPagerGuideline, viewTutorialBottomestView,
          viewTutorialHeader, viewTutorialToppestView);
    }
    // The full resource name gives messages like "Missing required view with ID:
    // com.fendario.moodistory:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
