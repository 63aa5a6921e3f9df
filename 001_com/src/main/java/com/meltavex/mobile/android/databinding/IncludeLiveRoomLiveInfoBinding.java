/*
 * Binds the live info area from include_live_room_live_info: plain views plus four nested bindings
 * for the included comment, bottom action, star info and week star rank layouts. bind walks the
 * ids in a fixed order. For each include, it finds the include's root view and at once passes it
 * to that layout's own bind, so each nested binding is built before any later lookup. The first
 * absent id stops the walk and is reported by resource name in a NullPointerException. The public
 * fields have shorter names than the ids and constructor parameters, and the constructor is the
 * one place where each parameter is mapped to its field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.LiveRoomGiftRepeatedlyClickShowLayout;

/**
 * 直播间信息区域
 *
 */
public final class IncludeLiveRoomLiveInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anchorHead;

  @NonNull
  public final ImageView anchorHeadFrame;

  @NonNull
  public final ImageView anchorHeadVj;

  @NonNull
  public final View anchorInfoBg;

  @NonNull
  public final TextView anchorName;

  /**
   * Built by IncludeLiveRoomCommentBinding.bind on the view found at ic_live_room_comment, so its
   * children are resolved when this binding is created.
   */
  @NonNull
  public final IncludeLiveRoomCommentBinding commentBinding;

  /**
   * Set from the clLiveRoomLiveInfoName parameter, which is looked up by
   * cl_live_room_live_info_name.
   */
  @NonNull
  public final ConstraintLayout nameLayout;

  /**
   * Wraps the view at ic_live_room_live_info_bottom_action. That binding's bind needs five child
   * ids of its own and a ConstraintLayout root.
   */
  @NonNull
  public final IncludeLiveRoomLiveInfoBottomActionBinding bottomActionBinding;

  @NonNull
  public final IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding starInfoBinding;

  @NonNull
  public final IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding weekStarRankBinding;

  @NonNull
  public final TextView follow;

  @NonNull
  public final View headBottomLine;

  @NonNull
  public final TextView watchCount;

  /**
   * Set from the lgrcslLivecRoomRepeatedClickLayout parameter, which is found by
   * lgrcsl_livec_room_repeated_click_layout.
   */
  @NonNull
  public final LiveRoomGiftRepeatedlyClickShowLayout repeatedClickLayout;

  @NonNull
  public final View topStatusBarSpace;

  /**
   * Set from rcvLiveRoomLiveInfoWatchUserList, which is found by
   * rcv_live_room_live_info_watch_user_list.
   */
  @NonNull
  public final RecyclerView watchUserList;

  /**
   * Parameters follow the alphabetical order of their ids, which is the order bind passes them in,
   * while the assignments below follow field order. A new view must therefore be added to the
   * parameter list, to the call in bind and to the assignments together.
   */
  private IncludeLiveRoomLiveInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLiveRoomLiveInfoName,
      @NonNull IncludeLiveRoomCommentBinding icLiveRoomComment,
      @NonNull IncludeLiveRoomLiveInfoBottomActionBinding icLiveRoomLiveInfoBottomAction,
      @NonNull IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding icLiveRoomLiveInfoHeadBottomStarInfo,
      @NonNull IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding icLiveRoomLiveInfoHeadBottomWeekStarRank,
      @NonNull ImageView ivLiveRoomLiveInfoAnchorHead,
      @NonNull ImageView ivLiveRoomLiveInfoAnchorHeadFrame,
      @NonNull ImageView ivLiveRoomLiveInfoAnchorHeadVj,
      @NonNull LiveRoomGiftRepeatedlyClickShowLayout lgrcslLivecRoomRepeatedClickLayout,
      @NonNull RecyclerView rcvLiveRoomLiveInfoWatchUserList,
      @NonNull TextView tvLiveRoomLiveInfoAnchorName,
      @NonNull TextView tvLiveRoomLiveInfoFollow,
      @NonNull TextView tvLiveRoomLiveInfoWatchCount,
      @NonNull View vLiveRoomLiveInfoAnchorInfoBg, @NonNull View vLiveRoomLiveInfoHeadBottomLine,
      @NonNull View vLiveRoomLiveInfoTopStatusBarSpace) {
    this.rootView = rootView;
    // Each field takes the parameter for its own id, not the parameter at the same position. For
    // example, anchorHead receives ivLiveRoomLiveInfoAnchorHead, the seventh argument counting the
    // root.
    this.anchorHead = ivLiveRoomLiveInfoAnchorHead;
    this.anchorHeadFrame = ivLiveRoomLiveInfoAnchorHeadFrame;
    this.anchorHeadVj = ivLiveRoomLiveInfoAnchorHeadVj;
    this.anchorInfoBg = vLiveRoomLiveInfoAnchorInfoBg;
    this.anchorName = tvLiveRoomLiveInfoAnchorName;
    this.commentBinding = icLiveRoomComment;
    this.nameLayout = clLiveRoomLiveInfoName;
    this.bottomActionBinding = icLiveRoomLiveInfoBottomAction;
    this.starInfoBinding = icLiveRoomLiveInfoHeadBottomStarInfo;
    this.weekStarRankBinding = icLiveRoomLiveInfoHeadBottomWeekStarRank;
    this.follow = tvLiveRoomLiveInfoFollow;
    this.headBottomLine = vLiveRoomLiveInfoHeadBottomLine;
    this.watchCount = tvLiveRoomLiveInfoWatchCount;
    this.repeatedClickLayout = lgrcslLivecRoomRepeatedClickLayout;
    this.topStatusBarSpace = vLiveRoomLiveInfoTopStatusBarSpace;
    this.watchUserList = rcvLiveRoomLiveInfoWatchUserList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params while
    // inflate returns the root itself.
    View root = inflater.inflate(R.layout.include_live_room_live_info, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // id tracks the view currently being looked up, so a break from this block leaves it naming
    // the absent view.
    missingId: {
      id = R.id.cl_live_room_live_info_name;
      ConstraintLayout clLiveRoomLiveInfoName = rootView.findViewById(id);
      if (clLiveRoomLiveInfoName == null) {
        break missingId;
      }

      id = R.id.ic_live_room_comment;
      // The include is looked up as a plain View because only its root id is known here; its typed
      // children come from the nested bind call below.
      View icLiveRoomComment = rootView.findViewById(id);
      if (icLiveRoomComment == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it throws leaves this bind
      // before the remaining ids here are checked.
      IncludeLiveRoomCommentBinding binding_icLiveRoomComment = IncludeLiveRoomCommentBinding.bind(icLiveRoomComment);

      id = R.id.ic_live_room_live_info_bottom_action;
      View icLiveRoomLiveInfoBottomAction = rootView.findViewById(id);
      if (icLiveRoomLiveInfoBottomAction == null) {
        break missingId;
      }
      // That bind checks five child ids and then casts this view to ConstraintLayout. A missing
      // child is reported under the child's own id, not under
      // ic_live_room_live_info_bottom_action.
      IncludeLiveRoomLiveInfoBottomActionBinding binding_icLiveRoomLiveInfoBottomAction = IncludeLiveRoomLiveInfoBottomActionBinding.bind(icLiveRoomLiveInfoBottomAction);

      id = R.id.ic_live_room_live_info_head_bottom_star_info;
      View icLiveRoomLiveInfoHeadBottomStarInfo = rootView.findViewById(id);
      if (icLiveRoomLiveInfoHeadBottomStarInfo == null) {
        break missingId;
      }
      IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding binding_icLiveRoomLiveInfoHeadBottomStarInfo = IncludeLiveRoomLiveInfoHeadBottomStarInfoBinding.bind(icLiveRoomLiveInfoHeadBottomStarInfo);

      id = R.id.ic_live_room_live_info_head_bottom_week_star_rank;
      View icLiveRoomLiveInfoHeadBottomWeekStarRank = rootView.findViewById(id);
      if (icLiveRoomLiveInfoHeadBottomWeekStarRank == null) {
        break missingId;
      }
      IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding binding_icLiveRoomLiveInfoHeadBottomWeekStarRank = IncludeLiveRoomLiveInfoHeadBottomWeekStarRankBinding.bind(icLiveRoomLiveInfoHeadBottomWeekStarRank);

      id = R.id.iv_live_room_live_info_anchor_head;
      ImageView ivLiveRoomLiveInfoAnchorHead = rootView.findViewById(id);
      if (ivLiveRoomLiveInfoAnchorHead == null) {
        break missingId;
      }

      id = R.id.iv_live_room_live_info_anchor_head_frame;
      ImageView ivLiveRoomLiveInfoAnchorHeadFrame = rootView.findViewById(id);
      if (ivLiveRoomLiveInfoAnchorHeadFrame == null) {
        break missingId;
      }

      id = R.id.iv_live_room_live_info_anchor_head_vj;
      ImageView ivLiveRoomLiveInfoAnchorHeadVj = rootView.findViewById(id);
      if (ivLiveRoomLiveInfoAnchorHeadVj == null) {
        break missingId;
      }

      id = R.id.lgrcsl_livec_room_repeated_click_layout;
      // The view at this id must be a LiveRoomGiftRepeatedlyClickShowLayout, or the assignment
      // throws ClassCastException.
      LiveRoomGiftRepeatedlyClickShowLayout lgrcslLivecRoomRepeatedClickLayout = rootView.findViewById(id);
      if (lgrcslLivecRoomRepeatedClickLayout == null) {
        break missingId;
      }

      id = R.id.rcv_live_room_live_info_watch_user_list;
      RecyclerView rcvLiveRoomLiveInfoWatchUserList = rootView.findViewById(id);
      if (rcvLiveRoomLiveInfoWatchUserList == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_anchor_name;
      TextView tvLiveRoomLiveInfoAnchorName = rootView.findViewById(id);
      if (tvLiveRoomLiveInfoAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_follow;
      TextView tvLiveRoomLiveInfoFollow = rootView.findViewById(id);
      if (tvLiveRoomLiveInfoFollow == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_watch_count;
      TextView tvLiveRoomLiveInfoWatchCount = rootView.findViewById(id);
      if (tvLiveRoomLiveInfoWatchCount == null) {
        break missingId;
      }

      id = R.id.v_live_room_live_info_anchor_info_bg;
      View vLiveRoomLiveInfoAnchorInfoBg = rootView.findViewById(id);
      if (vLiveRoomLiveInfoAnchorInfoBg == null) {
        break missingId;
      }

      id = R.id.v_live_room_live_info_head_bottom_line;
      View vLiveRoomLiveInfoHeadBottomLine = rootView.findViewById(id);
      if (vLiveRoomLiveInfoHeadBottomLine == null) {
        break missingId;
      }

      id = R.id.v_live_room_live_info_top_status_bar_space;
      View vLiveRoomLiveInfoTopStatusBarSpace = rootView.findViewById(id);
      if (vLiveRoomLiveInfoTopStatusBarSpace == null) {
        break missingId;
      }

      // This line is reached only after all sixteen lookups succeed, counting the four include
      // roots. The root is cast to ConstraintLayout only here.
      return new IncludeLiveRoomLiveInfoBinding((ConstraintLayout) rootView,
          clLiveRoomLiveInfoName, binding_icLiveRoomComment,
          binding_icLiveRoomLiveInfoBottomAction, binding_icLiveRoomLiveInfoHeadBottomStarInfo,
          binding_icLiveRoomLiveInfoHeadBottomWeekStarRank, ivLiveRoomLiveInfoAnchorHead,
          ivLiveRoomLiveInfoAnchorHeadFrame, ivLiveRoomLiveInfoAnchorHeadVj,
          lgrcslLivecRoomRepeatedClickLayout, rcvLiveRoomLiveInfoWatchUserList,
          tvLiveRoomLiveInfoAnchorName, tvLiveRoomLiveInfoFollow, tvLiveRoomLiveInfoWatchCount,
          vLiveRoomLiveInfoAnchorInfoBg, vLiveRoomLiveInfoHeadBottomLine,
          vLiveRoomLiveInfoTopStatusBarSpace);
    }
    // For example, if tv_live_room_live_info_follow is absent, every earlier lookup and all four
    // nested binds have already run, and the message names tv_live_room_live_info_follow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
