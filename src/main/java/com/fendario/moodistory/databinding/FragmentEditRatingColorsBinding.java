/*
 * Wraps the view tree of R.layout.fragment_edit_rating_colors and holds typed, final references to
 * thirteen public views. Two of them, layoutProUser and shadow, are nested bindings of included
 * layouts. The inflate overloads build the tree and pass its root to bind. bind looks up each
 * required id in a fixed order and either builds the binding or throws on the first id it cannot
 * find. A binding therefore stays tied to the one view tree it was made from.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.mood_scale.EditThemeView;

public final class FragmentEditRatingColorsBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout and the value returned by getRoot. It is the same object
   * as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView backBtn;
  @NonNull
  public final TextView customizeTheme;
  @NonNull
  public final AppCompatImageView deleteBtn;
  @NonNull
  public final AppCompatImageView doneBtn;
  @NonNull
  public final AppCompatImageView editBtn;
  @NonNull
  public final EditThemeView editThemeView;
  @NonNull
  public final EditText edtThemeName;
  /**
   * Binding of an included layout, built by LayoutProUserBinding.bind from the view found under
   * R.id.layoutProUser. Callers reach that layout's children through this binding rather than
   * through the raw view.
   */
  @NonNull
  public final LayoutProUserBinding layoutProUser;
  @NonNull
  public final AppCompatImageView resetBtn;
  /**
   * Not looked up by id: bind fills it by casting the passed root view. It always refers to the
   * same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final LayoutShadowBinding shadow;
  @NonNull
  public final ConstraintLayout toolbar;
  @NonNull
  public final LinearLayoutCompat viewDetail;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no argument arrives
   * null.
   */
  private FragmentEditRatingColorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull TextView customizeTheme,
      @NonNull AppCompatImageView deleteBtn, @NonNull AppCompatImageView doneBtn,
      @NonNull AppCompatImageView editBtn, @NonNull EditThemeView editThemeView,
      @NonNull EditText edtThemeName, @NonNull LayoutProUserBinding layoutProUser,
      @NonNull AppCompatImageView resetBtn, @NonNull ConstraintLayout root,
      @NonNull LayoutShadowBinding shadow, @NonNull ConstraintLayout toolbar,
      @NonNull LinearLayoutCompat viewDetail) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.customizeTheme = customizeTheme;
    this.deleteBtn = deleteBtn;
    this.doneBtn = doneBtn;
    this.editBtn = editBtn;
    this.editThemeView = editThemeView;
    this.edtThemeName = edtThemeName;
    this.layoutProUser = layoutProUser;
    this.resetBtn = resetBtn;
    this.root = root;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditRatingColorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditRatingColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and uses
    // parent only to build layout params. With true it would return parent instead, and bind would
    // receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_edit_rating_colors, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditRatingColorsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup leaves this block on its first null, which skips the constructor and falls
    // through to the exception. Ids after the failed one are never searched.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.customize_theme;
      TextView customizeTheme = ViewBindings.findChildViewById(rootView, id);
      if (customizeTheme == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      AppCompatImageView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      AppCompatImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.editThemeView;
      EditThemeView editThemeView = ViewBindings.findChildViewById(rootView, id);
      if (editThemeView == null) {
        break missingId;
      }

      id = R.id.edt_theme_name;
      EditText edtThemeName = ViewBindings.findChildViewById(rootView, id);
      if (edtThemeName == null) {
        break missingId;
      }

      id = R.id.layoutProUser;
      View layoutProUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutProUser == null) {
        break missingId;
      }
      // Wraps the included view in its own binding so its children are reachable as typed fields.
      LayoutProUserBinding binding_layoutProUser = LayoutProUserBinding.bind(layoutProUser);

      id = R.id.reset_btn;
      AppCompatImageView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      // This cast runs between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException before shadow, toolbar and viewDetail are searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewDetail;
      LinearLayoutCompat viewDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewDetail == null) {
        break missingId;
      }

      return new FragmentEditRatingColorsBinding((ConstraintLayout) rootView, backBtn,
          customizeTheme, deleteBtn, doneBtn, editBtn, editThemeView, edtThemeName,
          binding_layoutProUser, resetBtn, root, binding_shadow, toolbar, viewDetail);
    }
    // Turns the failed id into its package-qualified resource name. For example, if backBtn is
    // found but customize_theme is not, the message ends in the package name followed by
    // :id/customize_theme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
