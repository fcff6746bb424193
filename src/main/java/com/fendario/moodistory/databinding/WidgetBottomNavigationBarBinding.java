/*
 * Binds the bottom navigation bar: a FrameLayout root with five AppCompatImageView icons (add,
 * analytics, calendar, home, menu settings) and a LinearLayout background. The inflate overloads
 * inflate widget_bottom_navigation_bar, attach it to a parent on request and pass it to bind. bind
 * resolves all six children by id in a fixed order, addIc, analyticsIc, bottomNavigationBg,
 * calendarIc, homeIc, menuSettingsIc, and throws at the first one it cannot find. A returned
 * binding therefore always has all six references set. Click handling and selection state for the
 * icons are not set up here.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class WidgetBottomNavigationBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView addIc;

  @NonNull
  public final AppCompatImageView analyticsIc;

  /**
   * The only non-icon child, typed as a LinearLayout; the layout must declare a view of that type
   * under this id.
   */
  @NonNull
  public final LinearLayout bottomNavigationBg;

  @NonNull
  public final AppCompatImageView calendarIc;

  @NonNull
  public final AppCompatImageView homeIc;

  @NonNull
  public final AppCompatImageView menuSettingsIc;

  private WidgetBottomNavigationBarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView addIc, @NonNull AppCompatImageView analyticsIc,
      @NonNull LinearLayout bottomNavigationBg, @NonNull AppCompatImageView calendarIc,
      @NonNull AppCompatImageView homeIc, @NonNull AppCompatImageView menuSettingsIc) {
    this.rootView = rootView;
    this.addIc = addIc;
    this.analyticsIc = analyticsIc;
    this.bottomNavigationBg = bottomNavigationBg;
    this.calendarIc = calendarIc;
    this.homeIc = homeIc;
    this.menuSettingsIc = menuSettingsIc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBottomNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBottomNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attachment is done by the addView call below; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.widget_bottom_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBottomNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the error: if calendarIc and homeIc are both absent, the exception
      // names calendarIc, because it is checked first.
      id = R.id.addIc;
      AppCompatImageView addIc = ViewBindings.findChildViewById(rootView, id);
      if (addIc == null) {
        break missingId;
      }

      id = R.id.analyticsIc;
      AppCompatImageView analyticsIc = ViewBindings.findChildViewById(rootView, id);
      if (analyticsIc == null) {
        break missingId;
      }

      // The background is looked up between the icons only because of the fixed order; its
      // position here does not change the result when all ids exist.
      id = R.id.bottomNavigationBg;
      LinearLayout bottomNavigationBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationBg == null) {
        break missingId;
      }

      id = R.id.calendarIc;
      AppCompatImageView calendarIc = ViewBindings.findChildViewById(rootView, id);
      if (calendarIc == null) {
        break missingId;
      }

      id = R.id.homeIc;
      AppCompatImageView homeIc = ViewBindings.findChildViewById(rootView, id);
      if (homeIc == null) {
        break missingId;
      }

      id = R.id.menuSettingsIc;
      AppCompatImageView menuSettingsIc = ViewBindings.findChildViewById(rootView, id);
      if (menuSettingsIc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six children are found, so a wrong root
      // type shows up as ClassCastException, not as a missing-id message.
      return new WidgetBottomNavigationBarBinding((FrameLayout) rootView, addIc, analyticsIc,
          bottomNavigationBg, calendarIc, homeIc, menuSettingsIc);
    }
    // id holds whichever of the six ids failed last, which is always the first missing one because
    // the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
