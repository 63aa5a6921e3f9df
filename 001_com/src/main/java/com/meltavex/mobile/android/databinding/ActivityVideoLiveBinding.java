package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.videolive.views.VideoLivePlayerLayout;
import com.meltavex.mobile.android.videolive.views.VideoLiveTopLayerLayout;

/**
 * 视频直播间: 画面与其上的一层
 */
public final class ActivityVideoLiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoLivePlayerLayout videoLivePlayerLayout;

  @NonNull
  public final VideoLivePlayerLayout videoLivePlayer;

  @NonNull
  public final VideoLivePlayerLayout includeVideoLiveRoomPlayerLayout;

  @NonNull
  public final VideoLivePlayerLayout playerLayout;

  @NonNull
  public final VideoLiveTopLayerLayout topLayerLayout;

  @NonNull
  public final VideoLiveTopLayerLayout videoLiveTopLayerLayout;

  @NonNull
  public final VideoLiveTopLayerLayout videoLiveTopLayer;

  @NonNull
  public final VideoLiveTopLayerLayout topLayer;

  @NonNull
  public final VideoLiveTopLayerLayout layoutVideoLiveTop;

  @NonNull
  public final VideoLiveTopLayerLayout includeVideoLiveRoomTopLayout;

  @NonNull
  public final VideoLiveTopLayerLayout b;

  private ActivityVideoLiveBinding(@NonNull FrameLayout rootView,
      @NonNull VideoLivePlayerLayout videoLivePlayerLayout,
      @NonNull VideoLiveTopLayerLayout topLayerLayout) {
    this.rootView = rootView;
    this.videoLivePlayerLayout = videoLivePlayerLayout;
    this.videoLivePlayer = videoLivePlayerLayout;
    this.includeVideoLiveRoomPlayerLayout = videoLivePlayerLayout;
    this.playerLayout = videoLivePlayerLayout;
    this.topLayerLayout = topLayerLayout;
    this.videoLiveTopLayerLayout = topLayerLayout;
    this.videoLiveTopLayer = topLayerLayout;
    this.topLayer = topLayerLayout;
    this.layoutVideoLiveTop = topLayerLayout;
    this.includeVideoLiveRoomTopLayout = topLayerLayout;
    this.b = topLayerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_video_live_player_layout;
      VideoLivePlayerLayout videoLivePlayerLayout = rootView.findViewById(id);
      if (videoLivePlayerLayout == null) {
        break missingId;
      }

      id = R.id.video_live_top_layer_layout;
      VideoLiveTopLayerLayout topLayerLayout = rootView.findViewById(id);
      if (topLayerLayout == null) {
        break missingId;
      }

      return new ActivityVideoLiveBinding((FrameLayout) rootView, videoLivePlayerLayout, topLayerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
