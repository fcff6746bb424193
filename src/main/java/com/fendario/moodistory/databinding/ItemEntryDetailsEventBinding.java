/*
 * Binds an event row: an icon image, two text views and a FrameViewSquad view under a
 * ConstraintLayout root. Callers get an instance through inflate, which inflates the layout and
 * optionally attaches it, or through bind on an existing root. bind resolves eventIcon,
 * eventTitle, tvEventNameIcon and viewAddEvent in that order. The first id without a matching
 * descendant ends the labeled block and becomes the NullPointerException message.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad;

public final class ItemEntryDetailsEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final TextView tvEventNameIcon;

  /**
   * FrameViewSquad is a custom view class from the ui.widget package. The layout must declare that
   * class at this id, or the assignment from the lookup fails with ClassCastException.
   */
  @NonNull
  public final FrameViewSquad viewAddEvent;

  private ItemEntryDetailsEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView eventIcon, @NonNull TextView eventTitle, @NonNull TextView tvEventNameIcon,
      @NonNull FrameViewSquad viewAddEvent) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.eventTitle = eventTitle;
    this.tvEventNameIcon = tvEventNameIcon;
    this.viewAddEvent = viewAddEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEntryDetailsEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEntryDetailsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_entry_details_event, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEntryDetailsEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eventIcon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.tvEventNameIcon;
      TextView tvEventNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNameIcon == null) {
        break missingId;
      }

      id = R.id.viewAddEvent;
      // findChildViewById searches the root's descendants, so this view may sit at any depth under
      // the root, not only as a direct child.
      FrameViewSquad viewAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewAddEvent == null) {
        break missingId;
      }

      return new ItemEntryDetailsEventBinding((ConstraintLayout) rootView, eventIcon, eventTitle,
          tvEventNameIcon, viewAddEvent);
    }
    // For example, with eventIcon and eventTitle present but tvEventNameIcon absent, id equals
    // R.id.tvEventNameIcon here and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
