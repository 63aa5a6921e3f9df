package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.meltavex.mobile.android.voicelive.views.GameBoardVoiceLiveRoomCenterLayout;
import com.meltavex.mobile.android.voicelive.views.GameBoardVoiceLiveRoomInformationLayout;
import com.meltavex.mobile.android.voicelive.views.LiveRoomBottomActionLayout;
import com.meltavex.mobile.android.voicelive.views.LiveRoomGiftAnimationLayout;
import com.meltavex.mobile.android.voicelive.views.LiveRoomTopLayout;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for activity_game_board_voice_live_room.
 */
public final class ActivityGameBoardVoiceLiveRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clContent;

  @NonNull
  public final LiveRoomTopLayout topLayout;

  @NonNull
  public final GameBoardVoiceLiveRoomCenterLayout centerLayout;

  @NonNull
  public final GameBoardVoiceLiveRoomInformationLayout informationLayout;

  @NonNull
  public final LiveRoomBottomActionLayout bottomActionLayout;

  @NonNull
  public final LiveRoomGiftAnimationLayout giftAnimationLayout;

  @NonNull
  public final VoiceLiveRoomBottomInputLayout bottomInputLayout;

  private ActivityGameBoardVoiceLiveRoomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clContent,
      @NonNull LiveRoomTopLayout topLayout,
      @NonNull GameBoardVoiceLiveRoomCenterLayout centerLayout,
      @NonNull GameBoardVoiceLiveRoomInformationLayout informationLayout,
      @NonNull LiveRoomBottomActionLayout bottomActionLayout,
      @NonNull LiveRoomGiftAnimationLayout giftAnimationLayout,
      @NonNull VoiceLiveRoomBottomInputLayout bottomInputLayout) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.topLayout = topLayout;
    this.centerLayout = centerLayout;
    this.informationLayout = informationLayout;
    this.bottomActionLayout = bottomActionLayout;
    this.giftAnimationLayout = giftAnimationLayout;
    this.bottomInputLayout = bottomInputLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBoardVoiceLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBoardVoiceLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_board_voice_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBoardVoiceLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_content;
      FrameLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LiveRoomTopLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.center_layout;
      GameBoardVoiceLiveRoomCenterLayout centerLayout = rootView.findViewById(id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.information_layout;
      GameBoardVoiceLiveRoomInformationLayout informationLayout = rootView.findViewById(id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.bottom_action_layout;
      LiveRoomBottomActionLayout bottomActionLayout = rootView.findViewById(id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.gift_animation_layout;
      LiveRoomGiftAnimationLayout giftAnimationLayout = rootView.findViewById(id);
      if (giftAnimationLayout == null) {
        break missingId;
      }

      id = R.id.bottom_input_layout;
      VoiceLiveRoomBottomInputLayout bottomInputLayout = rootView.findViewById(id);
      if (bottomInputLayout == null) {
        break missingId;
      }

      return new ActivityGameBoardVoiceLiveRoomBinding((FrameLayout) rootView, clContent, topLayout, centerLayout, informationLayout, bottomActionLayout, giftAnimationLayout, bottomInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
