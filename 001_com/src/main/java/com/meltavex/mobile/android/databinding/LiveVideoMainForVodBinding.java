/*
 * Holds typed references to every view that the live_video_main_for_vod layout declares, so
 * callers reach them through fields instead of repeated lookups. Control runs from inflate, which
 * inflates the layout resource and may attach it to a parent, into bind. bind resolves each
 * required id with findViewById, wraps included sub-layouts in their own binding objects, and
 * passes everything to the private constructor. If any id is absent, bind stops at the first
 * missing one and throws a NullPointerException naming it. The root view must itself be a
 * TouchEventHandleFrameLayout, because bind casts it and stores it as both the root and
 * liveFragmentContainer.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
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
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.view.LiveInputLayout;
import com.meltavex.mobile.android.live.comment.Danmu.NoTouchScrollView;
import com.meltavex.mobile.android.live.view.TouchEventHandleFrameLayout;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Every field is final and is assigned only by the private constructor. After bind returns, each
 * reference stays fixed to the view object it found, even if the hierarchy later changes.
 */
public final class LiveVideoMainForVodBinding implements ViewBinding {
  /**
   * The same object as liveFragmentContainer; getRoot returns it already typed as
   * TouchEventHandleFrameLayout, so callers need no cast.
   */
  @NonNull
  private final TouchEventHandleFrameLayout rootView;

  /**
   * This is the first view bind resolves, so a layout missing several ids reports cloud_video_view
   * before any of the others.
   */
  @NonNull
  public final TXCloudVideoView cloudVideoView;

  @NonNull
  public final EditText commentText;

  @NonNull
  public final LinearLayout commentTextBg;

  @NonNull
  public final GiftBarrageView containerView;

  @NonNull
  public final SlipButton danmuSwitch;

  @NonNull
  public final TextView divide;

  @NonNull
  public final ImageView emotionButton;

  /**
   * Holds the ViewStub itself, not whatever it inflates. Once the stub is inflated it leaves the
   * hierarchy, so this field then points at a detached view and callers must use the view that
   * inflate returns.
   */
  @NonNull
  public final ViewStub emotionPublisherViewstub;

  @NonNull
  public final RelativeLayout fastCommemtLayout;

  @NonNull
  public final TextView fastCommentText1;

  @NonNull
  public final TextView fastCommentText2;

  @NonNull
  public final FrameLayout flLiveHostnameInfoLayout;

  @NonNull
  public final ImageView floatImg;

  /**
   * Included layouts are exposed through their own binding classes, not as plain views. Their
   * children are reached through this object's fields, for example focusGuide's members.
   */
  @NonNull
  public final LiveRoomFocusGuideBinding focusGuide;

  @NonNull
  public final FrameLayout getFreeTreasureBoxLayout;

  @NonNull
  public final TextView getFreeTreasureBoxText;

  @NonNull
  public final FrameLayout getStarLayout;

  @NonNull
  public final TextView getStarText;

  @NonNull
  public final ApngSurfaceView giftApngSurfaceView;

  @NonNull
  public final ScrollOverListView giftSendRecordRankListView;

  /**
   * A second ViewStub. The same rule applies as for emotionPublisherViewstub: this reference does
   * not follow the stub's replacement after inflation.
   */
  @NonNull
  public final ViewStub groupInfoLayout;

  @NonNull
  public final ScrollOverListView guardianRankListView;

  @NonNull
  public final ImageView ivLiveReport;

  @NonNull
  public final ImageView ivLiveReward;

  @NonNull
  public final FrameLayout likeDisplayLayout;

  @NonNull
  public final ImageView listErrorView;

  @NonNull
  public final LinearLayout listViewOuterLayout;

  /**
   * Typed as plain View because bind looks it up without a cast, so any view class with this id
   * satisfies the binding.
   */
  @NonNull
  public final View listViewOuterLayoutEmpty;

  /**
   * Not looked up by id. bind sets it to the root view itself, so it is identical to rootView and
   * getRoot().
   */
  @NonNull
  public final TouchEventHandleFrameLayout liveFragmentContainer;

  /**
   * The next several fields with Binding types wrap included layouts in the same way as
   * focusGuide. Each one holds a child binding built from the view found under the include's id.
   */
  @NonNull
  public final LiveRoomSendGiftToUserShowAnimLayoutBinding liveRoomSendGiftToUserShowAnimLayout;

  @NonNull
  public final LiveRoomCommentLayoutBinding liveVideoCommentDisplayLayout;

  @NonNull
  public final LinearLayout liveVideoConnectLayout;

  @NonNull
  public final LiveRoomGiftLayoutBinding liveVideoGiftDisplayLayout;

  @NonNull
  public final LiveVideoLikeBinding liveVideoLikeLayout;

  @NonNull
  public final NoTouchScrollView liveVideoMainPlayerviewSrcollview;

  @NonNull
  public final LiveVideoMainHeadBinding liveVideoNamecard;

  @NonNull
  public final LiveInputLayout liveVideoSecondLayout;

  @NonNull
  public final ImageView liveVipEnterColorBtn;

  @NonNull
  public final LiveVideoWatermarkingBinding liveWatermarkingAndCloseLayout;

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
  public final LiveMainVodOperationBinding operationBarLayout;

  @NonNull
  public final ImageView pbLoading;

  /**
   * Like listViewOuterLayoutEmpty, stored as a plain View with no cast, so its concrete class is
   * not constrained here.
   */
  @NonNull
  public final View pkStartAnimBg;

  @NonNull
  public final RankTitleLayoutBinding rankTitleLayout;

  @NonNull
  public final RelativeLayout regDemoPlayerEndMaskRl;

  @NonNull
  public final TextView regDemoPlayerEndPromptTv;

  @NonNull
  public final ApngSurfaceView rideApngSurfaceView;

  @NonNull
  public final ApngSurfaceView rideApngSurfaceViewBg;

  @NonNull
  public final FrameLayout rlLiveVideoPlayerParentLayout;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final TextView tvRefreshLoadVideo;

  @NonNull
  public final VodSeekBarForLiveLayoutBinding vodSeekLayout;

  /**
   * Private, so bind is the only way to create an instance. The constructor does no null checks of
   * its own; it relies on bind having already rejected every missing view. The parameter order
   * must match the argument order in bind's return statement, because many adjacent parameters
   * share a type and a swap would still compile.
   */
  private LiveVideoMainForVodBinding(@NonNull TouchEventHandleFrameLayout rootView,
      @NonNull TXCloudVideoView cloudVideoView, @NonNull EditText commentText,
      @NonNull LinearLayout commentTextBg, @NonNull GiftBarrageView containerView,
      @NonNull SlipButton danmuSwitch, @NonNull TextView divide, @NonNull ImageView emotionButton,
      @NonNull ViewStub emotionPublisherViewstub, @NonNull RelativeLayout fastCommemtLayout,
      @NonNull TextView fastCommentText1, @NonNull TextView fastCommentText2,
      @NonNull FrameLayout flLiveHostnameInfoLayout, @NonNull ImageView floatImg,
      @NonNull LiveRoomFocusGuideBinding focusGuide, @NonNull FrameLayout getFreeTreasureBoxLayout,
      @NonNull TextView getFreeTreasureBoxText, @NonNull FrameLayout getStarLayout,
      @NonNull TextView getStarText, @NonNull ApngSurfaceView giftApngSurfaceView,
      @NonNull ScrollOverListView giftSendRecordRankListView, @NonNull ViewStub groupInfoLayout,
      @NonNull ScrollOverListView guardianRankListView, @NonNull ImageView ivLiveReport,
      @NonNull ImageView ivLiveReward, @NonNull FrameLayout likeDisplayLayout,
      @NonNull ImageView listErrorView, @NonNull LinearLayout listViewOuterLayout,
      @NonNull View listViewOuterLayoutEmpty, @NonNull TouchEventHandleFrameLayout liveFragmentContainer,
      @NonNull LiveRoomSendGiftToUserShowAnimLayoutBinding liveRoomSendGiftToUserShowAnimLayout,
      @NonNull LiveRoomCommentLayoutBinding liveVideoCommentDisplayLayout,
      @NonNull LinearLayout liveVideoConnectLayout,
      @NonNull LiveRoomGiftLayoutBinding liveVideoGiftDisplayLayout,
      @NonNull LiveVideoLikeBinding liveVideoLikeLayout,
      @NonNull NoTouchScrollView liveVideoMainPlayerviewSrcollview,
      @NonNull LiveVideoMainHeadBinding liveVideoNamecard,
      @NonNull LiveInputLayout liveVideoSecondLayout, @NonNull ImageView liveVipEnterColorBtn,
      @NonNull LiveVideoWatermarkingBinding liveWatermarkingAndCloseLayout,
      @NonNull GiftBarrageView noticeContainerView, @NonNull GiftBarrageView noticeContainerView1,
      @NonNull RelativeLayout noticeLayout, @NonNull RelativeLayout noticeLayout1,
      @NonNull HorizontalScrollView noticeScrollView,
      @NonNull HorizontalScrollView noticeScrollView1,
      @NonNull LiveMainVodOperationBinding operationBarLayout, @NonNull ImageView pbLoading,
      @NonNull View pkStartAnimBg, @NonNull RankTitleLayoutBinding rankTitleLayout,
      @NonNull RelativeLayout regDemoPlayerEndMaskRl, @NonNull TextView regDemoPlayerEndPromptTv,
      @NonNull ApngSurfaceView rideApngSurfaceView, @NonNull ApngSurfaceView rideApngSurfaceViewBg,
      @NonNull FrameLayout rlLiveVideoPlayerParentLayout, @NonNull TextView sendBtn,
      @NonNull TextView tvRefreshLoadVideo,
      @NonNull VodSeekBarForLiveLayoutBinding vodSeekLayout) {
    this.rootView = rootView;
    this.cloudVideoView = cloudVideoView;
    this.commentText = commentText;
    this.commentTextBg = commentTextBg;
    this.containerView = containerView;
    this.danmuSwitch = danmuSwitch;
    this.divide = divide;
    this.emotionButton = emotionButton;
    this.emotionPublisherViewstub = emotionPublisherViewstub;
    this.fastCommemtLayout = fastCommemtLayout;
    this.fastCommentText1 = fastCommentText1;
    this.fastCommentText2 = fastCommentText2;
    this.flLiveHostnameInfoLayout = flLiveHostnameInfoLayout;
    this.floatImg = floatImg;
    this.focusGuide = focusGuide;
    this.getFreeTreasureBoxLayout = getFreeTreasureBoxLayout;
    this.getFreeTreasureBoxText = getFreeTreasureBoxText;
    this.getStarLayout = getStarLayout;
    this.getStarText = getStarText;
    this.giftApngSurfaceView = giftApngSurfaceView;
    this.giftSendRecordRankListView = giftSendRecordRankListView;
    this.groupInfoLayout = groupInfoLayout;
    this.guardianRankListView = guardianRankListView;
    this.ivLiveReport = ivLiveReport;
    this.ivLiveReward = ivLiveReward;
    this.likeDisplayLayout = likeDisplayLayout;
    this.listErrorView = listErrorView;
    this.listViewOuterLayout = listViewOuterLayout;
    this.listViewOuterLayoutEmpty = listViewOuterLayoutEmpty;
    this.liveFragmentContainer = liveFragmentContainer;
    this.liveRoomSendGiftToUserShowAnimLayout = liveRoomSendGiftToUserShowAnimLayout;
    this.liveVideoCommentDisplayLayout = liveVideoCommentDisplayLayout;
    this.liveVideoConnectLayout = liveVideoConnectLayout;
    this.liveVideoGiftDisplayLayout = liveVideoGiftDisplayLayout;
    this.liveVideoLikeLayout = liveVideoLikeLayout;
    this.liveVideoMainPlayerviewSrcollview = liveVideoMainPlayerviewSrcollview;
    this.liveVideoNamecard = liveVideoNamecard;
    this.liveVideoSecondLayout = liveVideoSecondLayout;
    this.liveVipEnterColorBtn = liveVipEnterColorBtn;
    this.liveWatermarkingAndCloseLayout = liveWatermarkingAndCloseLayout;
    this.noticeContainerView = noticeContainerView;
    this.noticeContainerView1 = noticeContainerView1;
    this.noticeLayout = noticeLayout;
    this.noticeLayout1 = noticeLayout1;
    this.noticeScrollView = noticeScrollView;
    this.noticeScrollView1 = noticeScrollView1;
    this.operationBarLayout = operationBarLayout;
    this.pbLoading = pbLoading;
    this.pkStartAnimBg = pkStartAnimBg;
    this.rankTitleLayout = rankTitleLayout;
    this.regDemoPlayerEndMaskRl = regDemoPlayerEndMaskRl;
    this.regDemoPlayerEndPromptTv = regDemoPlayerEndPromptTv;
    this.rideApngSurfaceView = rideApngSurfaceView;
    this.rideApngSurfaceViewBg = rideApngSurfaceViewBg;
    this.rlLiveVideoPlayerParentLayout = rlLiveVideoPlayerParentLayout;
    this.sendBtn = sendBtn;
    this.tvRefreshLoadVideo = tvRefreshLoadVideo;
    this.vodSeekLayout = vodSeekLayout;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to TouchEventHandleFrameLayout; the
   * object is the view that bind received.
   */
  @Override
  @NonNull
  public TouchEventHandleFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a view that has no parent yet.
   */
  @NonNull
  public static LiveVideoMainForVodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build LayoutParams from the root tag's layout
    // attributes. The caller must supply params when it adds the root to a container later.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static LiveVideoMainForVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested. With
    // attachToRoot true, LayoutInflater would return the parent instead of the layout root, and
    // bind would then look up ids and cast from the wrong view. Passing parent still lets the root
    // get LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.live_video_main_for_vod, parent, false);
    // Attachment happens only after inflation, so the root keeps the LayoutParams built from
    // parent, and bind receives the layout root in every case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failure in bind leaves the root already inside parent.
    return bind(root);
  }

  /**
   * Accepts a view tree that has already been inflated, for example from a fragment or an inflate
   * call. rootView must be the layout's root TouchEventHandleFrameLayout and not a parent
   * container, because every id is searched from it and it is cast to that type. Ids are checked
   * in a fixed order, and only the first missing one is reported.
   */
  @NonNull
  public static LiveVideoMainForVodBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be named in the error
    int id;
    // A labeled block serves as the error path: each break jumps past the block to the code that
    // names the id. The only normal exit is the return at the end of the block, so reaching the
    // code after it always means a view was missing.
    missingId: {
      // id is set before each lookup so that, on a break, it holds exactly the id that failed.
      id = R.id.cloud_video_view;
      // findViewById returns View, and the cast is unchecked until run time. A view with the right
      // id but a different class throws ClassCastException here rather than the missing-view
      // message.
      TXCloudVideoView cloudVideoView = (TXCloudVideoView) rootView.findViewById(id);
      if (cloudVideoView == null) {
        break missingId;
      }

      id = R.id.commentText;
      EditText commentText = (EditText) rootView.findViewById(id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.commentText_bg;
      LinearLayout commentTextBg = (LinearLayout) rootView.findViewById(id);
      if (commentTextBg == null) {
        break missingId;
      }

      id = R.id.containerView;
      GiftBarrageView containerView = (GiftBarrageView) rootView.findViewById(id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.danmu_switch;
      SlipButton danmuSwitch = (SlipButton) rootView.findViewById(id);
      if (danmuSwitch == null) {
        break missingId;
      }

      id = R.id.divide;
      TextView divide = (TextView) rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

      id = R.id.emotion_button;
      ImageView emotionButton = (ImageView) rootView.findViewById(id);
      if (emotionButton == null) {
        break missingId;
      }

      id = R.id.emotion_publisher_viewstub;
      ViewStub emotionPublisherViewstub = (ViewStub) rootView.findViewById(id);
      if (emotionPublisherViewstub == null) {
        break missingId;
      }

      id = R.id.fast_commemt_layout;
      RelativeLayout fastCommemtLayout = (RelativeLayout) rootView.findViewById(id);
      if (fastCommemtLayout == null) {
        break missingId;
      }

      id = R.id.fast_comment_text1;
      TextView fastCommentText1 = (TextView) rootView.findViewById(id);
      if (fastCommentText1 == null) {
        break missingId;
      }

      id = R.id.fast_comment_text2;
      TextView fastCommentText2 = (TextView) rootView.findViewById(id);
      if (fastCommentText2 == null) {
        break missingId;
      }

      id = R.id.fl_live_hostname_info_layout;
      FrameLayout flLiveHostnameInfoLayout = (FrameLayout) rootView.findViewById(id);
      if (flLiveHostnameInfoLayout == null) {
        break missingId;
      }

      id = R.id.float_img;
      ImageView floatImg = (ImageView) rootView.findViewById(id);
      if (floatImg == null) {
        break missingId;
      }

      id = R.id.focus_guide;
      // Included layouts are fetched as plain View, because their concrete class is decided by the
      // included file. Only the child binding interprets them.
      View focusGuide = rootView.findViewById(id);
      if (focusGuide == null) {
        break missingId;
      }
      // The child binding is built only after the null check, so its bind never receives null. It
      // runs before later ids are checked, so its own lookups happen in this position of the
      // overall order.
      LiveRoomFocusGuideBinding binding_focusGuide = LiveRoomFocusGuideBinding.bind(focusGuide);

      id = R.id.get_free_treasure_box_layout;
      FrameLayout getFreeTreasureBoxLayout = (FrameLayout) rootView.findViewById(id);
      if (getFreeTreasureBoxLayout == null) {
        break missingId;
      }

      id = R.id.get_free_treasure_box_text;
      TextView getFreeTreasureBoxText = (TextView) rootView.findViewById(id);
      if (getFreeTreasureBoxText == null) {
        break missingId;
      }

      id = R.id.get_star_layout;
      FrameLayout getStarLayout = (FrameLayout) rootView.findViewById(id);
      if (getStarLayout == null) {
        break missingId;
      }

      id = R.id.get_star_text;
      TextView getStarText = (TextView) rootView.findViewById(id);
      if (getStarText == null) {
        break missingId;
      }

      id = R.id.gift_apng_surface_view;
      ApngSurfaceView giftApngSurfaceView = (ApngSurfaceView) rootView.findViewById(id);
      if (giftApngSurfaceView == null) {
        break missingId;
      }

      id = R.id.gift_send_record_rank_list_view;
      ScrollOverListView giftSendRecordRankListView = (ScrollOverListView) rootView.findViewById(id);
      if (giftSendRecordRankListView == null) {
        break missingId;
      }

      id = R.id.group_info_layout;
      // If this stub was already inflated before bind runs, it is no longer in the tree and this
      // lookup can come back null, ending bind with the missing-id error. bind is meant to run on
      // a freshly inflated tree.
      ViewStub groupInfoLayout = (ViewStub) rootView.findViewById(id);
      if (groupInfoLayout == null) {
        break missingId;
      }

      id = R.id.guardian_rank_list_view;
      ScrollOverListView guardianRankListView = (ScrollOverListView) rootView.findViewById(id);
      if (guardianRankListView == null) {
        break missingId;
      }

      id = R.id.iv_live_report;
      ImageView ivLiveReport = (ImageView) rootView.findViewById(id);
      if (ivLiveReport == null) {
        break missingId;
      }

      id = R.id.iv_live_reward;
      ImageView ivLiveReward = (ImageView) rootView.findViewById(id);
      if (ivLiveReward == null) {
        break missingId;
      }

      id = R.id.likeDisplayLayout;
      FrameLayout likeDisplayLayout = (FrameLayout) rootView.findViewById(id);
      if (likeDisplayLayout == null) {
        break missingId;
      }

      id = R.id.list_error_view;
      ImageView listErrorView = (ImageView) rootView.findViewById(id);
      if (listErrorView == null) {
        break missingId;
      }

      id = R.id.list_view_outer_layout;
      LinearLayout listViewOuterLayout = (LinearLayout) rootView.findViewById(id);
      if (listViewOuterLayout == null) {
        break missingId;
      }

      id = R.id.list_view_outer_layout_empty;
      // No cast is applied, so this check only enforces that some view carries the id.
      View listViewOuterLayoutEmpty = rootView.findViewById(id);
      if (listViewOuterLayoutEmpty == null) {
        break missingId;
      }

      // The root is not looked up, because it carries this role itself. If the root is a different
      // class, the cast throws ClassCastException instead of the missing-id NullPointerException,
      // and no id is reported.
      TouchEventHandleFrameLayout liveFragmentContainer = (TouchEventHandleFrameLayout) rootView;

      id = R.id.live_room_send_gift_to_user_show_anim_layout;
      View liveRoomSendGiftToUserShowAnimLayout = rootView.findViewById(id);
      if (liveRoomSendGiftToUserShowAnimLayout == null) {
        break missingId;
      }
      // Each include from here on follows the same order: look up the view, break on null, then
      // wrap it in its child binding before the next id is checked.
      LiveRoomSendGiftToUserShowAnimLayoutBinding binding_liveRoomSendGiftToUserShowAnimLayout = LiveRoomSendGiftToUserShowAnimLayoutBinding.bind(liveRoomSendGiftToUserShowAnimLayout);

      id = R.id.live_video_comment_display_layout;
      View liveVideoCommentDisplayLayout = rootView.findViewById(id);
      if (liveVideoCommentDisplayLayout == null) {
        break missingId;
      }
      LiveRoomCommentLayoutBinding binding_liveVideoCommentDisplayLayout = LiveRoomCommentLayoutBinding.bind(liveVideoCommentDisplayLayout);

      id = R.id.live_video_connect_layout;
      LinearLayout liveVideoConnectLayout = (LinearLayout) rootView.findViewById(id);
      if (liveVideoConnectLayout == null) {
        break missingId;
      }

      id = R.id.live_video_gift_display_layout;
      View liveVideoGiftDisplayLayout = rootView.findViewById(id);
      if (liveVideoGiftDisplayLayout == null) {
        break missingId;
      }
      LiveRoomGiftLayoutBinding binding_liveVideoGiftDisplayLayout = LiveRoomGiftLayoutBinding.bind(liveVideoGiftDisplayLayout);

      id = R.id.live_video_like_layout;
      View liveVideoLikeLayout = rootView.findViewById(id);
      if (liveVideoLikeLayout == null) {
        break missingId;
      }
      LiveVideoLikeBinding binding_liveVideoLikeLayout = LiveVideoLikeBinding.bind(liveVideoLikeLayout);

      // The scroll view is resolved under its own id like any other leaf view. Its children are
      // not bound here unless they appear as separate ids in this list.
      id = R.id.live_video_main_playerview_srcollview;
      NoTouchScrollView liveVideoMainPlayerviewSrcollview = (NoTouchScrollView) rootView.findViewById(id);
      if (liveVideoMainPlayerviewSrcollview == null) {
        break missingId;
      }

      id = R.id.live_video_namecard;
      View liveVideoNamecard = rootView.findViewById(id);
      if (liveVideoNamecard == null) {
        break missingId;
      }
      LiveVideoMainHeadBinding binding_liveVideoNamecard = LiveVideoMainHeadBinding.bind(liveVideoNamecard);

      id = R.id.live_video_second_layout;
      LiveInputLayout liveVideoSecondLayout = (LiveInputLayout) rootView.findViewById(id);
      if (liveVideoSecondLayout == null) {
        break missingId;
      }

      id = R.id.live_vip_enter_color_btn;
      ImageView liveVipEnterColorBtn = (ImageView) rootView.findViewById(id);
      if (liveVipEnterColorBtn == null) {
        break missingId;
      }

      id = R.id.live_watermarking_and_close_layout;
      View liveWatermarkingAndCloseLayout = rootView.findViewById(id);
      if (liveWatermarkingAndCloseLayout == null) {
        break missingId;
      }
      LiveVideoWatermarkingBinding binding_liveWatermarkingAndCloseLayout = LiveVideoWatermarkingBinding.bind(liveWatermarkingAndCloseLayout);

      // noticeContainerView and noticeContainerView1 share a class but have distinct ids, and each
      // is checked separately. A layout must contain both, or bind fails at whichever comes first
      // in this order.
      id = R.id.notice_container_view;
      GiftBarrageView noticeContainerView = (GiftBarrageView) rootView.findViewById(id);
      if (noticeContainerView == null) {
        break missingId;
      }

      id = R.id.notice_container_view1;
      GiftBarrageView noticeContainerView1 = (GiftBarrageView) rootView.findViewById(id);
      if (noticeContainerView1 == null) {
        break missingId;
      }

      id = R.id.notice_layout;
      RelativeLayout noticeLayout = (RelativeLayout) rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = R.id.notice_layout1;
      RelativeLayout noticeLayout1 = (RelativeLayout) rootView.findViewById(id);
      if (noticeLayout1 == null) {
        break missingId;
      }

      // The two HorizontalScrollView ids are required independently, in the same way as the paired
      // notice layouts above.
      id = R.id.notice_scroll_view;
      HorizontalScrollView noticeScrollView = (HorizontalScrollView) rootView.findViewById(id);
      if (noticeScrollView == null) {
        break missingId;
      }

      id = R.id.notice_scroll_view1;
      HorizontalScrollView noticeScrollView1 = (HorizontalScrollView) rootView.findViewById(id);
      if (noticeScrollView1 == null) {
        break missingId;
      }

      id = R.id.operation_bar_layout;
      View operationBarLayout = rootView.findViewById(id);
      if (operationBarLayout == null) {
        break missingId;
      }
      // The operation bar is bound through LiveMainVodOperationBinding, so its buttons are reached
      // through that binding rather than through this class.
      LiveMainVodOperationBinding binding_operationBarLayout = LiveMainVodOperationBinding.bind(operationBarLayout);

      id = R.id.pb_loading;
      ImageView pbLoading = (ImageView) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pk_start_anim_bg;
      View pkStartAnimBg = rootView.findViewById(id);
      if (pkStartAnimBg == null) {
        break missingId;
      }

      id = R.id.rank_title_layout;
      View rankTitleLayout = rootView.findViewById(id);
      if (rankTitleLayout == null) {
        break missingId;
      }
      RankTitleLayoutBinding binding_rankTitleLayout = RankTitleLayoutBinding.bind(rankTitleLayout);

      id = R.id.reg_demo_player_end_mask_rl;
      RelativeLayout regDemoPlayerEndMaskRl = (RelativeLayout) rootView.findViewById(id);
      if (regDemoPlayerEndMaskRl == null) {
        break missingId;
      }

      id = R.id.reg_demo_player_end_prompt_tv;
      TextView regDemoPlayerEndPromptTv = (TextView) rootView.findViewById(id);
      if (regDemoPlayerEndPromptTv == null) {
        break missingId;
      }

      id = R.id.ride_apng_surface_view;
      ApngSurfaceView rideApngSurfaceView = (ApngSurfaceView) rootView.findViewById(id);
      if (rideApngSurfaceView == null) {
        break missingId;
      }

      id = R.id.ride_apng_surface_view_bg;
      ApngSurfaceView rideApngSurfaceViewBg = (ApngSurfaceView) rootView.findViewById(id);
      if (rideApngSurfaceViewBg == null) {
        break missingId;
      }

      id = R.id.rl_live_video_player_parent_layout;
      FrameLayout rlLiveVideoPlayerParentLayout = (FrameLayout) rootView.findViewById(id);
      if (rlLiveVideoPlayerParentLayout == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      TextView sendBtn = (TextView) rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.tv_refresh_load_video;
      TextView tvRefreshLoadVideo = (TextView) rootView.findViewById(id);
      if (tvRefreshLoadVideo == null) {
        break missingId;
      }

      // The final lookup. If every earlier id resolved and this one is missing, the error names
      // vod_seek_layout.
      id = R.id.vod_seek_layout;
      View vodSeekLayout = rootView.findViewById(id);
      if (vodSeekLayout == null) {
        break missingId;
      }
      VodSeekBarForLiveLayoutBinding binding_vodSeekLayout = VodSeekBarForLiveLayoutBinding.bind(vodSeekLayout);

      // rootView is cast again here to satisfy the constructor's parameter type; the earlier cast
      // at liveFragmentContainer already proved it succeeds. The arguments follow the
      // constructor's parameter order, with child bindings passed in place of the raw included
      // views.
      return new LiveVideoMainForVodBinding((TouchEventHandleFrameLayout) rootView, cloudVideoView,
          commentText, commentTextBg, containerView, danmuSwitch, divide, emotionButton,
          emotionPublisherViewstub, fastCommemtLayout, fastCommentText1, fastCommentText2,
          flLiveHostnameInfoLayout, floatImg, binding_focusGuide, getFreeTreasureBoxLayout,
          getFreeTreasureBoxText, getStarLayout, getStarText, giftApngSurfaceView,
          giftSendRecordRankListView, groupInfoLayout, guardianRankListView, ivLiveReport,
          ivLiveReward, likeDisplayLayout, listErrorView, listViewOuterLayout,
          listViewOuterLayoutEmpty, liveFragmentContainer, binding_liveRoomSendGiftToUserShowAnimLayout,
          binding_liveVideoCommentDisplayLayout, liveVideoConnectLayout,
          binding_liveVideoGiftDisplayLayout, binding_liveVideoLikeLayout,
          liveVideoMainPlayerviewSrcollview, binding_liveVideoNamecard, liveVideoSecondLayout,
          liveVipEnterColorBtn, binding_liveWatermarkingAndCloseLayout, noticeContainerView,
          noticeContainerView1, noticeLayout, noticeLayout1, noticeScrollView, noticeScrollView1,
          binding_operationBarLayout, pbLoading, pkStartAnimBg, binding_rankTitleLayout,
          regDemoPlayerEndMaskRl, regDemoPlayerEndPromptTv, rideApngSurfaceView,
          rideApngSurfaceViewBg, rlLiveVideoPlayerParentLayout, sendBtn, tvRefreshLoadVideo,
          binding_vodSeekLayout);
    }
    // Converts the numeric id back to its resource name, in package:type/entry form. For example,
    // a missing vod_seek_layout is reported as com.meltavex.mobile.android:id/vod_seek_layout, so
    // the error points at the layout entry rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null or a partial binding keeps every @NonNull field truthful.
    // Callers either get a complete binding or an exception at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
