/*
 * Binds the horizontal line-with-text layout, whose root is a LinearLayout and whose one required
 * child is the middle text. The inflate overloads inflate the layout resource and hand the root to
 * bind. bind looks up middleText by ID and constructs the binding. If it is absent, it throws with
 * that ID.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;

public final class LayoutSubsHorizontalLineWTextBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type and bind must cast to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView middleText;

  private LayoutSubsHorizontalLineWTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView middleText) {
    this.rootView = rootView;
    this.middleText = middleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubsHorizontalLineWTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubsHorizontalLineWTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent then calls addView on parent, which therefore must
    // be non-null.
    View root = inflater.inflate(R.layout.layout_subs_horizontal_line_w_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubsHorizontalLineWTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.middleText;
      TextView middleText = ViewBindings.findChildViewById(rootView, id);
      if (middleText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, or it throws
      // ClassCastException.
      return new LayoutSubsHorizontalLineWTextBinding((LinearLayout) rootView, middleText);
    }
    // middleText is the only lookup, so the message can only ever name middleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
