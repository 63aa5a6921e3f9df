package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.voicelive.views.DiyDanMuLayout;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomDoubleGiftLayout;

/**
 * 视频直播间礼物层: 两层弹幕、两个礼物特效播放 view、连送礼物条
 */
public final class IncludeVideoLiveRoomGiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiyDanMuLayout danMuLayout;

  @NonNull
  public final DiyDanMuLayout secondDanMuLayout;

  @NonNull
  public final VoiceLiveRoomDoubleGiftLayout doubleGiftLayout;

  @NonNull
  public final LottieAnimationView playGiftView;

  @NonNull
  public final LottieAnimationView secondPlayGiftView;

  private IncludeVideoLiveRoomGiftBinding(@NonNull FrameLayout rootView,
      @NonNull DiyDanMuLayout danMuLayout,
      @NonNull DiyDanMuLayout secondDanMuLayout,
      @NonNull VoiceLiveRoomDoubleGiftLayout doubleGiftLayout,
      @NonNull LottieAnimationView playGiftView,
      @NonNull LottieAnimationView secondPlayGiftView) {
    this.rootView = rootView;
    this.danMuLayout = danMuLayout;
    this.secondDanMuLayout = secondDanMuLayout;
    this.doubleGiftLayout = doubleGiftLayout;
    this.playGiftView = playGiftView;
    this.secondPlayGiftView = secondPlayGiftView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_gift_dan_mu_layout;
      DiyDanMuLayout danMuLayout = rootView.findViewById(id);
      if (danMuLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_gift_second_dan_mu_layout;
      DiyDanMuLayout secondDanMuLayout = rootView.findViewById(id);
      if (secondDanMuLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_gift_double_gift_layout;
      VoiceLiveRoomDoubleGiftLayout doubleGiftLayout = rootView.findViewById(id);
      if (doubleGiftLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_gift_play_gift_view;
      LottieAnimationView playGiftView = rootView.findViewById(id);
      if (playGiftView == null) {
        break missingId;
      }

      id = R.id.video_live_room_gift_second_play_gift_view;
      LottieAnimationView secondPlayGiftView = rootView.findViewById(id);
      if (secondPlayGiftView == null) {
        break missingId;
      }

      return new IncludeVideoLiveRoomGiftBinding((FrameLayout) rootView, danMuLayout, secondDanMuLayout, doubleGiftLayout, playGiftView, secondPlayGiftView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
