/*
 * Holds typed references to the children of the layout_import_csv_config layout, so callers reach
 * those views without doing their own ID lookups. Both inflate overloads build the view tree and
 * hand it to bind. A caller that already has an inflated tree can call bind directly. bind looks
 * up every required child by ID in field order and passes the results to the private constructor,
 * so a returned instance has no null field. The first child that cannot be found stops binding
 * with an exception naming its ID.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.menu_item.SwitchMenuItemView;
import com.fendario.moodistory.ui.widget.mood_scale.FixMoodScaleView;

public final class LayoutImportCsvConfigBinding implements ViewBinding {
  /**
   * Top of the tree that bind received. getRoot returns it, so it is the view a caller adds to a
   * container or sets as content.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat btnExport;

  @NonNull
  public final FixMoodScaleView fixMoodScaleView;

  @NonNull
  public final RecyclerView invalidMoodItemsRecyclerView;

  @NonNull
  public final LinearLayoutCompat layoutAdditionalColumns;

  @NonNull
  public final LinearLayoutCompat layoutDifferentMood;

  @NonNull
  public final LinearLayoutCompat layoutEventsColumn;

  @NonNull
  public final LinearLayoutCompat layoutMoodContent;

  @NonNull
  public final TextView moodDescriptionTextView;

  @NonNull
  public final TextView numberRecordsTextView;

  @NonNull
  public final RecyclerView otherDataRecyclerView;

  @NonNull
  public final SwitchMenuItemView switchDeleteAllEvents;

  @NonNull
  public final SwitchMenuItemView switchFriendlyVisual;

  @NonNull
  public final SwitchMenuItemView switchImportEvents;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor itself checks nothing.
   */
  private LayoutImportCsvConfigBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat btnExport, @NonNull FixMoodScaleView fixMoodScaleView,
      @NonNull RecyclerView invalidMoodItemsRecyclerView,
      @NonNull LinearLayoutCompat layoutAdditionalColumns,
      @NonNull LinearLayoutCompat layoutDifferentMood,
      @NonNull LinearLayoutCompat layoutEventsColumn,
      @NonNull LinearLayoutCompat layoutMoodContent, @NonNull TextView moodDescriptionTextView,
      @NonNull TextView numberRecordsTextView, @NonNull RecyclerView otherDataRecyclerView,
      @NonNull SwitchMenuItemView switchDeleteAllEvents,
      @NonNull SwitchMenuItemView switchFriendlyVisual,
      @NonNull SwitchMenuItemView switchImportEvents) {
    this.rootView = rootView;
    this.btnExport = btnExport;
    this.fixMoodScaleView = fixMoodScaleView;
    this.invalidMoodItemsRecyclerView = invalidMoodItemsRecyclerView;
    this.layoutAdditionalColumns = layoutAdditionalColumns;
    this.layoutDifferentMood = layoutDifferentMood;
    this.layoutEventsColumn = layoutEventsColumn;
    this.layoutMoodContent = layoutMoodContent;
    this.moodDescriptionTextView = moodDescriptionTextView;
    this.numberRecordsTextView = numberRecordsTextView;
    this.otherDataRecyclerView = otherDataRecyclerView;
    this.switchDeleteAllEvents = switchDeleteAllEvents;
    this.switchFriendlyVisual = switchFriendlyVisual;
    this.switchImportEvents = switchImportEvents;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImportCsvConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImportCsvConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off even when attachToParent is true. Passing parent still lets the
    // inflater build layout params of that parent's type, and the addView below does the
    // attaching. Setting attachToParent to true needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.layout_import_csv_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImportCsvConfigBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its ID.
    int id;
    // Each failed check jumps past the return while id still holds the ID just tried. For example,
    // if btnExport is found but fixMoodScaleView is not, the block is left with id equal to
    // R.id.fixMoodScaleView, and the remaining eleven lookups never run.
    missingId: {
      id = R.id.btnExport;
      // findChildViewById searches the views below rootView rather than rootView itself, and
      // returns null when nothing matches.
      LinearLayoutCompat btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.fixMoodScaleView;
      // The generic result is cast to the declared type, so a view with this ID but of another
      // class fails with ClassCastException instead of the missing-view message.
      FixMoodScaleView fixMoodScaleView = ViewBindings.findChildViewById(rootView, id);
      if (fixMoodScaleView == null) {
        break missingId;
      }

      id = R.id.invalidMoodItemsRecyclerView;
      RecyclerView invalidMoodItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (invalidMoodItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.layoutAdditionalColumns;
      LinearLayoutCompat layoutAdditionalColumns = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdditionalColumns == null) {
        break missingId;
      }

      id = R.id.layoutDifferentMood;
      LinearLayoutCompat layoutDifferentMood = ViewBindings.findChildViewById(rootView, id);
      if (layoutDifferentMood == null) {
        break missingId;
      }

      id = R.id.layoutEventsColumn;
      LinearLayoutCompat layoutEventsColumn = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventsColumn == null) {
        break missingId;
      }

      id = R.id.layoutMoodContent;
      LinearLayoutCompat layoutMoodContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoodContent == null) {
        break missingId;
      }

      id = R.id.moodDescriptionTextView;
      TextView moodDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (moodDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.numberRecordsTextView;
      TextView numberRecordsTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberRecordsTextView == null) {
        break missingId;
      }

      id = R.id.otherDataRecyclerView;
      RecyclerView otherDataRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherDataRecyclerView == null) {
        break missingId;
      }

      id = R.id.switchDeleteAllEvents;
      SwitchMenuItemView switchDeleteAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (switchDeleteAllEvents == null) {
        break missingId;
      }

      id = R.id.switchFriendlyVisual;
      SwitchMenuItemView switchFriendlyVisual = ViewBindings.findChildViewById(rootView, id);
      if (switchFriendlyVisual == null) {
        break missingId;
      }

      id = R.id.switchImportEvents;
      SwitchMenuItemView switchImportEvents = ViewBindings.findChildViewById(rootView, id);
      if (switchImportEvents == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayoutCompat. It runs only after
      // every child lookup has succeeded.
      return new LayoutImportCsvConfigBinding((LinearLayoutCompat) rootView, btnExport,
          fixMoodScaleView, invalidMoodItemsRecyclerView, layoutAdditionalColumns,
          layoutDifferentMood, layoutEventsColumn, layoutMoodContent, moodDescriptionTextView,
          numberRecordsTextView, otherDataRecyclerView, switchDeleteAllEvents, switchFriendlyVisual,
          switchImportEvents);
    }
    // Turns the numeric ID into its package:type/name form for the message, e.g.
    // com.fendario.moodistory:id/btnExport.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up here at bind time with a readable ID, not later as a bare null
    // dereference in calling code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
