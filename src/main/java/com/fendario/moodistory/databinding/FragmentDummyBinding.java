/*
 * Binds the fragment_dummy layout, whose only bound view is the root itself, so bind does no child
 * lookups and just wraps the root after the inflate-then-bind path the other bindings use.
 */
package com.fendario.moodistory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fendario.moodistory.R;

public final class FragmentDummyBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat dummyFragmentRoot;

  private FragmentDummyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dummyFragmentRoot) {
    this.rootView = rootView;
    this.dummyFragmentRoot = dummyFragmentRoot;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDummyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dummy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDummyBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. A root that is not a
    // LinearLayoutCompat fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // dummyFragmentRoot and the root are the same object, since the root view carries that ID;
    // both the field and getRoot return it.
    LinearLayoutCompat dummyFragmentRoot = (LinearLayoutCompat) rootView;

    return new FragmentDummyBinding((LinearLayoutCompat) rootView, dummyFragmentRoot);
  }
}
