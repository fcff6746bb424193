/*
 * Binds widget_search_edit_text, a ConstraintLayout root with an AppCompatEditText and three
 * AppCompatImageView controls: add, close and open. Instances come from inflate, which inflates
 * the layout, optionally adds it to a parent and then calls bind, or from bind on an existing view
 * tree. bind resolves the four children one after another and constructs the binding only when
 * every lookup succeeds. Otherwise it throws a NullPointerException that names the first missing
 * ID.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetSearchEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is matched by ID alone, so the three AppCompatImageView fields are told apart only
   * by the IDs searched in bind.
   */
  @NonNull
  public final AppCompatImageView searchAddBtn;

  @NonNull
  public final AppCompatImageView searchCloseBtn;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final AppCompatImageView searchOpenBtn;

  private WidgetSearchEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView searchAddBtn, @NonNull AppCompatImageView searchCloseBtn,
      @NonNull AppCompatEditText searchEditText, @NonNull AppCompatImageView searchOpenBtn) {
    this.rootView = rootView;
    this.searchAddBtn = searchAddBtn;
    this.searchCloseBtn = searchCloseBtn;
    this.searchEditText = searchEditText;
    this.searchOpenBtn = searchOpenBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSearchEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself. When attachToParent is true the root is
    // added to parent, which then must not be null.
    View root = inflater.inflate(R.layout.widget_search_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSearchEditTextBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Lookups go add, close, edit text, open. For example, a layout lacking only searchOpenBtn
    // passes the first three checks and breaks with id at R.id.searchOpenBtn.
    missingId: {
      id = R.id.searchAddBtn;
      AppCompatImageView searchAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchAddBtn == null) {
        break missingId;
      }

      id = R.id.searchCloseBtn;
      AppCompatImageView searchCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchCloseBtn == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // The generic lookup result is cast to AppCompatEditText on assignment. A view of another
      // type under this ID fails with ClassCastException instead of the missing-view exception.
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchOpenBtn;
      AppCompatImageView searchOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchOpenBtn == null) {
        break missingId;
      }

      return new WidgetSearchEditTextBinding((ConstraintLayout) rootView, searchAddBtn,
          searchCloseBtn, searchEditText, searchOpenBtn);
    }
    // Here id always names the single view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
