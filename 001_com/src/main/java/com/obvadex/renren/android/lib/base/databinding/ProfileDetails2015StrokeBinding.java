/*
 * Binds the profile_details_2015_stroke layout, which is a single ImageView with no looked-up
 * children, so the binding holds only its root. Both inflate overloads build that view and pass it
 * to bind.
 */
package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

import java.util.Objects;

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
    // attachToRoot false returns the ImageView itself, and a non-null parent only lends layout
    // params unless attachToParent adds it.
    View root = inflater.inflate(R.layout.profile_details_2015_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetails2015StrokeBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what keeps a null root out of the binding.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not an ImageView throws ClassCastException on this cast.
    return new ProfileDetails2015StrokeBinding((ImageView) rootView);
  }
}
