/*
 * Gives typed access to the views of the fragment_event_restore layout. Inflation always ends in
 * bind, which searches the root for eleven required children in alphabetical order of their field
 * names. bind turns the one included layout, shadow, into a LayoutShadowBinding, and passes the
 * rest as found. If any lookup comes back null, nothing is constructed and a NullPointerException
 * naming that ID is thrown. The private constructor is reached only from bind, so every instance
 * it creates has all fields set and non-null.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.event_selector.EventSelectorView;

public final class FragmentEventRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayoutCompat categoryContainer;

  /**
   * A FrameLayout, unlike categoryContainer, which is a LinearLayoutCompat; code that swaps one
   * for the other must keep these field types matching the XML, or the assignment in bind fails
   * with a ClassCastException.
   */
  @NonNull
  public final FrameLayout categoryContainer2;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final EventSelectorView eventSelector;

  @NonNull
  public final AppCompatImageView imvNoData;

  /**
   * Typed as LayoutShadowBinding, so the included shadow layout here is read through that binding
   * class and not through the raw view.
   */
  @NonNull
  public final LayoutShadowBinding shadow;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeading;

  /**
   * Declared as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View viewBgOverlay;

  private FragmentEventRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull LinearLayoutCompat categoryContainer,
      @NonNull FrameLayout categoryContainer2, @NonNull RecyclerView categoryRecyclerView,
      @NonNull EventSelectorView eventSelector, @NonNull AppCompatImageView imvNoData,
      @NonNull LayoutShadowBinding shadow, @NonNull LinearLayout toolbar,
      @NonNull TextView tvDescription, @NonNull TextView tvHeading, @NonNull View viewBgOverlay) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.categoryContainer = categoryContainer;
    this.categoryContainer2 = categoryContainer2;
    this.categoryRecyclerView = categoryRecyclerView;
    this.eventSelector = eventSelector;
    this.imvNoData = imvNoData;
    this.shadow = shadow;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvHeading = tvHeading;
    this.viewBgOverlay = viewBgOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the layout root that bind expects;
    // attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_event_restore, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventRestoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in alphabetical order, so when several views are missing only the first one is
    // reported; for example, if both imvNoData and tvHeading are absent, the message names
    // imvNoData.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayoutCompat categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryContainer2;
      FrameLayout categoryContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer2 == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.eventSelector;
      EventSelectorView eventSelector = ViewBindings.findChildViewById(rootView, id);
      if (eventSelector == null) {
        break missingId;
      }

      id = R.id.imvNoData;
      AppCompatImageView imvNoData = ViewBindings.findChildViewById(rootView, id);
      if (imvNoData == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // The included layout is wrapped only after its root view was found, so bind on the
      // sub-layout never receives null.
      LayoutShadowBinding binding_shadow = LayoutShadowBinding.bind(shadow);

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.viewBgOverlay;
      View viewBgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewBgOverlay == null) {
        break missingId;
      }

      // Succeeds only if all eleven lookups passed and the root really is a ConstraintLayout; the
      // cast throws ClassCastException for any other root type.
      return new FragmentEventRestoreBinding((ConstraintLayout) rootView, backBtn, categoryContainer,
          categoryContainer2, categoryRecyclerView, eventSelector, imvNoData, binding_shadow,
          toolbar, tvDescription, tvHeading, viewBgOverlay);
    }
    // id still holds the ID from the lookup that broke out, so getResourceName reports exactly the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
