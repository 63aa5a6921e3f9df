/*
 * Binds the share info setting layout, whose root is a RelativeLayout, to typed, final fields for
 * its three required children. The inflate overloads inflate the layout and call bind. bind finds
 * the children by id in field order, then builds the object through the private constructor or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc807ShareInfoSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llHighQualityImage;

  @NonNull
  public final TextView renrenName;

  @NonNull
  public final TextView textBindOrUnbind;

  private Vc807ShareInfoSettingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llHighQualityImage, @NonNull TextView renrenName,
      @NonNull TextView textBindOrUnbind) {
    this.rootView = rootView;
    this.llHighQualityImage = llHighQualityImage;
    this.renrenName = renrenName;
    this.textBindOrUnbind = textBindOrUnbind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc807ShareInfoSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc807ShareInfoSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is attached by hand only when requested, so bind always receives the
    // layout's own RelativeLayout root, whether or not a parent is given.
    View root = inflater.inflate(R.layout.vc_8_0_7_share_info_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc807ShareInfoSettingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With three lookups, a missing text_bind_or_unbind is reported only after
    // ll_high_quality_image and renren_name were both found; if several are missing, only the
    // earliest in this order is named.
    missingId: {
      id = R.id.ll_high_quality_image;
      LinearLayout llHighQualityImage = rootView.findViewById(id);
      if (llHighQualityImage == null) {
        break missingId;
      }

      id = R.id.renren_name;
      TextView renrenName = rootView.findViewById(id);
      if (renrenName == null) {
        break missingId;
      }

      id = R.id.text_bind_or_unbind;
      TextView textBindOrUnbind = rootView.findViewById(id);
      if (textBindOrUnbind == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root of the wrong type fails with a
      // ClassCastException even when every child exists.
      return new Vc807ShareInfoSettingLayoutBinding((RelativeLayout) rootView, llHighQualityImage,
          renrenName, textBindOrUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
