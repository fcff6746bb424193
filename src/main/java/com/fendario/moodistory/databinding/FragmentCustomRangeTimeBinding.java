/*
 * Gives typed access to the views of the custom time range layout, which includes a calendar,
 * month navigation buttons, a list of preselected ranges and a nested pro-user section. Either
 * inflate overload creates the view tree and passes its root to bind. bind resolves all sixteen
 * required children in a fixed order and then calls the private constructor once with the results.
 * A caller holding an already inflated root may call bind directly. Fields are final, so they stay
 * tied to the views found during that single pass. A missing child stops binding with an exception
 * naming the first absent id.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.calendarview.CalendarView;

public final class FragmentCustomRangeTimeBinding implements ViewBinding {
  /**
   * Returned by getRoot; declared as ConstraintLayout because bind casts the incoming root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backMonthBtn;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ImageView clearDateBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView monthYear;

  @NonNull
  public final ImageView nextMonthBtn;

  @NonNull
  public final RecyclerView preselectedTimeRangeRecyclerView;

  @NonNull
  public final TextView preselectedTitle;

  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final View rootTopBackground;

  @NonNull
  public final TextView selectedTimeRange;

  /**
   * A binding built over an included layout, not a plain view; its inner views are reached as
   * timeRangeContainerProUser followed by that binding's own fields.
   */
  @NonNull
  public final LayoutProUserBinding timeRangeContainerProUser;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final TextView viewNoRangeSelected;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, which call it only
   * after every child has been found.
   */
  private FragmentCustomRangeTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backMonthBtn, @NonNull CalendarView calendar,
      @NonNull ImageView clearDateBtn, @NonNull ImageView closeBtn, @NonNull ImageView confirmBtn,
      @NonNull Guideline guideline, @NonNull TextView monthYear, @NonNull ImageView nextMonthBtn,
      @NonNull RecyclerView preselectedTimeRangeRecyclerView, @NonNull TextView preselectedTitle,
      @NonNull ConstraintLayout rootContent, @NonNull View rootTopBackground,
      @NonNull TextView selectedTimeRange, @NonNull LayoutProUserBinding timeRangeContainerProUser,
      @NonNull LinearLayout toolbarContainer, @NonNull TextView viewNoRangeSelected) {
    this.rootView = rootView;
    this.backMonthBtn = backMonthBtn;
    this.calendar = calendar;
    this.clearDateBtn = clearDateBtn;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.guideline = guideline;
    this.monthYear = monthYear;
    this.nextMonthBtn = nextMonthBtn;
    this.preselectedTimeRangeRecyclerView = preselectedTimeRangeRecyclerView;
    this.preselectedTitle = preselectedTitle;
    this.rootContent = rootContent;
    this.rootTopBackground = rootTopBackground;
    this.selectedTimeRange = selectedTimeRange;
    this.timeRangeContainerProUser = timeRangeContainerProUser;
    this.toolbarContainer = toolbarContainer;
    this.viewNoRangeSelected = viewNoRangeSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attaching, so the returned
   * root has no parent until the caller adds it.
   */
  @NonNull
  public static FragmentCustomRangeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomRangeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value equal to the inflated root instead of the parent, which
    // is what bind expects; the parent, when present, is used only to build the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_custom_range_time, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater; a true attachToParent with a null
      // parent fails with NullPointerException on this line.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of the custom range layout; if that root is not a ConstraintLayout, all
   * lookups can succeed and the cast before the return still throws ClassCastException.
   */
  @NonNull
  public static FragmentCustomRangeTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this labeled block early is the only path to the throw, and reaching its return
    // requires all sixteen lookups to be non-null. Because checks run top to bottom, a tree
    // lacking both monthYear and viewNoRangeSelected is reported as missing monthYear.
    missingId: {
      id = R.id.backMonthBtn;
      ImageView backMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (backMonthBtn == null) {
        break missingId;
      }

      id = R.id.calendar;
      // The generic lookup result is cast to the declared local type, so a view under this id that
      // is not a CalendarView throws ClassCastException instead of taking the null branch.
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.clearDateBtn;
      ImageView clearDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearDateBtn == null) {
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.monthYear;
      TextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      id = R.id.nextMonthBtn;
      ImageView nextMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthBtn == null) {
        break missingId;
      }

      id = R.id.preselectedTimeRangeRecyclerView;
      RecyclerView preselectedTimeRangeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (preselectedTimeRangeRecyclerView == null) {
        break missingId;
      }

      id = R.id.preselectedTitle;
      TextView preselectedTitle = ViewBindings.findChildViewById(rootView, id);
      if (preselectedTitle == null) {
        break missingId;
      }

      id = R.id.rootContent;
      ConstraintLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.rootTopBackground;
      View rootTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (rootTopBackground == null) {
        break missingId;
      }

      id = R.id.selectedTimeRange;
      TextView selectedTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (selectedTimeRange == null) {
        break missingId;
      }

      id = R.id.timeRangeContainerProUser;
      // Looked up as a plain View because only its presence is checked here; the typed access
      // comes from the nested binding created on the next line.
      View timeRangeContainerProUser = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeContainerProUser == null) {
        break missingId;
      }
      // Runs before toolbarContainer and viewNoRangeSelected are looked up, so an exception raised
      // inside LayoutProUserBinding.bind is seen ahead of a later missing view.
      LayoutProUserBinding binding_timeRangeContainerProUser = LayoutProUserBinding.bind(timeRangeContainerProUser);

      id = R.id.toolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.viewNoRangeSelected;
      TextView viewNoRangeSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewNoRangeSelected == null) {
        break missingId;
      }

      return new FragmentCustomRangeTimeBinding((ConstraintLayout) rootView, backMonthBtn, calendar,
          clearDateBtn, closeBtn, confirmBtn, guideline, monthYear, nextMonthBtn,
          preselectedTimeRangeRecyclerView, preselectedTitle, rootContent, rootTopBackground,
          selectedTimeRange, binding_timeRangeContainerProUser, toolbarContainer,
          viewNoRangeSelected);
    }
    // id still names the failed lookup. For example, a missing calendar gives "Missing required
    // view with ID: com.fendario.moodistory:id/calendar".
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the prefix joined to the full resource name of the failed id, and
    // NullPointerException is used for every missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
