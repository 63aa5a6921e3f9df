package com.meltavex.mobile.android.feed.databinding;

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
import com.meltavex.mobile.android.lib.chat.views.FollowTextView;
import com.obvadex.renren.android.lib.base.views.CircleImageView;
import com.obvadex.renren.android.lib.base.views.LevelTextView;
import java.util.Objects;

/**
 * Binding for item_like_user_list_layout: one row of a feed's like list (avatar, VJ badge, level, name, follow button).
 */
public final class ItemLikeUserListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivItemLikeHead;

  @NonNull
  public final ImageView ivItemLikeHeadVj;

  @NonNull
  public final LevelTextView ltvItemLikeUser;

  @NonNull
  public final TextView tvItemLikeName;

  @NonNull
  public final FollowTextView tvItemLikeStatus;

  private ItemLikeUserListLayoutBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivItemLikeHead, @NonNull ImageView ivItemLikeHeadVj, @NonNull LevelTextView ltvItemLikeUser, @NonNull TextView tvItemLikeName, @NonNull FollowTextView tvItemLikeStatus) {
    this.rootView = rootView;
    this.ivItemLikeHead = ivItemLikeHead;
    this.ivItemLikeHeadVj = ivItemLikeHeadVj;
    this.ltvItemLikeUser = ltvItemLikeUser;
    this.tvItemLikeName = tvItemLikeName;
    this.tvItemLikeStatus = tvItemLikeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeUserListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeUserListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_like_user_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeUserListLayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    CircleImageView ivItemLikeHead = (CircleImageView) rootView.findViewById(R.id.iv_item_like_head);
    if (ivItemLikeHead == null) {
      throw new NullPointerException("Missing required view with ID: iv_item_like_head");
    }
    ImageView ivItemLikeHeadVj = (ImageView) rootView.findViewById(R.id.iv_item_like_head_vj);
    if (ivItemLikeHeadVj == null) {
      throw new NullPointerException("Missing required view with ID: iv_item_like_head_vj");
    }
    LevelTextView ltvItemLikeUser = (LevelTextView) rootView.findViewById(R.id.ltv_item_like_user);
    if (ltvItemLikeUser == null) {
      throw new NullPointerException("Missing required view with ID: ltv_item_like_user");
    }
    TextView tvItemLikeName = (TextView) rootView.findViewById(R.id.tv_item_like_name);
    if (tvItemLikeName == null) {
      throw new NullPointerException("Missing required view with ID: tv_item_like_name");
    }
    FollowTextView tvItemLikeStatus = (FollowTextView) rootView.findViewById(R.id.tv_item_like_status);
    if (tvItemLikeStatus == null) {
      throw new NullPointerException("Missing required view with ID: tv_item_like_status");
    }
    return new ItemLikeUserListLayoutBinding((LinearLayout) rootView, ivItemLikeHead, ivItemLikeHeadVj, ltvItemLikeUser, tvItemLikeName, tvItemLikeStatus);
  }
}
