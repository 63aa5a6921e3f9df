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
 * View binding for item_video_live_room_day_month_rank.
 */
public final class ItemVideoLiveRoomDayMonthRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvValue;

  private ItemVideoLiveRoomDayMonthRankBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNo,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvNickname,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvNo = tvNo;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLiveRoomDayMonthRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLiveRoomDayMonthRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_live_room_day_month_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLiveRoomDayMonthRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_item_video_live_room_day_month_rank_no;
      TextView tvNo = rootView.findViewById(id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.iv_item_video_live_room_day_month_rank_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_video_live_room_day_month_rank_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_video_live_room_day_month_rank_value;
      TextView tvValue = rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemVideoLiveRoomDayMonthRankBinding((LinearLayout) rootView, tvNo, ivAvatar, tvNickname, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
