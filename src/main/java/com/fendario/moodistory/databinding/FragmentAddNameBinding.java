/*
 * Connects the fragment_add_name layout to typed view references. Both inflate methods build the
 * view tree and pass its root to bind. bind looks up twelve child views by ID and stores them,
 * with the root, in final fields of a new instance. Callers can inflate a fresh tree or bind one
 * that is already inflated, and both paths end in bind. If the layout lacks any of the twelve IDs,
 * bind fails with a NullPointerException that names the first missing ID in lookup order. Once
 * built, the instance holds no other state, and its references never change.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.multiline_scale_text_view.MultilineScaleTextView;
import com.fendario.moodistory.ui.widget.speakline.SpeakLine;

/**
 * The constructor is private, so instances come only from bind. bind builds an instance only when
 * no lookup returned null, so every public field is non-null.
 */
public final class FragmentAddNameBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to ConstraintLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout btnSaveName;

  @NonNull
  public final AppCompatTextView btnSkipTutorial;

  @NonNull
  public final Button button;

  @NonNull
  public final FrameLayout fullscreenFragmentContainerAddName;

  @NonNull
  public final ConstraintLayout mainActivityRootFrame;

  @NonNull
  public final View mainActivityRootTopBackground;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final SpeakLine speakLine;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  @NonNull
  public final ConstraintLayout viewHeader;

  @NonNull
  public final View viewTmpBottom;

  /**
   * Only stores its arguments. bind has already checked each one for null, so no checks are
   * repeated here.
   */
  private FragmentAddNameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull ConstraintLayout btnSaveName, @NonNull AppCompatTextView btnSkipTutorial,
      @NonNull Button button, @NonNull FrameLayout fullscreenFragmentContainerAddName,
      @NonNull ConstraintLayout mainActivityRootFrame, @NonNull View mainActivityRootTopBackground,
      @NonNull EditText nameEditText, @NonNull SpeakLine speakLine,
      @NonNull MultilineScaleTextView titleMultilineScaleTextView,
      @NonNull ConstraintLayout viewHeader, @NonNull View viewTmpBottom) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.btnSaveName = btnSaveName;
    this.btnSkipTutorial = btnSkipTutorial;
    this.button = button;
    this.fullscreenFragmentContainerAddName = fullscreenFragmentContainerAddName;
    this.mainActivityRootFrame = mainActivityRootFrame;
    this.mainActivityRootTopBackground = mainActivityRootTopBackground;
    this.nameEditText = nameEditText;
    this.speakLine = speakLine;
    this.titleMultilineScaleTextView = titleMultilineScaleTextView;
    this.viewHeader = viewHeader;
    this.viewTmpBottom = viewTmpBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentAddNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. parent is passed only so
    // the root gets layout params suited to it. With attachToRoot true, inflate would return
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_add_name, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if bind throws, root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAddNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is not found.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if both speakLine and
    // viewHeader are missing, id is left at R.id.speakLine, and only speakLine is reported.
    missingId: {
      id = R.id.avatarImage;
      // findChildViewById searches only beneath rootView, so the root's own ID never satisfies a
      // lookup. If rootView is not a ViewGroup, every lookup returns null, and avatarImage, the
      // first ID checked, is the one reported.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.btnSaveName;
      ConstraintLayout btnSaveName = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveName == null) {
        break missingId;
      }

      id = R.id.btnSkipTutorial;
      AppCompatTextView btnSkipTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipTutorial == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fullscreenFragmentContainerAddName;
      FrameLayout fullscreenFragmentContainerAddName = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenFragmentContainerAddName == null) {
        break missingId;
      }

      id = R.id.mainActivityRootFrame;
      ConstraintLayout mainActivityRootFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityRootFrame == null) {
        break missingId;
      }

      id = R.id.mainActivityRootTopBackground;
      View mainActivityRootTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityRootTopBackground == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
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

      id = R.id.viewHeader;
      ConstraintLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewTmpBottom;
      View viewTmpBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewTmpBottom == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentAddNameBinding((ConstraintLayout) rootView, avatarImage, btnSaveName,
          btnSkipTutorial, button, fullscreenFragmentContainerAddName, mainActivityRootFrame,
          mainActivityRootTopBackground, nameEditText, speakLine, titleMultilineScaleTextView,
          viewHeader, viewTmpBottom);
    }
    // id still holds the ID whose lookup failed. It is turned into its full resource name, such as
    // com.fendario.moodistory:id/speakLine, so the message names the view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view produces this same exception type, whichever lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
