/*
 * Wraps the view tree of the fragment_menu_settings layout in one object that holds a typed
 * reference to each of its 26 named descendant views, plus the RelativeLayout root. Callers either
 * inflate the layout through one of the two inflate overloads, both of which end in bind, or pass
 * an existing tree straight to bind. bind looks up every id in a fixed order and calls the private
 * constructor only after all lookups succeed, so a built instance never holds a null field. The
 * first id that cannot be found stops the whole bind with a NullPointerException naming that id's
 * resource.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.finger.FingerView;
import com.fendario.moodistory.ui.widget.menu_item.MenuItemView;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;
import com.fendario.moodistory.ui.widget.theme_colors.ThemeColors;

public final class FragmentMenuSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout. bind casts the passed root to this type, so a root of any other class fails
   * with ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aboutBtn;

  @NonNull
  public final ConstraintLayout btnSubscription;

  @NonNull
  public final CardView colorRecyclerViewContainer;

  /**
   * The MenuItemView, SwitchMenuItemView, ThemeColors and FingerView fields use app widget
   * classes. bind assigns each looked-up view straight into a variable of the declared type, so an
   * id attached to a view of another class fails with ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public final MenuItemView createPdfBtn;

  @NonNull
  public final ThemeColors currentThemeColors;

  @NonNull
  public final MenuItemView customizeMoodistoryBtn;

  @NonNull
  public final MenuItemView dataBtn;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final MenuItemView editMoodScaleBtn;

  @NonNull
  public final MenuItemView eventListBtn;

  @NonNull
  public final LinearLayout helpBtn;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final ImageView premiumIc;

  @NonNull
  public final ImageView premiumIcPlaceholder;

  @NonNull
  public final ConstraintLayout ratingColors;

  @NonNull
  public final TextView ratingColorsDescription;

  @NonNull
  public final TextView ratingColorsTitle;

  @NonNull
  public final MenuItemView remindersBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchMenuItemView settingPinLock;

  @NonNull
  public final LinearLayout shareBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDescription;

  @NonNull
  public final FingerView viewFingerTap;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. It stores the references exactly as given and does no lookup of its own.
   */
  private FragmentMenuSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aboutBtn, @NonNull ConstraintLayout btnSubscription,
      @NonNull CardView colorRecyclerViewContainer, @NonNull MenuItemView createPdfBtn,
      @NonNull ThemeColors currentThemeColors, @NonNull MenuItemView customizeMoodistoryBtn,
      @NonNull MenuItemView dataBtn, @NonNull ImageView editBtn,
      @NonNull MenuItemView editMoodScaleBtn, @NonNull MenuItemView eventListBtn,
      @NonNull LinearLayout helpBtn, @NonNull AppCompatImageView imageView,
      @NonNull EditText nameEt, @NonNull TextView nameTitle, @NonNull ImageView premiumIc,
      @NonNull ImageView premiumIcPlaceholder, @NonNull ConstraintLayout ratingColors,
      @NonNull TextView ratingColorsDescription, @NonNull TextView ratingColorsTitle,
      @NonNull MenuItemView remindersBtn, @NonNull NestedScrollView scrollView,
      @NonNull SwitchMenuItemView settingPinLock, @NonNull LinearLayout shareBtn,
      @NonNull TextView title, @NonNull TextView titleDescription,
      @NonNull FingerView viewFingerTap) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.btnSubscription = btnSubscription;
    this.colorRecyclerViewContainer = colorRecyclerViewContainer;
    this.createPdfBtn = createPdfBtn;
    this.currentThemeColors = currentThemeColors;
    this.customizeMoodistoryBtn = customizeMoodistoryBtn;
    this.dataBtn = dataBtn;
    this.editBtn = editBtn;
    this.editMoodScaleBtn = editMoodScaleBtn;
    this.eventListBtn = eventListBtn;
    this.helpBtn = helpBtn;
    this.imageView = imageView;
    this.nameEt = nameEt;
    this.nameTitle = nameTitle;
    this.premiumIc = premiumIc;
    this.premiumIcPlaceholder = premiumIcPlaceholder;
    this.ratingColors = ratingColors;
    this.ratingColorsDescription = ratingColorsDescription;
    this.ratingColorsTitle = ratingColorsTitle;
    this.remindersBtn = remindersBtn;
    this.scrollView = scrollView;
    this.settingPinLock = settingPinLock;
    this.shareBtn = shareBtn;
    this.title = title;
    this.titleDescription = titleDescription;
    this.viewFingerTap = viewFingerTap;
  }

  /**
   * Returns the exact root object that was passed to bind, not a copy, so anything that adds it to
   * a hierarchy shares it with this binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params generated from a parent, and
   * nothing is attached. The caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attachToParent is true. The inflater still uses
    // parent to build layout params but returns the layout root itself instead of parent, and the
    // root is then added by hand. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_menu_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share this lookup, so a layout that lacks any bound id fails at inflate
    // time rather than later on first use.
    return bind(root);
  }

  @NonNull
  public static FragmentMenuSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the id that failed, and
    // the code after the block can report it.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw. Only a run in which all 26 lookups succeed reaches the constructor
    // call.
    missingId: {
      id = R.id.aboutBtn;
      // findChildViewById searches the children of rootView and their subtrees, but not rootView
      // itself. It returns null if rootView is not a ViewGroup, in which case this very first
      // lookup already breaks out.
      LinearLayout aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      // The lookups run in this fixed order, so when several views are missing only the first one
      // in that order is named in the error, not all of them.
      id = R.id.btnSubscription;
      ConstraintLayout btnSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscription == null) {
        break missingId;
      }

      id = R.id.colorRecyclerViewContainer;
      CardView colorRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorRecyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.createPdfBtn;
      MenuItemView createPdfBtn = ViewBindings.findChildViewById(rootView, id);
      if (createPdfBtn == null) {
        break missingId;
      }

      id = R.id.currentThemeColors;
      ThemeColors currentThemeColors = ViewBindings.findChildViewById(rootView, id);
      if (currentThemeColors == null) {
        break missingId;
      }

      id = R.id.customizeMoodistoryBtn;
      MenuItemView customizeMoodistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (customizeMoodistoryBtn == null) {
        break missingId;
      }

      id = R.id.dataBtn;
      MenuItemView dataBtn = ViewBindings.findChildViewById(rootView, id);
      if (dataBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.editMoodScaleBtn;
      MenuItemView editMoodScaleBtn = ViewBindings.findChildViewById(rootView, id);
      if (editMoodScaleBtn == null) {
        break missingId;
      }

      id = R.id.eventListBtn;
      MenuItemView eventListBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventListBtn == null) {
        break missingId;
      }

      id = R.id.helpBtn;
      LinearLayout helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameEt;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.premiumIc;
      ImageView premiumIc = ViewBindings.findChildViewById(rootView, id);
      if (premiumIc == null) {
        break missingId;
      }

      id = R.id.premiumIcPlaceholder;
      ImageView premiumIcPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcPlaceholder == null) {
        break missingId;
      }

      id = R.id.ratingColors;
      ConstraintLayout ratingColors = ViewBindings.findChildViewById(rootView, id);
      if (ratingColors == null) {
        break missingId;
      }

      id = R.id.ratingColorsDescription;
      TextView ratingColorsDescription = ViewBindings.findChildViewById(rootView, id);
      if (ratingColorsDescription == null) {
        break missingId;
      }

      id = R.id.ratingColorsTitle;
      TextView ratingColorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingColorsTitle == null) {
        break missingId;
      }

      id = R.id.remindersBtn;
      MenuItemView remindersBtn = ViewBindings.findChildViewById(rootView, id);
      if (remindersBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.settingPinLock;
      SwitchMenuItemView settingPinLock = ViewBindings.findChildViewById(rootView, id);
      if (settingPinLock == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      LinearLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleDescription;
      TextView titleDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleDescription == null) {
        break missingId;
      }

      // This is the last lookup. Getting past it means every field of the new binding is non-null,
      // as the @NonNull annotations on the fields promise.
      id = R.id.viewFingerTap;
      FingerView viewFingerTap = ViewBindings.findChildViewById(rootView, id);
      if (viewFingerTap == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. That order mixes many
      // views of the same type, such as several MenuItemView and TextView values, so two of them
      // swapped here would still compile.
      return new FragmentMenuSettingsBinding((RelativeLayout) rootView, aboutBtn, btnSubscription,
          colorRecyclerViewContainer, createPdfBtn, currentThemeColors, customizeMoodistoryBtn,
          dataBtn, editBtn, editMoodScaleBtn, eventListBtn, helpBtn, imageView, nameEt, nameTitle,
          premiumIc, premiumIcPlaceholder, ratingColors, ratingColorsDescription, ratingColorsTitle,
          remindersBtn, scrollView, settingPinLock, shareBtn, title, titleDescription, viewFingerTap);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, if every
    // lookup up to dataBtn succeeded but editBtn was not found, id is R.id.editBtn and the message
    // ends in the package followed by :id/editBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
