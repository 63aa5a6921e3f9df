/*
 * Gathers the views of the R.layout.live_video_main layout into one object, so callers reach each
 * child through a typed final field instead of repeated lookups. Control runs from inflate to
 * inflateWithParent, which inflates the layout and passes its root to bind. bind can also be
 * called directly on a root that was inflated elsewhere. It finds each required child by ID in a
 * fixed order, casts it to its expected type and wraps included layouts in their own binding
 * classes. Only then does it call the private constructor; if a child is absent, it throws a
 * NullPointerException naming that resource.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftShow.GiftBarrageView;
import com.meltavex.mobile.android.live.seasonpk.SeasonPkBarLayout;
import com.meltavex.mobile.android.live.view.LiveInputLayout;
import com.meltavex.mobile.android.live.comment.Danmu.NoTouchScrollView;
import com.meltavex.mobile.android.live.view.TouchEventHandleFrameLayout;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds only references. It creates no views of its own, registers no listeners and keeps no state
 * beyond the final fields set once in the constructor, so an instance stays meaningful only as
 * long as the view tree it was bound to.
 */
public final class LiveVideoMainBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. It is the same object stored in
     * liveFragmentContainer, because bind casts the root itself for both rather than searching for
     * a child.
     */
    @NonNull
    private final TouchEventHandleFrameLayout rootView;

    /**
     * Each ViewStub field keeps the stub as it was found at bind time. A ViewStub replaces itself
     * in its parent when inflated, so after inflation this reference still points to the detached
     * stub, not to the layout it produced.
     */
    @NonNull
    public final ViewStub blackActivity;

    /**
     * Like the other stub fields, this is only a placeholder. Nothing in this class inflates it,
     * so its content exists only after a caller inflates the stub.
     */
    @NonNull
    public final ViewStub christmasActivity;

    /**
     * Typed as TXCloudVideoView, so bind casts the found view to that class. A view of any
     * unrelated class carrying this ID fails with ClassCastException rather than with the
     * missing-view exception.
     */
    @NonNull
    public final TXCloudVideoView cloudVideoView;

    /**
     * Found under the camel-case ID R.id.commentText, while most IDs here use underscores. Any
     * rename of the ID in the layout resource must be matched in bind.
     */
    @NonNull
    public final EditText commentText;

    /**
     * Looked up separately from commentText, under R.id.commentText_bg. The two fields are
     * independent lookups, and the code does not check whether one contains the other.
     */
    @NonNull
    public final LinearLayout commentTextBg;

    /**
     * Not a plain view but the binding of an included layout. bind finds the view with
     * R.id.connect_layout and passes it to LiveConnectLayoutBinding.bind, so that layout's own
     * children are reached through this object.
     */
    @NonNull
    public final LiveConnectLayoutBinding connectLayout;

    /**
     * contributeLeft and contributeRight are two separate FrameLayout lookups. The left one comes
     * first in bind, so it is the one reported when both are absent.
     */
    @NonNull
    public final FrameLayout contributeLeft;

    @NonNull
    public final FrameLayout contributeRight;

    /**
     * Typed as the project's SlipButton, and bind casts to it. The element carrying
     * R.id.danmu_switch in the layout must therefore be that class or a subclass.
     */
    @NonNull
    public final SlipButton danmuSwitch;

    @NonNull
    public final TextView divide;

    /**
     * duanwei1 and duanwei2 are two separate required TextViews. bind fails on whichever is
     * missing first in lookup order, and duanwei1 is checked before duanwei2.
     */
    @NonNull
    public final TextView duanwei1;

    @NonNull
    public final TextView duanwei2;

    @NonNull
    public final ImageView emotionButton;

    /**
     * Another stub. Although its ID ends in viewstub, the check in bind is the same as for any
     * other required child: a non-null result from findViewById.
     */
    @NonNull
    public final ViewStub emotionPublisherViewstub;

    /**
     * The spelling fast_commemt_layout must match the ID in the layout resource exactly, because
     * bind refers to R.id.fast_commemt_layout by that name.
     */
    @NonNull
    public final RelativeLayout fastCommemtLayout;

    /**
     * fastCommentText1 and fastCommentText2 are distinct TextViews with their own IDs, checked in
     * that order right after fastCommemtLayout.
     */
    @NonNull
    public final TextView fastCommentText1;

    @NonNull
    public final TextView fastCommentText2;

    @NonNull
    public final FrameLayout flLiveHostnameInfoLayout;

    /**
     * Declared as a plain View, so bind applies no cast and accepts any view class that carries
     * R.id.flg.
     */
    @NonNull
    public final View flg;

    @NonNull
    public final ImageView floatImg;

    /**
     * Binding for the included layout at R.id.focus_guide, built from the found view only after
     * its null check has passed.
     */
    @NonNull
    public final LiveRoomFocusGuideBinding focusGuide;

    @NonNull
    public final ViewStub foolActivity;

    /**
     * Binding for the included layout at R.id.game_layout. It is distinct from livePkGameLayout,
     * which wraps a different ID with a different binding class.
     */
    @NonNull
    public final LiveGameLayoutBinding gameLayout;

    /**
     * getFreeTreasureBoxLayout and getFreeTreasureBoxText are looked up one after the other, the
     * FrameLayout first and then the TextView.
     */
    @NonNull
    public final FrameLayout getFreeTreasureBoxLayout;

    @NonNull
    public final TextView getFreeTreasureBoxText;

    @NonNull
    public final FrameLayout getStarLayout;

    @NonNull
    public final TextView getStarText;

    /**
     * One of three ApngSurfaceView fields, alongside rideApngSurfaceView and
     * rideApngSurfaceViewBg. Each comes from its own ID and has its own null check.
     */
    @NonNull
    public final ApngSurfaceView giftApngSurfaceView;

    /**
     * giftSendRecordRankListView and guardianRankListView share the ScrollOverListView type but
     * come from different IDs, so they are separate instances.
     */
    @NonNull
    public final ScrollOverListView giftSendRecordRankListView;

    @NonNull
    public final ViewStub groupInfoLayout;

    @NonNull
    public final ScrollOverListView guardianRankListView;

    @NonNull
    public final ViewStub halloweenActivity;

    @NonNull
    public final ImageView ivLiveReport;

    @NonNull
    public final ImageView ivLiveReward;

    @NonNull
    public final ViewStub landscapeFoot;

    @NonNull
    public final FrameLayout likeDisplayLayout;

    @NonNull
    public final ImageView listErrorView;

    @NonNull
    public final LinearLayout listViewOuterLayout;

    /**
     * Declared as a plain View with no cast, so any view class that carries
     * R.id.list_view_outer_layout_empty satisfies bind.
     */
    @NonNull
    public final View listViewOuterLayoutEmpty;

    @NonNull
    public final FrameLayout liveCallerContainer;

    /**
     * Not looked up by ID. bind casts the root view itself into this field, so it always refers to
     * the same object as rootView and getRoot.
     */
    @NonNull
    public final TouchEventHandleFrameLayout liveFragmentContainer;

    /**
     * liveLinkGuestInfo and liveLinkGuestInfoPk hold the bindings of two different included
     * layouts, LiveLinkGuestInfoBinding and LiveLinkGuestInfoPkBinding, each bound from its own
     * ID.
     */
    @NonNull
    public final LiveLinkGuestInfoBinding liveLinkGuestInfo;

    @NonNull
    public final LiveLinkGuestInfoPkBinding liveLinkGuestInfoPk;

    @NonNull
    public final LivePkGameLayoutBinding livePkGameLayout;

    @NonNull
    public final ViewStub liveRoomActivity;

    /**
     * Binding of the included layout at R.id.live_room_send_gift_to_user_show_anim_layout. Its
     * binding class name matches the field name.
     */
    @NonNull
    public final LiveRoomSendGiftToUserShowAnimLayoutBinding liveRoomSendGiftToUserShowAnimLayout;

    @NonNull
    public final LinearLayout liveVideoConnectLayout;

    @NonNull
    public final TextView liveVideoConnectText;

    /**
     * The binding class here is LiveRoomGiftLayoutBinding, not a class named after the field. The
     * ID R.id.live_video_gift_display_layout is what links the two.
     */
    @NonNull
    public final LiveRoomGiftLayoutBinding liveVideoGiftDisplayLayout;

    /**
     * The field and its ID both keep the spelling Srcollview. bind looks up
     * R.id.live_video_main_playerview_srcollview and casts the result to NoTouchScrollView.
     */
    @NonNull
    public final NoTouchScrollView liveVideoMainPlayerviewSrcollview;

    /**
     * Wraps R.id.live_video_namecard in LiveVideoMainHeadBinding, so the field name and the
     * binding class name differ.
     */
    @NonNull
    public final LiveVideoMainHeadBinding liveVideoNamecard;

    /**
     * Typed as LiveInputLayout even though the field name ends in SecondLayout. bind casts the
     * view at R.id.live_video_second_layout to that class.
     */
    @NonNull
    public final LiveInputLayout liveVideoSecondLayout;

    @NonNull
    public final ImageView liveVipEnterColorBtn;

    /**
     * Binding of the included layout at R.id.live_watermarking_and_close_layout, wrapped in
     * LiveVideoWatermarkingBinding.
     */
    @NonNull
    public final LiveVideoWatermarkingBinding liveWatermarkingAndCloseLayout;

    @NonNull
    public final ImageView newStarCenter;

    @NonNull
    public final RelativeLayout newStarLeft;

    /**
     * bind reads this view from R.id.new_star_pk_last_ten_count_down2. The trailing 2 is part of
     * the ID and must match it exactly.
     */
    @NonNull
    public final TextView newStarPkLastTenCountDown2;

    /**
     * newStarPkLeftHead and newStarPkRightHead are both cast to RoundedImageView. A plain
     * ImageView at either ID would fail that cast in bind.
     */
    @NonNull
    public final RoundedImageView newStarPkLeftHead;

    @NonNull
    public final TextView newStarPkResultText;

    @NonNull
    public final RoundedImageView newStarPkRightHead;

    @NonNull
    public final RelativeLayout newStarRight;

    /**
     * newStarRoot is found after newStarLeft, newStarRight and the PK head and text views, because
     * lookup follows the alphabetical order of the fields, not the nesting in the layout.
     */
    @NonNull
    public final RelativeLayout newStarRoot;

    /**
     * The notice views come in pairs, with and without the suffix 1: container, layout and scroll
     * view. Each of the six is required and looked up separately.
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

    /**
     * Keeps the spelling Wapper from its ID, R.id.notice_wapper_layout.
     */
    @NonNull
    public final LinearLayout noticeWapperLayout;

    @NonNull
    public final RelativeLayout operationBarAndGameLayout;

    /**
     * Binding of the included layout at R.id.operation_bar_layout. operationBarAndGameLayout,
     * declared just above, is a separate RelativeLayout found under its own ID.
     */
    @NonNull
    public final LiveMainOperationBinding operationBarLayout;

    /**
     * bind casts the view at R.id.pb_loading to ImageView, so the layout must declare an ImageView
     * or a subclass there.
     */
    @NonNull
    public final ImageView pbLoading;

    @NonNull
    public final TextView pkNameLeft;

    @NonNull
    public final TextView pkNameRight;

    /**
     * A plain View like flg and listViewOuterLayoutEmpty, so no cast is applied in bind.
     */
    @NonNull
    public final View pkStartAnimBg;

    /**
     * Stub at R.id.pk_user_info_stub. Like the other stubs, it remains a reference to the stub
     * even after it has been inflated.
     */
    @NonNull
    public final ViewStub pkUserInfoStub;

    /**
     * Binding of the included layout at R.id.rank_title_layout.
     */
    @NonNull
    public final RankTitleLayoutBinding rankTitleLayout;

    @NonNull
    public final RelativeLayout regDemoPlayerEndMaskRl;

    @NonNull
    public final TextView regDemoPlayerEndPromptTv;

    /**
     * In bind this is a local variable of the same name, found at R.id.result and cast to
     * ImageView.
     */
    @NonNull
    public final ImageView result;

    @NonNull
    public final ApngSurfaceView rideApngSurfaceView;

    @NonNull
    public final ApngSurfaceView rideApngSurfaceViewBg;

    /**
     * Cast to FrameLayout in bind, from the view at R.id.rl_live_video_player_parent_layout.
     */
    @NonNull
    public final FrameLayout rlLiveVideoPlayerParentLayout;

    /**
     * Cast to SeasonPkBarLayout, so bind requires the view at R.id.season_pk_bar to be that class
     * or a subclass.
     */
    @NonNull
    public final SeasonPkBarLayout seasonPkBar;

    /**
     * Typed as TextView and found under the camel-case ID R.id.sendBtn.
     */
    @NonNull
    public final TextView sendBtn;

    /**
     * The last child looked up in bind, so it is reported as missing only when every earlier
     * lookup has succeeded.
     */
    @NonNull
    public final ViewStub wishListLayout;

    /**
     * Private, so only bind creates instances; bind calls it only after every lookup returned
     * non-null, so each field is non-null in any instance. Arguments are positional, in the same
     * order as the fields and as the argument list in bind. Swapping two parameters of the same
     * type, such as two ViewStubs, would compile and silently cross the fields.
     */
    private LiveVideoMainBinding(@NonNull TouchEventHandleFrameLayout rootView, @NonNull ViewStub blackActivity,
                                 @NonNull ViewStub christmasActivity, @NonNull TXCloudVideoView cloudVideoView,
                                 @NonNull EditText commentText, @NonNull LinearLayout commentTextBg,
                                 @NonNull LiveConnectLayoutBinding connectLayout, @NonNull FrameLayout contributeLeft,
                                 @NonNull FrameLayout contributeRight, @NonNull SlipButton danmuSwitch,
                                 @NonNull TextView divide, @NonNull TextView duanwei1, @NonNull TextView duanwei2,
                                 @NonNull ImageView emotionButton, @NonNull ViewStub emotionPublisherViewstub,
                                 @NonNull RelativeLayout fastCommemtLayout, @NonNull TextView fastCommentText1,
                                 @NonNull TextView fastCommentText2, @NonNull FrameLayout flLiveHostnameInfoLayout,
                                 @NonNull View flg, @NonNull ImageView floatImg, @NonNull LiveRoomFocusGuideBinding focusGuide,
                                 @NonNull ViewStub foolActivity, @NonNull LiveGameLayoutBinding gameLayout,
                                 @NonNull FrameLayout getFreeTreasureBoxLayout,
                                 @NonNull TextView getFreeTreasureBoxText, @NonNull FrameLayout getStarLayout,
                                 @NonNull TextView getStarText, @NonNull ApngSurfaceView giftApngSurfaceView,
                                 @NonNull ScrollOverListView giftSendRecordRankListView,
                                 @NonNull ViewStub groupInfoLayout, @NonNull ScrollOverListView guardianRankListView,
                                 @NonNull ViewStub halloweenActivity, @NonNull ImageView ivLiveReport,
                                 @NonNull ImageView ivLiveReward, @NonNull ViewStub landscapeFoot,
                                 @NonNull FrameLayout likeDisplayLayout, @NonNull ImageView listErrorView,
                                 @NonNull LinearLayout listViewOuterLayout, @NonNull View listViewOuterLayoutEmpty,
                                 @NonNull FrameLayout liveCallerContainer, @NonNull TouchEventHandleFrameLayout liveFragmentContainer,
                                 @NonNull LiveLinkGuestInfoBinding liveLinkGuestInfo,
                                 @NonNull LiveLinkGuestInfoPkBinding liveLinkGuestInfoPk,
                                 @NonNull LivePkGameLayoutBinding livePkGameLayout, @NonNull ViewStub liveRoomActivity,
                                 @NonNull LiveRoomSendGiftToUserShowAnimLayoutBinding liveRoomSendGiftToUserShowAnimLayout,
                                 @NonNull LinearLayout liveVideoConnectLayout, @NonNull TextView liveVideoConnectText,
                                 @NonNull LiveRoomGiftLayoutBinding liveVideoGiftDisplayLayout,
                                 @NonNull NoTouchScrollView liveVideoMainPlayerviewSrcollview,
                                 @NonNull LiveVideoMainHeadBinding liveVideoNamecard,
                                 @NonNull LiveInputLayout liveVideoSecondLayout, @NonNull ImageView liveVipEnterColorBtn,
                                 @NonNull LiveVideoWatermarkingBinding liveWatermarkingAndCloseLayout,
                                 @NonNull ImageView newStarCenter, @NonNull RelativeLayout newStarLeft,
                                 @NonNull TextView newStarPkLastTenCountDown2,
                                 @NonNull RoundedImageView newStarPkLeftHead, @NonNull TextView newStarPkResultText,
                                 @NonNull RoundedImageView newStarPkRightHead, @NonNull RelativeLayout newStarRight,
                                 @NonNull RelativeLayout newStarRoot, @NonNull GiftBarrageView noticeContainerView,
                                 @NonNull GiftBarrageView noticeContainerView1, @NonNull RelativeLayout noticeLayout,
                                 @NonNull RelativeLayout noticeLayout1, @NonNull HorizontalScrollView noticeScrollView,
                                 @NonNull HorizontalScrollView noticeScrollView1,
                                 @NonNull LinearLayout noticeWapperLayout,
                                 @NonNull RelativeLayout operationBarAndGameLayout,
                                 @NonNull LiveMainOperationBinding operationBarLayout, @NonNull ImageView pbLoading,
                                 @NonNull TextView pkNameLeft, @NonNull TextView pkNameRight, @NonNull View pkStartAnimBg,
                                 @NonNull ViewStub pkUserInfoStub, @NonNull RankTitleLayoutBinding rankTitleLayout,
                                 @NonNull RelativeLayout regDemoPlayerEndMaskRl,
                                 @NonNull TextView regDemoPlayerEndPromptTv, @NonNull ImageView result,
                                 @NonNull ApngSurfaceView rideApngSurfaceView,
                                 @NonNull ApngSurfaceView rideApngSurfaceViewBg,
                                 @NonNull FrameLayout rlLiveVideoPlayerParentLayout,
                                 @NonNull SeasonPkBarLayout seasonPkBar, @NonNull TextView sendBtn,
                                 @NonNull ViewStub wishListLayout) {
        // These are plain assignments with no checks. The non-null guarantee comes from bind; the
        // @NonNull annotations only document it.
        this.rootView = rootView;
        this.blackActivity = blackActivity;
        this.christmasActivity = christmasActivity;
        this.cloudVideoView = cloudVideoView;
        this.commentText = commentText;
        this.commentTextBg = commentTextBg;
        this.connectLayout = connectLayout;
        this.contributeLeft = contributeLeft;
        this.contributeRight = contributeRight;
        this.danmuSwitch = danmuSwitch;
        this.divide = divide;
        this.duanwei1 = duanwei1;
        this.duanwei2 = duanwei2;
        this.emotionButton = emotionButton;
        this.emotionPublisherViewstub = emotionPublisherViewstub;
        this.fastCommemtLayout = fastCommemtLayout;
        this.fastCommentText1 = fastCommentText1;
        this.fastCommentText2 = fastCommentText2;
        this.flLiveHostnameInfoLayout = flLiveHostnameInfoLayout;
        this.flg = flg;
        this.floatImg = floatImg;
        this.focusGuide = focusGuide;
        this.foolActivity = foolActivity;
        this.gameLayout = gameLayout;
        this.getFreeTreasureBoxLayout = getFreeTreasureBoxLayout;
        this.getFreeTreasureBoxText = getFreeTreasureBoxText;
        this.getStarLayout = getStarLayout;
        this.getStarText = getStarText;
        this.giftApngSurfaceView = giftApngSurfaceView;
        this.giftSendRecordRankListView = giftSendRecordRankListView;
        this.groupInfoLayout = groupInfoLayout;
        this.guardianRankListView = guardianRankListView;
        this.halloweenActivity = halloweenActivity;
        this.ivLiveReport = ivLiveReport;
        this.ivLiveReward = ivLiveReward;
        this.landscapeFoot = landscapeFoot;
        this.likeDisplayLayout = likeDisplayLayout;
        this.listErrorView = listErrorView;
        this.listViewOuterLayout = listViewOuterLayout;
        this.listViewOuterLayoutEmpty = listViewOuterLayoutEmpty;
        this.liveCallerContainer = liveCallerContainer;
        // Receives the same object as this.rootView, because bind passes the cast root for both
        // parameters.
        this.liveFragmentContainer = liveFragmentContainer;
        this.liveLinkGuestInfo = liveLinkGuestInfo;
        this.liveLinkGuestInfoPk = liveLinkGuestInfoPk;
        this.livePkGameLayout = livePkGameLayout;
        this.liveRoomActivity = liveRoomActivity;
        this.liveRoomSendGiftToUserShowAnimLayout = liveRoomSendGiftToUserShowAnimLayout;
        this.liveVideoConnectLayout = liveVideoConnectLayout;
        this.liveVideoConnectText = liveVideoConnectText;
        this.liveVideoGiftDisplayLayout = liveVideoGiftDisplayLayout;
        this.liveVideoMainPlayerviewSrcollview = liveVideoMainPlayerviewSrcollview;
        this.liveVideoNamecard = liveVideoNamecard;
        this.liveVideoSecondLayout = liveVideoSecondLayout;
        this.liveVipEnterColorBtn = liveVipEnterColorBtn;
        this.liveWatermarkingAndCloseLayout = liveWatermarkingAndCloseLayout;
        this.newStarCenter = newStarCenter;
        this.newStarLeft = newStarLeft;
        this.newStarPkLastTenCountDown2 = newStarPkLastTenCountDown2;
        this.newStarPkLeftHead = newStarPkLeftHead;
        this.newStarPkResultText = newStarPkResultText;
        this.newStarPkRightHead = newStarPkRightHead;
        this.newStarRight = newStarRight;
        this.newStarRoot = newStarRoot;
        this.noticeContainerView = noticeContainerView;
        this.noticeContainerView1 = noticeContainerView1;
        this.noticeLayout = noticeLayout;
        this.noticeLayout1 = noticeLayout1;
        this.noticeScrollView = noticeScrollView;
        this.noticeScrollView1 = noticeScrollView1;
        this.noticeWapperLayout = noticeWapperLayout;
        this.operationBarAndGameLayout = operationBarAndGameLayout;
        this.operationBarLayout = operationBarLayout;
        this.pbLoading = pbLoading;
        this.pkNameLeft = pkNameLeft;
        this.pkNameRight = pkNameRight;
        this.pkStartAnimBg = pkStartAnimBg;
        this.pkUserInfoStub = pkUserInfoStub;
        this.rankTitleLayout = rankTitleLayout;
        this.regDemoPlayerEndMaskRl = regDemoPlayerEndMaskRl;
        this.regDemoPlayerEndPromptTv = regDemoPlayerEndPromptTv;
        this.result = result;
        this.rideApngSurfaceView = rideApngSurfaceView;
        this.rideApngSurfaceViewBg = rideApngSurfaceViewBg;
        this.rlLiveVideoPlayerParentLayout = rlLiveVideoPlayerParentLayout;
        this.seasonPkBar = seasonPkBar;
        this.sendBtn = sendBtn;
        this.wishListLayout = wishListLayout;
    }

    /**
     * Required by the ViewBinding interface. The return type is narrowed to
     * TouchEventHandleFrameLayout so callers get the root without casting.
     */
    @Override
    @NonNull
    public TouchEventHandleFrameLayout getRoot() {
        // Returns the stored reference without any lookup, so repeated calls return the same
        // object.
        return rootView;
    }

    /**
     * Inflates with no parent, so the root element's layout_ attributes are not turned into
     * LayoutParams. The caller must attach getRoot to a container itself.
     */
    @NonNull
    public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent set to false, so the addView call in
        // inflateWithParent is never reached on this path.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * it is false, parent may be null and is used only during inflation.
     */
    @NonNull
    public static LiveVideoMainBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams
        // from the parent's type while still returning the layout's own root. With true, inflate
        // would return the parent instead, and bind would then treat the parent as the root.
        View root = inflater.inflate(R.layout.live_video_main, parent, false);
        // Attaching happens here, after inflation, so the view handed to bind is the inflated
        // layout root whether or not it gets added.
        if (attachToParent) {
            // addView uses the LayoutParams set during inflation. A child that already has a
            // parent would make addView throw IllegalStateException; that cannot happen here,
            // because inflate was told not to attach.
            parent.addView(root);
        }
        // bind checks every required child, so a layout lacking any of them throws here even
        // though inflation itself succeeded.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds the required IDs, but the root itself must be a
     * TouchEventHandleFrameLayout, since bind casts it to that type. findViewById searches the
     * root and its descendants and returns the first match. If an ID appears more than once, the
     * first view found is bound.
     */
    @NonNull
    public static LiveVideoMainBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block and is reported by its ID.
        int id;
        // The label and the String declared after the block share the name missingId. Java keeps
        // labels and variables in separate namespaces, so they do not clash. The block ends in a
        // return, so only a break reaches the code after it.
        missingId:
                        {
                            // id is set before each lookup so that, when a break happens, it still
                            // holds the ID that failed, and the exception message is built from
                            // it. For example, if black_activity is absent, id equals
                            // R.id.black_activity at the break and the message ends in
                            // id/black_activity.
                            id = R.id.black_activity;
                            // The cast runs before the null check. A null result casts without
                            // error, but a view of an unrelated class throws ClassCastException
                            // here and never reaches the missing-view message.
                            ViewStub blackActivity =
                                    (ViewStub) rootView.findViewById(id);
                            if (blackActivity == null) {
                                break missingId;
                            }

                            id = R.id.christmas_activity;
                            ViewStub christmasActivity =
                                    (ViewStub) rootView.findViewById(id);
                            if (christmasActivity == null) {
                                break missingId;
                            }

                            id = R.id.cloud_video_view;
                            TXCloudVideoView cloudVideoView =
                                    (TXCloudVideoView) rootView.findViewById(id);
                            if (cloudVideoView == null) {
                                break missingId;
                            }

                            id = R.id.commentText;
                            EditText commentText =
                                    (EditText) rootView.findViewById(id);
                            if (commentText == null) {
                                break missingId;
                            }

                            id = R.id.commentText_bg;
                            LinearLayout commentTextBg =
                                    (LinearLayout) rootView.findViewById(id);
                            if (commentTextBg == null) {
                                break missingId;
                            }

                            // For an included layout, the lookup returns the include's root as a
                            // plain View with no cast. Typed access to its children comes from the
                            // nested binding built next.
                            id = R.id.connect_layout;
                            View connectLayout =
                                    rootView.findViewById(id);
                            if (connectLayout == null) {
                                break missingId;
                            }
                            // Built only after the null check, so the nested bind is never handed
                            // null. Anything the nested bind throws leaves this method directly,
                            // without going through the missingId label.
                            LiveConnectLayoutBinding connectLayoutBinding = LiveConnectLayoutBinding.bind(connectLayout);

                            id = R.id.contribute_left;
                            FrameLayout contributeLeft =
                                    (FrameLayout) rootView.findViewById(id);
                            if (contributeLeft == null) {
                                break missingId;
                            }

                            id = R.id.contribute_right;
                            FrameLayout contributeRight =
                                    (FrameLayout) rootView.findViewById(id);
                            if (contributeRight == null) {
                                break missingId;
                            }

                            // The cast to SlipButton means the view's class is checked at this
                            // point, before the null check that follows.
                            id = R.id.danmu_switch;
                            SlipButton danmuSwitch =
                                    (SlipButton) rootView.findViewById(id);
                            if (danmuSwitch == null) {
                                break missingId;
                            }

                            id = R.id.divide;
                            TextView divide =
                                    (TextView) rootView.findViewById(id);
                            if (divide == null) {
                                break missingId;
                            }

                            id = R.id.duanwei1;
                            TextView duanwei1 =
                                    (TextView) rootView.findViewById(id);
                            if (duanwei1 == null) {
                                break missingId;
                            }

                            id = R.id.duanwei2;
                            TextView duanwei2 =
                                    (TextView) rootView.findViewById(id);
                            if (duanwei2 == null) {
                                break missingId;
                            }

                            id = R.id.emotion_button;
                            ImageView emotionButton =
                                    (ImageView) rootView.findViewById(id);
                            if (emotionButton == null) {
                                break missingId;
                            }

                            id = R.id.emotion_publisher_viewstub;
                            ViewStub emotionPublisherViewstub =
                                    (ViewStub) rootView.findViewById(id);
                            if (emotionPublisherViewstub == null) {
                                break missingId;
                            }

                            // The lookup uses the spelling fast_commemt_layout. This R.id constant
                            // exists only if the layout resource declares exactly that ID.
                            id = R.id.fast_commemt_layout;
                            RelativeLayout fastCommemtLayout =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (fastCommemtLayout == null) {
                                break missingId;
                            }

                            id = R.id.fast_comment_text1;
                            TextView fastCommentText1 =
                                    (TextView) rootView.findViewById(id);
                            if (fastCommentText1 == null) {
                                break missingId;
                            }

                            id = R.id.fast_comment_text2;
                            TextView fastCommentText2 =
                                    (TextView) rootView.findViewById(id);
                            if (fastCommentText2 == null) {
                                break missingId;
                            }

                            id = R.id.fl_live_hostname_info_layout;
                            FrameLayout flLiveHostnameInfoLayout =
                                    (FrameLayout) rootView.findViewById(id);
                            if (flLiveHostnameInfoLayout == null) {
                                break missingId;
                            }

                            // A lookup with no cast, so this step can fail only because the view
                            // is absent.
                            id = R.id.flg;
                            View flg = rootView.findViewById(id);
                            if (flg == null) {
                                break missingId;
                            }

                            id = R.id.float_img;
                            ImageView floatImg =
                                    (ImageView) rootView.findViewById(id);
                            if (floatImg == null) {
                                break missingId;
                            }

                            // Same include pattern as connect_layout: find the view, check it for
                            // null, then wrap it with the matching binding class.
                            id = R.id.focus_guide;
                            View focusGuide =
                                    rootView.findViewById(id);
                            if (focusGuide == null) {
                                break missingId;
                            }
                            LiveRoomFocusGuideBinding focusGuideBinding =
                                    LiveRoomFocusGuideBinding.bind(focusGuide);

                            id = R.id.fool_activity;
                            ViewStub foolActivity =
                                    (ViewStub) rootView.findViewById(id);
                            if (foolActivity == null) {
                                break missingId;
                            }

                            id = R.id.game_layout;
                            View gameLayout =
                                    rootView.findViewById(id);
                            if (gameLayout == null) {
                                break missingId;
                            }
                            // gameLayoutBinding is the value passed to the constructor; the raw
                            // gameLayout view is not kept.
                            LiveGameLayoutBinding gameLayoutBinding = LiveGameLayoutBinding.bind(gameLayout);

                            id = R.id.get_free_treasure_box_layout;
                            FrameLayout getFreeTreasureBoxLayout =
                                    (FrameLayout) rootView.findViewById(id);
                            if (getFreeTreasureBoxLayout == null) {
                                break missingId;
                            }

                            id = R.id.get_free_treasure_box_text;
                            TextView getFreeTreasureBoxText =
                                    (TextView) rootView.findViewById(id);
                            if (getFreeTreasureBoxText == null) {
                                break missingId;
                            }

                            id = R.id.get_star_layout;
                            FrameLayout getStarLayout =
                                    (FrameLayout) rootView.findViewById(id);
                            if (getStarLayout == null) {
                                break missingId;
                            }

                            id = R.id.get_star_text;
                            TextView getStarText =
                                    (TextView) rootView.findViewById(id);
                            if (getStarText == null) {
                                break missingId;
                            }

                            // The first of three ApngSurfaceView lookups. The two ride views come
                            // much later, near the end of the order.
                            id = R.id.gift_apng_surface_view;
                            ApngSurfaceView giftApngSurfaceView =
                                    (ApngSurfaceView) rootView.findViewById(id);
                            if (giftApngSurfaceView == null) {
                                break missingId;
                            }

                            id = R.id.gift_send_record_rank_list_view;
                            ScrollOverListView giftSendRecordRankListView =
                                    (ScrollOverListView) rootView.findViewById(id);
                            if (giftSendRecordRankListView == null) {
                                break missingId;
                            }

                            id = R.id.group_info_layout;
                            ViewStub groupInfoLayout =
                                    (ViewStub) rootView.findViewById(id);
                            if (groupInfoLayout == null) {
                                break missingId;
                            }

                            id = R.id.guardian_rank_list_view;
                            ScrollOverListView guardianRankListView =
                                    (ScrollOverListView) rootView.findViewById(id);
                            if (guardianRankListView == null) {
                                break missingId;
                            }

                            id = R.id.halloween_activity;
                            ViewStub halloweenActivity =
                                    (ViewStub) rootView.findViewById(id);
                            if (halloweenActivity == null) {
                                break missingId;
                            }

                            id = R.id.iv_live_report;
                            ImageView ivLiveReport =
                                    (ImageView) rootView.findViewById(id);
                            if (ivLiveReport == null) {
                                break missingId;
                            }

                            id = R.id.iv_live_reward;
                            ImageView ivLiveReward =
                                    (ImageView) rootView.findViewById(id);
                            if (ivLiveReward == null) {
                                break missingId;
                            }

                            id = R.id.landscape_foot;
                            ViewStub landscapeFoot =
                                    (ViewStub) rootView.findViewById(id);
                            if (landscapeFoot == null) {
                                break missingId;
                            }

                            // Camel-case ID R.id.likeDisplayLayout, cast to FrameLayout.
                            id = R.id.likeDisplayLayout;
                            FrameLayout likeDisplayLayout =
                                    (FrameLayout) rootView.findViewById(id);
                            if (likeDisplayLayout == null) {
                                break missingId;
                            }

                            id = R.id.list_error_view;
                            ImageView listErrorView =
                                    (ImageView) rootView.findViewById(id);
                            if (listErrorView == null) {
                                break missingId;
                            }

                            id = R.id.list_view_outer_layout;
                            LinearLayout listViewOuterLayout =
                                    (LinearLayout) rootView.findViewById(id);
                            if (listViewOuterLayout == null) {
                                break missingId;
                            }

                            id = R.id.list_view_outer_layout_empty;
                            View listViewOuterLayoutEmpty =
                                    rootView.findViewById(id);
                            if (listViewOuterLayoutEmpty == null) {
                                break missingId;
                            }

                            id = R.id.live_caller_container;
                            FrameLayout liveCallerContainer =
                                    (FrameLayout) rootView.findViewById(id);
                            if (liveCallerContainer == null) {
                                break missingId;
                            }

                            // No ID is set and no lookup is done here, so a failure on this line
                            // is a ClassCastException on the root, not a missing-view report. For
                            // example, a plain FrameLayout root bound with every child present
                            // fails here. Until the next step, id still holds
                            // R.id.live_caller_container.
                            TouchEventHandleFrameLayout liveFragmentContainer =
                                    (TouchEventHandleFrameLayout) rootView;

                            // Lookups resume after the root cast, and from here each step again
                            // sets id first.
                            id = R.id.live_link_guest_info;
                            View liveLinkGuestInfo =
                                    rootView.findViewById(id);
                            if (liveLinkGuestInfo == null) {
                                break missingId;
                            }
                            LiveLinkGuestInfoBinding liveLinkGuestInfoBinding =
                                    LiveLinkGuestInfoBinding.bind(liveLinkGuestInfo);

                            id = R.id.live_link_guest_info_pk;
                            View liveLinkGuestInfoPk =
                                    rootView.findViewById(id);
                            if (liveLinkGuestInfoPk == null) {
                                break missingId;
                            }
                            LiveLinkGuestInfoPkBinding liveLinkGuestInfoPkBinding =
                                    LiveLinkGuestInfoPkBinding.bind(liveLinkGuestInfoPk);

                            // This PK game include is separate from the game_layout include looked
                            // up earlier, and both must be present.
                            id = R.id.live_pk_game_layout;
                            View livePkGameLayout =
                                    rootView.findViewById(id);
                            if (livePkGameLayout == null) {
                                break missingId;
                            }
                            LivePkGameLayoutBinding livePkGameLayoutBinding =
                                    LivePkGameLayoutBinding.bind(livePkGameLayout);

                            id = R.id.live_room_activity;
                            ViewStub liveRoomActivity =
                                    (ViewStub) rootView.findViewById(id);
                            if (liveRoomActivity == null) {
                                break missingId;
                            }

                            id = R.id.live_room_send_gift_to_user_show_anim_layout;
                            View liveRoomSendGiftToUserShowAnimLayout =
                                    rootView.findViewById(id);
                            if (liveRoomSendGiftToUserShowAnimLayout == null) {
                                break missingId;
                            }
                            LiveRoomSendGiftToUserShowAnimLayoutBinding liveRoomSendGiftToUserShowAnimLayoutBinding =
                                    LiveRoomSendGiftToUserShowAnimLayoutBinding.bind(liveRoomSendGiftToUserShowAnimLayout);

                            id = R.id.live_video_connect_layout;
                            LinearLayout liveVideoConnectLayout =
                                    (LinearLayout) rootView.findViewById(id);
                            if (liveVideoConnectLayout == null) {
                                break missingId;
                            }

                            id = R.id.live_video_connect_text;
                            TextView liveVideoConnectText =
                                    (TextView) rootView.findViewById(id);
                            if (liveVideoConnectText == null) {
                                break missingId;
                            }

                            // The raw view is wrapped in LiveRoomGiftLayoutBinding. Only the
                            // binding object reaches the constructor.
                            id = R.id.live_video_gift_display_layout;
                            View liveVideoGiftDisplayLayout =
                                    rootView.findViewById(id);
                            if (liveVideoGiftDisplayLayout == null) {
                                break missingId;
                            }
                            LiveRoomGiftLayoutBinding liveVideoGiftDisplayLayoutBinding =
                                    LiveRoomGiftLayoutBinding.bind(liveVideoGiftDisplayLayout);

                            // The ID keeps the spelling srcollview, and the result is cast to
                            // NoTouchScrollView before its null check.
                            id = R.id.live_video_main_playerview_srcollview;
                            NoTouchScrollView liveVideoMainPlayerviewSrcollview =
                                    (NoTouchScrollView) rootView.findViewById(id);
                            if (liveVideoMainPlayerviewSrcollview == null) {
                                break missingId;
                            }

                            id = R.id.live_video_namecard;
                            View liveVideoNamecard =
                                    rootView.findViewById(id);
                            if (liveVideoNamecard == null) {
                                break missingId;
                            }
                            LiveVideoMainHeadBinding liveVideoNamecardBinding =
                                    LiveVideoMainHeadBinding.bind(liveVideoNamecard);

                            // Cast to LiveInputLayout, so the element carrying this ID in the
                            // layout must be that class or a subclass.
                            id = R.id.live_video_second_layout;
                            LiveInputLayout liveVideoSecondLayout =
                                    (LiveInputLayout) rootView.findViewById(id);
                            if (liveVideoSecondLayout == null) {
                                break missingId;
                            }

                            id = R.id.live_vip_enter_color_btn;
                            ImageView liveVipEnterColorBtn =
                                    (ImageView) rootView.findViewById(id);
                            if (liveVipEnterColorBtn == null) {
                                break missingId;
                            }

                            // Include wrapped in LiveVideoWatermarkingBinding after its null
                            // check.
                            id = R.id.live_watermarking_and_close_layout;
                            View liveWatermarkingAndCloseLayout =
                                    rootView.findViewById(id);
                            if (liveWatermarkingAndCloseLayout == null) {
                                break missingId;
                            }
                            LiveVideoWatermarkingBinding liveWatermarkingAndCloseLayoutBinding =
                                    LiveVideoWatermarkingBinding.bind(liveWatermarkingAndCloseLayout);

                            id = R.id.new_star_center;
                            ImageView newStarCenter =
                                    (ImageView) rootView.findViewById(id);
                            if (newStarCenter == null) {
                                break missingId;
                            }

                            id = R.id.new_star_left;
                            RelativeLayout newStarLeft =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (newStarLeft == null) {
                                break missingId;
                            }

                            id = R.id.new_star_pk_last_ten_count_down2;
                            TextView newStarPkLastTenCountDown2 =
                                    (TextView) rootView.findViewById(id);
                            if (newStarPkLastTenCountDown2 == null) {
                                break missingId;
                            }

                            id = R.id.new_star_pk_left_head;
                            RoundedImageView newStarPkLeftHead =
                                    (RoundedImageView) rootView.findViewById(id);
                            if (newStarPkLeftHead == null) {
                                break missingId;
                            }

                            id = R.id.new_star_pk_result_text;
                            TextView newStarPkResultText =
                                    (TextView) rootView.findViewById(id);
                            if (newStarPkResultText == null) {
                                break missingId;
                            }

                            id = R.id.new_star_pk_right_head;
                            RoundedImageView newStarPkRightHead =
                                    (RoundedImageView) rootView.findViewById(id);
                            if (newStarPkRightHead == null) {
                                break missingId;
                            }

                            id = R.id.new_star_right;
                            RelativeLayout newStarRight =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (newStarRight == null) {
                                break missingId;
                            }

                            // new_star_root is checked after the left, right and PK views,
                            // following field order. A missing root is reported only if those
                            // earlier lookups passed.
                            id = R.id.new_star_root;
                            RelativeLayout newStarRoot =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (newStarRoot == null) {
                                break missingId;
                            }

                            // First of six notice lookups. They run in the order container,
                            // container1, layout, layout1, scroll view, scroll view1, which is
                            // also the order in which a missing one is reported.
                            id = R.id.notice_container_view;
                            GiftBarrageView noticeContainerView =
                                    (GiftBarrageView) rootView.findViewById(id);
                            if (noticeContainerView == null) {
                                break missingId;
                            }

                            id = R.id.notice_container_view1;
                            GiftBarrageView noticeContainerView1 =
                                    (GiftBarrageView) rootView.findViewById(id);
                            if (noticeContainerView1 == null) {
                                break missingId;
                            }

                            id = R.id.notice_layout;
                            RelativeLayout noticeLayout =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (noticeLayout == null) {
                                break missingId;
                            }

                            id = R.id.notice_layout1;
                            RelativeLayout noticeLayout1 =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (noticeLayout1 == null) {
                                break missingId;
                            }

                            id = R.id.notice_scroll_view;
                            HorizontalScrollView noticeScrollView =
                                    (HorizontalScrollView) rootView.findViewById(id);
                            if (noticeScrollView == null) {
                                break missingId;
                            }

                            id = R.id.notice_scroll_view1;
                            HorizontalScrollView noticeScrollView1 =
                                    (HorizontalScrollView) rootView.findViewById(id);
                            if (noticeScrollView1 == null) {
                                break missingId;
                            }

                            id = R.id.notice_wapper_layout;
                            LinearLayout noticeWapperLayout =
                                    (LinearLayout) rootView.findViewById(id);
                            if (noticeWapperLayout == null) {
                                break missingId;
                            }

                            id = R.id.operation_bar_and_game_layout;
                            RelativeLayout operationBarAndGameLayout =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (operationBarAndGameLayout == null) {
                                break missingId;
                            }

                            // operation_bar_layout is checked after operation_bar_and_game_layout,
                            // each with its own null check, and then wrapped in
                            // LiveMainOperationBinding.
                            id = R.id.operation_bar_layout;
                            View operationBarLayout =
                                    rootView.findViewById(id);
                            if (operationBarLayout == null) {
                                break missingId;
                            }
                            LiveMainOperationBinding operationBarLayoutBinding =
                                    LiveMainOperationBinding.bind(operationBarLayout);

                            id = R.id.pb_loading;
                            ImageView pbLoading =
                                    (ImageView) rootView.findViewById(id);
                            if (pbLoading == null) {
                                break missingId;
                            }

                            id = R.id.pk_name_left;
                            TextView pkNameLeft =
                                    (TextView) rootView.findViewById(id);
                            if (pkNameLeft == null) {
                                break missingId;
                            }

                            id = R.id.pk_name_right;
                            TextView pkNameRight =
                                    (TextView) rootView.findViewById(id);
                            if (pkNameRight == null) {
                                break missingId;
                            }

                            id = R.id.pk_start_anim_bg;
                            View pkStartAnimBg =
                                    rootView.findViewById(id);
                            if (pkStartAnimBg == null) {
                                break missingId;
                            }

                            id = R.id.pk_user_info_stub;
                            ViewStub pkUserInfoStub =
                                    (ViewStub) rootView.findViewById(id);
                            if (pkUserInfoStub == null) {
                                break missingId;
                            }

                            id = R.id.rank_title_layout;
                            View rankTitleLayout =
                                    rootView.findViewById(id);
                            if (rankTitleLayout == null) {
                                break missingId;
                            }
                            RankTitleLayoutBinding rankTitleLayoutBinding =
                                    RankTitleLayoutBinding.bind(rankTitleLayout);

                            id = R.id.reg_demo_player_end_mask_rl;
                            RelativeLayout regDemoPlayerEndMaskRl =
                                    (RelativeLayout) rootView.findViewById(id);
                            if (regDemoPlayerEndMaskRl == null) {
                                break missingId;
                            }

                            id = R.id.reg_demo_player_end_prompt_tv;
                            TextView regDemoPlayerEndPromptTv =
                                    (TextView) rootView.findViewById(id);
                            if (regDemoPlayerEndPromptTv == null) {
                                break missingId;
                            }

                            // A local variable named result, unrelated to the value bind returns.
                            id = R.id.result;
                            ImageView result =
                                    (ImageView) rootView.findViewById(id);
                            if (result == null) {
                                break missingId;
                            }

                            // rideApngSurfaceView is checked before rideApngSurfaceViewBg,
                            // following field order.
                            id = R.id.ride_apng_surface_view;
                            ApngSurfaceView rideApngSurfaceView =
                                    (ApngSurfaceView) rootView.findViewById(id);
                            if (rideApngSurfaceView == null) {
                                break missingId;
                            }

                            id = R.id.ride_apng_surface_view_bg;
                            ApngSurfaceView rideApngSurfaceViewBg =
                                    (ApngSurfaceView) rootView.findViewById(id);
                            if (rideApngSurfaceViewBg == null) {
                                break missingId;
                            }

                            id = R.id.rl_live_video_player_parent_layout;
                            FrameLayout rlLiveVideoPlayerParentLayout =
                                    (FrameLayout) rootView.findViewById(id);
                            if (rlLiveVideoPlayerParentLayout == null) {
                                break missingId;
                            }

                            // Cast to SeasonPkBarLayout before the null check, like every other
                            // typed lookup.
                            id = R.id.season_pk_bar;
                            SeasonPkBarLayout seasonPkBar =
                                    (SeasonPkBarLayout) rootView.findViewById(id);
                            if (seasonPkBar == null) {
                                break missingId;
                            }

                            id = R.id.sendBtn;
                            TextView sendBtn =
                                    (TextView) rootView.findViewById(id);
                            if (sendBtn == null) {
                                break missingId;
                            }

                            // The last check. Passing it means every required child in this layout
                            // was found.
                            id = R.id.wish_list_layout;
                            ViewStub wishListLayout =
                                    (ViewStub) rootView.findViewById(id);
                            if (wishListLayout == null) {
                                break missingId;
                            }

                            // Reached only when no break fired. The root is cast again here, and
                            // this succeeds because the same cast already passed for
                            // liveFragmentContainer. Arguments are positional and must follow the
                            // constructor's parameter order. Included layouts are passed as their
                            // binding objects, not as the raw views.
                            return new LiveVideoMainBinding(
                                    (TouchEventHandleFrameLayout) rootView, blackActivity, christmasActivity,
                                    cloudVideoView, commentText, commentTextBg, connectLayoutBinding,
                                    contributeLeft, contributeRight, danmuSwitch, divide, duanwei1, duanwei2,
                                    emotionButton, emotionPublisherViewstub, fastCommemtLayout, fastCommentText1,
                                    fastCommentText2, flLiveHostnameInfoLayout, flg, floatImg, focusGuideBinding,
                                    foolActivity, gameLayoutBinding, getFreeTreasureBoxLayout,
                                    getFreeTreasureBoxText, getStarLayout, getStarText, giftApngSurfaceView,
                                    giftSendRecordRankListView, groupInfoLayout, guardianRankListView,
                                    halloweenActivity, ivLiveReport, ivLiveReward, landscapeFoot,
                                    likeDisplayLayout, listErrorView, listViewOuterLayout, listViewOuterLayoutEmpty,
                                    liveCallerContainer, liveFragmentContainer, liveLinkGuestInfoBinding,
                                    liveLinkGuestInfoPkBinding, livePkGameLayoutBinding, liveRoomActivity,
                                    liveRoomSendGiftToUserShowAnimLayoutBinding, liveVideoConnectLayout,
                                    liveVideoConnectText, liveVideoGiftDisplayLayoutBinding,
                                    liveVideoMainPlayerviewSrcollview, liveVideoNamecardBinding,
                                    liveVideoSecondLayout, liveVipEnterColorBtn,
                                    liveWatermarkingAndCloseLayoutBinding, newStarCenter, newStarLeft,
                                    newStarPkLastTenCountDown2, newStarPkLeftHead, newStarPkResultText,
                                    newStarPkRightHead, newStarRight, newStarRoot, noticeContainerView,
                                    noticeContainerView1, noticeLayout, noticeLayout1, noticeScrollView,
                                    noticeScrollView1, noticeWapperLayout, operationBarAndGameLayout,
                                    operationBarLayoutBinding, pbLoading, pkNameLeft, pkNameRight, pkStartAnimBg,
                                    pkUserInfoStub, rankTitleLayoutBinding, regDemoPlayerEndMaskRl,
                                    regDemoPlayerEndPromptTv, result, rideApngSurfaceView, rideApngSurfaceViewBg,
                                    rlLiveVideoPlayerParentLayout, seasonPkBar, sendBtn, wishListLayout);
                        }
                        // Runs only after a break. getResourceName turns the numeric id into the
                        // full resource name, in the form package:type/entry, so the message shows
                        // a readable ID rather than a number.
                        String missingId =
                                rootView.getResources().getResourceName(id);
                        // NullPointerException tells the caller which view is missing. When two
                        // views are absent, only the first in lookup order is named: with both
                        // black_activity and wish_list_layout missing, the message names
                        // black_activity.
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
