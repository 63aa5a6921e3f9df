package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.videolive.views.VideoLivePkLayout;

/**
 * 视频直播间画面上的一层: 顶部、底部、礼物层与连线 PK 区
 */
public final class IncludeVideoLiveRoomTopLayerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoLivePkLayout includeVideoLiveRoomPkLayout;

  @NonNull
  public final VideoLivePkLayout pkLayout;

  @NonNull
  public final VideoLivePkLayout videoLivePkLayout;

  @NonNull
  public final VideoLivePkLayout f;

  @NonNull
  public final IncludeVideoLiveRoomBottomBinding includeVideoLiveRoomBottomLayout;

  @NonNull
  public final IncludeVideoLiveRoomBottomBinding includeBottomLayout;

  @NonNull
  public final IncludeVideoLiveRoomBottomBinding includeVideoLiveRoomBottom;

  @NonNull
  public final IncludeVideoLiveRoomBottomBinding includeBottom;

  @NonNull
  public final IncludeVideoLiveRoomBottomBinding bottomLayout;

  @NonNull
  public final IncludeVideoLiveRoomBottomBinding layVideoLiveRoomBottom;

  @NonNull
  public final IncludeVideoLiveRoomTopBinding includeVideoLiveRoomTopLayout;

  @NonNull
  public final IncludeVideoLiveRoomTopBinding includeTopLayout;

  @NonNull
  public final IncludeVideoLiveRoomTopBinding topLayout;

  @NonNull
  public final IncludeVideoLiveRoomTopBinding includeVideoLiveRoomTop;

  @NonNull
  public final IncludeVideoLiveRoomTopBinding includeTop;

  @NonNull
  public final IncludeVideoLiveRoomTopBinding includeVideoLiveRoomTopInfoLayout;

  @NonNull
  public final IncludeVideoLiveRoomTopBinding e;

  @NonNull
  public final IncludeVideoLiveRoomGiftBinding includeGiftLayout;

  @NonNull
  public final IncludeVideoLiveRoomGiftBinding includeGift;

  private IncludeVideoLiveRoomTopLayerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull VideoLivePkLayout includeVideoLiveRoomPkLayout,
      @NonNull IncludeVideoLiveRoomBottomBinding includeVideoLiveRoomBottomLayout,
      @NonNull IncludeVideoLiveRoomTopBinding includeVideoLiveRoomTopLayout,
      @NonNull IncludeVideoLiveRoomGiftBinding includeGiftLayout) {
    this.rootView = rootView;
    this.includeVideoLiveRoomPkLayout = includeVideoLiveRoomPkLayout;
    this.pkLayout = includeVideoLiveRoomPkLayout;
    this.videoLivePkLayout = includeVideoLiveRoomPkLayout;
    this.f = includeVideoLiveRoomPkLayout;
    this.includeVideoLiveRoomBottomLayout = includeVideoLiveRoomBottomLayout;
    this.includeBottomLayout = includeVideoLiveRoomBottomLayout;
    this.includeVideoLiveRoomBottom = includeVideoLiveRoomBottomLayout;
    this.includeBottom = includeVideoLiveRoomBottomLayout;
    this.bottomLayout = includeVideoLiveRoomBottomLayout;
    this.layVideoLiveRoomBottom = includeVideoLiveRoomBottomLayout;
    this.includeVideoLiveRoomTopLayout = includeVideoLiveRoomTopLayout;
    this.includeTopLayout = includeVideoLiveRoomTopLayout;
    this.topLayout = includeVideoLiveRoomTopLayout;
    this.includeVideoLiveRoomTop = includeVideoLiveRoomTopLayout;
    this.includeTop = includeVideoLiveRoomTopLayout;
    this.includeVideoLiveRoomTopInfoLayout = includeVideoLiveRoomTopLayout;
    this.e = includeVideoLiveRoomTopLayout;
    this.includeGiftLayout = includeGiftLayout;
    this.includeGift = includeGiftLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomTopLayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomTopLayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_top_layer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomTopLayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_top_layer_include_video_live_room_pk_layout;
      VideoLivePkLayout includeVideoLiveRoomPkLayout = rootView.findViewById(id);
      if (includeVideoLiveRoomPkLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_layer_include_video_live_room_bottom_layout;
      View includeVideoLiveRoomBottomLayoutView = rootView.findViewById(id);
      if (includeVideoLiveRoomBottomLayoutView == null) {
        break missingId;
      }
      IncludeVideoLiveRoomBottomBinding includeVideoLiveRoomBottomLayout = IncludeVideoLiveRoomBottomBinding.bind(includeVideoLiveRoomBottomLayoutView);

      id = R.id.video_live_room_top_layer_include_video_live_room_top_layout;
      View includeVideoLiveRoomTopLayoutView = rootView.findViewById(id);
      if (includeVideoLiveRoomTopLayoutView == null) {
        break missingId;
      }
      IncludeVideoLiveRoomTopBinding includeVideoLiveRoomTopLayout = IncludeVideoLiveRoomTopBinding.bind(includeVideoLiveRoomTopLayoutView);

      id = R.id.video_live_room_top_layer_include_gift_layout;
      View includeGiftLayoutView = rootView.findViewById(id);
      if (includeGiftLayoutView == null) {
        break missingId;
      }
      IncludeVideoLiveRoomGiftBinding includeGiftLayout = IncludeVideoLiveRoomGiftBinding.bind(includeGiftLayoutView);

      return new IncludeVideoLiveRoomTopLayerLayoutBinding((FrameLayout) rootView, includeVideoLiveRoomPkLayout, includeVideoLiveRoomBottomLayout, includeVideoLiveRoomTopLayout, includeGiftLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
