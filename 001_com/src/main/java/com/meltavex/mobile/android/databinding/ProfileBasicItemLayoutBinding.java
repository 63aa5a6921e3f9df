/*
 * Wraps the root LinearLayout of the profile_basic_item_layout layout; there are no child lookups,
 * and basicInfoCell is the root itself.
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

public final class ProfileBasicItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basicInfoCell;

  private ProfileBasicItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basicInfoCell) {
    this.rootView = rootView;
    this.basicInfoCell = basicInfoCell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBasicItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBasicItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.profile_basic_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBasicItemLayoutBinding bind(@NonNull View rootView) {
    // The check is explicit because nothing else here would fail on null. Casting null succeeds,
    // so without it a binding with null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // basicInfoCell is the root cast directly, so it and getRoot are one object; a root of another
    // type throws ClassCastException.
    LinearLayout basicInfoCell = (LinearLayout) rootView;

    return new ProfileBasicItemLayoutBinding((LinearLayout) rootView, basicInfoCell);
  }
}
