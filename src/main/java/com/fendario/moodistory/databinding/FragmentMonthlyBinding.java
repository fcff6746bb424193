/*
 * Binds the fragment_monthly layout, whose ConstraintLayout root holds two CalendarView widgets,
 * two ConstraintLayout containers and two sub-layouts that are wrapped by their own binding
 * classes. The inflate overloads build the view tree and pass it to bind. bind looks up each id in
 * turn, wraps the header and footer views in nested bindings, and builds the object only after
 * every lookup has succeeded; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.calendarview.CalendarView;

public final class FragmentMonthlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendar;

  /**
   * Holds a nested binding rather than a view. It is built by passing the view found under
   * R.id.footer to that class's bind, and the header field is built the same way from R.id.header.
   */
  @NonNull
  public final LayoutCalendarShareFooterBinding footer;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final LayoutCalendarShareHeaderBinding header;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final CalendarView shareMonthCalendar;

  private FragmentMonthlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendar, @NonNull LayoutCalendarShareFooterBinding footer,
      @NonNull ConstraintLayout footerContainer, @NonNull LayoutCalendarShareHeaderBinding header,
      @NonNull ConstraintLayout headerContainer, @NonNull CalendarView shareMonthCalendar) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.footer = footer;
    this.footerContainer = footerContainer;
    this.header = header;
    this.headerContainer = headerContainer;
    this.shareMonthCalendar = shareMonthCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself comes back. It is added to parent by hand
    // only when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_monthly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.footer;
      // Looked up as a plain View, because only the nested binding class works with its real type.
      // A null here still aborts with the missing-id error for R.id.footer.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs before footerContainer and the later ids are checked, and sits outside any try, so
      // anything this call throws leaves this bind at once with its own exception instead of the
      // message below.
      LayoutCalendarShareFooterBinding footerBinding = LayoutCalendarShareFooterBinding.bind(footer);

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
      LayoutCalendarShareHeaderBinding headerBinding = LayoutCalendarShareHeaderBinding.bind(header);

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.shareMonthCalendar;
      CalendarView shareMonthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (shareMonthCalendar == null) {
        break missingId;
      }

      // Casts the passed root to ConstraintLayout, so a root of another class fails here with
      // ClassCastException even after all lookups have passed.
      return new FragmentMonthlyBinding((ConstraintLayout) rootView, calendar, footerBinding,
          footerContainer, headerBinding, headerContainer, shareMonthCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
