/*
 * Binds the fragment_temp_home layout, which has no required child views: bind treats the root
 * itself as the single bound view. Both tempHomeLayout and getRoot() therefore return the same
 * FrameLayout instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentTempHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tempHomeLayout;

  private FragmentTempHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentTempHome) {
    this.rootView = rootView;
    this.tempHomeLayout = fragmentTempHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTempHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTempHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_temp_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTempHomeBinding bind(@NonNull View rootView) {
    // No ids are searched for, so the only check is on rootView itself; a null argument throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as tempHomeLayout; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout fragmentTempHome = (FrameLayout) rootView;

    return new FragmentTempHomeBinding((FrameLayout) rootView, fragmentTempHome);
  }
}
