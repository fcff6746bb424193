/*
 * Holds typed references to the views of the reset-event overlay fragment layout. inflate creates
 * the tree from R.layout.fragment_reset_event_overlay and passes its root to bind, and bind can
 * also be used on a tree inflated elsewhere. bind checks sixteen ids in a fixed order, and none of
 * them is wrapped in an included-layout binding, so each field holds the view object directly. The
 * instance is built only when all sixteen lookups succeed; otherwise an exception names the first
 * missing id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad;

public final class FragmentResetEventOverlayBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Several fields come in pairs such as categoryTitle and categoryTitleChanged. Each member of a
   * pair has its own id, and bind requires both to exist.
   */
  @NonNull
  public final TextView categoryTitleChanged;

  @NonNull
  public final AppCompatImageView eventIcon;

  @NonNull
  public final AppCompatImageView eventIconChanged;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final TextView eventTitleChanged;

  @NonNull
  public final AppCompatImageView imvNext;

  @NonNull
  public final ConstraintLayout layoutViewChange;

  @NonNull
  public final RecyclerView overlayBtnRecyclerView;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatTextView tvEventNameIcon;

  /**
   * Typed as the custom FrameViewSquad, so the layout element with this id must be that class, or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FrameViewSquad viewAddEvent;

  @NonNull
  public final ConstraintLayout viewContain;

  @NonNull
  public final ConstraintLayout viewContainChange;

  @NonNull
  public final AppCompatImageView warningIcon;

  /**
   * Private, so instances come only from bind. Many parameters share a type (five TextView, four
   * AppCompatImageView, four ConstraintLayout), so a reordered call would still compile but would
   * bind the wrong views.
   */
  private FragmentResetEventOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTitle, @NonNull TextView categoryTitleChanged,
      @NonNull AppCompatImageView eventIcon, @NonNull AppCompatImageView eventIconChanged,
      @NonNull TextView eventTitle, @NonNull TextView eventTitleChanged,
      @NonNull AppCompatImageView imvNext, @NonNull ConstraintLayout layoutViewChange,
      @NonNull RecyclerView overlayBtnRecyclerView, @NonNull TextView overlayTitle,
      @NonNull LinearLayout titleContainer, @NonNull AppCompatTextView tvEventNameIcon,
      @NonNull FrameViewSquad viewAddEvent, @NonNull ConstraintLayout viewContain,
      @NonNull ConstraintLayout viewContainChange, @NonNull AppCompatImageView warningIcon) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.categoryTitleChanged = categoryTitleChanged;
    this.eventIcon = eventIcon;
    this.eventIconChanged = eventIconChanged;
    this.eventTitle = eventTitle;
    this.eventTitleChanged = eventTitleChanged;
    this.imvNext = imvNext;
    this.layoutViewChange = layoutViewChange;
    this.overlayBtnRecyclerView = overlayBtnRecyclerView;
    this.overlayTitle = overlayTitle;
    this.titleContainer = titleContainer;
    this.tvEventNameIcon = tvEventNameIcon;
    this.viewAddEvent = viewAddEvent;
    this.viewContain = viewContain;
    this.viewContainChange = viewContainChange;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetEventOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's declared layout params are dropped until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetEventOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a non-null parent only provides layout params; attaching
    // is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_reset_event_overlay, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetEventOverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the constructor call, landing
    // on the error code after it.
    missingId: {
      // The first missing id in this order is the only one reported: if eventIcon and warningIcon
      // are both absent, the exception names eventIcon and the later lookups never run.
      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.categoryTitleChanged;
      TextView categoryTitleChanged = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleChanged == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      AppCompatImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventIconChanged;
      AppCompatImageView eventIconChanged = ViewBindings.findChildViewById(rootView, id);
      if (eventIconChanged == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.eventTitleChanged;
      TextView eventTitleChanged = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleChanged == null) {
        break missingId;
      }

      id = R.id.imvNext;
      AppCompatImageView imvNext = ViewBindings.findChildViewById(rootView, id);
      if (imvNext == null) {
        break missingId;
      }

      id = R.id.layoutViewChange;
      ConstraintLayout layoutViewChange = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewChange == null) {
        break missingId;
      }

      id = R.id.overlayBtnRecyclerView;
      RecyclerView overlayBtnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (overlayBtnRecyclerView == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tvEventNameIcon;
      AppCompatTextView tvEventNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNameIcon == null) {
        break missingId;
      }

      id = R.id.viewAddEvent;
      // Found through the generic lookup; the cast to FrameViewSquad happens at this assignment.
      FrameViewSquad viewAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewAddEvent == null) {
        break missingId;
      }

      id = R.id.viewContain;
      ConstraintLayout viewContain = ViewBindings.findChildViewById(rootView, id);
      if (viewContain == null) {
        break missingId;
      }

      id = R.id.viewContainChange;
      ConstraintLayout viewContainChange = ViewBindings.findChildViewById(rootView, id);
      if (viewContainChange == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Arguments must keep the constructor's parameter order, since same-typed views would be
      // silently misassigned if swapped. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentResetEventOverlayBinding((ConstraintLayout) rootView, categoryTitle,
          categoryTitleChanged, eventIcon, eventIconChanged, eventTitle, eventTitleChanged,
          imvNext, layoutViewChange, overlayBtnRecyclerView, overlayTitle, titleContainer,
          tvEventNameIcon, viewAddEvent, viewContain, viewContainChange, warningIcon);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message carries the resource name of the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
