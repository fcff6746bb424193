/*
 * Binds the R.layout.item_event view tree to typed fields for its four required children. Both
 * inflate overloads end in bind, which resolves each child in a fixed order and fails on the first
 * missing one; the references are set once and never change.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView eventIcon;

  @NonNull
  public final TextView hideIconCounter;

  @NonNull
  public final AppCompatTextView tvEventNameIcon;

  @NonNull
  public final FrameViewSquad viewCustomEvent;

  private ItemEventBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView eventIcon, @NonNull TextView hideIconCounter,
      @NonNull AppCompatTextView tvEventNameIcon, @NonNull FrameViewSquad viewCustomEvent) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.hideIconCounter = hideIconCounter;
    this.tvEventNameIcon = tvEventNameIcon;
    this.viewCustomEvent = viewCustomEvent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, and the returned view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, while parent still supplies the root's layout params;
    // passing attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path, so if both hideIconCounter and
    // viewCustomEvent are absent, hideIconCounter is the one reported.
    missingId: {
      id = R.id.eventIcon;
      AppCompatImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.hideIconCounter;
      TextView hideIconCounter = ViewBindings.findChildViewById(rootView, id);
      if (hideIconCounter == null) {
        break missingId;
      }

      id = R.id.tvEventNameIcon;
      AppCompatTextView tvEventNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNameIcon == null) {
        break missingId;
      }

      id = R.id.viewCustomEvent;
      FrameViewSquad viewCustomEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomEvent == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout, even if all four children
      // were found.
      return new ItemEventBinding((FrameLayout) rootView, eventIcon, hideIconCounter,
          tvEventNameIcon, viewCustomEvent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
