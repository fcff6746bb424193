/*
 * Binds the fragment_drive_files layout to typed, non-null view references. Both inflate overloads
 * end in bind, which looks up each child by ID in field order, wraps the included shadow layout in
 * its own binding, and throws naming the first absent view. The root must be a ConstraintLayout,
 * since bind casts it to that type.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

@SuppressWarnings("ALL")
public final class FragmentDriveFilesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind's cast means a layout whose root is any other class fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final AppCompatImageView moreBtn;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Binding of the included layout rather than its View, so its children are reached through that
   * binding's fields.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private so every instance comes from bind with all lookups done; parameter order matches the
   * field order and the bind call.
   */
  private FragmentDriveFilesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull AppCompatImageView deleteBtn, @NonNull RecyclerView filesRecyclerView,
      @NonNull AppCompatImageView moreBtn, @NonNull ProgressBar progressBar,
      @NonNull LayoutShadowBinding shadow, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.deleteBtn = deleteBtn;
    this.filesRecyclerView = filesRecyclerView;
    this.moreBtn = moreBtn;
    this.progressBar = progressBar;
    this.shadow = shadow;
    this.title = title;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriveFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root, not the parent, is returned to bind, while a
    // non-null parent still supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.fragment_drive_files, parent, false);
    // A null parent with attachToParent true would fail here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveFilesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each lookup so that after a break it names the missing view; e.g. if
    // R.id.moreBtn is absent, the three views found before it are dropped and the message names
    // moreBtn.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.filesRecyclerView;
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      AppCompatImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Found and null-checked as a plain View first, so a missing include is reported under this
      // ID before its own binding is built.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new FragmentDriveFilesBinding((ConstraintLayout) rootView, backBtn, deleteBtn,
          filesRecyclerView, moreBtn, progressBar, binding_shadow, title, toolbar, tvNoData);
    }
    // Reached only after a break; the message carries the ID's resource name instead of its
    // number.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
