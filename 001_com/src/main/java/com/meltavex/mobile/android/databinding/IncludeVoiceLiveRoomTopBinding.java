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
 * View binding for include_voice_live_room_top.
 */
public final class IncludeVoiceLiveRoomTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVoiceLiveRoomMainAnchorAvatar;

  @NonNull
  public final ImageView ivVoiceLiveRoomMainAnchorFrame;

  @NonNull
  public final TextView tvVoiceLiveRoomName;

  @NonNull
  public final TextView tvVoiceLiveRoomMainAnchorName;

  @NonNull
  public final ImageView ivVoiceLiveRoomMainAnchorGender;

  @NonNull
  public final TextView tvVoiceLiveRoomId;

  @NonNull
  public final TextView tvVoiceLiveRoomUserCount;

  @NonNull
  public final LinearLayout clVoiceLiveRoomListenMusicIng;

  @NonNull
  public final TextView tvVoiceLiveRoomListenMusicName;

  private IncludeVoiceLiveRoomTopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivVoiceLiveRoomMainAnchorAvatar,
      @NonNull ImageView ivVoiceLiveRoomMainAnchorFrame,
      @NonNull TextView tvVoiceLiveRoomName,
      @NonNull TextView tvVoiceLiveRoomMainAnchorName,
      @NonNull ImageView ivVoiceLiveRoomMainAnchorGender,
      @NonNull TextView tvVoiceLiveRoomId,
      @NonNull TextView tvVoiceLiveRoomUserCount,
      @NonNull LinearLayout clVoiceLiveRoomListenMusicIng,
      @NonNull TextView tvVoiceLiveRoomListenMusicName) {
    this.rootView = rootView;
    this.ivVoiceLiveRoomMainAnchorAvatar = ivVoiceLiveRoomMainAnchorAvatar;
    this.ivVoiceLiveRoomMainAnchorFrame = ivVoiceLiveRoomMainAnchorFrame;
    this.tvVoiceLiveRoomName = tvVoiceLiveRoomName;
    this.tvVoiceLiveRoomMainAnchorName = tvVoiceLiveRoomMainAnchorName;
    this.ivVoiceLiveRoomMainAnchorGender = ivVoiceLiveRoomMainAnchorGender;
    this.tvVoiceLiveRoomId = tvVoiceLiveRoomId;
    this.tvVoiceLiveRoomUserCount = tvVoiceLiveRoomUserCount;
    this.clVoiceLiveRoomListenMusicIng = clVoiceLiveRoomListenMusicIng;
    this.tvVoiceLiveRoomListenMusicName = tvVoiceLiveRoomListenMusicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVoiceLiveRoomTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVoiceLiveRoomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_voice_live_room_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVoiceLiveRoomTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_voice_live_room_main_anchor_avatar;
      ImageView ivVoiceLiveRoomMainAnchorAvatar = rootView.findViewById(id);
      if (ivVoiceLiveRoomMainAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_voice_live_room_main_anchor_frame;
      ImageView ivVoiceLiveRoomMainAnchorFrame = rootView.findViewById(id);
      if (ivVoiceLiveRoomMainAnchorFrame == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_name;
      TextView tvVoiceLiveRoomName = rootView.findViewById(id);
      if (tvVoiceLiveRoomName == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_main_anchor_name;
      TextView tvVoiceLiveRoomMainAnchorName = rootView.findViewById(id);
      if (tvVoiceLiveRoomMainAnchorName == null) {
        break missingId;
      }

      id = R.id.iv_voice_live_room_main_anchor_gender;
      ImageView ivVoiceLiveRoomMainAnchorGender = rootView.findViewById(id);
      if (ivVoiceLiveRoomMainAnchorGender == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_id;
      TextView tvVoiceLiveRoomId = rootView.findViewById(id);
      if (tvVoiceLiveRoomId == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_user_count;
      TextView tvVoiceLiveRoomUserCount = rootView.findViewById(id);
      if (tvVoiceLiveRoomUserCount == null) {
        break missingId;
      }

      id = R.id.cl_voice_live_room_listen_music_ing;
      LinearLayout clVoiceLiveRoomListenMusicIng = rootView.findViewById(id);
      if (clVoiceLiveRoomListenMusicIng == null) {
        break missingId;
      }

      id = R.id.tv_voice_live_room_listen_music_name;
      TextView tvVoiceLiveRoomListenMusicName = rootView.findViewById(id);
      if (tvVoiceLiveRoomListenMusicName == null) {
        break missingId;
      }

      return new IncludeVoiceLiveRoomTopBinding((LinearLayout) rootView, ivVoiceLiveRoomMainAnchorAvatar, ivVoiceLiveRoomMainAnchorFrame, tvVoiceLiveRoomName, tvVoiceLiveRoomMainAnchorName, ivVoiceLiveRoomMainAnchorGender, tvVoiceLiveRoomId, tvVoiceLiveRoomUserCount, clVoiceLiveRoomListenMusicIng, tvVoiceLiveRoomListenMusicName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
