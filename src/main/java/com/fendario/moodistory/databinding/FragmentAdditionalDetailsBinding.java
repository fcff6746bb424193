/*
 * Connects the fragment_additional_details layout to typed view references, following the same
 * inflate-then-bind path. The inflate methods build the tree, and bind resolves fourteen child IDs
 * into final fields of a new instance. The views found under addLocation, addNotice and addPhoto
 * are each treated as the root of another layout. bind wraps each of those three in its own
 * LayoutAdditionalDetailBinding and stores that nested binding instead of the raw view. A null
 * lookup stops binding with a NullPointerException naming the ID. A failure inside a nested bind
 * comes out of that call before any later ID is looked up.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

/**
 * The constructor is private, so instances come only from bind. After construction, all fourteen
 * public fields are non-null, and three of them are nested bindings.
 */
public final class FragmentAdditionalDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to ConstraintLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the view found under R.id.addLocation. The children of that
   * sub-layout are reached through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutAdditionalDetailBinding addLocation;

  @NonNull
  public final ConstraintLayout addLocationContainer;

  @NonNull
  public final LayoutAdditionalDetailBinding addNotice;

  @NonNull
  public final ConstraintLayout addNoticeContainer;

  @NonNull
  public final ConstraintLayout addNoticeEditTextContainer;

  @NonNull
  public final LayoutAdditionalDetailBinding addPhoto;

  @NonNull
  public final FrameLayout addPhotoContainer;

  @NonNull
  public final ImageView confirmNoticeBtn;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageCardContainer;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final CardView moreBtn;

  @NonNull
  public final EditText noticeEditText;

  /**
   * Only stores its arguments. bind has already null-checked each view and built the three nested
   * bindings before calling it.
   */
  private FragmentAdditionalDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAdditionalDetailBinding addLocation,
      @NonNull ConstraintLayout addLocationContainer,
      @NonNull LayoutAdditionalDetailBinding addNotice,
      @NonNull ConstraintLayout addNoticeContainer,
      @NonNull ConstraintLayout addNoticeEditTextContainer,
      @NonNull LayoutAdditionalDetailBinding addPhoto, @NonNull FrameLayout addPhotoContainer,
      @NonNull ImageView confirmNoticeBtn, @NonNull ImageView image,
      @NonNull CardView imageCardContainer, @NonNull ConstraintLayout imageContainer,
      @NonNull TextView locationText, @NonNull CardView moreBtn, @NonNull EditText noticeEditText) {
    this.rootView = rootView;
    this.addLocation = addLocation;
    this.addLocationContainer = addLocationContainer;
    this.addNotice = addNotice;
    this.addNoticeContainer = addNoticeContainer;
    this.addNoticeEditTextContainer = addNoticeEditTextContainer;
    this.addPhoto = addPhoto;
    this.addPhotoContainer = addPhotoContainer;
    this.confirmNoticeBtn = confirmNoticeBtn;
    this.image = image;
    this.imageCardContainer = imageCardContainer;
    this.imageContainer = imageContainer;
    this.locationText = locationText;
    this.moreBtn = moreBtn;
    this.noticeEditText = noticeEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent. parent
    // still supplies the layout params, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.fragment_additional_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if bind throws, root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    // Order decides what gets reported. For example, if both addNotice and moreBtn are missing,
    // addNotice is checked earlier, so it is the ID named.
    missingId: {
      id = R.id.addLocation;
      // Found as a plain View, because its role here is only to serve as the root handed to the
      // nested bind.
      View addLocation = ViewBindings.findChildViewById(rootView, id);
      if (addLocation == null) {
        break missingId;
      }
      // Each nested bind happens right after its lookup. If this call throws, later IDs such as
      // addLocationContainer are never looked up.
      LayoutAdditionalDetailBinding binding_addLocation = LayoutAdditionalDetailBinding.bind(addLocation);

      id = R.id.addLocationContainer;
      ConstraintLayout addLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (addLocationContainer == null) {
        break missingId;
      }

      id = R.id.addNotice;
      View addNotice = ViewBindings.findChildViewById(rootView, id);
      if (addNotice == null) {
        break missingId;
      }
      // Same find-then-bind step as for addLocation, done before moving on to addNoticeContainer.
      LayoutAdditionalDetailBinding binding_addNotice = LayoutAdditionalDetailBinding.bind(addNotice);

      id = R.id.addNoticeContainer;
      ConstraintLayout addNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (addNoticeContainer == null) {
        break missingId;
      }

      id = R.id.addNoticeEditTextContainer;
      ConstraintLayout addNoticeEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (addNoticeEditTextContainer == null) {
        break missingId;
      }

      id = R.id.addPhoto;
      View addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }
      // The third nested binding. It is built before the addPhotoContainer lookup, so its own
      // failures come out first.
      LayoutAdditionalDetailBinding binding_addPhoto = LayoutAdditionalDetailBinding.bind(addPhoto);

      id = R.id.addPhotoContainer;
      FrameLayout addPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoContainer == null) {
        break missingId;
      }

      id = R.id.confirmNoticeBtn;
      ImageView confirmNoticeBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmNoticeBtn == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageCardContainer;
      CardView imageCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageCardContainer == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      CardView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.noticeEditText;
      EditText noticeEditText = ViewBindings.findChildViewById(rootView, id);
      if (noticeEditText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups and the three nested binds succeeded. The cast
      // throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentAdditionalDetailsBinding((ConstraintLayout) rootView, binding_addLocation,
          addLocationContainer, binding_addNotice, addNoticeContainer, addNoticeEditTextContainer,
          binding_addPhoto, addPhotoContainer, confirmNoticeBtn, image, imageCardContainer,
          imageContainer, locationText, moreBtn, noticeEditText);
    }
    // Converts the failed ID to its full resource name, such as com.fendario.moodistory:id/moreBtn,
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Covers only null lookups in this method. Errors raised inside the nested bind calls leave
    // earlier, without reaching this line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
