/*
 * Holds typed references to the views of the layout_finger_home layout, so callers can reach them
 * without looking each one up. Both inflate overloads build the view tree and pass it to bind, and
 * bind can also be called on a tree that was inflated elsewhere. bind looks up each child ID in
 * turn and constructs the object only after all twenty-four views are found. The first missing
 * view stops the lookups with an exception that names its resource. Every field is final, so a
 * binding keeps pointing at the views of the tree whose root getRoot returns.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutFingerHomeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout; bind casts the root it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup in bind that has already been
   * checked for null, so the NonNull marks hold for the whole life of the binding.
   */
  @NonNull
  public final AppCompatImageView addIc;

  @NonNull
  public final FrameLayout analyticsIc;

  @NonNull
  public final AppCompatImageView arrowAnalyticsIc;

  @NonNull
  public final AppCompatImageView arrowCalendarIc;

  @NonNull
  public final AppCompatImageView arrowHomeIc;

  @NonNull
  public final LinearLayout bottomNavigationBg;

  @NonNull
  public final FrameLayout calendarIc;

  @NonNull
  public final FrameLayout homeIc;

  @NonNull
  public final AppCompatImageView imvFingerCenter;

  @NonNull
  public final AppCompatImageView imvFingerLeft;

  @NonNull
  public final AppCompatImageView imvFingerRight;

  @NonNull
  public final AppCompatImageView imvHintCenter;

  @NonNull
  public final AppCompatImageView imvHintLeft;

  @NonNull
  public final AppCompatImageView imvHintRight;

  @NonNull
  public final AppCompatImageView menuSettingsIc;

  @NonNull
  public final TextView tvSwipeLeftCancelIntro;

  @NonNull
  public final TextView tvTapContinue;

  @NonNull
  public final LinearLayoutCompat viewAlphaBottom;

  @NonNull
  public final LinearLayout viewArrow;

  @NonNull
  public final FrameLayout viewBgCenter;

  @NonNull
  public final LinearLayout viewThreeTab;

  /**
   * The three viewTmp fields are typed as plain View, so callers get only View methods from them
   * unless they cast.
   */
  @NonNull
  public final View viewTmpCenter;

  @NonNull
  public final View viewTmpLeft;

  @NonNull
  public final View viewTmpRight;

  /**
   * Private, so every instance comes from bind, which has already found each argument; arguments
   * must arrive in the same order as the fields they fill.
   */
  private LayoutFingerHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addIc, @NonNull FrameLayout analyticsIc,
      @NonNull AppCompatImageView arrowAnalyticsIc, @NonNull AppCompatImageView arrowCalendarIc,
      @NonNull AppCompatImageView arrowHomeIc, @NonNull LinearLayout bottomNavigationBg,
      @NonNull FrameLayout calendarIc, @NonNull FrameLayout homeIc,
      @NonNull AppCompatImageView imvFingerCenter, @NonNull AppCompatImageView imvFingerLeft,
      @NonNull AppCompatImageView imvFingerRight, @NonNull AppCompatImageView imvHintCenter,
      @NonNull AppCompatImageView imvHintLeft, @NonNull AppCompatImageView imvHintRight,
      @NonNull AppCompatImageView menuSettingsIc, @NonNull TextView tvSwipeLeftCancelIntro,
      @NonNull TextView tvTapContinue, @NonNull LinearLayoutCompat viewAlphaBottom,
      @NonNull LinearLayout viewArrow, @NonNull FrameLayout viewBgCenter,
      @NonNull LinearLayout viewThreeTab, @NonNull View viewTmpCenter, @NonNull View viewTmpLeft,
      @NonNull View viewTmpRight) {
    this.rootView = rootView;
    this.addIc = addIc;
    this.analyticsIc = analyticsIc;
    this.arrowAnalyticsIc = arrowAnalyticsIc;
    this.arrowCalendarIc = arrowCalendarIc;
    this.arrowHomeIc = arrowHomeIc;
    this.bottomNavigationBg = bottomNavigationBg;
    this.calendarIc = calendarIc;
    this.homeIc = homeIc;
    this.imvFingerCenter = imvFingerCenter;
    this.imvFingerLeft = imvFingerLeft;
    this.imvFingerRight = imvFingerRight;
    this.imvHintCenter = imvHintCenter;
    this.imvHintLeft = imvHintLeft;
    this.imvHintRight = imvHintRight;
    this.menuSettingsIc = menuSettingsIc;
    this.tvSwipeLeftCancelIntro = tvSwipeLeftCancelIntro;
    this.tvTapContinue = tvTapContinue;
    this.viewAlphaBottom = viewAlphaBottom;
    this.viewArrow = viewArrow;
    this.viewBgCenter = viewBgCenter;
    this.viewThreeTab = viewThreeTab;
    this.viewTmpCenter = viewTmpCenter;
    this.viewTmpLeft = viewTmpLeft;
    this.viewTmpRight = viewTmpRight;
  }

  /**
   * Returns the same root view that was passed to bind, typed as ConstraintLayout rather than
   * plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters, and the caller must attach the returned root itself.
   */
  @NonNull
  public static LayoutFingerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent.addView is
   * called on it directly.
   */
  @NonNull
  public static LayoutFingerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets parent supply layout
    // parameters while the returned view stays the layout's own root; passing true to inflate
    // would make it return parent instead.
    View root = inflater.inflate(R.layout.layout_finger_home, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if bind throws, the root has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose descendants carry these IDs, including one inflated outside this
   * class; the root itself must be a ConstraintLayout, or the cast before the constructor call
   * throws ClassCastException.
   */
  @NonNull
  public static LayoutFingerHomeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is assigned before each lookup, so after a break
    // it still names the view that was not found.
    int id;
    // Labeled block: a missing view breaks out to the error path below it, while the success path
    // returns from inside, so reaching the code after the block always means a lookup failed.
    missingId: {
      // Lookups run in field order and stop at the first miss, so only one missing ID is reported
      // even when several are absent; if addIc and homeIc were both missing, only addIc would be
      // named.
      id = R.id.addIc;
      AppCompatImageView addIc = ViewBindings.findChildViewById(rootView, id);
      if (addIc == null) {
        break missingId;
      }

      id = R.id.analyticsIc;
      FrameLayout analyticsIc = ViewBindings.findChildViewById(rootView, id);
      if (analyticsIc == null) {
        break missingId;
      }

      id = R.id.arrowAnalyticsIc;
      AppCompatImageView arrowAnalyticsIc = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnalyticsIc == null) {
        break missingId;
      }

      id = R.id.arrowCalendarIc;
      AppCompatImageView arrowCalendarIc = ViewBindings.findChildViewById(rootView, id);
      if (arrowCalendarIc == null) {
        break missingId;
      }

      id = R.id.arrowHomeIc;
      AppCompatImageView arrowHomeIc = ViewBindings.findChildViewById(rootView, id);
      if (arrowHomeIc == null) {
        break missingId;
      }

      id = R.id.bottomNavigationBg;
      LinearLayout bottomNavigationBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBg == null) {
        break missingId;
      }

      id = R.id.calendarIc;
      FrameLayout calendarIc = ViewBindings.findChildViewById(rootView, id);
      if (calendarIc == null) {
        break missingId;
      }

      id = R.id.homeIc;
      FrameLayout homeIc = ViewBindings.findChildViewById(rootView, id);
      if (homeIc == null) {
        break missingId;
      }

      id = R.id.imvFingerCenter;
      AppCompatImageView imvFingerCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvFingerCenter == null) {
        break missingId;
      }

      id = R.id.imvFingerLeft;
      AppCompatImageView imvFingerLeft = ViewBindings.findChildViewById(rootView, id);
      if (imvFingerLeft == null) {
        break missingId;
      }

      id = R.id.imvFingerRight;
      AppCompatImageView imvFingerRight = ViewBindings.findChildViewById(rootView, id);
      if (imvFingerRight == null) {
        break missingId;
      }

      id = R.id.imvHintCenter;
      AppCompatImageView imvHintCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvHintCenter == null) {
        break missingId;
      }

      id = R.id.imvHintLeft;
      AppCompatImageView imvHintLeft = ViewBindings.findChildViewById(rootView, id);
      if (imvHintLeft == null) {
        break missingId;
      }

      id = R.id.imvHintRight;
      AppCompatImageView imvHintRight = ViewBindings.findChildViewById(rootView, id);
      if (imvHintRight == null) {
        break missingId;
      }

      id = R.id.menuSettingsIc;
      AppCompatImageView menuSettingsIc = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingsIc == null) {
        break missingId;
      }

      id = R.id.tvSwipeLeftCancelIntro;
      TextView tvSwipeLeftCancelIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipeLeftCancelIntro == null) {
        break missingId;
      }

      id = R.id.tvTapContinue;
      TextView tvTapContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvTapContinue == null) {
        break missingId;
      }

      id = R.id.viewAlphaBottom;
      LinearLayoutCompat viewAlphaBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewAlphaBottom == null) {
        break missingId;
      }

      id = R.id.viewArrow;
      LinearLayout viewArrow = ViewBindings.findChildViewById(rootView, id);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.viewBgCenter;
      FrameLayout viewBgCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewBgCenter == null) {
        break missingId;
      }

      id = R.id.viewThreeTab;
      LinearLayout viewThreeTab = ViewBindings.findChildViewById(rootView, id);
      if (viewThreeTab == null) {
        break missingId;
      }

      id = R.id.viewTmpCenter;
      View viewTmpCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewTmpCenter == null) {
        break missingId;
      }

      id = R.id.viewTmpLeft;
      View viewTmpLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewTmpLeft == null) {
        break missingId;
      }

      id = R.id.viewTmpRight;
      View viewTmpRight = ViewBindings.findChildViewById(rootView, id);
      if (viewTmpRight == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed; the argument order must match the
      // constructor's parameter list, because many parameters share a type and a swap would still
      // compile.
      return new LayoutFingerHomeBinding((ConstraintLayout) rootView, addIc, analyticsIc,
          arrowAnalyticsIc, arrowCalendarIc, arrowHomeIc, bottomNavigationBg, calendarIc, homeIc,
          imvFingerCenter, imvFingerLeft, imvFingerRight, imvHintCenter, imvHintLeft, imvHintRight,
          menuSettingsIc, tvSwipeLeftCancelIntro, tvTapContinue, viewAlphaBottom, viewArrow,
          viewBgCenter, viewThreeTab, viewTmpCenter, viewTmpLeft, viewTmpRight);
    }
    // getResourceName turns the numeric ID into a readable name; a miss on imvHintLeft, for
    // example, gives a message that ends in :id/imvHintLeft after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a binding with some
    // fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
