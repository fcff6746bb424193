/*
 * Binds the widget_toolbar_wave layout, exposing its two MultiWaveHeader views as final fields and
 * the FrameLayout root through getRoot. Both inflate overloads go through bind, which looks up
 * both ids and throws if either is absent.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendario.moodistory.R;
import com.scwang.wave.MultiWaveHeader;

public final class WidgetToolbarWaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiWaveHeader waveHeaderShadow;

  @NonNull
  public final MultiWaveHeader waveHeaderSolid;

  private WidgetToolbarWaveBinding(@NonNull FrameLayout rootView,
      @NonNull MultiWaveHeader waveHeaderShadow, @NonNull MultiWaveHeader waveHeaderSolid) {
    this.rootView = rootView;
    this.waveHeaderShadow = waveHeaderShadow;
    this.waveHeaderSolid = waveHeaderSolid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetToolbarWaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetToolbarWaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the only attachment is the explicit addView below; passing true
    // for attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.widget_toolbar_wave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetToolbarWaveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The shadow header is checked before the solid one, so if both are missing the exception
    // names waveHeaderShadow.
    missingId: {
      id = R.id.waveHeaderShadow;
      MultiWaveHeader waveHeaderShadow = ViewBindings.findChildViewById(rootView, id);
      if (waveHeaderShadow == null) {
        break missingId;
      }

      id = R.id.waveHeaderSolid;
      MultiWaveHeader waveHeaderSolid = ViewBindings.findChildViewById(rootView, id);
      if (waveHeaderSolid == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new WidgetToolbarWaveBinding((FrameLayout) rootView, waveHeaderShadow, waveHeaderSolid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Joins the fixed prefix with the name resolved from id, for example
    // com.fendario.moodistory:id/waveHeaderSolid when only the solid header is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
