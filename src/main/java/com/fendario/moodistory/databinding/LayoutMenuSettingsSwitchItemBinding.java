/*
 * Wraps the settings row layout so callers reach its title, description, switch and nested premium
 * badge through typed fields instead of repeated ID lookups. Either inflate overload inflates the
 * layout resource and hands the root to bind. Callers can also call bind directly on a view that
 * was inflated elsewhere. bind resolves the four children by ID in a fixed order (description,
 * imvProUser, switchCompat, title) and builds the instance only when all are found. Otherwise it
 * throws with the first ID that was missing. Every reference is final and is set once in the
 * constructor.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutMenuSettingsSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Holds a binding for the badge subtree rather than a bare view, so the badge's own children are
   * reached through this object.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvProUser;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView title;

  private LayoutMenuSettingsSwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ItemPremiumBadgeDefaultBinding imvProUser,
      @NonNull SwitchCompat switchCompat, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.imvProUser = imvProUser;
    this.switchCompat = switchCompat;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSettingsSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSettingsSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent can still supply layout params, then attaches by hand below.
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_menu_settings_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSettingsSwitchItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // Wraps the badge view in its own binding type right after its null check, so the nested
      // bind always receives a non-null view; this wrapped object is what the imvProUser field
      // stores.
      ItemPremiumBadgeDefaultBinding binding__imvProUser = ItemPremiumBadgeDefaultBinding.bind(imvProUser);

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // makes it throw ClassCastException.
      return new LayoutMenuSettingsSwitchItemBinding((ConstraintLayout) rootView, description,
          binding__imvProUser, switchCompat, title);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // title is absent, getResourceName turns R.id.title into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
