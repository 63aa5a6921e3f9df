package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_version_info: version text, update tip with its new-version dot, and
 * the copyright line.
 */
public final class ActivityVersionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVersionInfoNew;

  @NonNull
  public final TextView tvVersionInfoCopyright;

  @NonNull
  public final TextView tvVersionInfoTip;

  @NonNull
  public final TextView tvVersionInfoVersion;

  private ActivityVersionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivVersionInfoNew, @NonNull TextView tvVersionInfoCopyright,
      @NonNull TextView tvVersionInfoTip, @NonNull TextView tvVersionInfoVersion) {
    this.rootView = rootView;
    this.ivVersionInfoNew = ivVersionInfoNew;
    this.tvVersionInfoCopyright = tvVersionInfoCopyright;
    this.tvVersionInfoTip = tvVersionInfoTip;
    this.tvVersionInfoVersion = tvVersionInfoVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_version_info_new;
      ImageView ivVersionInfoNew = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionInfoNew == null) {
        break missingId;
      }

      id = R.id.tv_version_info_copyright;
      TextView tvVersionInfoCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfoCopyright == null) {
        break missingId;
      }

      id = R.id.tv_version_info_tip;
      TextView tvVersionInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfoTip == null) {
        break missingId;
      }

      id = R.id.tv_version_info_version;
      TextView tvVersionInfoVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionInfoVersion == null) {
        break missingId;
      }

      return new ActivityVersionInfoBinding((LinearLayout) rootView, ivVersionInfoNew,
          tvVersionInfoCopyright, tvVersionInfoTip, tvVersionInfoVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
