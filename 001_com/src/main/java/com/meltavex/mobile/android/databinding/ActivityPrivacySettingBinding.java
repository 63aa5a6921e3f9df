package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_privacy_setting.
 */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switchPrivacySettingIndex;

  @NonNull
  public final TextView tvPrivacySettingFeed;

  @NonNull
  public final TextView tvPrivacySettingBlackList;

  @NonNull
  public final TextView tvPrivacySettingPhoneBind;

  @NonNull
  public final TextView tvPrivacySettingVerified;

  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switchPrivacySettingIndex,
      @NonNull TextView tvPrivacySettingFeed,
      @NonNull TextView tvPrivacySettingBlackList,
      @NonNull TextView tvPrivacySettingPhoneBind,
      @NonNull TextView tvPrivacySettingVerified) {
    this.rootView = rootView;
    this.switchPrivacySettingIndex = switchPrivacySettingIndex;
    this.tvPrivacySettingFeed = tvPrivacySettingFeed;
    this.tvPrivacySettingBlackList = tvPrivacySettingBlackList;
    this.tvPrivacySettingPhoneBind = tvPrivacySettingPhoneBind;
    this.tvPrivacySettingVerified = tvPrivacySettingVerified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_privacy_setting_index;
      Switch switchPrivacySettingIndex = rootView.findViewById(id);
      if (switchPrivacySettingIndex == null) {
        break missingId;
      }

      id = R.id.tv_privacy_setting_feed;
      TextView tvPrivacySettingFeed = rootView.findViewById(id);
      if (tvPrivacySettingFeed == null) {
        break missingId;
      }

      id = R.id.tv_privacy_setting_black_list;
      TextView tvPrivacySettingBlackList = rootView.findViewById(id);
      if (tvPrivacySettingBlackList == null) {
        break missingId;
      }

      id = R.id.tv_privacy_setting_phone_bind;
      TextView tvPrivacySettingPhoneBind = rootView.findViewById(id);
      if (tvPrivacySettingPhoneBind == null) {
        break missingId;
      }

      id = R.id.tv_privacy_setting_verified;
      TextView tvPrivacySettingVerified = rootView.findViewById(id);
      if (tvPrivacySettingVerified == null) {
        break missingId;
      }

      return new ActivityPrivacySettingBinding((LinearLayout) rootView, switchPrivacySettingIndex, tvPrivacySettingFeed, tvPrivacySettingBlackList, tvPrivacySettingPhoneBind, tvPrivacySettingVerified);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
