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

/**
 * View binding for fragment_video_live_room_pk_play.
 */
public final class FragmentVideoLiveRoomPkPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLineInfo;

  @NonNull
  public final ImageView ivDoubt;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final ImageView ivStarPk;

  @NonNull
  public final ImageView ivStarPkMonthRank;

  @NonNull
  public final ImageView ivStarPkRecordList;

  private FragmentVideoLiveRoomPkPlayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLineInfo,
      @NonNull ImageView ivDoubt,
      @NonNull TextView tvStop,
      @NonNull ImageView ivStarPk,
      @NonNull ImageView ivStarPkMonthRank,
      @NonNull ImageView ivStarPkRecordList) {
    this.rootView = rootView;
    this.tvLineInfo = tvLineInfo;
    this.ivDoubt = ivDoubt;
    this.tvStop = tvStop;
    this.ivStarPk = ivStarPk;
    this.ivStarPkMonthRank = ivStarPkMonthRank;
    this.ivStarPkRecordList = ivStarPkRecordList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveRoomPkPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_live_room_pk_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_video_live_room_pk_play_line_info;
      TextView tvLineInfo = rootView.findViewById(id);
      if (tvLineInfo == null) {
        break missingId;
      }

      id = R.id.iv_video_live_room_pk_play_doubt;
      ImageView ivDoubt = rootView.findViewById(id);
      if (ivDoubt == null) {
        break missingId;
      }

      id = R.id.tv_video_live_room_pk_play_stop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.iv_video_live_room_pk_play_star_pk;
      ImageView ivStarPk = rootView.findViewById(id);
      if (ivStarPk == null) {
        break missingId;
      }

      id = R.id.iv_video_live_room_pk_play_star_pk_month_rank;
      ImageView ivStarPkMonthRank = rootView.findViewById(id);
      if (ivStarPkMonthRank == null) {
        break missingId;
      }

      id = R.id.iv_video_live_room_pk_play_star_pk_record_list;
      ImageView ivStarPkRecordList = rootView.findViewById(id);
      if (ivStarPkRecordList == null) {
        break missingId;
      }

      return new FragmentVideoLiveRoomPkPlayBinding((LinearLayout) rootView, tvLineInfo, ivDoubt, tvStop, ivStarPk, ivStarPkMonthRank, ivStarPkRecordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
