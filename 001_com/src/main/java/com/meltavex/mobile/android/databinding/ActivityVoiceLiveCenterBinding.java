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

import com.meltavex.mobile.android.R;
import androidx.recyclerview.widget.RecyclerView;
import com.obvadex.renren.android.lib.base.views.NoCacheListView;

/**
 * View binding for activity_voice_live_center.
 */
public final class ActivityVoiceLiveCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVoiceCenterHead;

  @NonNull
  public final TextView tvVoiceCenterName;

  @NonNull
  public final TextView tvVoiceCenterLevel;

  @NonNull
  public final TextView tvVoiceCenterIncome;

  @NonNull
  public final TextView tvVoiceCenterDuration;

  @NonNull
  public final TextView tvVoiceCenterTeam;

  @NonNull
  public final RecyclerView rvVoiceCenterScheduling;

  @NonNull
  public final NoCacheListView lvVoiceCenterFeature;

  private ActivityVoiceLiveCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVoiceCenterHead, @NonNull TextView tvVoiceCenterName, @NonNull TextView tvVoiceCenterLevel, @NonNull TextView tvVoiceCenterIncome, @NonNull TextView tvVoiceCenterDuration, @NonNull TextView tvVoiceCenterTeam, @NonNull RecyclerView rvVoiceCenterScheduling, @NonNull NoCacheListView lvVoiceCenterFeature) {
    this.rootView = rootView;
    this.ivVoiceCenterHead = ivVoiceCenterHead;
    this.tvVoiceCenterName = tvVoiceCenterName;
    this.tvVoiceCenterLevel = tvVoiceCenterLevel;
    this.tvVoiceCenterIncome = tvVoiceCenterIncome;
    this.tvVoiceCenterDuration = tvVoiceCenterDuration;
    this.tvVoiceCenterTeam = tvVoiceCenterTeam;
    this.rvVoiceCenterScheduling = rvVoiceCenterScheduling;
    this.lvVoiceCenterFeature = lvVoiceCenterFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceLiveCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceLiveCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_live_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceLiveCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_voice_center_head;
      ImageView ivVoiceCenterHead = rootView.findViewById(id);
      if (ivVoiceCenterHead == null) {
        break missingId;
      }

      id = R.id.tv_voice_center_name;
      TextView tvVoiceCenterName = rootView.findViewById(id);
      if (tvVoiceCenterName == null) {
        break missingId;
      }

      id = R.id.tv_voice_center_level;
      TextView tvVoiceCenterLevel = rootView.findViewById(id);
      if (tvVoiceCenterLevel == null) {
        break missingId;
      }

      id = R.id.tv_voice_center_income;
      TextView tvVoiceCenterIncome = rootView.findViewById(id);
      if (tvVoiceCenterIncome == null) {
        break missingId;
      }

      id = R.id.tv_voice_center_duration;
      TextView tvVoiceCenterDuration = rootView.findViewById(id);
      if (tvVoiceCenterDuration == null) {
        break missingId;
      }

      id = R.id.tv_voice_center_team;
      TextView tvVoiceCenterTeam = rootView.findViewById(id);
      if (tvVoiceCenterTeam == null) {
        break missingId;
      }

      id = R.id.rv_voice_center_scheduling;
      RecyclerView rvVoiceCenterScheduling = rootView.findViewById(id);
      if (rvVoiceCenterScheduling == null) {
        break missingId;
      }

      id = R.id.lv_voice_center_feature;
      NoCacheListView lvVoiceCenterFeature = rootView.findViewById(id);
      if (lvVoiceCenterFeature == null) {
        break missingId;
      }

      return new ActivityVoiceLiveCenterBinding((LinearLayout) rootView, ivVoiceCenterHead, tvVoiceCenterName, tvVoiceCenterLevel, tvVoiceCenterIncome, tvVoiceCenterDuration, tvVoiceCenterTeam, rvVoiceCenterScheduling, lvVoiceCenterFeature);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
