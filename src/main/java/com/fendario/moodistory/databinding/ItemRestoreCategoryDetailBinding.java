/*
 * Binds R.layout.item_restore_category_detail, whose root is a LinearLayoutCompat, and exposes
 * thirteen child views as final fields. Among them are paired text and image views with and
 * without a Changed suffix, several ConstraintLayout containers and a FrameViewSquad from the
 * app's own widget package. The inflate overloads build the tree and hand it to bind, and bind can
 * also wrap an already inflated row. bind resolves the thirteen ids in field order; the first
 * absent one ends the search with a NullPointerException naming it, so a constructed binding never
 * holds a null field.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad;

public final class ItemRestoreCategoryDetailBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, this root is a LinearLayoutCompat, and getRoot
   * returns that exact type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView categoryTitle;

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
  public final AppCompatImageView imvRestore;

  @NonNull
  public final ConstraintLayout layoutViewChange;

  @NonNull
  public final AppCompatTextView tvEventNameIcon;

  /**
   * FrameViewSquad is a custom view class; bind requires the view with id viewAddEvent to be an
   * instance of it.
   */
  @NonNull
  public final FrameViewSquad viewAddEvent;

  @NonNull
  public final ConstraintLayout viewContain;

  @NonNull
  public final ConstraintLayout viewContainChange;

  /**
   * Takes the root plus thirteen children, all stored unchanged; only bind calls this, after each
   * lookup has been checked.
   */
  private ItemRestoreCategoryDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView categoryTitle, @NonNull TextView categoryTitleChanged,
      @NonNull AppCompatImageView eventIcon, @NonNull AppCompatImageView eventIconChanged,
      @NonNull TextView eventTitle, @NonNull TextView eventTitleChanged,
      @NonNull AppCompatImageView imvNext, @NonNull AppCompatImageView imvRestore,
      @NonNull ConstraintLayout layoutViewChange, @NonNull AppCompatTextView tvEventNameIcon,
      @NonNull FrameViewSquad viewAddEvent, @NonNull ConstraintLayout viewContain,
      @NonNull ConstraintLayout viewContainChange) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.categoryTitleChanged = categoryTitleChanged;
    this.eventIcon = eventIcon;
    this.eventIconChanged = eventIconChanged;
    this.eventTitle = eventTitle;
    this.eventTitleChanged = eventTitleChanged;
    this.imvNext = imvNext;
    this.imvRestore = imvRestore;
    this.layoutViewChange = layoutViewChange;
    this.tvEventNameIcon = tvEventNameIcon;
    this.viewAddEvent = viewAddEvent;
    this.viewContain = viewContain;
    this.viewContainChange = viewContainChange;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the inflater has no parent from which to derive layout
   * params for the root.
   */
  @NonNull
  public static ItemRestoreCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRestoreCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself; addView below does that and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_restore_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so an attached root and a detached root are bound the
    // same way.
    return bind(root);
  }

  @NonNull
  public static ItemRestoreCategoryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id first and breaks on null, so only one missing view is reported: the
    // earliest in this sequence. With imvNext and viewContain both absent, the search stops at
    // imvNext and viewContain is never looked up.
    missingId: {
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
      // If the view under this id is not an AppCompatImageView, the assignment throws
      // ClassCastException, which bypasses the missing-id message.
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

      id = R.id.imvRestore;
      AppCompatImageView imvRestore = ViewBindings.findChildViewById(rootView, id);
      if (imvRestore == null) {
        break missingId;
      }

      id = R.id.layoutViewChange;
      ConstraintLayout layoutViewChange = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewChange == null) {
        break missingId;
      }

      id = R.id.tvEventNameIcon;
      AppCompatTextView tvEventNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNameIcon == null) {
        break missingId;
      }

      id = R.id.viewAddEvent;
      // The same typed lookup applies to the custom class; any other view type under viewAddEvent
      // fails here with a ClassCastException.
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

      // The cast to LinearLayoutCompat fails if bind is given a root of another type, even when
      // all thirteen children were found.
      return new ItemRestoreCategoryDetailBinding((LinearLayoutCompat) rootView, categoryTitle,
          categoryTitleChanged, eventIcon, eventIconChanged, eventTitle, eventTitleChanged,
          imvNext, imvRestore, layoutViewChange, tvEventNameIcon, viewAddEvent, viewContain,
          viewContainChange);
    }
    // getResourceName converts the numeric id kept from the failing step into its name, so the
    // exception text points at a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
