/*
 * Binds the R.layout.item_footer_mood tree, whose CardView root holds one required SmileArc child.
 * bind looks up that single id and throws NullPointerException with its resource name when it is
 * absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.fendario.moodistory.ui.widget.smile_arc.SmileArc;

public final class ItemFooterMoodBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns a CardView and bind casts the root to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SmileArc smile;

  private ItemFooterMoodBinding(@NonNull CardView rootView, @NonNull SmileArc smile) {
    this.rootView = rootView;
    this.smile = smile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFooterMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a null parent with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.item_footer_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterMoodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With one lookup, any failure reaches the throw with id equal to R.id.smile.
    missingId: {
      id = R.id.smile;
      SmileArc smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a CardView.
      return new ItemFooterMoodBinding((CardView) rootView, smile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
