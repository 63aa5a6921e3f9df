package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频直播间的画面: 主画面, 连线 PK 时左右两路
 */
public final class IncludeVideoLiveRoomPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout flVideoLiveRoomPkLayout;

  @NonNull
  public final TXCloudVideoView videoView;

  @NonNull
  public final TXCloudVideoView cloudVideoView;

  @NonNull
  public final TXCloudVideoView mainVideoView;

  @NonNull
  public final TXCloudVideoView pkVideoView;

  private IncludeVideoLiveRoomPlayerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout flVideoLiveRoomPkLayout,
      @NonNull TXCloudVideoView videoView,
      @NonNull TXCloudVideoView pkVideoView) {
    this.rootView = rootView;
    this.flVideoLiveRoomPkLayout = flVideoLiveRoomPkLayout;
    this.videoView = videoView;
    this.cloudVideoView = videoView;
    this.mainVideoView = videoView;
    this.pkVideoView = pkVideoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomPlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_player_fl_video_live_room_pk_layout;
      LinearLayout flVideoLiveRoomPkLayout = rootView.findViewById(id);
      if (flVideoLiveRoomPkLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_player_video_view;
      TXCloudVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_live_room_player_pk_video_view;
      TXCloudVideoView pkVideoView = rootView.findViewById(id);
      if (pkVideoView == null) {
        break missingId;
      }

      return new IncludeVideoLiveRoomPlayerLayoutBinding((FrameLayout) rootView, flVideoLiveRoomPkLayout, videoView, pkVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
