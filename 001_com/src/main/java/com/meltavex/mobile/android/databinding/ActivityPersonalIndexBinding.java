/*
 * Connects the views of the activity_personal_index layout to typed fields, so callers can reach
 * them without repeated lookups. inflate builds the view tree from that layout and passes its root
 * to bind. bind looks up every required child by ID in a fixed order and stops at the first one
 * that is absent. When all are found, bind hands them to the private constructor, which stores
 * them in final fields that never change afterward. A binding can be created only through inflate
 * or bind, and getRoot returns the top-level ConstraintLayout for the caller to display.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvadex.renren.android.lib.base.views.LevelTextView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.widget.ZoomScrollView;
import com.meltavex.ui.banner.ObvaDexBanner;

/**
 * Holds one reference per required child view plus the root. It performs no lookups after
 * construction, so each field points at the same view object for the life of the binding.
 */
public final class ActivityPersonalIndexBinding implements ViewBinding {
    /**
     * The root stays private and is exposed only through getRoot, as the ViewBinding interface
     * requires. Its type is ConstraintLayout because bind casts the passed view to that class
     * before constructing.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * First of the public child fields. Each is final and marked NonNull because bind refuses to
     * build a binding when any of them cannot be found, so callers need no null checks. Fields are
     * declared in alphabetical order of their names, which matches the constructor's parameter
     * order and the order of bind's lookups.
     */
    @NonNull
    public final ConstraintLayout clPersonalIndexBottom;
    /**
     * ObvaDexBanner is a project view type; bind requires only that a child with the matching ID
     * exists and can be assigned to that type.
     */
    @NonNull
    public final ObvaDexBanner dnbPersonalIndexBanner;
    @NonNull
    public final FrameLayout flPersonalIndexUserInfoBottom;
    /**
     * This field and the next are ConstraintLayout Group helpers. Setting a Group's visibility
     * applies it to every view the Group references, so callers can toggle a whole cluster through
     * one field.
     */
    @NonNull
    public final Group gpPersonalIndexLiveState;
    @NonNull
    public final Group gpPersonalIndexUserInfoStar;
    @NonNull
    public final ImageView ivPersonalIndexLiveStateAvatar;
    @NonNull
    public final ImageView ivPersonalIndexToolBarAvatar;
    @NonNull
    public final ImageView ivPersonalIndexToolBarLeftArrow;
    @NonNull
    public final ImageView ivPersonalIndexToolBarRightEdit;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoAvatar;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoAvatarFrame;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoGender;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoHorse;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoNoble;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoSalesman;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoTitle;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoVerify;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoVip;
    @NonNull
    public final ImageView ivPersonalIndexUserInfoWeekStar;
    /**
     * Lottie animation view. bind only locates it; starting or stopping playback is left to the
     * caller through the LottieAnimationView API.
     */
    @NonNull
    public final LottieAnimationView lavPersonalIndexLiveState;
    /**
     * LevelTextView here and ZoomScrollView below are project types whose behavior is outside this
     * class. bind checks only that each one is present and has a compatible type.
     */
    @NonNull
    public final LevelTextView lvPersonalIndexUserInfoAnchorLevel;
    @NonNull
    public final LevelTextView lvPersonalIndexUserInfoUserLevel;
    @NonNull
    public final ZoomScrollView svPersonalIndex;
    @NonNull
    public final TextView tvPersonalIndexBottomChat;
    @NonNull
    public final TextView tvPersonalIndexBottomFollow;
    @NonNull
    public final TextView tvPersonalIndexLiveStateTitle;
    @NonNull
    public final TextView tvPersonalIndexUserInfoCopy;
    @NonNull
    public final TextView tvPersonalIndexUserInfoDesc;
    @NonNull
    public final TextView tvPersonalIndexUserInfoFansTitle;
    @NonNull
    public final TextView tvPersonalIndexUserInfoFansValue;
    @NonNull
    public final TextView tvPersonalIndexUserInfoFollowTitle;
    @NonNull
    public final TextView tvPersonalIndexUserInfoFollowValue;
    @NonNull
    public final TextView tvPersonalIndexUserInfoName;
    @NonNull
    public final TextView tvPersonalIndexUserInfoStarIsShow;
    @NonNull
    public final TextView tvPersonalIndexUserInfoStarTitle;
    @NonNull
    public final TextView tvPersonalIndexUserInfoStarValue;
    @NonNull
    public final TextView tvPersonalIndexUserInfoUid;
    @NonNull
    public final TextView tvPersonalIndexUserInfoVjCertificationInfo;
    /**
     * The plain View fields expose no widget-specific API, so callers can only change generic
     * properties such as visibility, size or background on them.
     */
    @NonNull
    public final View vPersonalIndexLiveStateBg;
    @NonNull
    public final View vPersonalIndexToolBarTopSpace;
    @NonNull
    public final View vPersonalIndexUserInfoFansLine;
    @NonNull
    public final View vPersonalIndexUserInfoFollowLine;
    @NonNull
    public final View vPersonalIndexUserInfoTop;
    /**
     * Top02 and Top03 take their numeric suffixes from the layout IDs
     * v_personal_index_user_info_top_02 and v_personal_index_user_info_top_03.
     */
    @NonNull
    public final View vPersonalIndexUserInfoTop02;
    @NonNull
    public final View vPersonalIndexUserInfoTop03;

    /**
     * Private, so a binding can only come from bind, which guarantees that every argument is
     * non-null. Many parameters share a type (fourteen ImageViews, fifteen TextViews, seven plain
     * Views). A swapped pair would therefore still compile but wire a field to the wrong view.
     */
    private ActivityPersonalIndexBinding(@NonNull ConstraintLayout root,
                                         @NonNull ConstraintLayout clPersonalIndexBottom,
                                         @NonNull ObvaDexBanner dnbPersonalIndexBanner,
                                         @NonNull FrameLayout flPersonalIndexUserInfoBottom,
                                         @NonNull Group gpPersonalIndexLiveState,
                                         @NonNull Group gpPersonalIndexUserInfoStar,
                                         @NonNull ImageView ivPersonalIndexLiveStateAvatar,
                                         @NonNull ImageView ivPersonalIndexToolBarAvatar,
                                         @NonNull ImageView ivPersonalIndexToolBarLeftArrow,
                                         @NonNull ImageView ivPersonalIndexToolBarRightEdit,
                                         @NonNull ImageView ivPersonalIndexUserInfoAvatar,
                                         @NonNull ImageView ivPersonalIndexUserInfoAvatarFrame,
                                         @NonNull ImageView ivPersonalIndexUserInfoGender,
                                         @NonNull ImageView ivPersonalIndexUserInfoHorse,
                                         @NonNull ImageView ivPersonalIndexUserInfoNoble,
                                         @NonNull ImageView ivPersonalIndexUserInfoSalesman,
                                         @NonNull ImageView ivPersonalIndexUserInfoTitle,
                                         @NonNull ImageView ivPersonalIndexUserInfoVerify,
                                         @NonNull ImageView ivPersonalIndexUserInfoVip,
                                         @NonNull ImageView ivPersonalIndexUserInfoWeekStar,
                                         @NonNull LottieAnimationView lavPersonalIndexLiveState,
                                         @NonNull LevelTextView lvPersonalIndexUserInfoAnchorLevel,
                                         @NonNull LevelTextView lvPersonalIndexUserInfoUserLevel,
                                         @NonNull ZoomScrollView svPersonalIndex,
                                         @NonNull TextView tvPersonalIndexBottomChat,
                                         @NonNull TextView tvPersonalIndexBottomFollow,
                                         @NonNull TextView tvPersonalIndexLiveStateTitle,
                                         @NonNull TextView tvPersonalIndexUserInfoCopy,
                                         @NonNull TextView tvPersonalIndexUserInfoDesc,
                                         @NonNull TextView tvPersonalIndexUserInfoFansTitle,
                                         @NonNull TextView tvPersonalIndexUserInfoFansValue,
                                         @NonNull TextView tvPersonalIndexUserInfoFollowTitle,
                                         @NonNull TextView tvPersonalIndexUserInfoFollowValue,
                                         @NonNull TextView tvPersonalIndexUserInfoName,
                                         @NonNull TextView tvPersonalIndexUserInfoStarIsShow,
                                         @NonNull TextView tvPersonalIndexUserInfoStarTitle,
                                         @NonNull TextView tvPersonalIndexUserInfoStarValue,
                                         @NonNull TextView tvPersonalIndexUserInfoUid,
                                         @NonNull TextView tvPersonalIndexUserInfoVjCertificationInfo,
                                         @NonNull View vPersonalIndexLiveStateBg,
                                         @NonNull View vPersonalIndexToolBarTopSpace,
                                         @NonNull View vPersonalIndexUserInfoFansLine,
                                         @NonNull View vPersonalIndexUserInfoFollowLine,
                                         @NonNull View vPersonalIndexUserInfoTop,
                                         @NonNull View vPersonalIndexUserInfoTop02,
                                         @NonNull View vPersonalIndexUserInfoTop03) {
        // Plain assignments with no copying or validation. The stored views are the same instances
        // that live in the tree returned by getRoot.
        this.root = root;
        this.clPersonalIndexBottom = clPersonalIndexBottom;
        this.dnbPersonalIndexBanner = dnbPersonalIndexBanner;
        this.flPersonalIndexUserInfoBottom = flPersonalIndexUserInfoBottom;
        this.gpPersonalIndexLiveState = gpPersonalIndexLiveState;
        this.gpPersonalIndexUserInfoStar = gpPersonalIndexUserInfoStar;
        this.ivPersonalIndexLiveStateAvatar = ivPersonalIndexLiveStateAvatar;
        this.ivPersonalIndexToolBarAvatar = ivPersonalIndexToolBarAvatar;
        this.ivPersonalIndexToolBarLeftArrow = ivPersonalIndexToolBarLeftArrow;
        this.ivPersonalIndexToolBarRightEdit = ivPersonalIndexToolBarRightEdit;
        this.ivPersonalIndexUserInfoAvatar = ivPersonalIndexUserInfoAvatar;
        this.ivPersonalIndexUserInfoAvatarFrame = ivPersonalIndexUserInfoAvatarFrame;
        this.ivPersonalIndexUserInfoGender = ivPersonalIndexUserInfoGender;
        this.ivPersonalIndexUserInfoHorse = ivPersonalIndexUserInfoHorse;
        this.ivPersonalIndexUserInfoNoble = ivPersonalIndexUserInfoNoble;
        this.ivPersonalIndexUserInfoSalesman = ivPersonalIndexUserInfoSalesman;
        this.ivPersonalIndexUserInfoTitle = ivPersonalIndexUserInfoTitle;
        this.ivPersonalIndexUserInfoVerify = ivPersonalIndexUserInfoVerify;
        this.ivPersonalIndexUserInfoVip = ivPersonalIndexUserInfoVip;
        this.ivPersonalIndexUserInfoWeekStar = ivPersonalIndexUserInfoWeekStar;
        this.lavPersonalIndexLiveState = lavPersonalIndexLiveState;
        this.lvPersonalIndexUserInfoAnchorLevel = lvPersonalIndexUserInfoAnchorLevel;
        this.lvPersonalIndexUserInfoUserLevel = lvPersonalIndexUserInfoUserLevel;
        this.svPersonalIndex = svPersonalIndex;
        this.tvPersonalIndexBottomChat = tvPersonalIndexBottomChat;
        this.tvPersonalIndexBottomFollow = tvPersonalIndexBottomFollow;
        this.tvPersonalIndexLiveStateTitle = tvPersonalIndexLiveStateTitle;
        this.tvPersonalIndexUserInfoCopy = tvPersonalIndexUserInfoCopy;
        this.tvPersonalIndexUserInfoDesc = tvPersonalIndexUserInfoDesc;
        this.tvPersonalIndexUserInfoFansTitle = tvPersonalIndexUserInfoFansTitle;
        this.tvPersonalIndexUserInfoFansValue = tvPersonalIndexUserInfoFansValue;
        this.tvPersonalIndexUserInfoFollowTitle = tvPersonalIndexUserInfoFollowTitle;
        this.tvPersonalIndexUserInfoFollowValue = tvPersonalIndexUserInfoFollowValue;
        this.tvPersonalIndexUserInfoName = tvPersonalIndexUserInfoName;
        this.tvPersonalIndexUserInfoStarIsShow = tvPersonalIndexUserInfoStarIsShow;
        this.tvPersonalIndexUserInfoStarTitle = tvPersonalIndexUserInfoStarTitle;
        this.tvPersonalIndexUserInfoStarValue = tvPersonalIndexUserInfoStarValue;
        this.tvPersonalIndexUserInfoUid = tvPersonalIndexUserInfoUid;
        this.tvPersonalIndexUserInfoVjCertificationInfo = tvPersonalIndexUserInfoVjCertificationInfo;
        this.vPersonalIndexLiveStateBg = vPersonalIndexLiveStateBg;
        this.vPersonalIndexToolBarTopSpace = vPersonalIndexToolBarTopSpace;
        this.vPersonalIndexUserInfoFansLine = vPersonalIndexUserInfoFansLine;
        this.vPersonalIndexUserInfoFollowLine = vPersonalIndexUserInfoFollowLine;
        this.vPersonalIndexUserInfoTop = vPersonalIndexUserInfoTop;
        this.vPersonalIndexUserInfoTop02 = vPersonalIndexUserInfoTop02;
        this.vPersonalIndexUserInfoTop03 = vPersonalIndexUserInfoTop03;
    }

    /**
     * Implements ViewBinding.getRoot and returns the same root instance on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Convenience overload that inflates with no parent. The result is a detached tree that the
     * caller must add to a window or container itself.
     */
    @NonNull
    public static ActivityPersonalIndexBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false with a null parent skips the addView branch, so this overload never
        // touches a parent.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly with no check.
     */
    @NonNull
    public static ActivityPersonalIndexBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested, so that inflate
        // returns the layout's own root rather than the parent. With true, the parent would be
        // returned, and bind would search the parent and try to cast it to ConstraintLayout. The
        // parent, when given, still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_personal_index, parent, false);
        // Attaching is done by hand after inflation, keeping the returned root the layout's own
        // top view in both cases.
        if (attachToParent) {
            // addView runs before bind. If a required child is missing, bind throws after the root
            // has already been added to parent.
            parent.addView(root);
        }
        // Any missing child makes bind throw, so inflate never returns a partially filled binding.
        return bind(root);
    }

    /**
     * Accepts an already-inflated tree of this layout. rootView must be a ConstraintLayout, since
     * the constructor call casts it; any other type raises ClassCastException after all child
     * lookups succeed.
     */
    @NonNull
    public static ActivityPersonalIndexBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; on the first missing one, id holds its ID.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code after the
        // block with a single break, instead of nesting forty-five ifs. Reaching the end of the
        // block means every lookup succeeded, and the method returns from inside it.
        missingId: {
            // Setting id before each lookup is what lets the code after the block report which
            // view failed. Without this assignment the error would name the previous view's ID.
            id = R.id.cl_personal_index_bottom;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when nothing matches. Its result is cast to the declared local type, so
            // a view with this ID but an incompatible class fails with ClassCastException rather
            // than the missing-view error.
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            // Lookups run in the same alphabetical order as the fields, so when several views are
            // missing only the first in that order is reported. For example, if both the banner
            // and sv_personal_index are absent, the message names the banner.
            id = R.id.dnb_personal_index_banner;
            ObvaDexBanner userInfoBanner = ViewBindings.findChildViewById(rootView, id);
            if (userInfoBanner == null) {
                break missingId;
            }

            id = R.id.fl_personal_index_user_info_bottom;
            FrameLayout userInfoBottomFrame = ViewBindings.findChildViewById(rootView, id);
            if (userInfoBottomFrame == null) {
                break missingId;
            }

            // This lookup needs only the Group element with this ID; the views it references are
            // resolved by ConstraintLayout, not here.
            id = R.id.gp_personal_index_live_state;
            Group liveStateGroup = ViewBindings.findChildViewById(rootView, id);
            if (liveStateGroup == null) {
                break missingId;
            }

            id = R.id.gp_personal_index_user_info_star;
            Group userInfoStarGroup = ViewBindings.findChildViewById(rootView, id);
            if (userInfoStarGroup == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_live_state_avatar;
            ImageView liveStateAvatar = ViewBindings.findChildViewById(rootView, id);
            if (liveStateAvatar == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_tool_bar_avatar;
            ImageView toolBarAvatar = ViewBindings.findChildViewById(rootView, id);
            if (toolBarAvatar == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_tool_bar_left_arrow;
            ImageView toolBarLeftArrow = ViewBindings.findChildViewById(rootView, id);
            if (toolBarLeftArrow == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_tool_bar_right_edit;
            ImageView toolBarRightEdit = ViewBindings.findChildViewById(rootView, id);
            if (toolBarRightEdit == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_avatar;
            ImageView userInfoAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userInfoAvatar == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_avatar_frame;
            ImageView userInfoAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (userInfoAvatarFrame == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_gender;
            ImageView userInfoGender = ViewBindings.findChildViewById(rootView, id);
            if (userInfoGender == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_horse;
            ImageView userInfoHorse = ViewBindings.findChildViewById(rootView, id);
            if (userInfoHorse == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_noble;
            ImageView userInfoNoble = ViewBindings.findChildViewById(rootView, id);
            if (userInfoNoble == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_salesman;
            ImageView userInfoSalesman = ViewBindings.findChildViewById(rootView, id);
            if (userInfoSalesman == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_title;
            ImageView userInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (userInfoTitle == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_verify;
            ImageView userInfoVerify = ViewBindings.findChildViewById(rootView, id);
            if (userInfoVerify == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_vip;
            ImageView userInfoVip = ViewBindings.findChildViewById(rootView, id);
            if (userInfoVip == null) {
                break missingId;
            }

            id = R.id.iv_personal_index_user_info_week_star;
            ImageView userInfoWeekStar = ViewBindings.findChildViewById(rootView, id);
            if (userInfoWeekStar == null) {
                break missingId;
            }

            id = R.id.lav_personal_index_live_state;
            LottieAnimationView liveStateAnimation = ViewBindings.findChildViewById(rootView, id);
            if (liveStateAnimation == null) {
                break missingId;
            }

            id = R.id.lv_personal_index_user_info_anchor_level;
            LevelTextView anchorLevelText = ViewBindings.findChildViewById(rootView, id);
            if (anchorLevelText == null) {
                break missingId;
            }

            id = R.id.lv_personal_index_user_info_user_level;
            LevelTextView userLevelText = ViewBindings.findChildViewById(rootView, id);
            if (userLevelText == null) {
                break missingId;
            }

            // The scroll container is checked like any other child. Views nested inside it are
            // still found by the other lookups, because the search descends through each child's
            // subtree.
            id = R.id.sv_personal_index;
            ZoomScrollView personalScroll = ViewBindings.findChildViewById(rootView, id);
            if (personalScroll == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_bottom_chat;
            TextView bottomChatText = ViewBindings.findChildViewById(rootView, id);
            if (bottomChatText == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_bottom_follow;
            TextView bottomFollowText = ViewBindings.findChildViewById(rootView, id);
            if (bottomFollowText == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_live_state_title;
            TextView liveStateTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveStateTitle == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_copy;
            TextView userInfoCopy = ViewBindings.findChildViewById(rootView, id);
            if (userInfoCopy == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_desc;
            TextView userInfoDesc = ViewBindings.findChildViewById(rootView, id);
            if (userInfoDesc == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_fans_title;
            TextView userInfoFansTitle = ViewBindings.findChildViewById(rootView, id);
            if (userInfoFansTitle == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_fans_value;
            TextView userInfoFansValue = ViewBindings.findChildViewById(rootView, id);
            if (userInfoFansValue == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_follow_title;
            TextView userInfoFollowTitle = ViewBindings.findChildViewById(rootView, id);
            if (userInfoFollowTitle == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_follow_value;
            TextView userInfoFollowValue = ViewBindings.findChildViewById(rootView, id);
            if (userInfoFollowValue == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_name;
            TextView userInfoName = ViewBindings.findChildViewById(rootView, id);
            if (userInfoName == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_star_is_show;
            TextView userInfoStarIsShow = ViewBindings.findChildViewById(rootView, id);
            if (userInfoStarIsShow == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_star_title;
            TextView userInfoStarTitle = ViewBindings.findChildViewById(rootView, id);
            if (userInfoStarTitle == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_star_value;
            TextView userInfoStarValue = ViewBindings.findChildViewById(rootView, id);
            if (userInfoStarValue == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_uid;
            TextView userInfoUid = ViewBindings.findChildViewById(rootView, id);
            if (userInfoUid == null) {
                break missingId;
            }

            id = R.id.tv_personal_index_user_info_vj_certification_info;
            TextView userInfoVjCertificationInfo = ViewBindings.findChildViewById(rootView, id);
            if (userInfoVjCertificationInfo == null) {
                break missingId;
            }

            // The remaining lookups assign to plain View, so for them only absence can fail, never
            // a type mismatch.
            id = R.id.v_personal_index_live_state_bg;
            View liveStateBgView = ViewBindings.findChildViewById(rootView, id);
            if (liveStateBgView == null) {
                break missingId;
            }

            id = R.id.v_personal_index_tool_bar_top_space;
            View toolBarTopSpaceView = ViewBindings.findChildViewById(rootView, id);
            if (toolBarTopSpaceView == null) {
                break missingId;
            }

            id = R.id.v_personal_index_user_info_fans_line;
            View userInfoFansLineView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoFansLineView == null) {
                break missingId;
            }

            id = R.id.v_personal_index_user_info_follow_line;
            View userInfoFollowLineView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoFollowLineView == null) {
                break missingId;
            }

            id = R.id.v_personal_index_user_info_top;
            View userInfoTopView = ViewBindings.findChildViewById(rootView, id);
            if (userInfoTopView == null) {
                break missingId;
            }

            id = R.id.v_personal_index_user_info_top_02;
            View userInfoTop02View = ViewBindings.findChildViewById(rootView, id);
            if (userInfoTop02View == null) {
                break missingId;
            }

            // Last lookup. Once it passes, id is not read again on the success path.
            id = R.id.v_personal_index_user_info_top_03;
            View userInfoTop03View = ViewBindings.findChildViewById(rootView, id);
            if (userInfoTop03View == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order exactly. The cast of
            // rootView to ConstraintLayout is the only type check on the root, and it happens only
            // after all forty-five children are found.
            return new ActivityPersonalIndexBinding((ConstraintLayout) rootView, bottomContainer,
                    userInfoBanner, userInfoBottomFrame, liveStateGroup, userInfoStarGroup,
                    liveStateAvatar, toolBarAvatar, toolBarLeftArrow, toolBarRightEdit,
                    userInfoAvatar, userInfoAvatarFrame, userInfoGender, userInfoHorse,
                    userInfoNoble, userInfoSalesman, userInfoTitle, userInfoVerify, userInfoVip,
                    userInfoWeekStar, liveStateAnimation, anchorLevelText, userLevelText,
                    personalScroll, bottomChatText, bottomFollowText, liveStateTitle, userInfoCopy,
                    userInfoDesc, userInfoFansTitle, userInfoFansValue, userInfoFollowTitle,
                    userInfoFollowValue, userInfoName, userInfoStarIsShow, userInfoStarTitle,
                    userInfoStarValue, userInfoUid, userInfoVjCertificationInfo, liveStateBgView,
                    toolBarTopSpaceView, userInfoFansLineView, userInfoFollowLineView,
                    userInfoTopView, userInfoTop02View, userInfoTop03View);
        }
        // Reached only through a break, with id holding the failed lookup's ID. getResourceName
        // turns it into a full name such as com.meltavex.mobile.android:id/sv_personal_index,
        // which makes the message identify the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, keeping bind's NonNull
        // return promise. Any layout resource used under this name that lacks one of these IDs
        // fails here at runtime.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
