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

/**
 * A view binding for the fragment_help.xml layout.
 */
public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout; bind casts the supplied root to that type when it builds the
   * instance.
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
  public final ConstraintLayout contactFormBtn;

  @NonNull
  public final ImageView contactFormBtnIcon;

  @NonNull
  public final TextView contactFormBtnText;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final ConstraintLayout emailBtn;

  @NonNull
  public final ImageView emailBtnIcon;

  @NonNull
  public final TextView emailBtnText;

  @NonNull
  public final ConstraintLayout faqBtn;

  @NonNull
  public final ImageView faqBtnIcon;

  @NonNull
  public final TextView faqBtnText;

  @NonNull
  public final TextView mainTitle;

  /**
   * A nested binding rather than a view, so callers reach the shadow's own children through it;
   * the shadow view itself is found under rootView by bind.
   */
  @NonNull
  public final ItemToolbarShadowBinding shadow;

  @NonNull
  public final SpeakLine speakLine;

  @NonNull
  public final MultilineScaleTextView titleMultilineScaleTextView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBg;

  /**
   * Also a nested binding, built in bind from the view with id toolbarHelperView after that view
   * is found.
   */
  @NonNull
  public final ItemToolbarHelperviewBinding toolbarHelperView;

  /**
   * Private, so the twenty-one references all arrive through bind, which checks each lookup
   * against null before calling this.
   */
  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionAndBuild, @NonNull ImageView avatarImage,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout contactFormBtn,
      @NonNull ImageView contactFormBtnIcon, @NonNull TextView contactFormBtnText,
      @NonNull TextView copyright, @NonNull ConstraintLayout emailBtn,
      @NonNull ImageView emailBtnIcon, @NonNull TextView emailBtnText,
      @NonNull ConstraintLayout faqBtn, @NonNull ImageView faqBtnIcon,
      @NonNull TextView faqBtnText, @NonNull TextView mainTitle,
      @NonNull ItemToolbarShadowBinding shadow, @NonNull SpeakLine speakLine,
      @NonNull MultilineScaleTextView titleMultilineScaleTextView, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBg, @NonNull ItemToolbarHelperviewBinding toolbarHelperView) {
    this.rootView = rootView;
    this.appVersionAndBuild = appVersionAndBuild;
    this.avatarImage = avatarImage;
    this.backBtn = backBtn;
    this.contactFormBtn = contactFormBtn;
    this.contactFormBtnIcon = contactFormBtnIcon;
    this.contactFormBtnText = contactFormBtnText;
    this.copyright = copyright;
    this.emailBtn = emailBtn;
    this.emailBtnIcon = emailBtnIcon;
    this.emailBtnText = emailBtnText;
    this.faqBtn = faqBtn;
    this.faqBtnIcon = faqBtnIcon;
    this.faqBtnText = faqBtnText;
    this.mainTitle = mainTitle;
    this.shadow = shadow;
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

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; a non-null parent only contributes layout params, and
    // addView below attaches when asked, throwing NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of this class to an existing view.
   */
  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.appVersionAndBuild;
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

      id = R.id.contactFormBtn;
      ConstraintLayout contactFormBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactFormBtn == null) {
        break missingId;
      }

      id = R.id.contactFormBtnIcon;
      ImageView contactFormBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactFormBtnIcon == null) {
        break missingId;
      }

      id = R.id.contactFormBtnText;
      TextView contactFormBtnText = ViewBindings.findChildViewById(rootView, id);
      if (contactFormBtnText == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.emailBtn;
      ConstraintLayout emailBtn = ViewBindings.findChildViewById(rootView, id);
      if (emailBtn == null) {
        break missingId;
      }

      id = R.id.emailBtnIcon;
      ImageView emailBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailBtnIcon == null) {
        break missingId;
      }

      id = R.id.emailBtnText;
      TextView emailBtnText = ViewBindings.findChildViewById(rootView, id);
      if (emailBtnText == null) {
        break missingId;
      }

      id = R.id.faqBtn;
      ConstraintLayout faqBtn = ViewBindings.findChildViewById(rootView, id);
      if (faqBtn == null) {
        break missingId;
      }

      id = R.id.faqBtnIcon;
      ImageView faqBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (faqBtnIcon == null) {
        break missingId;
      }

      id = R.id.faqBtnText;
      TextView faqBtnText = ViewBindings.findChildViewById(rootView, id);
      if (faqBtnText == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      // Found as a plain View, since the nested binding is what callers get; the null check runs
      // before wrapping, so a missing shadow is reported by this method.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }
      // Wrapping happens right away, so whatever ItemToolbarShadowBinding.bind checks runs before
      // the remaining ids are looked up, and a failure there comes from that call, not from the
      // error path below.
      ItemToolbarShadowBinding binding_shadow = ItemToolbarShadowBinding.bind(shadow);

      id = R.id.speakLine;
      SpeakLine speakLine = ViewBindings.findChildViewById(rootView, id);
      if (speakLine == null) {
        break missingId;
      }

      id = R.id.titleMultilineScaleTextView;
      // A custom view type; findChildViewById assigns the found view to MultilineScaleTextView, so
      // a view of another class under this id fails with ClassCastException.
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

      // Handled like shadow: found as a plain view, checked for null, then given its own binding.
      id = R.id.toolbarHelperView;
      View toolbarHelperView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHelperView == null) {
        break missingId;
      }
      // ItemToolbarHelperviewBinding.bind runs on the found view before construction, so its own
      // checks happen here, after every other lookup has passed.
      ItemToolbarHelperviewBinding binding_toolbarHelperView = ItemToolbarHelperviewBinding.bind(toolbarHelperView);

      // Reached only when every lookup passed; the cast of rootView throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentHelpBinding((ConstraintLayout) rootView, appVersionAndBuild, avatarImage,
          backBtn, contactFormBtn, contactFormBtnIcon, contactFormBtnText, copyright, emailBtn,
          emailBtnIcon, emailBtnText, faqBtn, faqBtnIcon, faqBtnText, mainTitle, binding_shadow,
          speakLine, titleMultilineScaleTextView, toolbar, toolbarBg, binding_toolbarHelperView);
    }
    // Only a break reaches this; the exception text carries the resource name of the single id
    // that failed, not a list of every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
