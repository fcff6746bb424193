/*
 * Binds every view of the analytics screen layout to a typed final field, so callers can reach
 * each chart, title, container and share control without looking it up again. Views enter through
 * inflate, which inflates R.layout.fragment_analytics without attaching it, adds it to the parent
 * on request, and hands the root to bind. bind looks up each id in a fixed order and wraps the
 * three pro-user includes, the footer and the header in their own binding classes. Only when every
 * lookup succeeds does it call the private constructor, which stores the references. If any lookup
 * returns null, bind throws a NullPointerException naming the first id it could not find, so a
 * returned binding holds no null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.average_week.AverageWeek;
import com.fendario.moodistory.ui.widget.event_usage.EventUsage;
import com.fendario.moodistory.ui.widget.mood_distribution.MoodDistribution;
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDay;
import com.fendario.moodistory.ui.widget.mood_trend.MoodTrend;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;
import com.fendario.moodistory.ui.widget.time_range.TimeRange;
import com.fendario.moodistory.ui.widget.top_events.TopEvents;

/**
 * Holds one reference per required view of the analytics layout plus nested bindings for included
 * layouts; instances come only from bind, because the constructor is private, and each field is
 * final, so the set of views is fixed once the binding exists.
 */
public final class FragmentAnalyticsBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; bind fills both this and scrollView
   * from the same cast, so the two fields refer to one object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout averageMoodContainer;

  @NonNull
  public final TextView averageMoodTitle;

  @NonNull
  public final AverageWeek averageWeek;

  @NonNull
  public final ConstraintLayout averageWeekContainer;

  /**
   * Binding for an included layout rather than a plain view; reach the include's own children
   * through this object's fields, and its root through its getRoot.
   */
  @NonNull
  public final LayoutProUserTransparentBinding averageWeekContainerProUser;

  @NonNull
  public final TextView averageWeekTitle;

  /**
   * Declared as a TextView even though its name ends in Container, so it carries text directly and
   * cannot hold child views.
   */
  @NonNull
  public final TextView emptyAverageMoodContainer;

  @NonNull
  public final TextView emptyAverageWeekTitle;

  @NonNull
  public final TextView emptyMoodDistributionTitle;

  @NonNull
  public final TextView emptyMoodTrendContainer;

  @NonNull
  public final EventUsage eventUsage;

  @NonNull
  public final TextView eventUsagePrefix;

  @NonNull
  public final TextView eventUsageTitle;

  @NonNull
  public final AppCompatImageView eventUsageTitleMore;

  /**
   * Nested binding for the included footer; footerContainer below is a separate ConstraintLayout
   * found by its own id, not the root of this include.
   */
  @NonNull
  public final LayoutCalendarShareFooterBinding footer;

  @NonNull
  public final ConstraintLayout footerContainer;

  /**
   * Nested binding for the included header, paired with headerContainer in the same way the footer
   * is paired with footerContainer.
   */
  @NonNull
  public final LayoutCalendarShareHeaderBinding header;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final AppCompatImageView iconDropdown;

  @NonNull
  public final SmileArc moodAverageSmile;

  @NonNull
  public final MoodDistribution moodDistribution;

  @NonNull
  public final ConstraintLayout moodDistributionContainer;

  @NonNull
  public final AppCompatImageView moodDistributionMore;

  @NonNull
  public final TextView moodDistributionTitle;

  @NonNull
  public final MoodDuringDay moodDuringDay;

  @NonNull
  public final LayoutProUserTransparentBinding moodDuringDayContainerProUser;

  @NonNull
  public final AppCompatImageView moodDuringDayMore;

  @NonNull
  public final TextView moodDuringDayTitle;

  @NonNull
  public final MoodTrend moodTrend;

  @NonNull
  public final ConstraintLayout moodTrendContainer;

  @NonNull
  public final TextView moodTrendTitle;

  @NonNull
  public final TextView rangeTimeTitle;

  /**
   * Not found by id lookup but taken from the root itself, so it is the same NestedScrollView that
   * getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView shareBtn;

  @NonNull
  public final TimeRange timeRange;

  @NonNull
  public final TopEvents topEvents;

  @NonNull
  public final LayoutProUserTransparentBinding topEventsContainerProUser;

  /**
   * Typed as a LinearLayout, unlike the other titles, which are TextViews, so any text inside it
   * is set on its children rather than on this view.
   */
  @NonNull
  public final LinearLayout topEventsTitle;

  /**
   * Does no checks of its own and relies on bind having rejected every null lookup first; the
   * argument order must match the call in bind exactly, since many parameters share a type and a
   * swap would still compile.
   */
  private FragmentAnalyticsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout averageMoodContainer, @NonNull TextView averageMoodTitle,
      @NonNull AverageWeek averageWeek, @NonNull ConstraintLayout averageWeekContainer,
      @NonNull LayoutProUserTransparentBinding averageWeekContainerProUser,
      @NonNull TextView averageWeekTitle, @NonNull TextView emptyAverageMoodContainer,
      @NonNull TextView emptyAverageWeekTitle, @NonNull TextView emptyMoodDistributionTitle,
      @NonNull TextView emptyMoodTrendContainer, @NonNull EventUsage eventUsage,
      @NonNull TextView eventUsagePrefix, @NonNull TextView eventUsageTitle,
      @NonNull AppCompatImageView eventUsageTitleMore,
      @NonNull LayoutCalendarShareFooterBinding footer,
      @NonNull ConstraintLayout footerContainer, @NonNull LayoutCalendarShareHeaderBinding header,
      @NonNull ConstraintLayout headerContainer, @NonNull AppCompatImageView iconDropdown,
      @NonNull SmileArc moodAverageSmile, @NonNull MoodDistribution moodDistribution,
      @NonNull ConstraintLayout moodDistributionContainer,
      @NonNull AppCompatImageView moodDistributionMore, @NonNull TextView moodDistributionTitle,
      @NonNull MoodDuringDay moodDuringDay,
      @NonNull LayoutProUserTransparentBinding moodDuringDayContainerProUser,
      @NonNull AppCompatImageView moodDuringDayMore, @NonNull TextView moodDuringDayTitle,
      @NonNull MoodTrend moodTrend, @NonNull ConstraintLayout moodTrendContainer,
      @NonNull TextView moodTrendTitle, @NonNull TextView rangeTimeTitle,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatImageView shareBtn,
      @NonNull TimeRange timeRange, @NonNull TopEvents topEvents,
      @NonNull LayoutProUserTransparentBinding topEventsContainerProUser,
      @NonNull LinearLayout topEventsTitle) {
    this.rootView = rootView;
    this.averageMoodContainer = averageMoodContainer;
    this.averageMoodTitle = averageMoodTitle;
    this.averageWeek = averageWeek;
    this.averageWeekContainer = averageWeekContainer;
    this.averageWeekContainerProUser = averageWeekContainerProUser;
    this.averageWeekTitle = averageWeekTitle;
    this.emptyAverageMoodContainer = emptyAverageMoodContainer;
    this.emptyAverageWeekTitle = emptyAverageWeekTitle;
    this.emptyMoodDistributionTitle = emptyMoodDistributionTitle;
    this.emptyMoodTrendContainer = emptyMoodTrendContainer;
    this.eventUsage = eventUsage;
    this.eventUsagePrefix = eventUsagePrefix;
    this.eventUsageTitle = eventUsageTitle;
    this.eventUsageTitleMore = eventUsageTitleMore;
    this.footer = footer;
    this.footerContainer = footerContainer;
    this.header = header;
    this.headerContainer = headerContainer;
    this.iconDropdown = iconDropdown;
    this.moodAverageSmile = moodAverageSmile;
    this.moodDistribution = moodDistribution;
    this.moodDistributionContainer = moodDistributionContainer;
    this.moodDistributionMore = moodDistributionMore;
    this.moodDistributionTitle = moodDistributionTitle;
    this.moodDuringDay = moodDuringDay;
    this.moodDuringDayContainerProUser = moodDuringDayContainerProUser;
    this.moodDuringDayMore = moodDuringDayMore;
    this.moodDuringDayTitle = moodDuringDayTitle;
    this.moodTrend = moodTrend;
    this.moodTrendContainer = moodTrendContainer;
    this.moodTrendTitle = moodTrendTitle;
    this.rangeTimeTitle = rangeTimeTitle;
    this.scrollView = scrollView;
    this.shareBtn = shareBtn;
    this.timeRange = timeRange;
    this.topEvents = topEvents;
    this.topEventsContainerProUser = topEventsContainerProUser;
    this.topEventsTitle = topEventsTitle;
  }

  /**
   * Returns the NestedScrollView at the top of the inflated layout, which is the view a caller
   * adds to a hierarchy or hands back as its content.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; without a parent, LayoutInflater does not apply the
   * root's own layout attributes against any container.
   */
  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent must be false when parent is null, since the add step below dereferences parent
   * whenever the flag is true.
   */
  @NonNull
  public static FragmentAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is wanted, so the call returns the layout's
    // root instead of the parent; the parent still lets the inflater build suitable layout params
    // for the root.
    View root = inflater.inflate(R.layout.fragment_analytics, parent, false);
    // Adding the root by hand here gives the same result as attaching during inflation while
    // keeping root as the value bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyticsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that failed and
    // the error message below can report it.
    int id;
    // A labeled block used as a single exit for failures: every null lookup breaks out to the
    // throw after the block, while full success returns from inside it.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no child has the id; this is why the root scroll view is taken by a cast
      // further down.
      id = R.id.averageMoodContainer;
      ConstraintLayout averageMoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (averageMoodContainer == null) {
        break missingId;
      }

      id = R.id.averageMoodTitle;
      TextView averageMoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageMoodTitle == null) {
        break missingId;
      }

      id = R.id.averageWeek;
      AverageWeek averageWeek = ViewBindings.findChildViewById(rootView, id);
      if (averageWeek == null) {
        break missingId;
      }

      id = R.id.averageWeekContainer;
      ConstraintLayout averageWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (averageWeekContainer == null) {
        break missingId;
      }

      id = R.id.averageWeekContainerProUser;
      // An included layout is found as a plain View, because its root type belongs to the nested
      // binding; the null check comes before wrapping, so the nested bind call receives a found
      // view.
      View averageWeekContainerProUser = ViewBindings.findChildViewById(rootView, id);
      if (averageWeekContainerProUser == null) {
        break missingId;
      }
      // Wraps the include in its own binding, which gives typed access to its children; the same
      // pattern repeats for the other two pro-user includes, the footer and the header.
      LayoutProUserTransparentBinding binding_averageWeekContainerProUser = LayoutProUserTransparentBinding.bind(averageWeekContainerProUser);

      id = R.id.averageWeekTitle;
      TextView averageWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (averageWeekTitle == null) {
        break missingId;
      }

      id = R.id.emptyAverageMoodContainer;
      TextView emptyAverageMoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyAverageMoodContainer == null) {
        break missingId;
      }

      id = R.id.emptyAverageWeekTitle;
      TextView emptyAverageWeekTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyAverageWeekTitle == null) {
        break missingId;
      }

      id = R.id.emptyMoodDistributionTitle;
      TextView emptyMoodDistributionTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyMoodDistributionTitle == null) {
        break missingId;
      }

      id = R.id.emptyMoodTrendContainer;
      TextView emptyMoodTrendContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyMoodTrendContainer == null) {
        break missingId;
      }

      id = R.id.eventUsage;
      EventUsage eventUsage = ViewBindings.findChildViewById(rootView, id);
      if (eventUsage == null) {
        break missingId;
      }

      id = R.id.eventUsagePrefix;
      TextView eventUsagePrefix = ViewBindings.findChildViewById(rootView, id);
      if (eventUsagePrefix == null) {
        break missingId;
      }

      id = R.id.eventUsageTitle;
      TextView eventUsageTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventUsageTitle == null) {
        break missingId;
      }

      id = R.id.eventUsageTitleMore;
      AppCompatImageView eventUsageTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (eventUsageTitleMore == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer include is wrapped right after its null check, before footerContainer is looked
      // up, so a missing footer is reported ahead of a missing footerContainer.
      LayoutCalendarShareFooterBinding binding_footer = LayoutCalendarShareFooterBinding.bind(footer);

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
      // Same wrapping as the footer, applied to the header include; a failure here leaves id at
      // R.id.header for the error message.
      LayoutCalendarShareHeaderBinding binding_header = LayoutCalendarShareHeaderBinding.bind(header);

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iconDropdown;
      AppCompatImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
      if (iconDropdown == null) {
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

      id = R.id.moodDistributionContainer;
      ConstraintLayout moodDistributionContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodDistributionContainer == null) {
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

      id = R.id.moodDuringDay;
      MoodDuringDay moodDuringDay = ViewBindings.findChildViewById(rootView, id);
      if (moodDuringDay == null) {
        break missingId;
      }

      id = R.id.moodDuringDayContainerProUser;
      View moodDuringDayContainerProUser = ViewBindings.findChildViewById(rootView, id);
      if (moodDuringDayContainerProUser == null) {
        break missingId;
      }
      LayoutProUserTransparentBinding binding_moodDuringDayContainerProUser = LayoutProUserTransparentBinding.bind(moodDuringDayContainerProUser);

      id = R.id.moodDuringDayMore;
      AppCompatImageView moodDuringDayMore = ViewBindings.findChildViewById(rootView, id);
      if (moodDuringDayMore == null) {
        break missingId;
      }

      id = R.id.moodDuringDayTitle;
      TextView moodDuringDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodDuringDayTitle == null) {
        break missingId;
      }

      id = R.id.moodTrend;
      MoodTrend moodTrend = ViewBindings.findChildViewById(rootView, id);
      if (moodTrend == null) {
        break missingId;
      }

      id = R.id.moodTrendContainer;
      ConstraintLayout moodTrendContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodTrendContainer == null) {
        break missingId;
      }

      id = R.id.moodTrendTitle;
      TextView moodTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodTrendTitle == null) {
        break missingId;
      }

      id = R.id.rangeTimeTitle;
      TextView rangeTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rangeTimeTitle == null) {
        break missingId;
      }

      // No lookup and no id change here: the root is cast to NestedScrollView, which throws
      // ClassCastException if the layout's top view has another type, and id keeps the previous
      // value because nothing can break on this step.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Lookups resume after the cast; a missing shareBtn sets id to R.id.shareBtn before the
      // break, so the message stays accurate.
      id = R.id.shareBtn;
      AppCompatImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.timeRange;
      TimeRange timeRange = ViewBindings.findChildViewById(rootView, id);
      if (timeRange == null) {
        break missingId;
      }

      id = R.id.topEvents;
      TopEvents topEvents = ViewBindings.findChildViewById(rootView, id);
      if (topEvents == null) {
        break missingId;
      }

      id = R.id.topEventsContainerProUser;
      View topEventsContainerProUser = ViewBindings.findChildViewById(rootView, id);
      if (topEventsContainerProUser == null) {
        break missingId;
      }
      LayoutProUserTransparentBinding binding_topEventsContainerProUser = LayoutProUserTransparentBinding.bind(topEventsContainerProUser);

      id = R.id.topEventsTitle;
      LinearLayout topEventsTitle = ViewBindings.findChildViewById(rootView, id);
      if (topEventsTitle == null) {
        break missingId;
      }

      // Reached only if all lookups above found their views; rootView is cast again for the
      // constructor's first parameter, matching the scrollView taken earlier.
      return new FragmentAnalyticsBinding((NestedScrollView) rootView, averageMoodContainer,
          averageMoodTitle, averageWeek, averageWeekContainer, binding_averageWeekContainerProUser,
          averageWeekTitle, emptyAverageMoodContainer, emptyAverageWeekTitle,
          emptyMoodDistributionTitle, emptyMoodTrendContainer, eventUsage, eventUsagePrefix,
          eventUsageTitle, eventUsageTitleMore, binding_footer, footerContainer, binding_header,
          headerContainer, iconDropdown, moodAverageSmile, moodDistribution,
          moodDistributionContainer, moodDistributionMore, moodDistributionTitle, moodDuringDay,
          binding_moodDuringDayContainerProUser, moodDuringDayMore, moodDuringDayTitle, moodTrend,
          moodTrendContainer, moodTrendTitle, rangeTimeTitle, scrollView, shareBtn, timeRange,
          topEvents, binding_topEventsContainerProUser, topEventsTitle);
    }
    // getResourceName gives the full name, for example
    // "com.fendario.moodistory:id/averageMoodContainer". The message then names the exact view that
    // is missing from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the break skips every later lookup; for
    // example, if averageMoodContainer and averageWeek were both absent, the message would name
    // only averageMoodContainer, since it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
