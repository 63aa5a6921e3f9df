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
 * View binding for item_video_live_week_star_rank: one week star gift and its top sender.
 */
public final class ItemVideoLiveWeekStarRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemVideoLiveWeekStarRankGift;

  @NonNull
  public final TextView tvItemVideoLiveWeekStarRankGiftName;

  @NonNull
  public final ImageView ivItemVideoLiveWeekStarRankAvatar;

  @NonNull
  public final TextView tvItemVideoLiveWeekStarRankNickname;

  @NonNull
  public final TextView tvItemVideoLiveWeekStarRankCount;

  private ItemVideoLiveWeekStarRankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemVideoLiveWeekStarRankGift,
      @NonNull TextView tvItemVideoLiveWeekStarRankGiftName,
      @NonNull ImageView ivItemVideoLiveWeekStarRankAvatar,
      @NonNull TextView tvItemVideoLiveWeekStarRankNickname,
      @NonNull TextView tvItemVideoLiveWeekStarRankCount) {
    this.rootView = rootView;
    this.ivItemVideoLiveWeekStarRankGift = ivItemVideoLiveWeekStarRankGift;
    this.tvItemVideoLiveWeekStarRankGiftName = tvItemVideoLiveWeekStarRankGiftName;
    this.ivItemVideoLiveWeekStarRankAvatar = ivItemVideoLiveWeekStarRankAvatar;
    this.tvItemVideoLiveWeekStarRankNickname = tvItemVideoLiveWeekStarRankNickname;
    this.tvItemVideoLiveWeekStarRankCount = tvItemVideoLiveWeekStarRankCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLiveWeekStarRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLiveWeekStarRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_live_week_star_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLiveWeekStarRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_video_live_week_star_rank_gift;
      ImageView ivItemVideoLiveWeekStarRankGift = rootView.findViewById(id);
      if (ivItemVideoLiveWeekStarRankGift == null) {
        break missingId;
      }

      id = R.id.tv_item_video_live_week_star_rank_gift_name;
      TextView tvItemVideoLiveWeekStarRankGiftName = rootView.findViewById(id);
      if (tvItemVideoLiveWeekStarRankGiftName == null) {
        break missingId;
      }

      id = R.id.iv_item_video_live_week_star_rank_avatar;
      ImageView ivItemVideoLiveWeekStarRankAvatar = rootView.findViewById(id);
      if (ivItemVideoLiveWeekStarRankAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_video_live_week_star_rank_nickname;
      TextView tvItemVideoLiveWeekStarRankNickname = rootView.findViewById(id);
      if (tvItemVideoLiveWeekStarRankNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_video_live_week_star_rank_count;
      TextView tvItemVideoLiveWeekStarRankCount = rootView.findViewById(id);
      if (tvItemVideoLiveWeekStarRankCount == null) {
        break missingId;
      }

      return new ItemVideoLiveWeekStarRankBinding((LinearLayout) rootView, ivItemVideoLiveWeekStarRankGift, tvItemVideoLiveWeekStarRankGiftName, ivItemVideoLiveWeekStarRankAvatar, tvItemVideoLiveWeekStarRankNickname, tvItemVideoLiveWeekStarRankCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
