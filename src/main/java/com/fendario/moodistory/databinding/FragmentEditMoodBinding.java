/*
 * Gives typed access to the views of the edit-mood layout. Either inflate overload builds the view
 * tree from the layout resource and passes its root to bind. bind finds fifteen child views by id
 * and hands them, with the root, to the private constructor. getRoot returns that root. The
 * instance holds nothing else, and every public field is final and set once, so any of them can be
 * read as soon as the instance exists.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.multiline_scale_text_view.MultilineScaleTextView;
import com.fendario.moodistory.ui.widget.speakline.SpeakLine;

/**
 * Because the constructor is private, bind is the only way to get an instance, so every field has
 * already passed one of bind's null checks.
 */
public final class FragmentEditMoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final LinearLayout pageIndicatorContainer;

  @NonNull
  public final ImageView quickSaveButton;

  @NonNull
  public final TextView selectedDateTimeLabel;

  @NonNull
  public final SpeakLine speakLine;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  @NonNull
  public final View upperHalfOverlay;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Guideline viewPagerGuideline;

  private FragmentEditMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarContainer, @NonNull ImageView avatarImage,
      @NonNull ImageView backBtn, @NonNull FrameLayout childFragmentContainer,
      @NonNull ImageView closeBtn, @NonNull ImageView confirmBtn, @NonNull ImageView nextBtn,
      @NonNull LinearLayout pageIndicatorContainer, @NonNull ImageView quickSaveButton,
      @NonNull TextView selectedDateTimeLabel, @NonNull SpeakLine speakLine,
      @NonNull MultilineScaleTextView titleMultilineScaleTextView, @NonNull View upperHalfOverlay,
      @NonNull ViewPager2 viewPager, @NonNull Guideline viewPagerGuideline) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarImage = avatarImage;
    this.backBtn = backBtn;
    this.childFragmentContainer = childFragmentContainer;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.nextBtn = nextBtn;
    this.pageIndicatorContainer = pageIndicatorContainer;
    this.quickSaveButton = quickSaveButton;
    this.selectedDateTimeLabel = selectedDateTimeLabel;
    this.speakLine = speakLine;
    this.titleMultilineScaleTextView = titleMultilineScaleTextView;
    this.upperHalfOverlay = upperHalfOverlay;
    this.viewPager = viewPager;
    this.viewPagerGuideline = viewPagerGuideline;
  }

  /**
   * The ConstraintLayout return type narrows the View the interface asks for, which bind
   * guarantees through its cast of the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout attributes are not turned into layout params, and
    // because attachToParent is false no container is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is requested. The parent is still used
    // to build the root's layout params, and the call then returns the inflated root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_mood, parent, false);
    // This branch is the only place parent is dereferenced, so a null parent is accepted only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditMoodBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block and is reported.
    int id;
    // id is declared outside the block so that after a break it still holds the identifier that
    // was tried last, which is the one reported below.
    missingId: {
      // Lookups run in field-name order, so when several views are absent only the earliest is
      // named; with both nextBtn and viewPager missing, the message names nextBtn.
      id = R.id.avatarContainer;
      // findChildViewById is generic, so the result is cast to the declared type when assigned. A
      // view that has this id but a different class throws ClassCastException here instead of
      // being reported as missing.
      ConstraintLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.childFragmentContainer;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pageIndicatorContainer;
      LinearLayout pageIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.quickSaveButton;
      ImageView quickSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (quickSaveButton == null) {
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
      MultilineScaleTextView titleMultilineScaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleMultilineScaleTextView == null) {
        break missingId;
      }

      id = R.id.upperHalfOverlay;
      View upperHalfOverlay = ViewBindings.findChildViewById(rootView, id);
      if (upperHalfOverlay == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerGuideline;
      Guideline viewPagerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerGuideline == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-view message.
      return new FragmentEditMoodBinding((ConstraintLayout) rootView, avatarContainer, avatarImage,
          backBtn, childFragmentContainer, closeBtn, confirmBtn, nextBtn, pageIndicatorContainer,
          quickSaveButton, selectedDateTimeLabel, speakLine, titleMultilineScaleTextView,
          upperHalfOverlay, viewPager, viewPagerGuideline);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing by throwing, rather than returning null, keeps the @NonNull promise on bind for
    // every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
