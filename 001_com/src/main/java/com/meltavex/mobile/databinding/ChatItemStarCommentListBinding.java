package com.meltavex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvadex.renren.android.lib.base.views.LevelTextView;

import com.meltavex.mobile.R;

/**
 * View binding for chat_item_star_comment_list: one like or comment notification.
 */
public final class ChatItemStarCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final LevelTextView levelView;

  @NonNull
  public final ImageView ivVerifyIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TextView tvFeedContent;

  @NonNull
  public final ImageView ivFeedCover;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final TextView tvPicCount;

  private ChatItemStarCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvNickname,
      @NonNull LevelTextView levelView,
      @NonNull ImageView ivVerifyIcon,
      @NonNull TextView tvDescription,
      @NonNull FrameLayout layoutContent,
      @NonNull TextView tvFeedContent,
      @NonNull ImageView ivFeedCover,
      @NonNull ImageView ivVideoPlay,
      @NonNull TextView tvPicCount) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.levelView = levelView;
    this.ivVerifyIcon = ivVerifyIcon;
    this.tvDescription = tvDescription;
    this.layoutContent = layoutContent;
    this.tvFeedContent = tvFeedContent;
    this.ivFeedCover = ivFeedCover;
    this.ivVideoPlay = ivVideoPlay;
    this.tvPicCount = tvPicCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemStarCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemStarCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_item_star_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemStarCommentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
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

      id = R.id.iv_verify_icon;
      ImageView ivVerifyIcon = rootView.findViewById(id);
      if (ivVerifyIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_feed_content;
      TextView tvFeedContent = rootView.findViewById(id);
      if (tvFeedContent == null) {
        break missingId;
      }

      id = R.id.iv_feed_cover;
      ImageView ivFeedCover = rootView.findViewById(id);
      if (ivFeedCover == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_pic_count;
      TextView tvPicCount = rootView.findViewById(id);
      if (tvPicCount == null) {
        break missingId;
      }

      return new ChatItemStarCommentListBinding((LinearLayout) rootView, ivAvatar, tvNickname, levelView, ivVerifyIcon, tvDescription, layoutContent, tvFeedContent, ivFeedCover, ivVideoPlay, tvPicCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
