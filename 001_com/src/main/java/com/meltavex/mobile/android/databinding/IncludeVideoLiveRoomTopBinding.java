package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomNoticeView;
import com.meltavex.mobile.android.voicelive.views.VideoLiveRoomRunWayView;

/**
 * 视频直播间顶部: 主播信息、在线人数、周星入口、跑道、公告、礼包入口、PK 背景
 */
public final class IncludeVideoLiveRoomTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout videoLiveRoomTopContainer;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final ImageView ivAnchorAvatar;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvStarCount;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView B;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final LinearLayout llRoomUsers;

  @NonNull
  public final TextView tvUserCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final LinearLayout llWeekStar;

  @NonNull
  public final VideoLiveRoomRunWayView runWayView;

  @NonNull
  public final VideoLiveRoomNoticeView noticeView;

  @NonNull
  public final VideoLiveRoomNoticeView t;

  @NonNull
  public final LinearLayout llActivityList;

  @NonNull
  public final ImageView ivLimitGiftBag;

  @NonNull
  public final TextView tvLimitGiftBagCountDown;

  @NonNull
  public final ImageView ivGiftBag;

  @NonNull
  public final TextView tvGiftBag;

  @NonNull
  public final ImageView ivDecorate;

  @NonNull
  public final FrameLayout pkBackgroundLayout;

  @NonNull
  public final ImageView pkBackgroundImage;

  private IncludeVideoLiveRoomTopBinding(@NonNull LinearLayout rootView,
      @NonNull View statusBarView,
      @NonNull FrameLayout topFrame,
      @NonNull LinearLayout topView,
      @NonNull ImageView ivAnchorAvatar,
      @NonNull TextView tvAnchorName,
      @NonNull TextView tvStarCount,
      @NonNull TextView tvLiveTime,
      @NonNull TextView tvSubscribe,
      @NonNull TextView tvFollow,
      @NonNull LinearLayout llRoomUsers,
      @NonNull TextView tvUserCount,
      @NonNull TextView tvLikeCount,
      @NonNull LinearLayout llWeekStar,
      @NonNull VideoLiveRoomRunWayView runWayView,
      @NonNull VideoLiveRoomNoticeView noticeView,
      @NonNull LinearLayout llActivityList,
      @NonNull ImageView ivLimitGiftBag,
      @NonNull TextView tvLimitGiftBagCountDown,
      @NonNull ImageView ivGiftBag,
      @NonNull TextView tvGiftBag,
      @NonNull ImageView ivDecorate,
      @NonNull FrameLayout pkBackgroundLayout,
      @NonNull ImageView pkBackgroundImage) {
    this.rootView = rootView;
    this.videoLiveRoomTopContainer = rootView;
    this.statusBarView = statusBarView;
    this.topFrame = topFrame;
    this.topView = topView;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.tvAnchorName = tvAnchorName;
    this.tvStarCount = tvStarCount;
    this.tvLiveTime = tvLiveTime;
    this.tvSubscribe = tvSubscribe;
    this.B = tvSubscribe;
    this.tvFollow = tvFollow;
    this.llRoomUsers = llRoomUsers;
    this.tvUserCount = tvUserCount;
    this.tvLikeCount = tvLikeCount;
    this.llWeekStar = llWeekStar;
    this.runWayView = runWayView;
    this.noticeView = noticeView;
    this.t = noticeView;
    this.llActivityList = llActivityList;
    this.ivLimitGiftBag = ivLimitGiftBag;
    this.tvLimitGiftBagCountDown = tvLimitGiftBagCountDown;
    this.ivGiftBag = ivGiftBag;
    this.tvGiftBag = tvGiftBag;
    this.ivDecorate = ivDecorate;
    this.pkBackgroundLayout = pkBackgroundLayout;
    this.pkBackgroundImage = pkBackgroundImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoLiveRoomTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoLiveRoomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_video_live_room_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoLiveRoomTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_live_room_top_status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_top_frame;
      FrameLayout topFrame = rootView.findViewById(id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_top_view;
      LinearLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_iv_anchor_avatar;
      ImageView ivAnchorAvatar = rootView.findViewById(id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_anchor_name;
      TextView tvAnchorName = rootView.findViewById(id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_star_count;
      TextView tvStarCount = rootView.findViewById(id);
      if (tvStarCount == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_live_time;
      TextView tvLiveTime = rootView.findViewById(id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_subscribe;
      TextView tvSubscribe = rootView.findViewById(id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_ll_room_users;
      LinearLayout llRoomUsers = rootView.findViewById(id);
      if (llRoomUsers == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_user_count;
      TextView tvUserCount = rootView.findViewById(id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_like_count;
      TextView tvLikeCount = rootView.findViewById(id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_ll_week_star;
      LinearLayout llWeekStar = rootView.findViewById(id);
      if (llWeekStar == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_run_way_view;
      VideoLiveRoomRunWayView runWayView = rootView.findViewById(id);
      if (runWayView == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_notice_view;
      VideoLiveRoomNoticeView noticeView = rootView.findViewById(id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_ll_activity_list;
      LinearLayout llActivityList = rootView.findViewById(id);
      if (llActivityList == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_iv_limit_gift_bag;
      ImageView ivLimitGiftBag = rootView.findViewById(id);
      if (ivLimitGiftBag == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_limit_gift_bag_count_down;
      TextView tvLimitGiftBagCountDown = rootView.findViewById(id);
      if (tvLimitGiftBagCountDown == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_iv_gift_bag;
      ImageView ivGiftBag = rootView.findViewById(id);
      if (ivGiftBag == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_tv_gift_bag;
      TextView tvGiftBag = rootView.findViewById(id);
      if (tvGiftBag == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_iv_decorate;
      ImageView ivDecorate = rootView.findViewById(id);
      if (ivDecorate == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_pk_background_layout;
      FrameLayout pkBackgroundLayout = rootView.findViewById(id);
      if (pkBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.video_live_room_top_pk_background_image;
      ImageView pkBackgroundImage = rootView.findViewById(id);
      if (pkBackgroundImage == null) {
        break missingId;
      }

      return new IncludeVideoLiveRoomTopBinding((LinearLayout) rootView, statusBarView, topFrame, topView, ivAnchorAvatar, tvAnchorName, tvStarCount, tvLiveTime, tvSubscribe, tvFollow, llRoomUsers, tvUserCount, tvLikeCount, llWeekStar, runWayView, noticeView, llActivityList, ivLimitGiftBag, tvLimitGiftBagCountDown, ivGiftBag, tvGiftBag, ivDecorate, pkBackgroundLayout, pkBackgroundImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
