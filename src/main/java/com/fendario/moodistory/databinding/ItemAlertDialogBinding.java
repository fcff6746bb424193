/*
 * Wraps an inflated item_alert_dialog row: a root ConstraintLayout, a title TextView, and a badge
 * given as its own binding. The inflate overloads inflate the layout and pass the root to bind.
 * bind finds actionTitle, then imvProUser, and binds the badge layout. The first id it cannot find
 * ends in a NullPointerException naming that id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * Typed handles for item_alert_dialog. imvProUser is exposed as a nested
 * ItemPremiumBadgeDefaultBinding.
 */
public final class ItemAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvProUser;

  private ItemAlertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionTitle,
      @NonNull ItemPremiumBadgeDefaultBinding imvProUser) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.imvProUser = imvProUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still shapes the root's layout
    // params. Attaching is done by addView below, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      // The badge is looked up as a plain View because the next step binds it with the badge's own
      // binding class, which can throw for children missing inside that layout.
      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      ItemPremiumBadgeDefaultBinding binding_imvProUser = ItemPremiumBadgeDefaultBinding.bind(imvProUser);

      return new ItemAlertDialogBinding((ConstraintLayout) rootView, actionTitle,
          binding_imvProUser);
    }
    // getResourceName turns the int id into the package:type/entry form, such as
    // com.fendario.moodistory:id/imvProUser, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
