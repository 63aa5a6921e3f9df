package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.meltavex.mobile.android.databinding.IncludeVoiceLiveRoomTopBinding;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInformationLayout;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for activity_listen_music_live_room.
 */
public final class ActivityListenMusicLiveRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewVoiceLiveRoomInputBottom;

  @NonNull
  public final ImageView ivListenMusicLiveRoomHeader;

  @NonNull
  public final TXCloudVideoView cloudVideoView;

  @NonNull
  public final IncludeVoiceLiveRoomTopBinding includeVoiceLiveRoomTop;

  @NonNull
  public final VoiceLiveRoomBottomInformationLayout bottomInformationLayout;

  @NonNull
  public final TextView tvVoiceLiveRoomSay;

  @NonNull
  public final VoiceLiveRoomBottomInputLayout bottomInputLayout;

  private ActivityListenMusicLiveRoomBinding(@NonNull FrameLayout rootView,
      @NonNull View viewVoiceLiveRoomInputBottom,
      @NonNull ImageView ivListenMusicLiveRoomHeader,
      @NonNull TXCloudVideoView cloudVideoView,
      @NonNull IncludeVoiceLiveRoomTopBinding includeVoiceLiveRoomTop,
      @NonNull VoiceLiveRoomBottomInformationLayout bottomInformationLayout,
      @NonNull TextView tvVoiceLiveRoomSay,
      @NonNull VoiceLiveRoomBottomInputLayout bottomInputLayout) {
    this.rootView = rootView;
    this.viewVoiceLiveRoomInputBottom = viewVoiceLiveRoomInputBottom;
    this.ivListenMusicLiveRoomHeader = ivListenMusicLiveRoomHeader;
    this.cloudVideoView = cloudVideoView;
    this.includeVoiceLiveRoomTop = includeVoiceLiveRoomTop;
    this.bottomInformationLayout = bottomInformationLayout;
    this.tvVoiceLiveRoomSay = tvVoiceLiveRoomSay;
    this.bottomInputLayout = bottomInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenMusicLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenMusicLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_listen_music_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListenMusicLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_voice_live_room_input_bottom;
      View viewVoiceLiveRoomInputBottom = rootView.findViewById(id);
      if (viewVoiceLiveRoomInputBottom == null) {
        break missingId;
      }

      id = R.id.iv_listen_music_live_room_header;
      ImageView ivListenMusicLiveRoomHeader = rootView.findViewById(id);
      if (ivListenMusicLiveRoomHeader == null) {
        break missingId;
      }

      id = R.id.cloud_video_view;
      TXCloudVideoView cloudVideoView = rootView.findViewById(id);
      if (cloudVideoView == null) {
        break missingId;
      }

      id = R.id.include_voice_live_room_top;
      View includeVoiceLiveRoomTopView = rootView.findViewById(id);
      if (includeVoiceLiveRoomTopView == null) {
        break missingId;
      }
      IncludeVoiceLiveRoomTopBinding includeVoiceLiveRoomTop = IncludeVoiceLiveRoomTopBinding.bind(includeVoiceLiveRoomTopView);

      id = R.id.bottom_information_layout;
      VoiceLiveRoomBottomInformationLayout bottomInformationLayout = rootView.findViewById(id);
      if (bottomInformationLayout == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_say;
      TextView tvVoiceLiveRoomSay = rootView.findViewById(id);
      if (tvVoiceLiveRoomSay == null) {
        break missingId;
      }

      id = R.id.bottom_input_layout;
      VoiceLiveRoomBottomInputLayout bottomInputLayout = rootView.findViewById(id);
      if (bottomInputLayout == null) {
        break missingId;
      }

      return new ActivityListenMusicLiveRoomBinding((FrameLayout) rootView, viewVoiceLiveRoomInputBottom, ivListenMusicLiveRoomHeader, cloudVideoView, includeVoiceLiveRoomTop, bottomInformationLayout, tvVoiceLiveRoomSay, bottomInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
