/*
 * Collects typed references to the views of the fragment_analytics_detail layout, whose root is a
 * NestedScrollView, so callers do not look views up themselves. inflate builds the view tree and
 * passes its root to bind. bind resolves each id under that root in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that id. Two of the ids
 * point at included layouts, which bind wraps in their own binding classes. The private
 * constructor is reached only from bind, after every lookup has succeeded, so a finished instance
 * holds no null references.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.calendarview.CalendarView;
import com.fendario.moodistory.ui.widget.event_usage.EventUsage;
import com.fendario.moodistory.ui.widget.mood_distribution.MoodDistribution;
import com.fendario.moodistory.ui.widget.scale_text_view.FrameViewSquad;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;
import com.fendario.moodistory.ui.widget.time_range.TimeRange;

public final class FragmentAnalyticsDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it, and scrollView refers to the very same
   * object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView averageMoodTitle;

  @NonNull
  public final AppCompatImageView backMonthBtn;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ConstraintLayout calendarContainer;

  /**
   * Not a plain view: bind wraps the child with the calendarContainerProUser id in its own binding
   * class, so its inner views are reached through this object.
   */
  @NonNull
  public final LayoutProUserTransparentBinding calendarContainerProUser;

  @NonNull
  public final TextView calendarTitle;

  @NonNull
  public final ConstraintLayout containerEntries;

  @NonNull
  public final LinearLayoutCompat containerEvent;

  @NonNull
  public final ConstraintLayout containerEventsUsed;

  @NonNull
  public final ConstraintLayout containerEventsUsedTop;

  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final ConstraintLayout containerMoodDistribution;

  @NonNull
  public final TextView entriesTitle;

  @NonNull
  public final AppCompatImageView eventIcon;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final EventUsage eventUsage;

  @NonNull
  public final EventUsage eventUsageTop;

  @NonNull
  public final TextView eventsUsedTitle;

  @NonNull
  public final TextView eventsUsedTitleTop;

  @NonNull
  public final TextView monthYear;

  @NonNull
  public final SmileArc moodAverageSmile;

  @NonNull
  public final MoodDistribution moodDistribution;

  @NonNull
  public final AppCompatImageView moodDistributionMore;

  @NonNull
  public final TextView moodDistributionTitle;

  @NonNull
  public final AppCompatImageView nextMonthBtn;

  @NonNull
  public final TextView rangeTimeTitle;

  @NonNull
  public final RecyclerView rvEntries;

  /**
   * Built the same way as calendarContainerProUser, from the child with the
   * rvEntriesContainerProUser id, but with the gradient binding class.
   */
  @NonNull
  public final LayoutProUserTransparentGradientBinding rvEntriesContainerProUser;

  /**
   * bind fills this from the root itself rather than from an id lookup, so it is identical to
   * getRoot() and not a separate scroll view inside the layout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View spaceHeader;

  @NonNull
  public final TimeRange timeRange;

  @NonNull
  public final AppCompatTextView tvEventNameIcon;

  @NonNull
  public final FrameViewSquad viewAddEvent;

  /**
   * Being private, this can only be called from bind. It stores what it is given without checks,
   * so the non-null guarantee depends on bind rejecting missing views first.
   */
  private FragmentAnalyticsDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView averageMoodTitle, @NonNull AppCompatImageView backMonthBtn,
      @NonNull CalendarView calendar, @NonNull ConstraintLayout calendarContainer,
      @NonNull LayoutProUserTransparentBinding calendarContainerProUser,
      @NonNull TextView calendarTitle, @NonNull ConstraintLayout containerEntries,
      @NonNull LinearLayoutCompat containerEvent, @NonNull ConstraintLayout containerEventsUsed,
      @NonNull ConstraintLayout containerEventsUsedTop,
      @NonNull ConstraintLayout containerHeader,
      @NonNull ConstraintLayout containerMoodDistribution, @NonNull TextView entriesTitle,
      @NonNull AppCompatImageView eventIcon, @NonNull TextView eventTitle,
      @NonNull EventUsage eventUsage, @NonNull EventUsage eventUsageTop,
      @NonNull TextView eventsUsedTitle, @NonNull TextView eventsUsedTitleTop,
      @NonNull TextView monthYear, @NonNull SmileArc moodAverageSmile,
      @NonNull MoodDistribution moodDistribution, @NonNull AppCompatImageView moodDistributionMore,
      @NonNull TextView moodDistributionTitle, @NonNull AppCompatImageView nextMonthBtn,
      @NonNull TextView rangeTimeTitle, @NonNull RecyclerView rvEntries,
      @NonNull LayoutProUserTransparentGradientBinding rvEntriesContainerProUser,
      @NonNull NestedScrollView scrollView, @NonNull View spaceHeader,
      @NonNull TimeRange timeRange, @NonNull AppCompatTextView tvEventNameIcon,
      @NonNull FrameViewSquad viewAddEvent) {
    this.rootView = rootView;
    this.averageMoodTitle = averageMoodTitle;
    this.backMonthBtn = backMonthBtn;
    this.calendar = calendar;
    this.calendarContainer = calendarContainer;
    this.calendarContainerProUser = calendarContainerProUser;
    this.calendarTitle = calendarTitle;
    this.containerEntries = containerEntries;
    this.containerEvent = containerEvent;
    this.containerEventsUsed = containerEventsUsed;
    this.containerEventsUsedTop = containerEventsUsedTop;
    this.containerHeader = containerHeader;
    this.containerMoodDistribution = containerMoodDistribution;
    this.entriesTitle = entriesTitle;
    this.eventIcon = eventIcon;
    this.eventTitle = eventTitle;
    this.eventUsage = eventUsage;
    this.eventUsageTop = eventUsageTop;
    this.eventsUsedTitle = eventsUsedTitle;
    this.eventsUsedTitleTop = eventsUsedTitleTop;
    this.monthYear = monthYear;
    this.moodAverageSmile = moodAverageSmile;
    this.moodDistribution = moodDistribution;
    this.moodDistributionMore = moodDistributionMore;
    this.moodDistributionTitle = moodDistributionTitle;
    this.nextMonthBtn = nextMonthBtn;
    this.rangeTimeTitle = rangeTimeTitle;
    this.rvEntries = rvEntries;
    this.rvEntriesContainerProUser = rvEntriesContainerProUser;
    this.scrollView = scrollView;
    this.spaceHeader = spaceHeader;
    this.timeRange = timeRange;
    this.tvEventNameIcon = tvEventNameIcon;
    this.viewAddEvent = viewAddEvent;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers get the scroll view
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and is attached
   * nowhere; the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static FragmentAnalyticsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyticsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can create layout params for the root.
    // Attaching is kept false here and done below, so the inflater returns the layout's own root,
    // the view bind expects, and not the parent.
    View root = inflater.inflate(R.layout.fragment_analytics_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      // The root keeps the layout params the inflater built from this parent, so it is added with
      // the sizing the layout asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyticsDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each break leaves this block and skips the constructor call. Lookups run in the order
    // written, so when several ids are missing only the first one is reported. For example, if
    // both calendar and monthYear are absent, the block breaks at calendar and the message names
    // calendar.
    missingId: {
      id = R.id.averageMoodTitle;
      // findChildViewById returns the view typed to the local's declared class. A view that has
      // this id but is of another class fails here with a ClassCastException rather than the
      // missing-id error.
      TextView averageMoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageMoodTitle == null) {
        break missingId;
      }

      id = R.id.backMonthBtn;
      AppCompatImageView backMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (backMonthBtn == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendarContainer;
      ConstraintLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calendarContainerProUser;
      // Included layouts are fetched as plain View, because only their root is needed to build the
      // nested binding on the next line.
      View calendarContainerProUser = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainerProUser == null) {
        break missingId;
      }
      // The included root is handed to its own binding class; any failure there surfaces from that
      // class's bind, not from this method's missing-id path.
      LayoutProUserTransparentBinding binding_calendarContainerProUser = LayoutProUserTransparentBinding.bind(calendarContainerProUser);

      id = R.id.calendarTitle;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.containerEntries;
      ConstraintLayout containerEntries = ViewBindings.findChildViewById(rootView, id);
      if (containerEntries == null) {
        break missingId;
      }

      id = R.id.containerEvent;
      LinearLayoutCompat containerEvent = ViewBindings.findChildViewById(rootView, id);
      if (containerEvent == null) {
        break missingId;
      }

      id = R.id.containerEventsUsed;
      ConstraintLayout containerEventsUsed = ViewBindings.findChildViewById(rootView, id);
      if (containerEventsUsed == null) {
        break missingId;
      }

      id = R.id.containerEventsUsedTop;
      ConstraintLayout containerEventsUsedTop = ViewBindings.findChildViewById(rootView, id);
      if (containerEventsUsedTop == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.containerMoodDistribution;
      ConstraintLayout containerMoodDistribution = ViewBindings.findChildViewById(rootView, id);
      if (containerMoodDistribution == null) {
        break missingId;
      }

      id = R.id.entriesTitle;
      TextView entriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (entriesTitle == null) {
        break missingId;
      }

      id = R.id.eventIcon;
      AppCompatImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.eventUsage;
      EventUsage eventUsage = ViewBindings.findChildViewById(rootView, id);
      if (eventUsage == null) {
        break missingId;
      }

      id = R.id.eventUsageTop;
      EventUsage eventUsageTop = ViewBindings.findChildViewById(rootView, id);
      if (eventUsageTop == null) {
        break missingId;
      }

      id = R.id.eventsUsedTitle;
      TextView eventsUsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventsUsedTitle == null) {
        break missingId;
      }

      id = R.id.eventsUsedTitleTop;
      TextView eventsUsedTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (eventsUsedTitleTop == null) {
        break missingId;
      }

      id = R.id.monthYear;
      TextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      id = R.id.moodAverageSmile;
      SmileArc moodAverageSmile = ViewBindings.findChildViewById(rootView, id);
      if (moodAverageSmile == null) {
        break missingId;
      }

      id = R.id.moodDistribution;
      MoodDistribution moodDistribution = ViewBindings.findChildViewById(rootView, id);
      if (moodDistribution == null) {
        break missingId;
      }

      id = R.id.moodDistributionMore;
      AppCompatImageView moodDistributionMore = ViewBindings.findChildViewById(rootView, id);
      if (moodDistributionMore == null) {
        break missingId;
      }

      id = R.id.moodDistributionTitle;
      TextView moodDistributionTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodDistributionTitle == null) {
        break missingId;
      }

      id = R.id.nextMonthBtn;
      AppCompatImageView nextMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthBtn == null) {
        break missingId;
      }

      id = R.id.rangeTimeTitle;
      TextView rangeTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeTimeTitle == null) {
        break missingId;
      }

      id = R.id.rvEntries;
      RecyclerView rvEntries = ViewBindings.findChildViewById(rootView, id);
      if (rvEntries == null) {
        break missingId;
      }

      id = R.id.rvEntriesContainerProUser;
      View rvEntriesContainerProUser = ViewBindings.findChildViewById(rootView, id);
      if (rvEntriesContainerProUser == null) {
        break missingId;
      }
      LayoutProUserTransparentGradientBinding binding_rvEntriesContainerProUser = LayoutProUserTransparentGradientBinding.bind(rvEntriesContainerProUser);

      // The scroll view is the root itself, so it is taken by a cast instead of a lookup. A root
      // of any other class throws ClassCastException here, and only after all earlier lookups have
      // succeeded.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Typed only as View, so a view of any class with this id satisfies the lookup.
      id = R.id.spaceHeader;
      View spaceHeader = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeader == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TimeRange timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      id = R.id.tvEventNameIcon;
      AppCompatTextView tvEventNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEventNameIcon == null) {
        break missingId;
      }

      id = R.id.viewAddEvent;
      FrameViewSquad viewAddEvent = ViewBindings.findChildViewById(rootView, id);
      if (viewAddEvent == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. The same root object
      // fills both the rootView and scrollView slots.
      return new FragmentAnalyticsDetailBinding((NestedScrollView) rootView, averageMoodTitle,
          backMonthBtn, calendar, calendarContainer, binding_calendarContainerProUser,
          calendarTitle, containerEntries, containerEvent, containerEventsUsed,
          containerEventsUsedTop, containerHeader, containerMoodDistribution, entriesTitle,
          eventIcon, eventTitle, eventUsage, eventUsageTop, eventsUsedTitle, eventsUsedTitleTop,
          monthYear, moodAverageSmile, moodDistribution, moodDistributionMore, moodDistributionTitle,
          nextMonthBtn, rangeTimeTitle, rvEntries, binding_rvEntriesContainerProUser, scrollView,
          spaceHeader, timeRange, tvEventNameIcon, viewAddEvent);
    }
    // Turns the numeric id into its resource name, for example
    // "com.fendario.moodistory:id/calendar", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate ends by calling bind, so callers of either method can receive this exception when
    // the layout lacks a required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
