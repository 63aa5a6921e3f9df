/*
 * Holds typed references to the views of the live_video_recorder_main layout, so callers reach
 * them as fields instead of searching the tree themselves. An instance comes either from inflate,
 * which builds the view tree and hands its root to bind, or from bind on a tree that already
 * exists. bind looks up each id in a fixed order and wraps each included sub-layout in its own
 * binding object. It then passes everything to the private constructor, so an instance exists only
 * when every lookup succeeded. The first id that cannot be found ends the lookups and is reported
 * in a NullPointerException.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Suppresses all warnings for the whole class, so compiler or lint notices about any of its
 * members will not appear.
 */
@SuppressWarnings("all")
public final class LiveVideoRecorderMainBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, returned by getRoot; bind stores the same object in
   * recorderMain too, so the two fields always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ApngSurfaceView apngSurfaceView;

  /**
   * Each ViewStub field refers to the stub itself, not to the layout it can later inflate; once
   * ViewStub.inflate runs, the stub is replaced in its parent, so callers must keep the view
   * returned by inflate rather than re-reading this field.
   */
  @NonNull
  public final ViewStub blackActivity;

  @NonNull
  public final ViewStub christmasActivity;

  @NonNull
  public final ViewStub christmasDiyWishShow;

  /**
   * Nested binding for an included layout: bind finds the include's root by id and calls
   * LiveConnectLayoutBinding.bind on it, so that layout's children are reached through this object
   * and not through fields of this class.
   */
  @NonNull
  public final LiveConnectLayoutBinding connectLayout;

  @NonNull
  public final TextView duanwei1;

  @NonNull
  public final TextView duanwei2;

  @NonNull
  public final ViewStub foolActivity;

  @NonNull
  public final ApngSurfaceView giftApngSurfaceView;

  @NonNull
  public final ScrollOverListView giftSendRecordRankListView;

  /**
   * One of two TXCloudVideoView fields, the other being trtcRightVideoView; each is found under
   * its own id, so they are always separate views.
   */
  @NonNull
  public final TXCloudVideoView glSurface;

  @NonNull
  public final ViewStub groupInfoLayout;

  @NonNull
  public final ScrollOverListView guardianRankListView;

  @NonNull
  public final ViewStub halloweenActivity;

  /**
   * Required like every other field: bind fails if no TextView with this id exists in the tree.
   */
  @NonNull
  public final TextView justForDebug;

  @NonNull
  public final ImageView listErrorView;

  @NonNull
  public final LinearLayout listViewOuterLayout;

  /**
   * Declared only as a plain View, so bind accepts any view class under this id, and callers get
   * no subclass methods without a cast.
   */
  @NonNull
  public final View listViewOuterLayoutEmpty;

  @NonNull
  public final LiveLinkGuestInfoBinding liveLinkGuestInfo;

  @NonNull
  public final LiveLinkGuestInfoPkBinding liveLinkGuestInfoPk;

  @NonNull
  public final LivePkGameLayoutBinding livePkGameLayout;

  @NonNull
  public final ViewStub liveRoomActivity;

  @NonNull
  public final LiveRoomSendGiftToUserShowAnimLayoutBinding liveRoomSendGiftToUserShowAnimLayout;

  @NonNull
  public final LiveRecorderInfoLayoutBinding liveVideoSecondLayout;

  @NonNull
  public final ImageView newStarCenter;

  @NonNull
  public final RelativeLayout newStarLeft;

  @NonNull
  public final TextView newStarPkLastTenCountDown2;

  @NonNull
  public final RoundedImageView newStarPkLeftHead;

  @NonNull
  public final ImageView newStarPkLeftVj;

  @NonNull
  public final ImageView newStarPkResult;

  @NonNull
  public final TextView newStarPkResultText;

  @NonNull
  public final RoundedImageView newStarPkRightHead;

  @NonNull
  public final ImageView newStarPkVjRight;

  @NonNull
  public final RelativeLayout newStarRight;

  @NonNull
  public final RelativeLayout newStarRoot;

  /**
   * The notice GiftBarrageView, RelativeLayout and HorizontalScrollView fields come in unsuffixed
   * and 1-suffixed pairs; each member of a pair is bound to a distinct id, so the two are
   * independent views.
   */
  @NonNull
  public final GiftBarrageView noticeContainerView;

  @NonNull
  public final GiftBarrageView noticeContainerView1;

  @NonNull
  public final RelativeLayout noticeLayout;

  @NonNull
  public final RelativeLayout noticeLayout1;

  @NonNull
  public final HorizontalScrollView noticeScrollView;

  @NonNull
  public final HorizontalScrollView noticeScrollView1;

  @NonNull
  public final TextView pkNameLeft;

  @NonNull
  public final TextView pkNameRight;

  @NonNull
  public final ViewStub pkUserInfoStub;

  @NonNull
  public final RankTitleLayoutBinding rankTitleLayout;

  /**
   * Same object as rootView: bind takes the root itself instead of searching by id, so this field
   * cannot hold a different FrameLayout.
   */
  @NonNull
  public final FrameLayout recorderMain;

  @NonNull
  public final ApngSurfaceView rideApngSurfaceView;

  @NonNull
  public final ApngSurfaceView rideApngSurfaceViewBg;

  @NonNull
  public final ViewStub rtcSurfaceContainerStub;

  @NonNull
  public final SeasonPkBarLayout seasonPkBar;

  @NonNull
  public final FrameLayout showComment;

  @NonNull
  public final StarpkLayoutBinding starpkLayout;

  @NonNull
  public final TXCloudVideoView trtcRightVideoView;

  @NonNull
  public final LinearLayout trtcViewLayout;

  @NonNull
  public final ViewStub wishListLayout;

  /**
   * Private, so the only way to build an instance is through bind, which passes a non-null value
   * for every parameter. The parameter order must match the argument list at the end of bind
   * exactly: many neighbouring parameters share a type, so a swap would still compile and silently
   * bind the wrong view.
   */
  private LiveVideoRecorderMainBinding(@NonNull FrameLayout rootView,
      @NonNull ApngSurfaceView apngSurfaceView, @NonNull ViewStub blackActivity,
      @NonNull ViewStub christmasActivity, @NonNull ViewStub christmasDiyWishShow,
      @NonNull LiveConnectLayoutBinding connectLayout, @NonNull TextView duanwei1,
      @NonNull TextView duanwei2, @NonNull ViewStub foolActivity,
      @NonNull ApngSurfaceView giftApngSurfaceView,
      @NonNull ScrollOverListView giftSendRecordRankListView, @NonNull TXCloudVideoView glSurface,
      @NonNull ViewStub groupInfoLayout, @NonNull ScrollOverListView guardianRankListView,
      @NonNull ViewStub halloweenActivity, @NonNull TextView justForDebug,
      @NonNull ImageView listErrorView, @NonNull LinearLayout listViewOuterLayout,
      @NonNull View listViewOuterLayoutEmpty,
      @NonNull LiveLinkGuestInfoBinding liveLinkGuestInfo,
      @NonNull LiveLinkGuestInfoPkBinding liveLinkGuestInfoPk,
      @NonNull LivePkGameLayoutBinding livePkGameLayout, @NonNull ViewStub liveRoomActivity,
      @NonNull LiveRoomSendGiftToUserShowAnimLayoutBinding liveRoomSendGiftToUserShowAnimLayout,
      @NonNull LiveRecorderInfoLayoutBinding liveVideoSecondLayout,
      @NonNull ImageView newStarCenter, @NonNull RelativeLayout newStarLeft,
      @NonNull TextView newStarPkLastTenCountDown2,
      @NonNull RoundedImageView newStarPkLeftHead, @NonNull ImageView newStarPkLeftVj,
      @NonNull ImageView newStarPkResult, @NonNull TextView newStarPkResultText,
      @NonNull RoundedImageView newStarPkRightHead, @NonNull ImageView newStarPkVjRight,
      @NonNull RelativeLayout newStarRight, @NonNull RelativeLayout newStarRoot,
      @NonNull GiftBarrageView noticeContainerView,
      @NonNull GiftBarrageView noticeContainerView1, @NonNull RelativeLayout noticeLayout,
      @NonNull RelativeLayout noticeLayout1, @NonNull HorizontalScrollView noticeScrollView,
      @NonNull HorizontalScrollView noticeScrollView1, @NonNull TextView pkNameLeft,
      @NonNull TextView pkNameRight, @NonNull ViewStub pkUserInfoStub,
      @NonNull RankTitleLayoutBinding rankTitleLayout, @NonNull FrameLayout recorderMain,
      @NonNull ApngSurfaceView rideApngSurfaceView,
      @NonNull ApngSurfaceView rideApngSurfaceViewBg,
      @NonNull ViewStub rtcSurfaceContainerStub, @NonNull SeasonPkBarLayout seasonPkBar,
      @NonNull FrameLayout showComment, @NonNull StarpkLayoutBinding starpkLayout,
      @NonNull TXCloudVideoView trtcRightVideoView, @NonNull LinearLayout trtcViewLayout,
      @NonNull ViewStub wishListLayout) {
    // Stores each argument unchanged; nothing is looked up or copied here, so the fields reference
    // the views that live inside rootView's tree.
    this.rootView = rootView;
    this.apngSurfaceView = apngSurfaceView;
    this.blackActivity = blackActivity;
    this.christmasActivity = christmasActivity;
    this.christmasDiyWishShow = christmasDiyWishShow;
    this.connectLayout = connectLayout;
    this.duanwei1 = duanwei1;
    this.duanwei2 = duanwei2;
    this.foolActivity = foolActivity;
    this.giftApngSurfaceView = giftApngSurfaceView;
    this.giftSendRecordRankListView = giftSendRecordRankListView;
    this.glSurface = glSurface;
    this.groupInfoLayout = groupInfoLayout;
    this.guardianRankListView = guardianRankListView;
    this.halloweenActivity = halloweenActivity;
    this.justForDebug = justForDebug;
    this.listErrorView = listErrorView;
    this.listViewOuterLayout = listViewOuterLayout;
    this.listViewOuterLayoutEmpty = listViewOuterLayoutEmpty;
    this.liveLinkGuestInfo = liveLinkGuestInfo;
    this.liveLinkGuestInfoPk = liveLinkGuestInfoPk;
    this.livePkGameLayout = livePkGameLayout;
    this.liveRoomActivity = liveRoomActivity;
    this.liveRoomSendGiftToUserShowAnimLayout = liveRoomSendGiftToUserShowAnimLayout;
    this.liveVideoSecondLayout = liveVideoSecondLayout;
    this.newStarCenter = newStarCenter;
    this.newStarLeft = newStarLeft;
    this.newStarPkLastTenCountDown2 = newStarPkLastTenCountDown2;
    this.newStarPkLeftHead = newStarPkLeftHead;
    this.newStarPkLeftVj = newStarPkLeftVj;
    this.newStarPkResult = newStarPkResult;
    this.newStarPkResultText = newStarPkResultText;
    this.newStarPkRightHead = newStarPkRightHead;
    this.newStarPkVjRight = newStarPkVjRight;
    this.newStarRight = newStarRight;
    this.newStarRoot = newStarRoot;
    this.noticeContainerView = noticeContainerView;
    this.noticeContainerView1 = noticeContainerView1;
    this.noticeLayout = noticeLayout;
    this.noticeLayout1 = noticeLayout1;
    this.noticeScrollView = noticeScrollView;
    this.noticeScrollView1 = noticeScrollView1;
    this.pkNameLeft = pkNameLeft;
    this.pkNameRight = pkNameRight;
    this.pkUserInfoStub = pkUserInfoStub;
    this.rankTitleLayout = rankTitleLayout;
    this.recorderMain = recorderMain;
    this.rideApngSurfaceView = rideApngSurfaceView;
    this.rideApngSurfaceViewBg = rideApngSurfaceViewBg;
    this.rtcSurfaceContainerStub = rtcSurfaceContainerStub;
    this.seasonPkBar = seasonPkBar;
    this.showComment = showComment;
    this.starpkLayout = starpkLayout;
    this.trtcRightVideoView = trtcRightVideoView;
    this.trtcViewLayout = trtcViewLayout;
    this.wishListLayout = wishListLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater cannot create
   * LayoutParams for the root, so the root element's layout_ attributes take no effect until the
   * caller adds the view to a container.
   */
  @NonNull
  public static LiveVideoRecorderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because parent.addView would
   * otherwise throw a NullPointerException. When attachToParent is false, a parent serves only to
   * build the root's LayoutParams.
   */
  @NonNull
  public static LiveVideoRecorderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, because LayoutInflater returns the parent instead of the
    // layout root when asked to attach, and bind needs the layout root.
    View root = inflater.inflate(R.layout.live_video_recorder_main, parent, false);
    // Attaching by hand after inflation gives the same placement as attaching during inflation,
    // while root keeps pointing at the FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree whose top must be a FrameLayout, since rootView is
   * cast at the end and any other root class raises ClassCastException. Each findViewById search
   * covers rootView and all its descendants. Each result is assigned to a typed local, so a view
   * of the wrong class under an id raises ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static LiveVideoRecorderMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported.
    int id;
    // Every lookup writes id before searching, so id still names the absent view after a break.
    // Lookups run in the alphabetical order of the field names, so when several ids are missing
    // only the first is reported: with both gl_surface and wish_list_layout absent, the error
    // names gl_surface.
    missingId: {
      id = R.id.apng_surface_view;
      ApngSurfaceView apngSurfaceView = rootView.findViewById(id);
      if (apngSurfaceView == null) {
        break missingId;
      }

      id = R.id.black_activity;
      ViewStub blackActivity = rootView.findViewById(id);
      if (blackActivity == null) {
        break missingId;
      }

      id = R.id.christmas_activity;
      ViewStub christmasActivity = rootView.findViewById(id);
      if (christmasActivity == null) {
        break missingId;
      }

      id = R.id.christmas_diy_wish_show;
      ViewStub christmasDiyWishShow = rootView.findViewById(id);
      if (christmasDiyWishShow == null) {
        break missingId;
      }

      // For an include, only its root is looked up here as a plain View, and its children are
      // resolved afterwards by the nested binding.
      id = R.id.connect_layout;
      View connectLayout = rootView.findViewById(id);
      if (connectLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method at once, before the later ids are
      // checked, and no binding is returned.
      LiveConnectLayoutBinding bindingConnectLayout = LiveConnectLayoutBinding.bind(connectLayout);

      id = R.id.duanwei1;
      TextView duanwei1 = rootView.findViewById(id);
      if (duanwei1 == null) {
        break missingId;
      }

      id = R.id.duanwei2;
      TextView duanwei2 = rootView.findViewById(id);
      if (duanwei2 == null) {
        break missingId;
      }

      id = R.id.fool_activity;
      ViewStub foolActivity = rootView.findViewById(id);
      if (foolActivity == null) {
        break missingId;
      }

      id = R.id.gift_apng_surface_view;
      ApngSurfaceView giftApngSurfaceView = rootView.findViewById(id);
      if (giftApngSurfaceView == null) {
        break missingId;
      }

      // ScrollOverListView fields are only looked up; this class sets no adapter or listener on
      // them, so callers must configure them after bind.
      id = R.id.gift_send_record_rank_list_view;
      ScrollOverListView giftSendRecordRankListView = rootView.findViewById(id);
      if (giftSendRecordRankListView == null) {
        break missingId;
      }

      id = R.id.gl_surface;
      TXCloudVideoView glSurface = rootView.findViewById(id);
      if (glSurface == null) {
        break missingId;
      }

      id = R.id.group_info_layout;
      ViewStub groupInfoLayout = rootView.findViewById(id);
      if (groupInfoLayout == null) {
        break missingId;
      }

      id = R.id.guardian_rank_list_view;
      ScrollOverListView guardianRankListView = rootView.findViewById(id);
      if (guardianRankListView == null) {
        break missingId;
      }

      id = R.id.halloween_activity;
      ViewStub halloweenActivity = rootView.findViewById(id);
      if (halloweenActivity == null) {
        break missingId;
      }

      id = R.id.just_for_debug;
      TextView justForDebug = rootView.findViewById(id);
      if (justForDebug == null) {
        break missingId;
      }

      id = R.id.list_error_view;
      ImageView listErrorView = rootView.findViewById(id);
      if (listErrorView == null) {
        break missingId;
      }

      id = R.id.list_view_outer_layout;
      LinearLayout listViewOuterLayout = rootView.findViewById(id);
      if (listViewOuterLayout == null) {
        break missingId;
      }

      id = R.id.list_view_outer_layout_empty;
      View listViewOuterLayoutEmpty = rootView.findViewById(id);
      if (listViewOuterLayoutEmpty == null) {
        break missingId;
      }

      id = R.id.live_link_guest_info;
      View liveLinkGuestInfo = rootView.findViewById(id);
      if (liveLinkGuestInfo == null) {
        break missingId;
      }
      // Same include pattern as connect_layout: the raw View found under the id is converted into
      // a LiveLinkGuestInfoBinding, and only that binding is stored.
      LiveLinkGuestInfoBinding bindingLiveLinkGuestInfo = LiveLinkGuestInfoBinding.bind(liveLinkGuestInfo);

      id = R.id.live_link_guest_info_pk;
      View liveLinkGuestInfoPk = rootView.findViewById(id);
      if (liveLinkGuestInfoPk == null) {
        break missingId;
      }
      LiveLinkGuestInfoPkBinding bindingLiveLinkGuestInfoPk = LiveLinkGuestInfoPkBinding.bind(liveLinkGuestInfoPk);

      id = R.id.live_pk_game_layout;
      View livePkGameLayout = rootView.findViewById(id);
      if (livePkGameLayout == null) {
        break missingId;
      }
      LivePkGameLayoutBinding bindingLivePkGameLayout = LivePkGameLayoutBinding.bind(livePkGameLayout);

      id = R.id.live_room_activity;
      ViewStub liveRoomActivity = rootView.findViewById(id);
      if (liveRoomActivity == null) {
        break missingId;
      }

      id = R.id.live_room_send_gift_to_user_show_anim_layout;
      View liveRoomSendGiftToUserShowAnimLayout = rootView.findViewById(id);
      if (liveRoomSendGiftToUserShowAnimLayout == null) {
        break missingId;
      }
      LiveRoomSendGiftToUserShowAnimLayoutBinding bindingLiveRoomSendGiftToUserShowAnimLayout = LiveRoomSendGiftToUserShowAnimLayoutBinding.bind(liveRoomSendGiftToUserShowAnimLayout);

      id = R.id.live_video_second_layout;
      View liveVideoSecondLayout = rootView.findViewById(id);
      if (liveVideoSecondLayout == null) {
        break missingId;
      }
      LiveRecorderInfoLayoutBinding bindingLiveVideoSecondLayout = LiveRecorderInfoLayoutBinding.bind(liveVideoSecondLayout);

      id = R.id.new_star_center;
      ImageView newStarCenter = rootView.findViewById(id);
      if (newStarCenter == null) {
        break missingId;
      }

      id = R.id.new_star_left;
      RelativeLayout newStarLeft = rootView.findViewById(id);
      if (newStarLeft == null) {
        break missingId;
      }

      id = R.id.new_star_pk_last_ten_count_down2;
      TextView newStarPkLastTenCountDown2 = rootView.findViewById(id);
      if (newStarPkLastTenCountDown2 == null) {
        break missingId;
      }

      id = R.id.new_star_pk_left_head;
      RoundedImageView newStarPkLeftHead = rootView.findViewById(id);
      if (newStarPkLeftHead == null) {
        break missingId;
      }

      id = R.id.new_star_pk_left_vj;
      ImageView newStarPkLeftVj = rootView.findViewById(id);
      if (newStarPkLeftVj == null) {
        break missingId;
      }

      id = R.id.new_star_pk_result;
      ImageView newStarPkResult = rootView.findViewById(id);
      if (newStarPkResult == null) {
        break missingId;
      }

      id = R.id.new_star_pk_result_text;
      TextView newStarPkResultText = rootView.findViewById(id);
      if (newStarPkResultText == null) {
        break missingId;
      }

      id = R.id.new_star_pk_right_head;
      RoundedImageView newStarPkRightHead = rootView.findViewById(id);
      if (newStarPkRightHead == null) {
        break missingId;
      }

      id = R.id.new_star_pk_vj_right;
      ImageView newStarPkVjRight = rootView.findViewById(id);
      if (newStarPkVjRight == null) {
        break missingId;
      }

      id = R.id.new_star_right;
      RelativeLayout newStarRight = rootView.findViewById(id);
      if (newStarRight == null) {
        break missingId;
      }

      id = R.id.new_star_root;
      RelativeLayout newStarRoot = rootView.findViewById(id);
      if (newStarRoot == null) {
        break missingId;
      }

      id = R.id.notice_container_view;
      GiftBarrageView noticeContainerView = rootView.findViewById(id);
      if (noticeContainerView == null) {
        break missingId;
      }

      id = R.id.notice_container_view1;
      GiftBarrageView noticeContainerView1 = rootView.findViewById(id);
      if (noticeContainerView1 == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      RelativeLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.notice_layout1;
      RelativeLayout noticeLayout1 = rootView.findViewById(id);
      if (noticeLayout1 == null) {
        break missingId;
      }

      id = R.id.notice_scroll_view;
      HorizontalScrollView noticeScrollView = rootView.findViewById(id);
      if (noticeScrollView == null) {
        break missingId;
      }

      id = R.id.notice_scroll_view1;
      HorizontalScrollView noticeScrollView1 = rootView.findViewById(id);
      if (noticeScrollView1 == null) {
        break missingId;
      }

      id = R.id.pk_name_left;
      TextView pkNameLeft = rootView.findViewById(id);
      if (pkNameLeft == null) {
        break missingId;
      }

      id = R.id.pk_name_right;
      TextView pkNameRight = rootView.findViewById(id);
      if (pkNameRight == null) {
        break missingId;
      }

      id = R.id.pk_user_info_stub;
      ViewStub pkUserInfoStub = rootView.findViewById(id);
      if (pkUserInfoStub == null) {
        break missingId;
      }

      id = R.id.rank_title_layout;
      View rankTitleLayout = rootView.findViewById(id);
      if (rankTitleLayout == null) {
        break missingId;
      }
      RankTitleLayoutBinding bindingRankTitleLayout = RankTitleLayoutBinding.bind(rankTitleLayout);

      // The root itself is taken as recorderMain instead of being searched for, so no null check
      // is needed: rootView is already non-null. The cast throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout recorderMain = (FrameLayout) rootView;

      id = R.id.ride_apng_surface_view;
      ApngSurfaceView rideApngSurfaceView = rootView.findViewById(id);
      if (rideApngSurfaceView == null) {
        break missingId;
      }

      id = R.id.ride_apng_surface_view_bg;
      ApngSurfaceView rideApngSurfaceViewBg = rootView.findViewById(id);
      if (rideApngSurfaceViewBg == null) {
        break missingId;
      }

      id = R.id.rtc_surface_container_stub;
      ViewStub rtcSurfaceContainerStub = rootView.findViewById(id);
      if (rtcSurfaceContainerStub == null) {
        break missingId;
      }

      id = R.id.season_pk_bar;
      SeasonPkBarLayout seasonPkBar = rootView.findViewById(id);
      if (seasonPkBar == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others, so the layout's id and
      // R.id.showComment here must stay spelled alike.
      id = R.id.showComment;
      FrameLayout showComment = rootView.findViewById(id);
      if (showComment == null) {
        break missingId;
      }

      id = R.id.starpk_layout;
      View starpkLayout = rootView.findViewById(id);
      if (starpkLayout == null) {
        break missingId;
      }
      StarpkLayoutBinding bindingStarpkLayout = StarpkLayoutBinding.bind(starpkLayout);

      id = R.id.trtc_right_video_view;
      TXCloudVideoView trtcRightVideoView = rootView.findViewById(id);
      if (trtcRightVideoView == null) {
        break missingId;
      }

      id = R.id.trtc_view_layout;
      LinearLayout trtcViewLayout = rootView.findViewById(id);
      if (trtcViewLayout == null) {
        break missingId;
      }

      // Last lookup: getting past this check means every required view was found, and the method
      // returns from inside the block.
      id = R.id.wish_list_layout;
      ViewStub wishListLayout = rootView.findViewById(id);
      if (wishListLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field. Each nested binding is passed in place of its
      // include's raw View, and the argument order mirrors the constructor parameters one for one.
      return new LiveVideoRecorderMainBinding((FrameLayout) rootView, apngSurfaceView,
          blackActivity, christmasActivity, christmasDiyWishShow, bindingConnectLayout, duanwei1,
          duanwei2, foolActivity, giftApngSurfaceView, giftSendRecordRankListView, glSurface,
          groupInfoLayout, guardianRankListView, halloweenActivity, justForDebug, listErrorView,
          listViewOuterLayout, listViewOuterLayoutEmpty, bindingLiveLinkGuestInfo,
          bindingLiveLinkGuestInfoPk, bindingLivePkGameLayout, liveRoomActivity,
          bindingLiveRoomSendGiftToUserShowAnimLayout, bindingLiveVideoSecondLayout, newStarCenter,
          newStarLeft, newStarPkLastTenCountDown2, newStarPkLeftHead, newStarPkLeftVj,
          newStarPkResult, newStarPkResultText, newStarPkRightHead, newStarPkVjRight, newStarRight,
          newStarRoot, noticeContainerView, noticeContainerView1, noticeLayout, noticeLayout1,
          noticeScrollView, noticeScrollView1, pkNameLeft, pkNameRight, pkUserInfoStub,
          bindingRankTitleLayout, recorderMain, rideApngSurfaceView, rideApngSurfaceViewBg,
          rtcSurfaceContainerStub, seasonPkBar, showComment, bindingStarpkLayout, trtcRightVideoView,
          trtcViewLayout, wishListLayout);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so a missing gl_surface yields a name ending in id/gl_surface.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced; it reports that a
    // required view is absent from the tree passed to bind, and the message carries the resource
    // name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
