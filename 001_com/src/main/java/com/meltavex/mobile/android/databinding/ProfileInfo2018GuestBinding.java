/*
 * Binds the profile_info_2018_guest layout, whose root is the only view exposed. No child ids are
 * looked up, so bind cannot fail on a missing view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileInfo2018GuestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The llScContent argument is stored as contentLayout. bind passes the root for it, so
   * contentLayout and getRoot are one object.
   */
  private ProfileInfo2018GuestBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llScContent) {
    this.rootView = rootView;
    this.contentLayout = llScContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfo2018GuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInfo2018GuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_info_2018_guest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfo2018GuestBinding bind(@NonNull View rootView) {
    // An explicit check is needed because there is no lookup whose null result would report a
    // missing view. A null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws a ClassCastException here.
    LinearLayout llScContent = (LinearLayout) rootView;

    return new ProfileInfo2018GuestBinding((LinearLayout) rootView, llScContent);
  }
}
