package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.voicelive.views.DiyDanMuLayout;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomDoubleGiftLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for include_live_room_gift_animation_layout.
 */
public final class IncludeLiveRoomGiftAnimationLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiyDanMuLayout danMuLayout;

  @NonNull
  public final DiyDanMuLayout specialDanMuLayout;

  @NonNull
  public final VoiceLiveRoomDoubleGiftLayout doubleGiftLayout;

  @NonNull
  public final LottieAnimationView playGiftView;

  @NonNull
  public final LottieAnimationView playBigGiftView;

  private IncludeLiveRoomGiftAnimationLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DiyDanMuLayout danMuLayout,
      @NonNull DiyDanMuLayout specialDanMuLayout,
      @NonNull VoiceLiveRoomDoubleGiftLayout doubleGiftLayout,
      @NonNull LottieAnimationView playGiftView,
      @NonNull LottieAnimationView playBigGiftView) {
    this.rootView = rootView;
    this.danMuLayout = danMuLayout;
    this.specialDanMuLayout = specialDanMuLayout;
    this.doubleGiftLayout = doubleGiftLayout;
    this.playGiftView = playGiftView;
    this.playBigGiftView = playBigGiftView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomGiftAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomGiftAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_live_room_gift_animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomGiftAnimationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dan_mu_layout;
      DiyDanMuLayout danMuLayout = rootView.findViewById(id);
      if (danMuLayout == null) {
        break missingId;
      }

      id = R.id.special_dan_mu_layout;
      DiyDanMuLayout specialDanMuLayout = rootView.findViewById(id);
      if (specialDanMuLayout == null) {
        break missingId;
      }

      id = R.id.double_gift_layout;
      VoiceLiveRoomDoubleGiftLayout doubleGiftLayout = rootView.findViewById(id);
      if (doubleGiftLayout == null) {
        break missingId;
      }

      id = R.id.play_gift_view;
      LottieAnimationView playGiftView = rootView.findViewById(id);
      if (playGiftView == null) {
        break missingId;
      }

      id = R.id.play_big_gift_view;
      LottieAnimationView playBigGiftView = rootView.findViewById(id);
      if (playBigGiftView == null) {
        break missingId;
      }

      return new IncludeLiveRoomGiftAnimationLayoutBinding((FrameLayout) rootView, danMuLayout, specialDanMuLayout, doubleGiftLayout, playGiftView, playBigGiftView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
