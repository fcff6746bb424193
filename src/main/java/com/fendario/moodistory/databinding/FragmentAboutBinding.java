/*
 * Binds the fragment_about layout to typed fields so callers reach its views without calling
 * findViewById themselves. inflate creates the view tree and passes it to bind, which looks up
 * each required id below the root in a fixed order. Only if every lookup succeeds does bind call
 * the private constructor, so every public field is non-null once a binding exists. The ids shadow
 * and toolbarHelperView mark included layouts and are exposed as their own binding objects rather
 * than as plain views. The first id not found ends the lookups and is reported by name in a
 * NullPointerException.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.multiline_scale_text_view.MultilineScaleTextView;
import com.fendario.moodistory.ui.widget.speakline.SpeakLine;

public final class FragmentAboutBinding implements ViewBinding {

  /**
   * Root of the layout, returned by getRoot; it is never looked up by id but comes from casting
   * the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionAndBuild;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayoutCompat buttonsList;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView createdBy;

  @NonNull
  public final TextView designedBy;

  @NonNull
  public final TextView mainTitle;

  /**
   * Each button group is a ConstraintLayout container with a matching Icon ImageView and Text
   * TextView field. The same trio recurs for newInVersion, privacy, terms, updateAvailable,
   * visitBlog and website, so adding a group means an id in the layout plus three fields, three
   * lookups and three constructor arguments.
   */
  @NonNull
  public final ConstraintLayout mngSubscriptionBtn;

  @NonNull
  public final ImageView mngSubscriptionBtnIcon;

  @NonNull
  public final TextView mngSubscriptionBtnText;

  @NonNull
  public final ConstraintLayout newInVersionBtn;

  @NonNull
  public final ImageView newInVersionBtnIcon;

  @NonNull
  public final TextView newInVersionBtnText;

  @NonNull
  public final ConstraintLayout privacyBtn;

  @NonNull
  public final ImageView privacyBtnIcon;

  @NonNull
  public final TextView privacyBtnText;

  /**
   * Holds the binding produced by ItemToolbarShadowBinding.bind on the view found at id shadow,
   * not that view itself.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final SpeakLine speakLine;

  @NonNull
  public final ConstraintLayout termsBtn;

  @NonNull
  public final ImageView termsBtnIcon;

  @NonNull
  public final TextView termsBtnText;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  /**
   * Also a nested binding, built by ItemToolbarHelperviewBinding.bind from the view found at id
   * toolbarHelperView.
   */
  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  @NonNull
  public final ConstraintLayout updateAvailableBtn;

  @NonNull
  public final ImageView updateAvailableBtnIcon;

  @NonNull
  public final TextView updateAvailableBtnText;

  /**
   * Beyond the usual icon and text pair, updateAvailable has this second TextView and a
   * LinearLayoutCompat, updateAvailableBtnTexts.
   */
  @NonNull
  public final TextView updateAvailableBtnText2;

  @NonNull
  public final LinearLayoutCompat updateAvailableBtnTexts;

  @NonNull
  public final ConstraintLayout visitBlogBtn;

  @NonNull
  public final ImageView visitBlogBtnIcon;

  @NonNull
  public final TextView visitBlogBtnText;

  @NonNull
  public final ConstraintLayout websiteBtn;

  @NonNull
  public final ImageView websiteBtnIcon;

  @NonNull
  public final TextView websiteBtnText;

  /**
   * Private so instances come only from bind, after every lookup has returned non-null. The
   * parameter order must match the argument list at the end of bind: many parameters share a type,
   * so a swap would still compile and silently bind the wrong views.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionAndBuild, @NonNull ImageView avatarImage,
      @NonNull ImageView backBtn, @NonNull LinearLayoutCompat buttonsList,
      @NonNull TextView copyright, @NonNull TextView createdBy, @NonNull TextView designedBy,
      @NonNull TextView mainTitle, @NonNull ConstraintLayout mngSubscriptionBtn,
      @NonNull ImageView mngSubscriptionBtnIcon, @NonNull TextView mngSubscriptionBtnText,
      @NonNull ConstraintLayout newInVersionBtn, @NonNull ImageView newInVersionBtnIcon,
      @NonNull TextView newInVersionBtnText, @NonNull ConstraintLayout privacyBtn,
      @NonNull ImageView privacyBtnIcon, @NonNull TextView privacyBtnText,
      @NonNull ItemToolbarShadowBinding shadow, @NonNull SpeakLine speakLine,
      @NonNull ConstraintLayout termsBtn, @NonNull ImageView termsBtnIcon,
      @NonNull TextView termsBtnText,
      @NonNull MultilineScaleTextView titleMultilineScaleTextView, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBg, @NonNull ItemToolbarHelperviewBinding toolbarHelperView,
      @NonNull ConstraintLayout updateAvailableBtn, @NonNull ImageView updateAvailableBtnIcon,
      @NonNull TextView updateAvailableBtnText, @NonNull TextView updateAvailableBtnText2,
      @NonNull LinearLayoutCompat updateAvailableBtnTexts, @NonNull ConstraintLayout visitBlogBtn,
      @NonNull ImageView visitBlogBtnIcon, @NonNull TextView visitBlogBtnText,
      @NonNull ConstraintLayout websiteBtn, @NonNull ImageView websiteBtnIcon,
      @NonNull TextView websiteBtnText) {
    this.rootView = rootView;
    this.appVersionAndBuild = appVersionAndBuild;
    this.avatarImage = avatarImage;
    this.backBtn = backBtn;
    this.buttonsList = buttonsList;
    this.copyright = copyright;
    this.createdBy = createdBy;
    this.designedBy = designedBy;
    this.mainTitle = mainTitle;
    this.mngSubscriptionBtn = mngSubscriptionBtn;
    this.mngSubscriptionBtnIcon = mngSubscriptionBtnIcon;
    this.mngSubscriptionBtnText = mngSubscriptionBtnText;
    this.newInVersionBtn = newInVersionBtn;
    this.newInVersionBtnIcon = newInVersionBtnIcon;
    this.newInVersionBtnText = newInVersionBtnText;
    this.privacyBtn = privacyBtn;
    this.privacyBtnIcon = privacyBtnIcon;
    this.privacyBtnText = privacyBtnText;
    this.shadow = shadow;
    this.speakLine = speakLine;
    this.termsBtn = termsBtn;
    this.termsBtnIcon = termsBtnIcon;
    this.termsBtnText = termsBtnText;
    this.titleMultilineScaleTextView = titleMultilineScaleTextView;
    this.toolbar = toolbar;
    this.toolbarBg = toolbarBg;
    this.toolbarHelperView = toolbarHelperView;
    this.updateAvailableBtn = updateAvailableBtn;
    this.updateAvailableBtnIcon = updateAvailableBtnIcon;
    this.updateAvailableBtnText = updateAvailableBtnText;
    this.updateAvailableBtnText2 = updateAvailableBtnText2;
    this.updateAvailableBtnTexts = updateAvailableBtnTexts;
    this.visitBlogBtn = visitBlogBtn;
    this.visitBlogBtnIcon = visitBlogBtnIcon;
    this.visitBlogBtnText = visitBlogBtnText;
    this.websiteBtn = websiteBtn;
    this.websiteBtnIcon = websiteBtnIcon;
    this.websiteBtnText = websiteBtnText;
  }

  /**
   * Returns the same root object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params and nothing is attached.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and a non-null parent only supplies layout params.
    // Attaching is done separately so that bind still receives the inflated layout root rather
    // than the parent. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on a view inflated elsewhere. That view must be a ConstraintLayout
   * whose subtree contains every id below, since the lookups search beneath it.
   */
  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the block is left, id still holds
    // the missing resource id. For example, if appVersionAndBuild and avatarImage are found but
    // backBtn is not, id equals R.id.backBtn at the break, the message names backBtn, and the ids
    // after it are never checked.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with break; the
    // block cannot be left any other way because it ends in a return.
    missingId: {
      id = R.id.appVersionAndBuild;
      // findChildViewById is generic, so if the view under this id is not a TextView, the
      // assignment throws ClassCastException instead of yielding null; the same holds for every
      // typed lookup below.
      TextView appVersionAndBuild = ViewBindings.findChildViewById(rootView, id);
      if (appVersionAndBuild == null) {
        break missingId;
      }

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

      id = R.id.buttonsList;
      LinearLayoutCompat buttonsList = ViewBindings.findChildViewById(rootView, id);
      if (buttonsList == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.createdBy;
      TextView createdBy = ViewBindings.findChildViewById(rootView, id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.designedBy;
      TextView designedBy = ViewBindings.findChildViewById(rootView, id);
      if (designedBy == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.mngSubscriptionBtn;
      ConstraintLayout mngSubscriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (mngSubscriptionBtn == null) {
        break missingId;
      }

      id = R.id.mngSubscriptionBtnIcon;
      ImageView mngSubscriptionBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (mngSubscriptionBtnIcon == null) {
        break missingId;
      }

      id = R.id.mngSubscriptionBtnText;
      TextView mngSubscriptionBtnText = ViewBindings.findChildViewById(rootView, id);
      if (mngSubscriptionBtnText == null) {
        break missingId;
      }

      id = R.id.newInVersionBtn;
      ConstraintLayout newInVersionBtn = ViewBindings.findChildViewById(rootView, id);
      if (newInVersionBtn == null) {
        break missingId;
      }

      id = R.id.newInVersionBtnIcon;
      ImageView newInVersionBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (newInVersionBtnIcon == null) {
        break missingId;
      }

      id = R.id.newInVersionBtnText;
      TextView newInVersionBtnText = ViewBindings.findChildViewById(rootView, id);
      if (newInVersionBtnText == null) {
        break missingId;
      }

      id = R.id.privacyBtn;
      ConstraintLayout privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.privacyBtnIcon;
      ImageView privacyBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtnIcon == null) {
        break missingId;
      }

      id = R.id.privacyBtnText;
      TextView privacyBtnText = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtnText == null) {
        break missingId;
      }

      // Looked up as a plain View because it is the root of an included layout; the next line
      // hands it to the nested binding's bind.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.speakLine;
      SpeakLine speakLine = ViewBindings.findChildViewById(rootView, id);
      if (speakLine == null) {
        break missingId;
      }

      id = R.id.termsBtn;
      ConstraintLayout termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.termsBtnIcon;
      ImageView termsBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (termsBtnIcon == null) {
        break missingId;
      }

      id = R.id.termsBtnText;
      TextView termsBtnText = ViewBindings.findChildViewById(rootView, id);
      if (termsBtnText == null) {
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
      // Same pattern as shadow: found as a plain View, then wrapped by
      // ItemToolbarHelperviewBinding.bind.
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      id = R.id.updateAvailableBtn;
      ConstraintLayout updateAvailableBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableBtn == null) {
        break missingId;
      }

      id = R.id.updateAvailableBtnIcon;
      ImageView updateAvailableBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableBtnIcon == null) {
        break missingId;
      }

      id = R.id.updateAvailableBtnText;
      TextView updateAvailableBtnText = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableBtnText == null) {
        break missingId;
      }

      id = R.id.updateAvailableBtnText2;
      TextView updateAvailableBtnText2 = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableBtnText2 == null) {
        break missingId;
      }

      id = R.id.updateAvailableBtnTexts;
      LinearLayoutCompat updateAvailableBtnTexts = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableBtnTexts == null) {
        break missingId;
      }

      id = R.id.visitBlogBtn;
      ConstraintLayout visitBlogBtn = ViewBindings.findChildViewById(rootView, id);
      if (visitBlogBtn == null) {
        break missingId;
      }

      id = R.id.visitBlogBtnIcon;
      ImageView visitBlogBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitBlogBtnIcon == null) {
        break missingId;
      }

      id = R.id.visitBlogBtnText;
      TextView visitBlogBtnText = ViewBindings.findChildViewById(rootView, id);
      if (visitBlogBtnText == null) {
        break missingId;
      }

      id = R.id.websiteBtn;
      ConstraintLayout websiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (websiteBtn == null) {
        break missingId;
      }

      id = R.id.websiteBtnIcon;
      ImageView websiteBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (websiteBtnIcon == null) {
        break missingId;
      }

      id = R.id.websiteBtnText;
      TextView websiteBtnText = ViewBindings.findChildViewById(rootView, id);
      if (websiteBtnText == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new FragmentAboutBinding((ConstraintLayout) rootView, appVersionAndBuild, avatarImage,
          backBtn, buttonsList, copyright, createdBy, designedBy, mainTitle, mngSubscriptionBtn,
          mngSubscriptionBtnIcon, mngSubscriptionBtnText, newInVersionBtn, newInVersionBtnIcon,
          newInVersionBtnText, privacyBtn, privacyBtnIcon, privacyBtnText, binding_shadow,
          speakLine, termsBtn, termsBtnIcon, termsBtnText, titleMultilineScaleTextView, toolbar,
          toolbarBg, binding_toolbarHelperView, updateAvailableBtn, updateAvailableBtnIcon,
          updateAvailableBtnText, updateAvailableBtnText2, updateAvailableBtnTexts, visitBlogBtn,
          visitBlogBtnIcon, visitBlogBtnText, websiteBtn, websiteBtnIcon, websiteBtnText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, since the lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
