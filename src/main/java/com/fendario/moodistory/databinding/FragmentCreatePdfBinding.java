/*
 * Binds the views of the fragment_create_pdf layout to typed public fields so callers reach them
 * without repeated lookups. Callers either go through inflate, which inflates the layout,
 * optionally adds it to a parent and then calls bind, or pass an already inflated root straight to
 * bind. bind finds every required child by id in a fixed order, passes three included layouts to
 * their own binding classes, and hands everything to the private constructor. The first id with no
 * matching view stops the lookups and becomes a NullPointerException naming that id. Once built,
 * the object holds only these view references and never changes.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.DropdownItemView;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;

/**
 * Implements ViewBinding, whose getRoot is the one accessor the interface requires; every other
 * view is a public final field filled once by the constructor.
 */
public final class FragmentCreatePdfBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type is ConstraintLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayoutCompat btnCreatePdf;

  @NonNull
  public final DropdownItemView eventsPerRow;

  @NonNull
  public final AppCompatImageView iconDropdownTimeRange;

  @NonNull
  public final AppCompatImageView imvCreate;

  /**
   * Holds the binding of an included layout, not a view: bind looks the include up by id as a
   * plain View and passes it to ItemPremiumBadgeDefaultBinding.bind.
   */
  @NonNull
  public final ItemPremiumBadgeDefaultBinding imvCreateProUser;

  @NonNull
  public final RecyclerView rvTimeRange;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final DropdownItemView sizeOfMood;

  @NonNull
  public final SwitchMenuItemView switchShowEvent;

  @NonNull
  public final SwitchMenuItemView switchShowImage;

  @NonNull
  public final SwitchMenuItemView switchShowLocation;

  @NonNull
  public final SwitchMenuItemView switchShowNotes;

  @NonNull
  public final SwitchMenuItemView switchSorting;

  @NonNull
  public final TextView timeRangeTitle;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final TextView tvTimeRange;

  /**
   * Private, so instances come only from bind, which has already checked each of these arguments
   * for null; the constructor just stores them.
   */
  private FragmentCreatePdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backBtn, @NonNull LinearLayoutCompat btnCreatePdf,
      @NonNull DropdownItemView eventsPerRow, @NonNull AppCompatImageView iconDropdownTimeRange,
      @NonNull AppCompatImageView imvCreate,
      @NonNull ItemPremiumBadgeDefaultBinding imvCreateProUser, @NonNull RecyclerView rvTimeRange,
      @NonNull NestedScrollView scrollView, @NonNull ItemToolbarShadowBinding shadow,
      @NonNull DropdownItemView sizeOfMood, @NonNull SwitchMenuItemView switchShowEvent,
      @NonNull SwitchMenuItemView switchShowImage, @NonNull SwitchMenuItemView switchShowLocation,
      @NonNull SwitchMenuItemView switchShowNotes, @NonNull SwitchMenuItemView switchSorting,
      @NonNull TextView timeRangeTitle, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBg, @NonNull ItemToolbarHelperviewBinding toolbarHelperView,
      @NonNull TextView tvHeading, @NonNull TextView tvTimeRange) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnCreatePdf = btnCreatePdf;
    this.eventsPerRow = eventsPerRow;
    this.iconDropdownTimeRange = iconDropdownTimeRange;
    this.imvCreate = imvCreate;
    this.imvCreateProUser = imvCreateProUser;
    this.rvTimeRange = rvTimeRange;
    this.scrollView = scrollView;
    this.shadow = shadow;
    this.sizeOfMood = sizeOfMood;
    this.switchShowEvent = switchShowEvent;
    this.switchShowImage = switchShowImage;
    this.switchShowLocation = switchShowLocation;
    this.switchShowNotes = switchShowNotes;
    this.switchSorting = switchSorting;
    this.timeRangeTitle = timeRangeTitle;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
    this.tvHeading = tvHeading;
    this.tvTimeRange = tvTimeRange;
  }

  /**
   * Returns the same view that was passed to bind, so after inflate with attachToParent true this
   * is the child that was added to the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container; the caller must place it later.
   */
  @NonNull
  public static FragmentCreatePdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static FragmentCreatePdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout parameters for the root, but
    // attaching is done by hand below so that root stays the layout's own root; inflating with
    // true would return the parent instead, and bind would then search that.
    View root = inflater.inflate(R.layout.fragment_create_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in the same order as the fields are declared, and rootView must be a
   * ConstraintLayout, since the final step casts it and would throw ClassCastException otherwise.
   */
  @NonNull
  public static FragmentCreatePdfBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Example: if backBtn is found but btnCreatePdf is not, the block exits with id equal to
    // R.id.btnCreatePdf, no later lookups run, and only that one id is reported even if others are
    // missing too.
    missingId: {
      id = R.id.backBtn;
      // findChildViewById searches the descendants of rootView, not rootView itself; if the view
      // with this id is of another class, the assignment throws ClassCastException instead of
      // reaching the null check.
      AppCompatImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnCreatePdf;
      LinearLayoutCompat btnCreatePdf = ViewBindings.findChildViewById(rootView, id);
      if (btnCreatePdf == null) {
        break missingId;
      }

      id = R.id.eventsPerRow;
      DropdownItemView eventsPerRow = ViewBindings.findChildViewById(rootView, id);
      if (eventsPerRow == null) {
        break missingId;
      }

      id = R.id.iconDropdownTimeRange;
      AppCompatImageView iconDropdownTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdownTimeRange == null) {
        break missingId;
      }

      id = R.id.imvCreate;
      AppCompatImageView imvCreate = ViewBindings.findChildViewById(rootView, id);
      if (imvCreate == null) {
        break missingId;
      }

      id = R.id.imvCreateProUser;
      // Kept as a plain View because only the include's root is needed here; it is wrapped into
      // its binding class right after the null check, so that bind never receives null.
      View imvCreateProUser = ViewBindings.findChildViewById(rootView, id);
      if (imvCreateProUser == null) {
        break missingId;
      }
      ItemPremiumBadgeDefaultBinding binding_imvCreateProUser = ItemPremiumBadgeDefaultBinding.bind(imvCreateProUser);

      id = R.id.rvTimeRange;
      RecyclerView rvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeRange == null) {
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
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.sizeOfMood;
      DropdownItemView sizeOfMood = ViewBindings.findChildViewById(rootView, id);
      if (sizeOfMood == null) {
        break missingId;
      }

      id = R.id.switchShowEvent;
      SwitchMenuItemView switchShowEvent = ViewBindings.findChildViewById(rootView, id);
      if (switchShowEvent == null) {
        break missingId;
      }

      id = R.id.switchShowImage;
      SwitchMenuItemView switchShowImage = ViewBindings.findChildViewById(rootView, id);
      if (switchShowImage == null) {
        break missingId;
      }

      id = R.id.switchShowLocation;
      SwitchMenuItemView switchShowLocation = ViewBindings.findChildViewById(rootView, id);
      if (switchShowLocation == null) {
        break missingId;
      }

      id = R.id.switchShowNotes;
      SwitchMenuItemView switchShowNotes = ViewBindings.findChildViewById(rootView, id);
      if (switchShowNotes == null) {
        break missingId;
      }

      id = R.id.switchSorting;
      SwitchMenuItemView switchSorting = ViewBindings.findChildViewById(rootView, id);
      if (switchSorting == null) {
        break missingId;
      }

      id = R.id.timeRangeTitle;
      TextView timeRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBg;
      LinearLayout toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = R.id.toolbarHelperView;
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so all constructor arguments are non-null.
      return new FragmentCreatePdfBinding((ConstraintLayout) rootView, backBtn, btnCreatePdf,
          eventsPerRow, iconDropdownTimeRange, imvCreate, binding_imvCreateProUser, rvTimeRange,
          scrollView, binding_shadow, sizeOfMood, switchShowEvent, switchShowImage,
          switchShowLocation, switchShowNotes, switchSorting, timeRangeTitle, toolbar, toolbarBg,
          binding_toolbarHelperView, tvHeading, tvTimeRange);
    }
    // The name is the full resource name, for example "com.fendario.moodistory:id/backBtn", so the
    // message points at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // Any of the ids above can end up here, and the exception type is NullPointerException even
    // though the cause is a layout that lacks the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
