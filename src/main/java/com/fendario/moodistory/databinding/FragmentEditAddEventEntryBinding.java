/*
 * Binds fragment_edit_add_event_entry. inflate inflates the layout and passes its root to bind,
 * which looks up eight required child views by ID in a fixed order and builds the instance only
 * when all are found. No field is a nested binding; each holds a view directly, including the
 * ViewPager2 under viewPager. A missing view ends binding with a NullPointerException naming its
 * resource, and the root must be a ConstraintLayout because bind casts it.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fendario.moodistory.R;

public final class FragmentEditAddEventEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final LinearLayout pageIndicatorContainer;

  @NonNull
  public final ImageView quickSaveButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this constructor, and only after all eight lookups succeed, so no field of an
   * instance is ever null.
   */
  private FragmentEditAddEventEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarContainer, @NonNull ImageView backBtn,
      @NonNull ImageView closeBtn, @NonNull ImageView confirmBtn, @NonNull ImageView nextBtn,
      @NonNull LinearLayout pageIndicatorContainer, @NonNull ImageView quickSaveButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.backBtn = backBtn;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.nextBtn = nextBtn;
    this.pageIndicatorContainer = pageIndicatorContainer;
    this.quickSaveButton = quickSaveButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditAddEventEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditAddEventEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than the parent. A
    // given parent only supplies layout parameters, and the addView below attaches. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_add_event_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditAddEventEntryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out of the block and report its ID.
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing ID in the order
    // below. For example, with both nextBtn and viewPager absent, the message names nextBtn,
    // because it is checked first.
    missingId: {
      id = R.id.avatarContainer;
      ConstraintLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      ImageView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pageIndicatorContainer;
      LinearLayout pageIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.quickSaveButton;
      ImageView quickSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (quickSaveButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentEditAddEventEntryBinding((ConstraintLayout) rootView, avatarContainer,
          backBtn, closeBtn, confirmBtn, nextBtn, pageIndicatorContainer, quickSaveButton,
          viewPager);
    }
    // getResourceName gives the full name, such as com.fendario.moodistory:id/viewPager, so the
    // message shows a view name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
