/*
 * Gives typed, direct access to the views of the fragment_daily layout, so callers need no
 * repeated lookups. Both inflate overloads build the view tree from R.layout.fragment_daily and
 * hand its root to bind. bind finds eight child views by id in a fixed order and only then calls
 * the private constructor. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming its resource, so every instance has all fields set. The root must be
 * a LockableNestedScrollView for the cast in bind to succeed.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.extension.LockableNestedScrollView;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

public final class FragmentDailyBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as LockableNestedScrollView, narrowing the View return type
   * of ViewBinding.getRoot.
   */
  @NonNull
  private final LockableNestedScrollView rootView;

  @NonNull
  public final RecyclerView answerRecyclerView;

  @NonNull
  public final LinearLayout dailyContainerView;

  @NonNull
  public final TextView dateYear;

  @NonNull
  public final View delimiter;

  @NonNull
  public final View delimiterBottom;

  @NonNull
  public final SmileArc smile;

  @NonNull
  public final LinearLayout topDataContainer;

  @NonNull
  public final TextView weekday;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentDailyBinding(@NonNull LockableNestedScrollView rootView,
      @NonNull RecyclerView answerRecyclerView, @NonNull LinearLayout dailyContainerView,
      @NonNull TextView dateYear, @NonNull View delimiter, @NonNull View delimiterBottom,
      @NonNull SmileArc smile, @NonNull LinearLayout topDataContainer, @NonNull TextView weekday) {
    this.rootView = rootView;
    this.answerRecyclerView = answerRecyclerView;
    this.dailyContainerView = dailyContainerView;
    this.dateYear = dateYear;
    this.delimiter = delimiter;
    this.delimiterBottom = delimiterBottom;
    this.smile = smile;
    this.topDataContainer = topDataContainer;
    this.weekday = weekday;
  }

  @Override
  @NonNull
  public LockableNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, because inflating with true
    // would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_daily, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed. For example, if dateYear is absent, id is R.id.dateYear when control reaches the
    // message below.
    int id;
    missingId: {
      id = R.id.answerRecyclerView;
      RecyclerView answerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (answerRecyclerView == null) {
        break missingId;
      }

      id = R.id.dailyContainerView;
      LinearLayout dailyContainerView = ViewBindings.findChildViewById(rootView, id);
      if (dailyContainerView == null) {
        break missingId;
      }

      id = R.id.dateYear;
      TextView dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.delimiterBottom;
      View delimiterBottom = ViewBindings.findChildViewById(rootView, id);
      if (delimiterBottom == null) {
        break missingId;
      }

      id = R.id.smile;
      SmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      id = R.id.topDataContainer;
      LinearLayout topDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDataContainer == null) {
        break missingId;
      }

      id = R.id.weekday;
      TextView weekday = ViewBindings.findChildViewById(rootView, id);
      if (weekday == null) {
        break missingId;
      }

      return new FragmentDailyBinding((LockableNestedScrollView) rootView, answerRecyclerView,
          dailyContainerView, dateYear, delimiter, delimiterBottom, smile, topDataContainer,
          weekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
