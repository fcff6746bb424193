/*
 * Binds the R.layout.item_event_selector_event_by_category tree: four child views are held
 * directly, and the imvProUser child is wrapped in an ItemPremiumBadgeForEventIconsBinding. bind
 * walks the ids in a fixed order, hands the badge view to the nested class's bind, and builds this
 * object only after all five lookups succeed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad;

public final class ItemEventSelectorEventByCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView eventIcon;

  @NonNull
  public final TextView eventTitle;

  /**
   * A nested binding object rather than a View, built by passing the imvProUser view to
   * ItemPremiumBadgeForEventIconsBinding.bind.
   */
  @NonNull
  public final ItemPremiumBadgeForEventIconsBinding imvProUser;

  @NonNull
  public final AppCompatTextView tvEventNameIcon;

  @NonNull
  public final FrameViewSquad viewAddEvent;

  private ItemEventSelectorEventByCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView eventIcon, @NonNull TextView eventTitle,
      @NonNull ItemPremiumBadgeForEventIconsBinding imvProUser,
      @NonNull AppCompatTextView tvEventNameIcon, @NonNull FrameViewSquad viewAddEvent) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.eventTitle = eventTitle;
    this.imvProUser = imvProUser;
    this.tvEventNameIcon = tvEventNameIcon;
    this.viewAddEvent = viewAddEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventSelectorEventByCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventSelectorEventByCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only on request, and requires a non-null
    // parent then.
    View root = inflater.inflate(R.layout.item_event_selector_event_by_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventSelectorEventByCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.eventIcon;
      AppCompatImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.imvProUser;
      // Looked up as a plain View because it is handed to another binding class instead of being
      // stored itself.
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // Runs only after imvProUser is found, and any exception it throws passes straight out of
      // this method rather than through the missingId path.
      ItemPremiumBadgeForEventIconsBinding binding_imvProUser = ItemPremiumBadgeForEventIconsBinding.bind(imvProUser);

      id = R.id.tvEventNameIcon;
      AppCompatTextView tvEventNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNameIcon == null) {
        break missingId;
      }

      id = R.id.viewAddEvent;
      FrameViewSquad viewAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewAddEvent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemEventSelectorEventByCategoryBinding((ConstraintLayout) rootView, eventIcon,
          eventTitle, binding_imvProUser, tvEventNameIcon, viewAddEvent);
    }
    // For example, if viewAddEvent is the only one absent, id was last set to R.id.viewAddEvent
    // and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
