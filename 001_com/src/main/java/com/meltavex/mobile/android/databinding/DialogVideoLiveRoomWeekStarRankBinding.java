package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_video_live_room_week_star_rank: the week star gifts of an anchor.
 */
public final class DialogVideoLiveRoomWeekStarRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogVideoLiveRoomWeekStarRankTitle;

  @NonNull
  public final ImageView ivDialogVideoLiveRoomWeekStarDesc;

  @NonNull
  public final RecyclerView rcvDialogVideoLiveRoomWeekStarRank;

  private DialogVideoLiveRoomWeekStarRankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDialogVideoLiveRoomWeekStarRankTitle,
      @NonNull ImageView ivDialogVideoLiveRoomWeekStarDesc,
      @NonNull RecyclerView rcvDialogVideoLiveRoomWeekStarRank) {
    this.rootView = rootView;
    this.tvDialogVideoLiveRoomWeekStarRankTitle = tvDialogVideoLiveRoomWeekStarRankTitle;
    this.ivDialogVideoLiveRoomWeekStarDesc = ivDialogVideoLiveRoomWeekStarDesc;
    this.rcvDialogVideoLiveRoomWeekStarRank = rcvDialogVideoLiveRoomWeekStarRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoLiveRoomWeekStarRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoLiveRoomWeekStarRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_live_room_week_star_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoLiveRoomWeekStarRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dialog_video_live_room_week_star_rank_title;
      TextView tvDialogVideoLiveRoomWeekStarRankTitle = rootView.findViewById(id);
      if (tvDialogVideoLiveRoomWeekStarRankTitle == null) {
        break missingId;
      }

      id = R.id.iv_dialog_video_live_room_week_star_desc;
      ImageView ivDialogVideoLiveRoomWeekStarDesc = rootView.findViewById(id);
      if (ivDialogVideoLiveRoomWeekStarDesc == null) {
        break missingId;
      }

      id = R.id.rcv_dialog_video_live_room_week_star_rank;
      RecyclerView rcvDialogVideoLiveRoomWeekStarRank = rootView.findViewById(id);
      if (rcvDialogVideoLiveRoomWeekStarRank == null) {
        break missingId;
      }

      return new DialogVideoLiveRoomWeekStarRankBinding((LinearLayout) rootView, tvDialogVideoLiveRoomWeekStarRankTitle, ivDialogVideoLiveRoomWeekStarDesc, rcvDialogVideoLiveRoomWeekStarRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
