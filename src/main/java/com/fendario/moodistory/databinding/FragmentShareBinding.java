/*
 * Connects the views of the fragment_share layout to typed fields. Either inflate overload
 * inflates that layout and passes its root to bind. bind looks up each required child by id and
 * wraps the two included layouts, shadow and toolbarHelperView, in their own binding objects
 * before calling the private constructor. After that the object only holds references, and getRoot
 * returns the layout root. If any required view is absent, bind throws instead of returning a
 * partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.multiline_scale_text_view.MultilineScaleTextView;
import com.fendario.moodistory.ui.widget.speakline.SpeakLine;

public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView mainTitle;

  /**
   * Holds a nested binding rather than a view. bind finds the view with id shadow and wraps it
   * with ItemToolbarShadowBinding.bind; toolbarHelperView is handled the same way.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final TextView shareDescription;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final SpeakLine speakLine;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  /**
   * Arguments are positional and several share a type: three ImageViews, two TextViews and two
   * LinearLayouts. The call in bind must keep this exact order, because a swap would still compile
   * but attach fields to the wrong views.
   */
  private FragmentShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ImageView backBtn, @NonNull TextView mainTitle,
      @NonNull ItemToolbarShadowBinding shadow, @NonNull TextView shareDescription,
      @NonNull ImageView shareIcon, @NonNull SpeakLine speakLine,
      @NonNull MultilineScaleTextView titleMultilineScaleTextView, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBg, @NonNull ItemToolbarHelperviewBinding toolbarHelperView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backBtn = backBtn;
    this.mainTitle = mainTitle;
    this.shadow = shadow;
    this.shareDescription = shareDescription;
    this.shareIcon = shareIcon;
    this.speakLine = speakLine;
    this.titleMultilineScaleTextView = titleMultilineScaleTextView;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater.inflate with true returns
    // the parent instead of the layout root, and bind needs the layout root. The parent still
    // supplies layout params. Callers passing attachToParent true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in the order below. If backBtn and toolbar were both absent, the exception
    // names backBtn, since the block is left at its check while id still holds R.id.backBtn.
    // ViewBindings.findChildViewById searches below rootView's children, so the root's own id
    // never matches.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Whatever the nested bind throws is not caught here and ends this method before the
      // remaining lookups run.
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.shareDescription;
      TextView shareDescription = ViewBindings.findChildViewById(rootView, id);
      if (shareDescription == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.speakLine;
      SpeakLine speakLine = ViewBindings.findChildViewById(rootView, id);
      if (speakLine == null) {
        break missingId;
      }

      id = R.id.titleMultilineScaleTextView;
      MultilineScaleTextView titleMultilineScaleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleMultilineScaleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBg;
      LinearLayout toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = R.id.toolbarHelperView;
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentShareBinding((ConstraintLayout) rootView, avatarImage, backBtn, mainTitle,
          binding_shadow, shareDescription, shareIcon, speakLine, titleMultilineScaleTextView,
          toolbar, toolbarBg, binding_toolbarHelperView);
    }
    // Only reached through break, so id is the first missing view. getResourceName returns the
    // full name, for example com.fendario.moodistory:id/avatarImage, which ends up in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
