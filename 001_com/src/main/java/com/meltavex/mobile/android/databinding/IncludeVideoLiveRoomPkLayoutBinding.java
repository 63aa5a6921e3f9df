package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * 连线 PK 区: 倒计时、对方主播、分数条、助力榜、结果图
 */
public final class IncludeVideoLiveRoomPkLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout pkContainer;

  @NonNull
  public final LinearLayout pkContentLayout;

  @NonNull
  public final TextView tvPkTime;

  @NonNull
  public final TextView tvLinePlayerName;

  @NonNull
  public final TextView tvLinePlayerFollow;

  @NonNull
  public final IncludeVideoLiveRoomPkProgressbarBinding layoutPkProgressbar;

  @NonNull
  public final IncludeVideoLiveRoomPkProgressbarBinding progressbarLayout;

  @NonNull
  public final IncludeVideoLiveRoomPkProgressbarBinding n;

  @NonNull
  public final IncludeVideoLiveRoomPkJinzhuBinding layoutPkJinzhu;

  @NonNull
  public final IncludeVideoLiveRoomPkJinzhuBinding jinzhuLayout;

  @NonNull
  public final IncludeVideoLiveRoomPkJinzhuBinding o;

  @NonNull
  public final ProgressBar pbPkLoading;

  @NonNull
  public final ImageView pkImageView;

  private IncludeVideoLiveRoomPkLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout pkContainer,
      @NonNull TextView tvPkTime,
      @NonNull TextView tvLinePlayerName,
      @NonNull TextView tvLinePlayerFollow,
      @NonNull IncludeVideoLiveRoomPkProgressbarBinding layoutPkProgressbar,
      @NonNull IncludeVideoLiveRoomPkJinzhuBinding layoutPkJinzhu,
      @NonNull ProgressBar pbPkLoading,
      @NonNull ImageView pkImageView) {
    this.rootView = rootView;
    this.pkContainer = pkContainer;
    this.pkContentLayout = pkContainer;
    this.tvPkTime = tvPkTime;
    this.tvLinePlayerName = tvLinePlayerName;
    this.tvLinePlayerFollow = tvLinePlayerFollow;
    this.layoutPkProgressbar = layoutPkProgressbar;
    this.progressbarLayout = layoutPkProgressbar;
    this.n = layoutPkProgressbar;
    this.layoutPkJinzhu = layoutPkJinzhu;
    this.jinzhuLayout = layoutPkJinzhu;
    this.o = layoutPkJinzhu;
    this.pbPkLoading = pbPkLoading;
    this.pkImageView = pkImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomPkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomPkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_pk_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomPkLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_pk_pk_container;
      LinearLayout pkContainer = rootView.findViewById(id);
      if (pkContainer == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_tv_pk_time;
      TextView tvPkTime = rootView.findViewById(id);
      if (tvPkTime == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_tv_line_player_name;
      TextView tvLinePlayerName = rootView.findViewById(id);
      if (tvLinePlayerName == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_tv_line_player_follow;
      TextView tvLinePlayerFollow = rootView.findViewById(id);
      if (tvLinePlayerFollow == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_layout_pk_progressbar;
      View layoutPkProgressbarView = rootView.findViewById(id);
      if (layoutPkProgressbarView == null) {
        break missingId;
      }
      IncludeVideoLiveRoomPkProgressbarBinding layoutPkProgressbar = IncludeVideoLiveRoomPkProgressbarBinding.bind(layoutPkProgressbarView);

      id = R.id.video_live_room_pk_layout_pk_jinzhu;
      View layoutPkJinzhuView = rootView.findViewById(id);
      if (layoutPkJinzhuView == null) {
        break missingId;
      }
      IncludeVideoLiveRoomPkJinzhuBinding layoutPkJinzhu = IncludeVideoLiveRoomPkJinzhuBinding.bind(layoutPkJinzhuView);

      id = R.id.video_live_room_pk_pb_pk_loading;
      ProgressBar pbPkLoading = rootView.findViewById(id);
      if (pbPkLoading == null) {
        break missingId;
      }

      id = R.id.video_live_room_pk_pk_image_view;
      ImageView pkImageView = rootView.findViewById(id);
      if (pkImageView == null) {
        break missingId;
      }

      return new IncludeVideoLiveRoomPkLayoutBinding((FrameLayout) rootView, pkContainer, tvPkTime, tvLinePlayerName, tvLinePlayerFollow, layoutPkProgressbar, layoutPkJinzhu, pbPkLoading, pkImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
