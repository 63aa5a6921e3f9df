package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.videolive.views.VideoLiveLikeView;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInformationLayout;
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout;
import com.meltavex.mobile.android.voicelive.views.VoiceliveRoomApproachView;

/**
 * 视频直播间底部: 消息区、进场条、输入栏、按钮栏、点赞、右侧图标、回放进度
 */
public final class IncludeVideoLiveRoomBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoLiveRoomBottom;

  @NonNull
  public final LinearLayout clVideoLiveRoomMessage;

  @NonNull
  public final VoiceLiveRoomBottomInformationLayout bottomInformationLayout;

  @NonNull
  public final VoiceLiveRoomBottomInformationLayout voiceLiveRoomBottomInformation;

  @NonNull
  public final VoiceLiveRoomBottomInformationLayout voiceLiveRoomBottomInformationLayout;

  @NonNull
  public final VoiceLiveRoomBottomInformationLayout layVideoLiveBroadcast;

  @NonNull
  public final VoiceliveRoomApproachView approachView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout videoLiveRoomBottomButtonLayout;

  @NonNull
  public final LinearLayout viewVideoLiveRoomBottomBar;

  @NonNull
  public final ImageView ivBottomInput;

  @NonNull
  public final ImageView ivBottomGift;

  @NonNull
  public final ImageView ivBottomGameBox;

  @NonNull
  public final ImageView ivBottomChat;

  @NonNull
  public final TextView tvBottomChatUnread;

  @NonNull
  public final ImageView ivBottomMore;

  @NonNull
  public final ImageView ivBottomLike;

  @NonNull
  public final ImageView ivBottomClose;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivVideoLiveRoomBottom;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final VideoLiveLikeView likeView;

  @NonNull
  public final VideoLiveLikeView videoLiveLikeView;

  @NonNull
  public final RecyclerView rvRightIconList;

  @NonNull
  public final FrameLayout gameLayout;

  @NonNull
  public final ImageView ivGamePic;

  @NonNull
  public final ImageView ivUnLoginGiftBag;

  @NonNull
  public final View inputBottomView;

  @NonNull
  public final View viewInputMask;

  @NonNull
  public final VoiceLiveRoomBottomInputLayout bottomInputLayout;

  @NonNull
  public final VoiceLiveRoomBottomInputLayout voiceLiveRoomBottomInput;

  @NonNull
  public final VoiceLiveRoomBottomInputLayout inputArea;

  @NonNull
  public final VoiceLiveRoomBottomInputLayout includeVideoLiveRoomBottomInputLayout;

  private IncludeVideoLiveRoomBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clVideoLiveRoomMessage,
      @NonNull VoiceLiveRoomBottomInformationLayout bottomInformationLayout,
      @NonNull VoiceliveRoomApproachView approachView,
      @NonNull LinearLayout bottomLayout,
      @NonNull ImageView ivBottomInput,
      @NonNull ImageView ivBottomGift,
      @NonNull ImageView ivBottomGameBox,
      @NonNull ImageView ivBottomChat,
      @NonNull TextView tvBottomChatUnread,
      @NonNull ImageView ivBottomMore,
      @NonNull ImageView ivBottomLike,
      @NonNull ImageView ivBottomClose,
      @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivVideoLiveRoomBottom,
      @NonNull LinearLayout bottomContainer,
      @NonNull SeekBar progressSeekBar,
      @NonNull TextView progressText,
      @NonNull VideoLiveLikeView likeView,
      @NonNull RecyclerView rvRightIconList,
      @NonNull FrameLayout gameLayout,
      @NonNull ImageView ivGamePic,
      @NonNull ImageView ivUnLoginGiftBag,
      @NonNull View inputBottomView,
      @NonNull VoiceLiveRoomBottomInputLayout bottomInputLayout) {
    this.rootView = rootView;
    this.clVideoLiveRoomBottom = rootView;
    this.clVideoLiveRoomMessage = clVideoLiveRoomMessage;
    this.bottomInformationLayout = bottomInformationLayout;
    this.voiceLiveRoomBottomInformation = bottomInformationLayout;
    this.voiceLiveRoomBottomInformationLayout = bottomInformationLayout;
    this.layVideoLiveBroadcast = bottomInformationLayout;
    this.approachView = approachView;
    this.bottomLayout = bottomLayout;
    this.videoLiveRoomBottomButtonLayout = bottomLayout;
    this.viewVideoLiveRoomBottomBar = bottomLayout;
    this.ivBottomInput = ivBottomInput;
    this.ivBottomGift = ivBottomGift;
    this.ivBottomGameBox = ivBottomGameBox;
    this.ivBottomChat = ivBottomChat;
    this.tvBottomChatUnread = tvBottomChatUnread;
    this.ivBottomMore = ivBottomMore;
    this.ivBottomLike = ivBottomLike;
    this.ivBottomClose = ivBottomClose;
    this.ivPlayPause = ivPlayPause;
    this.ivVideoLiveRoomBottom = ivVideoLiveRoomBottom;
    this.bottomContainer = bottomContainer;
    this.progressSeekBar = progressSeekBar;
    this.progressText = progressText;
    this.likeView = likeView;
    this.videoLiveLikeView = likeView;
    this.rvRightIconList = rvRightIconList;
    this.gameLayout = gameLayout;
    this.ivGamePic = ivGamePic;
    this.ivUnLoginGiftBag = ivUnLoginGiftBag;
    this.inputBottomView = inputBottomView;
    this.viewInputMask = inputBottomView;
    this.bottomInputLayout = bottomInputLayout;
    this.voiceLiveRoomBottomInput = bottomInputLayout;
    this.inputArea = bottomInputLayout;
    this.includeVideoLiveRoomBottomInputLayout = bottomInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_bottom_cl_video_live_room_message;
      LinearLayout clVideoLiveRoomMessage = rootView.findViewById(id);
      if (clVideoLiveRoomMessage == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_bottom_information_layout;
      VoiceLiveRoomBottomInformationLayout bottomInformationLayout = rootView.findViewById(id);
      if (bottomInformationLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_approach_view;
      VoiceliveRoomApproachView approachView = rootView.findViewById(id);
      if (approachView == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_bottom_input;
      ImageView ivBottomInput = rootView.findViewById(id);
      if (ivBottomInput == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_bottom_gift;
      ImageView ivBottomGift = rootView.findViewById(id);
      if (ivBottomGift == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_bottom_game_box;
      ImageView ivBottomGameBox = rootView.findViewById(id);
      if (ivBottomGameBox == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_bottom_chat;
      ImageView ivBottomChat = rootView.findViewById(id);
      if (ivBottomChat == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_tv_bottom_chat_unread;
      TextView tvBottomChatUnread = rootView.findViewById(id);
      if (tvBottomChatUnread == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_bottom_more;
      ImageView ivBottomMore = rootView.findViewById(id);
      if (ivBottomMore == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_bottom_like;
      ImageView ivBottomLike = rootView.findViewById(id);
      if (ivBottomLike == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_bottom_close;
      ImageView ivBottomClose = rootView.findViewById(id);
      if (ivBottomClose == null) {
        break missingId;
      }

      id = R.id.iv_video_live_room_bottom_play_back_play_pause;
      ImageView ivPlayPause = rootView.findViewById(id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_video_live_room_bottom;
      ImageView ivVideoLiveRoomBottom = rootView.findViewById(id);
      if (ivVideoLiveRoomBottom == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_progress_seek_bar;
      SeekBar progressSeekBar = rootView.findViewById(id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_progress_text;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_like_view;
      VideoLiveLikeView likeView = rootView.findViewById(id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_rv_right_icon_list;
      RecyclerView rvRightIconList = rootView.findViewById(id);
      if (rvRightIconList == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_game_layout;
      FrameLayout gameLayout = rootView.findViewById(id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_game_pic;
      ImageView ivGamePic = rootView.findViewById(id);
      if (ivGamePic == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_iv_un_login_gift_bag;
      ImageView ivUnLoginGiftBag = rootView.findViewById(id);
      if (ivUnLoginGiftBag == null) {
        break missingId;
      }

      id = R.id.view_video_live_room_input_bottom;
      View inputBottomView = rootView.findViewById(id);
      if (inputBottomView == null) {
        break missingId;
      }

      id = R.id.video_live_room_bottom_bottom_input_layout;
      VoiceLiveRoomBottomInputLayout bottomInputLayout = rootView.findViewById(id);
      if (bottomInputLayout == null) {
        break missingId;
      }

      return new IncludeVideoLiveRoomBottomBinding((ConstraintLayout) rootView, clVideoLiveRoomMessage, bottomInformationLayout, approachView, bottomLayout, ivBottomInput, ivBottomGift, ivBottomGameBox, ivBottomChat, tvBottomChatUnread, ivBottomMore, ivBottomLike, ivBottomClose, ivPlayPause, ivVideoLiveRoomBottom, bottomContainer, progressSeekBar, progressText, likeView, rvRightIconList, gameLayout, ivGamePic, ivUnLoginGiftBag, inputBottomView, bottomInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
