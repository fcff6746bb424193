/*
 * Wraps the views of the fragment_edit_date_time layout in one object with a typed final field per
 * child. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * fifteen children by ID in a fixed order and calls the private constructor only when every lookup
 * succeeded. If a child is missing, bind stops at that child and throws a NullPointerException
 * naming its ID. Because of this, every public field of a built instance is non-null and never
 * reassigned.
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

public final class FragmentEditDateTimeBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot; bind casts the incoming root to
   * ConstraintLayout, so the layout's root element must be one.
   */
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

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed a
   * null check before it is stored here.
   */
  private FragmentEditDateTimeBinding(@NonNull ConstraintLayout rootView,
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
   * Returns the exact view given to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not apply the layout_* attributes on the layout's
    // root, so the root carries no XML layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so the parent only supplies layout params, then adds the
    // root by hand; attachToParent true with a null parent therefore throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_edit_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing child throws while the root is already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEditDateTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every null check breaks out of this labeled block to the throw below; id always holds the
    // last ID tried, so after a break it is the missing one.
    missingId: {
      // Checks follow field order, so only the first gap is reported: if backBtn and nextBtn are
      // both absent, avatarContainer and avatarImage pass, id becomes R.id.backBtn, and the
      // message names backBtn.
      id = R.id.avatarContainer;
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

      // Reached only after all fifteen lookups succeed; the root cast comes last, so a
      // non-ConstraintLayout root fails here with ClassCastException instead of the missing-view
      // message.
      return new FragmentEditDateTimeBinding((ConstraintLayout) rootView, avatarContainer,
          avatarImage, backBtn, childFragmentContainer, closeBtn, confirmBtn, nextBtn,
          pageIndicatorContainer, quickSaveButton, selectedDateTimeLabel, speakLine,
          titleMultilineScaleTextView, upperHalfOverlay, viewPager, viewPagerGuideline);
    }
    // getResourceName gives the "package:id/name" form, so a missing viewPager yields a message
    // ending in ":id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
