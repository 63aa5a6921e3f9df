/*
 * Binds a layout that is just one ImageView with no children. bind only checks for null and casts
 * the root, and getRoot hands back that same ImageView. No ID lookups take place.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileDetails2015StrokeBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ProfileDetails2015StrokeBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetails2015StrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetails2015StrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_details_2015_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetails2015StrokeBinding bind(@NonNull View rootView) {
    // The layout has no child views, so this explicit check is the only null guard. Without it, a
    // null root would not fail until the binding was first used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not an ImageView throws ClassCastException here.
    return new ProfileDetails2015StrokeBinding((ImageView) rootView);
  }
}
