/*
 * Gives typed access to the fourteen child views of the layout_home_long_view layout under a
 * ConstraintLayout root, including a RecyclerView and the app's SmileArc widget. Callers either
 * use one of the two inflate overloads, which both end in bind, or call bind on a tree that
 * already exists. bind resolves each ID in declaration order and builds the object only when all
 * are present; otherwise it throws and names the first missing ID. This class does not configure
 * the views: filling in text, images or the RecyclerView's contents is left to whoever holds the
 * binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

public final class LayoutHomeLongViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * The three connection lines are plain View fields, so only View methods such as visibility
   * changes are available on them without a cast.
   */
  @NonNull
  public final View connectionLineEnd;

  @NonNull
  public final View connectionLineFull;

  @NonNull
  public final View connectionLineStart;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final AppCompatImageView entryPoint;

  /**
   * Only the reference is held; this class sets no adapter on the RecyclerView.
   */
  @NonNull
  public final RecyclerView eventIconsRecyclerView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView location;

  @NonNull
  public final View longViewDelimiter;

  @NonNull
  public final TextView notes;

  /**
   * Typed as SmileArc, so the view with this ID in the layout must be a SmileArc, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmileArc smile;

  @NonNull
  public final TextView weekday;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the parameter
   * order mirrors the field order.
   */
  private LayoutHomeLongViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull View connectionLineEnd,
      @NonNull View connectionLineFull, @NonNull View connectionLineStart,
      @NonNull TextView dateTime, @NonNull AppCompatImageView entryPoint,
      @NonNull RecyclerView eventIconsRecyclerView, @NonNull AppCompatImageView image,
      @NonNull CardView imageContainer, @NonNull TextView location, @NonNull View longViewDelimiter,
      @NonNull TextView notes, @NonNull SmileArc smile, @NonNull TextView weekday) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.connectionLineEnd = connectionLineEnd;
    this.connectionLineFull = connectionLineFull;
    this.connectionLineStart = connectionLineStart;
    this.dateTime = dateTime;
    this.entryPoint = entryPoint;
    this.eventIconsRecyclerView = eventIconsRecyclerView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.location = location;
    this.longViewDelimiter = longViewDelimiter;
    this.notes = notes;
    this.smile = smile;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give no layout parameters, and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static LayoutHomeLongViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeLongViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as this layout's root; attaching to parent
    // afterwards still lets parent supply layout parameters, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_home_long_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeLongViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it still holds the ID that was not
    // found.
    int id;
    missingId: {
      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.connectionLineEnd;
      View connectionLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (connectionLineEnd == null) {
        break missingId;
      }

      id = R.id.connectionLineFull;
      View connectionLineFull = ViewBindings.findChildViewById(rootView, id);
      if (connectionLineFull == null) {
        break missingId;
      }

      id = R.id.connectionLineStart;
      View connectionLineStart = ViewBindings.findChildViewById(rootView, id);
      if (connectionLineStart == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.entryPoint;
      AppCompatImageView entryPoint = ViewBindings.findChildViewById(rootView, id);
      if (entryPoint == null) {
        break missingId;
      }

      // Lookups stop at the first miss; if both eventIconsRecyclerView and notes were absent, the
      // message would name eventIconsRecyclerView because it is checked first.
      id = R.id.eventIconsRecyclerView;
      RecyclerView eventIconsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (eventIconsRecyclerView == null) {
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

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.longViewDelimiter;
      View longViewDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (longViewDelimiter == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.smile;
      SmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.weekday;
      TextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      // Runs only once all fourteen views are found; several arguments share the View or TextView
      // type, so a wrong order would still compile and would bind fields to the wrong views.
      return new LayoutHomeLongViewBinding((ConstraintLayout) rootView, bodyLayout,
          connectionLineEnd, connectionLineFull, connectionLineStart, dateTime, entryPoint,
          eventIconsRecyclerView, image, imageContainer, location, longViewDelimiter, notes, smile,
          weekday);
    }
    // For a layout that lacks weekday, id still holds that ID here, and the message ends with
    // :id/weekday after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
