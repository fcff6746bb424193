/*
 * Binds the fragment_details layout to typed references so callers reach its views through fields
 * instead of repeated ID lookups. Both inflate overloads end in bind, and callers with an already
 * inflated root can call bind directly. bind resolves every required child by resource ID in a
 * fixed order and only builds the object once all of them are found. The included footer layout is
 * wrapped in its own binding rather than kept as a bare View. The instance keeps the root as a
 * NestedScrollView and hands it out through getRoot.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

/**
 * Every public field is final and non-null once constructed, because bind calls the constructor
 * only after each lookup has succeeded; the object holds no state beyond these view references.
 */
@SuppressWarnings("ALL")
public final class FragmentDetailsBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot so its static type stays NestedScrollView; bind
     * casts the passed view to this type, so a layout whose root is any other class fails with a
     * ClassCastException rather than a missing-ID error.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView addEventText;

    @NonNull
    public final ConstraintLayout bottomDetailsContainer;

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout dateLocationContainer;

    @NonNull
    public final LinearLayout datetimeClickArea;

    @NonNull
    public final ConstraintLayout deleteEntryBtnContainer;

    @NonNull
    public final CardView deleteImageBtn;

    @NonNull
    public final ConstraintLayout detailsContainer;

    @NonNull
    public final AppCompatImageView emptyImage;

    /**
     * A ConstraintLayout helper that draws nothing, yet it is still required: removing it from the
     * layout makes bind throw just as for a visible view.
     */
    @NonNull
    public final Barrier eventBarrier;

    @NonNull
    public final RecyclerView eventsRecyclerView;

    /**
     * Holds the binding of the included layout, not the included View; its children are reached
     * through that binding's fields and its root through that binding's getRoot.
     */
    @NonNull
    public final LayoutCalendarShareFooterBinding footer;

    @NonNull
    public final ConstraintLayout footerContainer;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final CardView imageContainer;

    @NonNull
    public final TextView location;

    @NonNull
    public final ConstraintLayout mainContainer;

    @NonNull
    public final LinearLayoutCompat noEventContainer;

    @NonNull
    public final LinearLayout noEventContainerDefaultMode;

    @NonNull
    public final LinearLayout noEventContainerEditMode;

    @NonNull
    public final EditText notice;

    @NonNull
    public final ConstraintLayout noticeLayout;

    @NonNull
    public final TextView noticeTitle;

    @NonNull
    public final AppCompatImageView shareBtn;

    @NonNull
    public final ConstraintLayout shareDeleteContainer;

    @NonNull
    public final SmileArc smile;

    @NonNull
    public final LinearLayoutCompat smileContainer;

    @NonNull
    public final ConstraintLayout topDetailsContainer;

    @NonNull
    public final TextView weekdayTime;

    /**
     * Private so instances come only from bind, which guarantees every argument is non-null; the
     * parameters follow field order, so a new view must be added at the same position here, in the
     * bind call and in the assignments.
     */
    private FragmentDetailsBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView addEventText, @NonNull ConstraintLayout bottomDetailsContainer,
            @NonNull TextView date, @NonNull LinearLayout dateLocationContainer,
            @NonNull LinearLayout datetimeClickArea,
            @NonNull ConstraintLayout deleteEntryBtnContainer, @NonNull CardView deleteImageBtn,
            @NonNull ConstraintLayout detailsContainer, @NonNull AppCompatImageView emptyImage,
            @NonNull Barrier eventBarrier, @NonNull RecyclerView eventsRecyclerView,
            @NonNull LayoutCalendarShareFooterBinding footer,
            @NonNull ConstraintLayout footerContainer, @NonNull AppCompatImageView image,
            @NonNull CardView imageContainer, @NonNull TextView location,
            @NonNull ConstraintLayout mainContainer, @NonNull LinearLayoutCompat noEventContainer,
            @NonNull LinearLayout noEventContainerDefaultMode,
            @NonNull LinearLayout noEventContainerEditMode, @NonNull EditText notice,
            @NonNull ConstraintLayout noticeLayout, @NonNull TextView noticeTitle,
            @NonNull AppCompatImageView shareBtn,
            @NonNull ConstraintLayout shareDeleteContainer, @NonNull SmileArc smile,
            @NonNull LinearLayoutCompat smileContainer,
            @NonNull ConstraintLayout topDetailsContainer, @NonNull TextView weekdayTime) {
        this.rootView = rootView;
        this.addEventText = addEventText;
        this.bottomDetailsContainer = bottomDetailsContainer;
        this.date = date;
        this.dateLocationContainer = dateLocationContainer;
        this.datetimeClickArea = datetimeClickArea;
        this.deleteEntryBtnContainer = deleteEntryBtnContainer;
        this.deleteImageBtn = deleteImageBtn;
        this.detailsContainer = detailsContainer;
        this.emptyImage = emptyImage;
        this.eventBarrier = eventBarrier;
        this.eventsRecyclerView = eventsRecyclerView;
        this.footer = footer;
        this.footerContainer = footerContainer;
        this.image = image;
        this.imageContainer = imageContainer;
        this.location = location;
        this.mainContainer = mainContainer;
        this.noEventContainer = noEventContainer;
        this.noEventContainerDefaultMode = noEventContainerDefaultMode;
        this.noEventContainerEditMode = noEventContainerEditMode;
        this.notice = notice;
        this.noticeLayout = noticeLayout;
        this.noticeTitle = noticeTitle;
        this.shareBtn = shareBtn;
        this.shareDeleteContainer = shareDeleteContainer;
        this.smile = smile;
        this.smileContainer = smileContainer;
        this.topDetailsContainer = topDetailsContainer;
        this.weekdayTime = weekdayTime;
    }

    /**
     * Returns the same view that was passed to bind, narrowed from View to NestedScrollView
     * through a covariant override of ViewBinding.getRoot.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout attributes get no container to be turned into LayoutParams
     * for, and the view stays unattached until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than the
        // parent, which bind needs; passing parent still lets the root's layout attributes become
        // LayoutParams suited to that parent.
        View root = inflater.inflate(R.layout.fragment_details, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere as long as it is the fragment_details root; each child is
     * searched for below rootView, and the generic result is cast to the local's declared type, so
     * a view declared with a different class throws ClassCastException at that line.
     */
    @NonNull
    public static FragmentDetailsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // id is assigned before each lookup so that after any break it still names the view not
        // found; for example, if R.id.date is absent, id holds R.id.date when control reaches the
        // throw and the two views already found are dropped. A new view must follow the same
        // assign, look up, check pattern or the message names the wrong ID.
        missingId:
        {
            // Lookups run in field order, so when several views are missing only the first in this
            // order is reported, e.g. with both add_event_text and weekdayTime absent the message
            // names add_event_text.
            id = R.id.add_event_text;
            TextView addEventText = ViewBindings.findChildViewById(rootView, id);
            if (addEventText == null) {
                break missingId;
            }

            id = R.id.bottomDetailsContainer;
            ConstraintLayout bottomDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomDetailsContainer == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.dateLocationContainer;
            LinearLayout dateLocationContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateLocationContainer == null) {
                break missingId;
            }

            id = R.id.datetimeClickArea;
            LinearLayout datetimeClickArea = ViewBindings.findChildViewById(rootView, id);
            if (datetimeClickArea == null) {
                break missingId;
            }

            id = R.id.deleteEntryBtnContainer;
            ConstraintLayout deleteEntryBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (deleteEntryBtnContainer == null) {
                break missingId;
            }

            id = R.id.deleteImageBtn;
            CardView deleteImageBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteImageBtn == null) {
                break missingId;
            }

            id = R.id.detailsContainer;
            ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = R.id.emptyImage;
            AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.eventBarrier;
            Barrier eventBarrier = ViewBindings.findChildViewById(rootView, id);
            if (eventBarrier == null) {
                break missingId;
            }

            id = R.id.eventsRecyclerView;
            RecyclerView eventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (eventsRecyclerView == null) {
                break missingId;
            }

            id = R.id.footer;
            // The include is found as a plain View and checked for null before anything else, so a
            // missing include is reported under this ID like any other view.
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The constructor receives this wrapper binding, not the View, for the footer field.
            LayoutCalendarShareFooterBinding binding_footer = LayoutCalendarShareFooterBinding.bind(footer);

            id = R.id.footerContainer;
            ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageContainer;
            CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.location;
            TextView location = ViewBindings.findChildViewById(rootView, id);
            if (location == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.noEventContainer;
            LinearLayoutCompat noEventContainer = ViewBindings.findChildViewById(rootView, id);
            if (noEventContainer == null) {
                break missingId;
            }

            id = R.id.noEventContainerDefaultMode;
            LinearLayout noEventContainerDefaultMode = ViewBindings.findChildViewById(rootView, id);
            if (noEventContainerDefaultMode == null) {
                break missingId;
            }

            id = R.id.noEventContainerEditMode;
            LinearLayout noEventContainerEditMode = ViewBindings.findChildViewById(rootView, id);
            if (noEventContainerEditMode == null) {
                break missingId;
            }

            id = R.id.notice;
            EditText notice = ViewBindings.findChildViewById(rootView, id);
            if (notice == null) {
                break missingId;
            }

            id = R.id.noticeLayout;
            ConstraintLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
            if (noticeLayout == null) {
                break missingId;
            }

            id = R.id.noticeTitle;
            TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (noticeTitle == null) {
                break missingId;
            }

            id = R.id.shareBtn;
            AppCompatImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.shareDeleteContainer;
            ConstraintLayout shareDeleteContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareDeleteContainer == null) {
                break missingId;
            }

            id = R.id.smile;
            SmileArc smile = ViewBindings.findChildViewById(rootView, id);
            if (smile == null) {
                break missingId;
            }

            id = R.id.smileContainer;
            LinearLayoutCompat smileContainer = ViewBindings.findChildViewById(rootView, id);
            if (smileContainer == null) {
                break missingId;
            }

            id = R.id.topDetailsContainer;
            ConstraintLayout topDetailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (topDetailsContainer == null) {
                break missingId;
            }

            id = R.id.weekdayTime;
            TextView weekdayTime = ViewBindings.findChildViewById(rootView, id);
            if (weekdayTime == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block.
            return new FragmentDetailsBinding((NestedScrollView) rootView, addEventText,
                    bottomDetailsContainer, date, dateLocationContainer, datetimeClickArea,
                    deleteEntryBtnContainer, deleteImageBtn, detailsContainer, emptyImage,
                    eventBarrier, eventsRecyclerView, binding_footer, footerContainer, image,
                    imageContainer, location, mainContainer, noEventContainer,
                    noEventContainerDefaultMode, noEventContainerEditMode, notice, noticeLayout,
                    noticeTitle, shareBtn, shareDeleteContainer, smile, smileContainer,
                    topDetailsContainer, weekdayTime);
        }
        // Reached only after a break; getResourceName turns the numeric ID into its
        // package:type/name form for the message, and throwing instead of returning null keeps the
        // @NonNull promise to callers.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
