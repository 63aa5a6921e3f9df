/*
 * Wraps a layout whose root is itself a FrameLayout, exposing that root both through getRoot and
 * as container, so both references point at the same view. inflate follows the same path as the
 * other bindings, but bind makes no child lookups: it only checks for null and casts.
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

public final class FragmentUserCenterTempBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FragmentUserCenterTempBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserCenterTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserCenterTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_center_temp, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserCenterTempBinding bind(@NonNull View rootView) {
    // This check runs despite the @NonNull annotation, so a null argument fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is rootView itself; a root that is not a FrameLayout throws ClassCastException
    // here.
    FrameLayout container = (FrameLayout) rootView;

    return new FragmentUserCenterTempBinding((FrameLayout) rootView, container);
  }
}
