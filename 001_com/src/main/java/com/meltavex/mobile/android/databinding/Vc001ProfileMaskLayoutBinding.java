/*
 * Wraps the profile mask layout, a single LinearLayout that serves both as the root and as the
 * mask field. bind performs no id lookup: it only checks for a null root and casts it. As a
 * result, inflate plus bind succeed whenever the layout's root is a LinearLayout.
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

public final class Vc001ProfileMaskLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mask;

  private Vc001ProfileMaskLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mask) {
    this.rootView = rootView;
    this.mask = mask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileMaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileMaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_mask_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileMaskLayoutBinding bind(@NonNull View rootView) {
    // Null is rejected with an exception whose message is just the parameter name, since there is
    // no view id to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mask and rootView end up as the same object.
    LinearLayout mask = (LinearLayout) rootView;

    return new Vc001ProfileMaskLayoutBinding((LinearLayout) rootView, mask);
  }
}
