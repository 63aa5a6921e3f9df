package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_video_live_room_week_rank_all: one row of a week ranking below the top four.
 */
public final class ItemVideoLiveRoomWeekRankAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemWeekRankAllNo;

  @NonNull
  public final ImageView ivItemWeekRankAllAvatar;

  @NonNull
  public final TextView tvItemWeekRankAllNickname;

  @NonNull
  public final TextView tvItemWeekRankAllValue;

  private ItemVideoLiveRoomWeekRankAllBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemWeekRankAllNo,
      @NonNull ImageView ivItemWeekRankAllAvatar,
      @NonNull TextView tvItemWeekRankAllNickname,
      @NonNull TextView tvItemWeekRankAllValue) {
    this.rootView = rootView;
    this.tvItemWeekRankAllNo = tvItemWeekRankAllNo;
    this.ivItemWeekRankAllAvatar = ivItemWeekRankAllAvatar;
    this.tvItemWeekRankAllNickname = tvItemWeekRankAllNickname;
    this.tvItemWeekRankAllValue = tvItemWeekRankAllValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLiveRoomWeekRankAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLiveRoomWeekRankAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_live_room_week_rank_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLiveRoomWeekRankAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_week_rank_all_no;
      TextView tvItemWeekRankAllNo = rootView.findViewById(id);
      if (tvItemWeekRankAllNo == null) {
        break missingId;
      }

      id = R.id.iv_item_week_rank_all_avatar;
      ImageView ivItemWeekRankAllAvatar = rootView.findViewById(id);
      if (ivItemWeekRankAllAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_week_rank_all_nickname;
      TextView tvItemWeekRankAllNickname = rootView.findViewById(id);
      if (tvItemWeekRankAllNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_week_rank_all_value;
      TextView tvItemWeekRankAllValue = rootView.findViewById(id);
      if (tvItemWeekRankAllValue == null) {
        break missingId;
      }

      return new ItemVideoLiveRoomWeekRankAllBinding((LinearLayout) rootView, tvItemWeekRankAllNo, ivItemWeekRankAllAvatar, tvItemWeekRankAllNickname, tvItemWeekRankAllValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
