/*
 * Binds R.layout.item_reminder_tone and exposes five children as fields. One of them is itself a
 * binding object for a nested badge layout rather than a plain view. inflate builds the tree and
 * defers to bind. bind checks the children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find.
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

public final class ItemReminderToneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View delimiter;

  /**
   * Holds a binding over the view with id imvProUser instead of the view itself; reach that view
   * through this object.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvProUser;

  @NonNull
  public final ImageView randomIc;

  @NonNull
  public final ImageView selectIc;

  @NonNull
  public final TextView title;

  private ItemReminderToneBinding(@NonNull ConstraintLayout rootView, @NonNull View delimiter,
      @NonNull ItemPremiumBadgeDefaultBinding imvProUser, @NonNull ImageView randomIc,
      @NonNull ImageView selectIc, @NonNull TextView title) {
    this.rootView = rootView;
    this.delimiter = delimiter;
    this.imvProUser = imvProUser;
    this.randomIc = randomIc;
    this.selectIc = selectIc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReminderToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReminderToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reminder_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReminderToneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding keeps it; the null check must
      // come before that bind call.
      id = R.id.imvProUser;
      View imvProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvProUser == null) {
        break missingId;
      }
      // Runs between lookups, so the nested layout is bound before randomIc and later ids are
      // looked up. If this call throws, the exception comes from it and not from the missing-id
      // path below.
      ItemPremiumBadgeDefaultBinding binding_imvProUser = ItemPremiumBadgeDefaultBinding.bind(imvProUser);

      id = R.id.randomIc;
      ImageView randomIc = ViewBindings.findChildViewById(rootView, id);
      if (randomIc == null) {
        break missingId;
      }

      id = R.id.selectIc;
      ImageView selectIc = ViewBindings.findChildViewById(rootView, id);
      if (selectIc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every field is non-null here; the cast requires the root to be a ConstraintLayout.
      return new ItemReminderToneBinding((ConstraintLayout) rootView, delimiter, binding_imvProUser,
          randomIc, selectIc, title);
    }
    // id still holds the value set at the last step reached, which is the first id that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
