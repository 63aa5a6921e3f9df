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
 * View binding for item_video_live_room_week_rank_4: one of the top four cells of a week ranking.
 */
public final class ItemVideoLiveRoomWeekRank4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemWeekRank4No;

  @NonNull
  public final ImageView ivItemWeekRank4Avatar;

  @NonNull
  public final TextView tvItemWeekRank4Nickname;

  @NonNull
  public final TextView tvItemWeekRank4Value;

  private ItemVideoLiveRoomWeekRank4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemWeekRank4No,
      @NonNull ImageView ivItemWeekRank4Avatar,
      @NonNull TextView tvItemWeekRank4Nickname,
      @NonNull TextView tvItemWeekRank4Value) {
    this.rootView = rootView;
    this.tvItemWeekRank4No = tvItemWeekRank4No;
    this.ivItemWeekRank4Avatar = ivItemWeekRank4Avatar;
    this.tvItemWeekRank4Nickname = tvItemWeekRank4Nickname;
    this.tvItemWeekRank4Value = tvItemWeekRank4Value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLiveRoomWeekRank4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLiveRoomWeekRank4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_live_room_week_rank_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLiveRoomWeekRank4Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_week_rank_4_no;
      TextView tvItemWeekRank4No = rootView.findViewById(id);
      if (tvItemWeekRank4No == null) {
        break missingId;
      }

      id = R.id.iv_item_week_rank_4_avatar;
      ImageView ivItemWeekRank4Avatar = rootView.findViewById(id);
      if (ivItemWeekRank4Avatar == null) {
        break missingId;
      }

      id = R.id.tv_item_week_rank_4_nickname;
      TextView tvItemWeekRank4Nickname = rootView.findViewById(id);
      if (tvItemWeekRank4Nickname == null) {
        break missingId;
      }

      id = R.id.tv_item_week_rank_4_value;
      TextView tvItemWeekRank4Value = rootView.findViewById(id);
      if (tvItemWeekRank4Value == null) {
        break missingId;
      }

      return new ItemVideoLiveRoomWeekRank4Binding((LinearLayout) rootView, tvItemWeekRank4No, ivItemWeekRank4Avatar, tvItemWeekRank4Nickname, tvItemWeekRank4Value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
