/*
 * Wraps an inflated fragment_yearly tree: the root and the yearly RecyclerView, two
 * ConstraintLayout containers, and the header and footer as bindings of their own layouts. The
 * inflate overloads inflate the layout and hand the root to bind. bind checks ids in a fixed order
 * (footer, footerContainer, header, headerContainer, yearlyRecyclerView) and throws a
 * NullPointerException naming the first one missing. The nested bindings are created during that
 * same pass.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * Typed handles for fragment_yearly. header and footer are exposed as nested bindings.
 */
public final class FragmentYearlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutCalendarShareFooterBinding footer;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final LayoutCalendarShareHeaderBinding header;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RecyclerView yearlyRecyclerView;

  private FragmentYearlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCalendarShareFooterBinding footer, @NonNull ConstraintLayout footerContainer,
      @NonNull LayoutCalendarShareHeaderBinding header, @NonNull ConstraintLayout headerContainer,
      @NonNull RecyclerView yearlyRecyclerView) {
    this.rootView = rootView;
    this.footer = footer;
    this.footerContainer = footerContainer;
    this.header = header;
    this.headerContainer = headerContainer;
    this.yearlyRecyclerView = yearlyRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYearlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYearlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only sets the root's layout params. Attaching is a
    // separate addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_yearly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYearlyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records its id before looking it up, so breaking out of this block reports exactly
    // the view that was not found below rootView.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs at once on the found view. A child missing inside the footer's own
      // layout therefore surfaces from LayoutCalendarShareFooterBinding.bind before
      // footerContainer and the later ids are checked.
      LayoutCalendarShareFooterBinding binding_footer = LayoutCalendarShareFooterBinding.bind(footer);

      id = R.id.footerContainer;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCalendarShareHeaderBinding binding_header = LayoutCalendarShareHeaderBinding.bind(header);

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.yearlyRecyclerView;
      RecyclerView yearlyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentYearlyBinding((ConstraintLayout) rootView, binding_footer, footerContainer,
          binding_header, headerContainer, yearlyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
