/*
 * Gives typed access to the views of the fragment_import_csv layout. inflate builds the view tree
 * and hands its root to bind, which looks up each required descendant by ID and passes them all to
 * the private constructor. The children under shadow and validFileLayout are included layouts, so
 * they are wrapped in their own binding objects rather than held as raw views. bind either returns
 * a binding with every field set or throws, so every public field is non-null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * Holds the root ConstraintLayout and its named descendants, and can only be built through inflate
 * or bind.
 */
public final class FragmentImportCsvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final AppCompatImageView btnRemoveFile;

  @NonNull
  public final AppCompatTextView faqTextView;

  @NonNull
  public final LinearLayoutCompat fileConainer;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final AppCompatImageView icValidFile;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Binding of the included shadow layout, built from the view found under R.id.shadow.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvHeading;

  /**
   * Binding of the included import-config layout, whose own bind has to succeed for this binding
   * to be built.
   */
  @NonNull
  public final LayoutImportCsvConfigBinding validFileLayout;

  private FragmentImportCsvBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull AppCompatImageView btnRemoveFile,
      @NonNull AppCompatTextView faqTextView, @NonNull LinearLayoutCompat fileConainer,
      @NonNull AppCompatImageView fileIcon, @NonNull TextView fileNameTextView,
      @NonNull AppCompatImageView icValidFile, @NonNull NestedScrollView scrollView,
      @NonNull LayoutShadowBinding shadow, @NonNull LinearLayout toolbar,
      @NonNull TextView tvHeading, @NonNull LayoutImportCsvConfigBinding validFileLayout) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnRemoveFile = btnRemoveFile;
    this.faqTextView = faqTextView;
    this.fileConainer = fileConainer;
    this.fileIcon = fileIcon;
    this.fileNameTextView = fileNameTextView;
    this.icValidFile = icValidFile;
    this.scrollView = scrollView;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.tvHeading = tvHeading;
    this.validFileLayout = validFileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and takes no layout params from a
   * container.
   */
  @NonNull
  public static FragmentImportCsvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportCsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params from the
    // parent while still returning the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_import_csv, parent, false);
    // Attaching by hand afterwards keeps that root as the view passed to bind. With attachToParent
    // true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportCsvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that succeeds falls through to the return at the end of the block. The first
    // null breaks out, so only the first missing view in this order is reported.
    missingId: {
      id = R.id.backBtn;
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnRemoveFile;
      AppCompatImageView btnRemoveFile = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveFile == null) {
        break missingId;
      }

      id = R.id.faqTextView;
      AppCompatTextView faqTextView = ViewBindings.findChildViewById(rootView, id);
      if (faqTextView == null) {
        break missingId;
      }

      id = R.id.fileConainer;
      LinearLayoutCompat fileConainer = ViewBindings.findChildViewById(rootView, id);
      if (fileConainer == null) {
        break missingId;
      }

      id = R.id.fileIcon;
      AppCompatImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileNameTextView;
      TextView fileNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = R.id.icValidFile;
      AppCompatImageView icValidFile = ViewBindings.findChildViewById(rootView, id);
      if (icValidFile == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Delegates to the included layout's binding, which does its own lookups and can fail on its
      // own.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.validFileLayout;
      View validFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (validFileLayout == null) {
        break missingId;
      }
      LayoutImportCsvConfigBinding binding_validFileLayout = LayoutImportCsvConfigBinding.bind(validFileLayout);

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new FragmentImportCsvBinding((ConstraintLayout) rootView, backBtn, btnRemoveFile,
          faqTextView, fileConainer, fileIcon, fileNameTextView, icValidFile, scrollView,
          binding_shadow, toolbar, tvHeading, binding_validFileLayout);
    }
    // Reached only after a break. getResourceName turns the numeric ID into its package:type/entry
    // name, so a missing fileIcon is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
