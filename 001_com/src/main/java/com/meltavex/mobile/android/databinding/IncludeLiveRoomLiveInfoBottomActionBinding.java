/*
 * Binds a bottom action row of four ImageViews and one TextView under a ConstraintLayout root. The
 * row can be created on its own through inflate, or wrapped with bind around a view that is
 * already inflated, as the live info binding does for its included row, in which case nothing is
 * inflated here. bind checks the five ids in a fixed order and throws, naming the first one that
 * is absent, before the root is cast.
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
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * 底部操作区域
 *
 */
public final class IncludeLiveRoomLiveInfoBottomActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLiveRoomLiveInfoBottomActionClose;

  @NonNull
  public final ImageView ivLiveRoomLiveInfoBottomActionGift;

  @NonNull
  public final ImageView ivLiveRoomLiveInfoBottomActionMore;

  @NonNull
  public final ImageView ivLiveRoomLiveInfoBottomActionMorePlay;

  @NonNull
  public final TextView tvLiveRoomLiveInfoBottomActionComment;

  /**
   * The constructor is private, so only bind creates instances, after every lookup has returned a
   * view.
   */
  private IncludeLiveRoomLiveInfoBottomActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLiveRoomLiveInfoBottomActionClose,
      @NonNull ImageView ivLiveRoomLiveInfoBottomActionGift,
      @NonNull ImageView ivLiveRoomLiveInfoBottomActionMore,
      @NonNull ImageView ivLiveRoomLiveInfoBottomActionMorePlay,
      @NonNull TextView tvLiveRoomLiveInfoBottomActionComment) {
    this.rootView = rootView;
    this.ivLiveRoomLiveInfoBottomActionClose = ivLiveRoomLiveInfoBottomActionClose;
    this.ivLiveRoomLiveInfoBottomActionGift = ivLiveRoomLiveInfoBottomActionGift;
    this.ivLiveRoomLiveInfoBottomActionMore = ivLiveRoomLiveInfoBottomActionMore;
    this.ivLiveRoomLiveInfoBottomActionMorePlay = ivLiveRoomLiveInfoBottomActionMorePlay;
    this.tvLiveRoomLiveInfoBottomActionComment = tvLiveRoomLiveInfoBottomActionComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoBottomActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoBottomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root; the parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.include_live_room_live_info_bottom_action, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomLiveInfoBottomActionBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // A null lookup breaks out of this block with id still holding the absent view's id.
    missingId: {
      id = R.id.iv_live_room_live_info_bottom_action_close;
      ImageView ivLiveRoomLiveInfoBottomActionClose = rootView.findViewById(id);
      if (ivLiveRoomLiveInfoBottomActionClose == null) {
        break missingId;
      }

      id = R.id.iv_live_room_live_info_bottom_action_gift;
      ImageView ivLiveRoomLiveInfoBottomActionGift = rootView.findViewById(id);
      if (ivLiveRoomLiveInfoBottomActionGift == null) {
        break missingId;
      }

      id = R.id.iv_live_room_live_info_bottom_action_more;
      ImageView ivLiveRoomLiveInfoBottomActionMore = rootView.findViewById(id);
      if (ivLiveRoomLiveInfoBottomActionMore == null) {
        break missingId;
      }

      id = R.id.iv_live_room_live_info_bottom_action_more_play;
      ImageView ivLiveRoomLiveInfoBottomActionMorePlay = rootView.findViewById(id);
      if (ivLiveRoomLiveInfoBottomActionMorePlay == null) {
        break missingId;
      }

      id = R.id.tv_live_room_live_info_bottom_action_comment;
      TextView tvLiveRoomLiveInfoBottomActionComment = rootView.findViewById(id);
      if (tvLiveRoomLiveInfoBottomActionComment == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here, after all
      // five children were found.
      return new IncludeLiveRoomLiveInfoBottomActionBinding((ConstraintLayout) rootView,
          ivLiveRoomLiveInfoBottomActionClose, ivLiveRoomLiveInfoBottomActionGift,
          ivLiveRoomLiveInfoBottomActionMore, ivLiveRoomLiveInfoBottomActionMorePlay,
          tvLiveRoomLiveInfoBottomActionComment);
    }
    // For example, if iv_live_room_live_info_bottom_action_more_play is absent, the close, gift
    // and more lookups succeed, id holds the more_play constant, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
