/*
 * Holds typed references to the layout_menu_dropdown_item views: a header ConstraintLayout, three
 * text views, an AppCompatImageView, a RecyclerView and a SwitchCompat, all under a
 * LinearLayoutCompat root. inflate builds the tree and delegates to bind. bind resolves the seven
 * children in field order and constructs the object only if every one was found, so callers can
 * use any field without null checks. The constructor is private, so bind is the only way to obtain
 * an instance, whether the tree came from inflate or from elsewhere.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutMenuDropdownItemBinding implements ViewBinding {
  /**
   * The tree's top view, cast from the view passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView iconDropdown;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSelectedValue;

  /**
   * Only bind calls this, after checking every argument, so no checks are repeated here.
   */
  private LayoutMenuDropdownItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout containerHeader, @NonNull TextView description,
      @NonNull AppCompatImageView iconDropdown, @NonNull RecyclerView itemRecyclerView,
      @NonNull SwitchCompat switchCompat, @NonNull TextView title,
      @NonNull TextView tvSelectedValue) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.description = description;
    this.iconDropdown = iconDropdown;
    this.itemRecyclerView = itemRecyclerView;
    this.switchCompat = switchCompat;
    this.title = title;
    this.tvSelectedValue = tvSelectedValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes get no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so the parent only sets the layout params type. Attaching is left to the
    // addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_menu_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuDropdownItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its ID.
    int id;
    // If containerHeader and description exist but iconDropdown does not, the block is left with
    // id equal to R.id.iconDropdown, and the last four lookups are skipped.
    missingId: {
      id = R.id.containerHeader;
      // The search covers the whole subtree below rootView, so a child nested inside
      // containerHeader is found as readily as a direct child.
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iconDropdown;
      AppCompatImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
        break missingId;
      }

      id = R.id.itemRecyclerView;
      RecyclerView itemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemRecyclerView == null) {
        break missingId;
      }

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

      id = R.id.tvSelectedValue;
      TextView tvSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedValue == null) {
        break missingId;
      }

      // Requires a LinearLayoutCompat root; any other root type fails this cast with
      // ClassCastException.
      return new LayoutMenuDropdownItemBinding((LinearLayoutCompat) rootView, containerHeader,
          description, iconDropdown, itemRecyclerView, switchCompat, title, tvSelectedValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
