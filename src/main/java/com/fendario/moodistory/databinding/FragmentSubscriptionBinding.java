/*
 * Connects the views of the fragment_subscription layout to typed public fields. The inflate
 * overloads inflate that layout and hand its root to bind. bind finds every listed child by id in
 * a fixed order and passes them all to the private constructor. No view here is optional: the
 * first id that cannot be found stops the lookup and turns into a NullPointerException that names
 * it. The finished object only holds references and exposes the layout root through getRoot.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.lockedfeature.LockedFeatureView;
import com.fendario.moodistory.ui.widget.subscription_offer_button.SubscriptionOfferButton;
import com.fendario.moodistory.ui.widget.subscription_offer_divider.SubscriptionOfferDivider;

public final class FragmentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat amountContainer;

  /**
   * Declared as plain View, so any view class under this id satisfies bind. The more specific
   * fields below cause a ClassCastException at their lookup if the layout uses another class for
   * the id.
   */
  @NonNull
  public final View bottomButtonGradient;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnTerm;

  /**
   * The three dividers and the four offer buttons use this app's widget types. Changing their
   * class in the layout requires changing the field, constructor parameter and local variable
   * types here together.
   */
  @NonNull
  public final SubscriptionOfferDivider dividerToLifetime12;

  @NonNull
  public final SubscriptionOfferDivider dividerToLifetime23;

  @NonNull
  public final SubscriptionOfferDivider dividerToLifetime34;

  @NonNull
  public final LinearLayoutCompat layoutDiscount1;

  /**
   * Unlike layoutDiscount1 and layoutDiscount3, which are LinearLayoutCompat, this one must be a
   * ConstraintLayout in the layout. Otherwise the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutDiscount2;

  @NonNull
  public final LinearLayoutCompat layoutDiscount3;

  @NonNull
  public final AppCompatImageView leftLaurel;

  @NonNull
  public final LockedFeatureView lockedContent;

  @NonNull
  public final LinearLayoutCompat multipleOffersContainer;

  @NonNull
  public final SubscriptionOfferButton offerButton1;

  @NonNull
  public final SubscriptionOfferButton offerButton2;

  @NonNull
  public final SubscriptionOfferButton offerButton3;

  @NonNull
  public final SubscriptionOfferButton offerButton4;

  @NonNull
  public final ImageView offlineIconLeft;

  @NonNull
  public final ImageView offlineIconRight;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarFullscreenOverlayContainer;

  @NonNull
  public final ProgressBar progressBarRestore;

  @NonNull
  public final AppCompatImageView rightLaurel;

  /**
   * A ConstraintLayout found by id below the root. Because findChildViewById only searches the
   * root's children and their descendants, giving the root itself this id would make bind fail
   * here.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final LinearLayout scrollContent;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Like bottomButtonGradient, accepted as any View subclass.
   */
  @NonNull
  public final View topGradient;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountStrike;

  @NonNull
  public final TextView tvDescription;

  /**
   * tvDiscount2, tvOffer2, tvTitle and the two badge fields are typed AppCompatTextView, while the
   * other text fields are plain TextView. The layout must therefore provide AppCompatTextView or a
   * subclass for these five ids.
   */
  @NonNull
  public final AppCompatTextView tvDiscount2;

  @NonNull
  public final TextView tvMonthlyAmount;

  @NonNull
  public final LinearLayout tvMultipleTextsContainer;

  @NonNull
  public final AppCompatTextView tvOffer2;

  @NonNull
  public final TextView tvOnlyAmount;

  @NonNull
  public final TextView tvRestorePurchase;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView txtBestValueBadge;

  @NonNull
  public final AppCompatTextView txtDiscountBadgeSingleOffer;

  /**
   * Takes every view as a positional argument in the same order as the fields. Many parameters
   * share a type, for instance tvAmount, tvAmountStrike, tvDescription and btnPrivacy are all
   * TextView. A reordered argument in bind's call would compile and silently attach fields to the
   * wrong views, so the parameter list and that call must change together.
   */
  private FragmentSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat amountContainer, @NonNull View bottomButtonGradient,
      @NonNull AppCompatImageView btnClose, @NonNull TextView btnContinue,
      @NonNull TextView btnPrivacy, @NonNull TextView btnTerm,
      @NonNull SubscriptionOfferDivider dividerToLifetime12,
      @NonNull SubscriptionOfferDivider dividerToLifetime23,
      @NonNull SubscriptionOfferDivider dividerToLifetime34,
      @NonNull LinearLayoutCompat layoutDiscount1, @NonNull ConstraintLayout layoutDiscount2,
      @NonNull LinearLayoutCompat layoutDiscount3, @NonNull AppCompatImageView leftLaurel,
      @NonNull LockedFeatureView lockedContent, @NonNull LinearLayoutCompat multipleOffersContainer,
      @NonNull SubscriptionOfferButton offerButton1, @NonNull SubscriptionOfferButton offerButton2,
      @NonNull SubscriptionOfferButton offerButton3, @NonNull SubscriptionOfferButton offerButton4,
      @NonNull ImageView offlineIconLeft, @NonNull ImageView offlineIconRight,
      @NonNull ProgressBar progressBar,
      @NonNull LinearLayout progressBarFullscreenOverlayContainer,
      @NonNull ProgressBar progressBarRestore, @NonNull AppCompatImageView rightLaurel,
      @NonNull ConstraintLayout rootContent, @NonNull LinearLayout scrollContent,
      @NonNull NestedScrollView scrollView, @NonNull View topGradient, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountStrike, @NonNull TextView tvDescription,
      @NonNull AppCompatTextView tvDiscount2, @NonNull TextView tvMonthlyAmount,
      @NonNull LinearLayout tvMultipleTextsContainer, @NonNull AppCompatTextView tvOffer2,
      @NonNull TextView tvOnlyAmount, @NonNull TextView tvRestorePurchase,
      @NonNull TextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView txtBestValueBadge,
      @NonNull AppCompatTextView txtDiscountBadgeSingleOffer) {
    this.rootView = rootView;
    this.amountContainer = amountContainer;
    this.bottomButtonGradient = bottomButtonGradient;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.btnPrivacy = btnPrivacy;
    this.btnTerm = btnTerm;
    this.dividerToLifetime12 = dividerToLifetime12;
    this.dividerToLifetime23 = dividerToLifetime23;
    this.dividerToLifetime34 = dividerToLifetime34;
    this.layoutDiscount1 = layoutDiscount1;
    this.layoutDiscount2 = layoutDiscount2;
    this.layoutDiscount3 = layoutDiscount3;
    this.leftLaurel = leftLaurel;
    this.lockedContent = lockedContent;
    this.multipleOffersContainer = multipleOffersContainer;
    this.offerButton1 = offerButton1;
    this.offerButton2 = offerButton2;
    this.offerButton3 = offerButton3;
    this.offerButton4 = offerButton4;
    this.offlineIconLeft = offlineIconLeft;
    this.offlineIconRight = offlineIconRight;
    this.progressBar = progressBar;
    this.progressBarFullscreenOverlayContainer = progressBarFullscreenOverlayContainer;
    this.progressBarRestore = progressBarRestore;
    this.rightLaurel = rightLaurel;
    this.rootContent = rootContent;
    this.scrollContent = scrollContent;
    this.scrollView = scrollView;
    this.topGradient = topGradient;
    this.tvAmount = tvAmount;
    this.tvAmountStrike = tvAmountStrike;
    this.tvDescription = tvDescription;
    this.tvDiscount2 = tvDiscount2;
    this.tvMonthlyAmount = tvMonthlyAmount;
    this.tvMultipleTextsContainer = tvMultipleTextsContainer;
    this.tvOffer2 = tvOffer2;
    this.tvOnlyAmount = tvOnlyAmount;
    this.tvRestorePurchase = tvRestorePurchase;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.txtBestValueBadge = txtBestValueBadge;
    this.txtDiscountBadgeSingleOffer = txtDiscountBadgeSingleOffer;
  }

  /**
   * Returns the root passed to bind, not rootContent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached. The caller must add it to a hierarchy if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater.inflate with true would
    // return the parent rather than the layout root. The parent, when given, still supplies layout
    // params. When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the binding is built from the same root that was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id always holds the resource id of the view currently being looked up. Every break leaves it
    // pointing at the first missing view, and the code after the block relies on this. The order
    // of the checks below therefore decides which view is reported when several are missing. For
    // example, if the layout lacked both btnClose and tvTitle, the message names btnClose.
    missingId: {
      id = R.id.amountContainer;
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so the very first check
      // fails and amountContainer is the id reported.
      LinearLayoutCompat amountContainer = ViewBindings.findChildViewById(rootView, id);
      if (amountContainer == null) {
        break missingId;
      }

      id = R.id.bottomButtonGradient;
      View bottomButtonGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonGradient == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnPrivacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btnTerm;
      TextView btnTerm = ViewBindings.findChildViewById(rootView, id);
      if (btnTerm == null) {
        break missingId;
      }

      id = R.id.dividerToLifetime12;
      SubscriptionOfferDivider dividerToLifetime12 = ViewBindings.findChildViewById(rootView, id);
      if (dividerToLifetime12 == null) {
        break missingId;
      }

      id = R.id.dividerToLifetime23;
      SubscriptionOfferDivider dividerToLifetime23 = ViewBindings.findChildViewById(rootView, id);
      if (dividerToLifetime23 == null) {
        break missingId;
      }

      id = R.id.dividerToLifetime34;
      SubscriptionOfferDivider dividerToLifetime34 = ViewBindings.findChildViewById(rootView, id);
      if (dividerToLifetime34 == null) {
        break missingId;
      }

      id = R.id.layoutDiscount1;
      LinearLayoutCompat layoutDiscount1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount1 == null) {
        break missingId;
      }

      id = R.id.layoutDiscount2;
      // The local variable's type drives an unchecked cast. A view of another class under
      // layoutDiscount2 fails here with ClassCastException rather than NullPointerException, and
      // skips the missing-id message.
      ConstraintLayout layoutDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount2 == null) {
        break missingId;
      }

      id = R.id.layoutDiscount3;
      LinearLayoutCompat layoutDiscount3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount3 == null) {
        break missingId;
      }

      id = R.id.leftLaurel;
      AppCompatImageView leftLaurel = ViewBindings.findChildViewById(rootView, id);
      if (leftLaurel == null) {
        break missingId;
      }

      id = R.id.lockedContent;
      LockedFeatureView lockedContent = ViewBindings.findChildViewById(rootView, id);
      if (lockedContent == null) {
        break missingId;
      }

      id = R.id.multipleOffersContainer;
      LinearLayoutCompat multipleOffersContainer = ViewBindings.findChildViewById(rootView, id);
      if (multipleOffersContainer == null) {
        break missingId;
      }

      id = R.id.offerButton1;
      // offerButton1 to offerButton4 are all required. A layout variant that leaves any of them
      // out cannot be bound by this method, even if the screen would only show some offers.
      SubscriptionOfferButton offerButton1 = ViewBindings.findChildViewById(rootView, id);
      if (offerButton1 == null) {
        break missingId;
      }

      id = R.id.offerButton2;
      SubscriptionOfferButton offerButton2 = ViewBindings.findChildViewById(rootView, id);
      if (offerButton2 == null) {
        break missingId;
      }

      id = R.id.offerButton3;
      SubscriptionOfferButton offerButton3 = ViewBindings.findChildViewById(rootView, id);
      if (offerButton3 == null) {
        break missingId;
      }

      id = R.id.offerButton4;
      SubscriptionOfferButton offerButton4 = ViewBindings.findChildViewById(rootView, id);
      if (offerButton4 == null) {
        break missingId;
      }

      id = R.id.offlineIconLeft;
      ImageView offlineIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (offlineIconLeft == null) {
        break missingId;
      }

      id = R.id.offlineIconRight;
      ImageView offlineIconRight = ViewBindings.findChildViewById(rootView, id);
      if (offlineIconRight == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarFullscreenOverlayContainer;
      LinearLayout progressBarFullscreenOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFullscreenOverlayContainer == null) {
        break missingId;
      }

      id = R.id.progressBarRestore;
      ProgressBar progressBarRestore = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRestore == null) {
        break missingId;
      }

      id = R.id.rightLaurel;
      AppCompatImageView rightLaurel = ViewBindings.findChildViewById(rootView, id);
      if (rightLaurel == null) {
        break missingId;
      }

      id = R.id.rootContent;
      // rootContent is looked up like any other child. It is not the object later cast and stored
      // as rootView.
      ConstraintLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // scrollView, scrollContent and the views inside them are looked up directly from the root,
      // not from one another. So each id only has to be unique somewhere under the root, and
      // nesting changes in the layout need no change here.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountStrike;
      TextView tvAmountStrike = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountStrike == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscount2;
      AppCompatTextView tvDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount2 == null) {
        break missingId;
      }

      id = R.id.tvMonthlyAmount;
      TextView tvMonthlyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyAmount == null) {
        break missingId;
      }

      id = R.id.tvMultipleTextsContainer;
      LinearLayout tvMultipleTextsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleTextsContainer == null) {
        break missingId;
      }

      id = R.id.tvOffer2;
      AppCompatTextView tvOffer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer2 == null) {
        break missingId;
      }

      id = R.id.tvOnlyAmount;
      TextView tvOnlyAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyAmount == null) {
        break missingId;
      }

      id = R.id.tvRestorePurchase;
      TextView tvRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvRestorePurchase == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtBestValueBadge;
      AppCompatTextView txtBestValueBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBestValueBadge == null) {
        break missingId;
      }

      id = R.id.txtDiscountBadgeSingleOffer;
      AppCompatTextView txtDiscountBadgeSingleOffer = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscountBadgeSingleOffer == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, so every constructor argument is non-null. The
      // cast of rootView throws ClassCastException if the layout root is not a ConstraintLayout;
      // that check comes after all the child lookups.
      return new FragmentSubscriptionBinding((ConstraintLayout) rootView, amountContainer,
          bottomButtonGradient, btnClose, btnContinue, btnPrivacy, btnTerm, dividerToLifetime12,
          dividerToLifetime23, dividerToLifetime34, layoutDiscount1, layoutDiscount2, layoutDiscount3,
          leftLaurel, lockedContent, multipleOffersContainer, offerButton1, offerButton2, offerButton3,
          offerButton4, offlineIconLeft, offlineIconRight, progressBar,
          progressBarFullscreenOverlayContainer, progressBarRestore, rightLaurel, rootContent,
          scrollContent, scrollView, topGradient, tvAmount, tvAmountStrike, tvDescription, tvDiscount2,
          tvMonthlyAmount, tvMultipleTextsContainer, tvOffer2, tvOnlyAmount, tvRestorePurchase,
          tvSubTitle, tvTitle, txtBestValueBadge, txtDiscountBadgeSingleOffer);
    }
    // Only reachable through a break, so id names the first missing view. getResourceName returns
    // the full resource name, such as com.fendario.moodistory:id/tvAmount, which is appended to
    // the message. It would throw Resources.NotFoundException if the id were unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
