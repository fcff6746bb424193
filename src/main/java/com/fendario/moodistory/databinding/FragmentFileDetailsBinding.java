/*
 * Binds the fragment_file_details layout to typed fields. inflate always produces a detached
 * layout root, adds it to the parent only on request, and passes it to bind. bind requires eight
 * children, wraps the included shadow sub-layout in a LayoutShadowBinding, and constructs the
 * object only after every lookup succeeds. If a lookup fails, it throws a NullPointerException
 * naming that view's resource.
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

public final class FragmentFileDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView restoreBtn;

  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final TextView title;

  /**
   * Typed ConstraintLayout, the same class as the root; bind looks it up by its own ID, so it is a
   * child of the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  private FragmentFileDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView createdAt, @NonNull ImageView deleteBtn,
      @NonNull TextView details, @NonNull ImageView restoreBtn, @NonNull LayoutShadowBinding shadow,
      @NonNull TextView title, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.createdAt = createdAt;
    this.deleteBtn = deleteBtn;
    this.details = details;
    this.restoreBtn = restoreBtn;
    this.shadow = shadow;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container supplies layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, because attaching would make it return the parent, and bind
    // must receive the layout root.
    View root = inflater.inflate(R.layout.fragment_file_details, parent, false);
    // Requires a non-null parent when attaching; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each ID is stored before its lookup, so a break leaves id on the first missing view in
    // alphabetical order; for example, if restoreBtn and title are both absent, the message names
    // restoreBtn.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.restoreBtn;
      ImageView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // The shadow view is passed to LayoutShadowBinding.bind only after the null check, and only
      // the resulting binding is kept.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here.
      return new FragmentFileDetailsBinding((ConstraintLayout) rootView, backBtn, createdAt,
          deleteBtn, details, restoreBtn, binding_shadow, title, toolbar);
    }
    // Reports the failed lookup by resource name, so the message identifies the view rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
