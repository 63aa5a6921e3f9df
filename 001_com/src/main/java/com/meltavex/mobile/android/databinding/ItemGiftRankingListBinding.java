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
import com.obvadex.renren.android.lib.base.views.LevelTextView;

/**
 * View binding for item_gift_ranking_list.
 */
public final class ItemGiftRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHeadFrame;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final LevelTextView levelView;

  @NonNull
  public final TextView tvStarCount;

  private ItemGiftRankingListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRank, @NonNull ImageView ivRank, @NonNull ImageView ivAvatarBg, @NonNull ImageView ivAvatar, @NonNull ImageView ivHeadFrame, @NonNull TextView tvNickname, @NonNull LevelTextView levelView, @NonNull TextView tvStarCount) {
    this.rootView = rootView;
    this.tvRank = tvRank;
    this.ivRank = ivRank;
    this.ivAvatarBg = ivAvatarBg;
    this.ivAvatar = ivAvatar;
    this.ivHeadFrame = ivHeadFrame;
    this.tvNickname = tvNickname;
    this.levelView = levelView;
    this.tvStarCount = tvStarCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gift_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftRankingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = rootView.findViewById(id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_avatar_bg;
      ImageView ivAvatarBg = rootView.findViewById(id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_head_frame;
      ImageView ivHeadFrame = rootView.findViewById(id);
      if (ivHeadFrame == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.level_view;
      LevelTextView levelView = rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.tv_star_count;
      TextView tvStarCount = rootView.findViewById(id);
      if (tvStarCount == null) {
        break missingId;
      }

      return new ItemGiftRankingListBinding((LinearLayout) rootView, tvRank, ivRank, ivAvatarBg, ivAvatar, ivHeadFrame, tvNickname, levelView, tvStarCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
