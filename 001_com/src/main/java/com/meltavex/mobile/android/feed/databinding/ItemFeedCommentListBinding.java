package com.meltavex.mobile.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.LevelTextView;
import java.util.Objects;

/**
 * Binding for item_feed_comment_list: one comment row (avatar, name, level, time, text) and its folded replies.
 */
public final class ItemFeedCommentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVjIcon;

  @NonNull
  public final LinearLayout commentContentLayout;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final LevelTextView levelView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvCommentText;

  @NonNull
  public final View parentCommentOnlyView;

  @NonNull
  public final LinearLayout childCommentsLayout;

  @NonNull
  public final RecyclerView rvChildComments;

  @NonNull
  public final TextView loadMoreView;

  private ItemFeedCommentListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout avatarLayout, @NonNull ImageView ivAvatar, @NonNull ImageView ivVjIcon, @NonNull LinearLayout commentContentLayout, @NonNull TextView tvNickname, @NonNull LevelTextView levelView, @NonNull TextView tvTime, @NonNull TextView tvCommentText, @NonNull View parentCommentOnlyView, @NonNull LinearLayout childCommentsLayout, @NonNull RecyclerView rvChildComments, @NonNull TextView loadMoreView) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.ivAvatar = ivAvatar;
    this.ivVjIcon = ivVjIcon;
    this.commentContentLayout = commentContentLayout;
    this.tvNickname = tvNickname;
    this.levelView = levelView;
    this.tvTime = tvTime;
    this.tvCommentText = tvCommentText;
    this.parentCommentOnlyView = parentCommentOnlyView;
    this.childCommentsLayout = childCommentsLayout;
    this.rvChildComments = rvChildComments;
    this.loadMoreView = loadMoreView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedCommentListBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    FrameLayout avatarLayout = (FrameLayout) rootView.findViewById(R.id.avatar_layout);
    if (avatarLayout == null) {
      throw new NullPointerException("Missing required view with ID: avatar_layout");
    }
    ImageView ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
    if (ivAvatar == null) {
      throw new NullPointerException("Missing required view with ID: iv_avatar");
    }
    ImageView ivVjIcon = (ImageView) rootView.findViewById(R.id.iv_vj_icon);
    if (ivVjIcon == null) {
      throw new NullPointerException("Missing required view with ID: iv_vj_icon");
    }
    LinearLayout commentContentLayout = (LinearLayout) rootView.findViewById(R.id.comment_content_layout);
    if (commentContentLayout == null) {
      throw new NullPointerException("Missing required view with ID: comment_content_layout");
    }
    TextView tvNickname = (TextView) rootView.findViewById(R.id.tv_nickname);
    if (tvNickname == null) {
      throw new NullPointerException("Missing required view with ID: tv_nickname");
    }
    LevelTextView levelView = (LevelTextView) rootView.findViewById(R.id.level_view);
    if (levelView == null) {
      throw new NullPointerException("Missing required view with ID: level_view");
    }
    TextView tvTime = (TextView) rootView.findViewById(R.id.tv_time);
    if (tvTime == null) {
      throw new NullPointerException("Missing required view with ID: tv_time");
    }
    TextView tvCommentText = (TextView) rootView.findViewById(R.id.tv_comment_text);
    if (tvCommentText == null) {
      throw new NullPointerException("Missing required view with ID: tv_comment_text");
    }
    View parentCommentOnlyView = rootView.findViewById(R.id.parent_comment_only_view);
    if (parentCommentOnlyView == null) {
      throw new NullPointerException("Missing required view with ID: parent_comment_only_view");
    }
    LinearLayout childCommentsLayout = (LinearLayout) rootView.findViewById(R.id.child_comments_layout);
    if (childCommentsLayout == null) {
      throw new NullPointerException("Missing required view with ID: child_comments_layout");
    }
    RecyclerView rvChildComments = (RecyclerView) rootView.findViewById(R.id.rv_child_comments);
    if (rvChildComments == null) {
      throw new NullPointerException("Missing required view with ID: rv_child_comments");
    }
    TextView loadMoreView = (TextView) rootView.findViewById(R.id.load_more_view);
    if (loadMoreView == null) {
      throw new NullPointerException("Missing required view with ID: load_more_view");
    }
    return new ItemFeedCommentListBinding((LinearLayout) rootView, avatarLayout, ivAvatar, ivVjIcon, commentContentLayout, tvNickname, levelView, tvTime, tvCommentText, parentCommentOnlyView, childCommentsLayout, rvChildComments, loadMoreView);
  }
}
