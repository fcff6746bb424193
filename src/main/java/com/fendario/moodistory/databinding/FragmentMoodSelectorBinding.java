/*
 * Binds the fragment_mood_selector layout, a ConstraintLayout root holding ten named views,
 * several of them app widgets such as AnimatedSmileArc, TutorialView, MoodIndexView and
 * FingerMoveView. Both inflate overloads produce the tree and defer to bind. bind finds each id
 * beneath the root in a fixed order, casts each result to its declared field type, and constructs
 * the binding only after all ten lookups succeed. The first id that is not found stops binding and
 * raises a NullPointerException carrying that id's resource name.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.finger.FingerMoveView;
import com.fendario.moodistory.ui.widget.smile_arc.AnimatedSmileArc;
import com.fendario.moodistory.ui.widget.tutorial.MoodIndexView;
import com.fendario.moodistory.ui.widget.tutorial.TutorialView;

public final class FragmentMoodSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imvEditMoodScale;

  @NonNull
  public final MoodIndexView moodIndexView;

  @NonNull
  public final LinearLayout moodIndicatorContainer;

  @NonNull
  public final ConstraintLayout moodSwipeView;

  /**
   * Typed as plain View, so the binding makes no claim about the view's class, and any view
   * carrying this id is accepted.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final AnimatedSmileArc smile;

  @NonNull
  public final TutorialView tutorialView;

  @NonNull
  public final LinearLayout viewEyeTmp;

  @NonNull
  public final FingerMoveView viewFingerMove;

  @NonNull
  public final ConstraintLayout viewFingerMoveContainer;

  private FragmentMoodSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imvEditMoodScale, @NonNull MoodIndexView moodIndexView,
      @NonNull LinearLayout moodIndicatorContainer, @NonNull ConstraintLayout moodSwipeView,
      @NonNull View overlayView, @NonNull AnimatedSmileArc smile,
      @NonNull TutorialView tutorialView, @NonNull LinearLayout viewEyeTmp,
      @NonNull FingerMoveView viewFingerMove,
      @NonNull ConstraintLayout viewFingerMoveContainer) {
    this.rootView = rootView;
    this.imvEditMoodScale = imvEditMoodScale;
    this.moodIndexView = moodIndexView;
    this.moodIndicatorContainer = moodIndicatorContainer;
    this.moodSwipeView = moodSwipeView;
    this.overlayView = overlayView;
    this.smile = smile;
    this.tutorialView = tutorialView;
    this.viewEyeTmp = viewEyeTmp;
    this.viewFingerMove = viewFingerMove;
    this.viewFingerMoveContainer = viewFingerMoveContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoodSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoodSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than parent. The
    // manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mood_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoodSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imvEditMoodScale;
      AppCompatImageView imvEditMoodScale = ViewBindings.findChildViewById(rootView, id);
      if (imvEditMoodScale == null) {
        break missingId;
      }

      id = R.id.moodIndexView;
      MoodIndexView moodIndexView = ViewBindings.findChildViewById(rootView, id);
      if (moodIndexView == null) {
        break missingId;
      }

      id = R.id.moodIndicatorContainer;
      LinearLayout moodIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.moodSwipeView;
      ConstraintLayout moodSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (moodSwipeView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      // Because the target type is View, this lookup can fail only when the view is absent, never
      // with ClassCastException, unlike the lookups around it.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.smile;
      // Assigning to AnimatedSmileArc inserts a cast on the generic result. A view of another
      // class under R.id.smile therefore throws ClassCastException here instead of the missing-id
      // error.
      AnimatedSmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      id = R.id.viewEyeTmp;
      LinearLayout viewEyeTmp = ViewBindings.findChildViewById(rootView, id);
      if (viewEyeTmp == null) {
        break missingId;
      }

      id = R.id.viewFingerMove;
      FingerMoveView viewFingerMove = ViewBindings.findChildViewById(rootView, id);
      if (viewFingerMove == null) {
        break missingId;
      }

      id = R.id.viewFingerMoveContainer;
      ConstraintLayout viewFingerMoveContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewFingerMoveContainer == null) {
        break missingId;
      }

      // Reached only after all ten views were found. The root cast to ConstraintLayout is the last
      // step that can still fail.
      return new FragmentMoodSelectorBinding((ConstraintLayout) rootView, imvEditMoodScale,
          moodIndexView, moodIndicatorContainer, moodSwipeView, overlayView, smile, tutorialView,
          viewEyeTmp, viewFingerMove, viewFingerMoveContainer);
    }
    // id still holds the id of the failed lookup. For example, it is R.id.viewFingerMove if every
    // earlier view was found, and getResourceName renders it as the package followed by
    // :id/viewFingerMove for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
