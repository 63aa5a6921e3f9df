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
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lib.chat.views.FollowTextView;
import com.obvadex.renren.android.lib.base.views.LevelTextView;
import java.util.Objects;

/**
 * Binding for item_feed_common_layout: a feed card's header (avatar, name, level, time), text, content container and footer (location, comments, like, follow, more).
 */
public final class ItemFeedCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView vjIcon;

  @NonNull
  public final LevelTextView levelView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final FollowTextView followButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final LinearLayout likeButton;

  @NonNull
  public final LottieAnimationView likeAnimation;

  @NonNull
  public final TextView likeCountText;

  private ItemFeedCommonLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage, @NonNull ImageView vjIcon, @NonNull LevelTextView levelView, @NonNull TextView nicknameText, @NonNull TextView privacyText, @NonNull TextView timeText, @NonNull FollowTextView followButton, @NonNull ImageView moreButton, @NonNull TextView contentText, @NonNull TextView expandText, @NonNull FrameLayout contentContainer, @NonNull TextView locationText, @NonNull TextView commentCountText, @NonNull LinearLayout likeButton, @NonNull LottieAnimationView likeAnimation, @NonNull TextView likeCountText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.vjIcon = vjIcon;
    this.levelView = levelView;
    this.nicknameText = nicknameText;
    this.privacyText = privacyText;
    this.timeText = timeText;
    this.followButton = followButton;
    this.moreButton = moreButton;
    this.contentText = contentText;
    this.expandText = expandText;
    this.contentContainer = contentContainer;
    this.locationText = locationText;
    this.commentCountText = commentCountText;
    this.likeButton = likeButton;
    this.likeAnimation = likeAnimation;
    this.likeCountText = likeCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedCommonLayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageView avatarImage = (ImageView) rootView.findViewById(R.id.avatar_image);
    if (avatarImage == null) {
      throw new NullPointerException("Missing required view with ID: avatar_image");
    }
    ImageView vjIcon = (ImageView) rootView.findViewById(R.id.vj_icon);
    if (vjIcon == null) {
      throw new NullPointerException("Missing required view with ID: vj_icon");
    }
    LevelTextView levelView = (LevelTextView) rootView.findViewById(R.id.level_view);
    if (levelView == null) {
      throw new NullPointerException("Missing required view with ID: level_view");
    }
    TextView nicknameText = (TextView) rootView.findViewById(R.id.nickname_text);
    if (nicknameText == null) {
      throw new NullPointerException("Missing required view with ID: nickname_text");
    }
    TextView privacyText = (TextView) rootView.findViewById(R.id.privacy_text);
    if (privacyText == null) {
      throw new NullPointerException("Missing required view with ID: privacy_text");
    }
    TextView timeText = (TextView) rootView.findViewById(R.id.time_text);
    if (timeText == null) {
      throw new NullPointerException("Missing required view with ID: time_text");
    }
    FollowTextView followButton = (FollowTextView) rootView.findViewById(R.id.follow_button);
    if (followButton == null) {
      throw new NullPointerException("Missing required view with ID: follow_button");
    }
    ImageView moreButton = (ImageView) rootView.findViewById(R.id.more_button);
    if (moreButton == null) {
      throw new NullPointerException("Missing required view with ID: more_button");
    }
    TextView contentText = (TextView) rootView.findViewById(R.id.content_text);
    if (contentText == null) {
      throw new NullPointerException("Missing required view with ID: content_text");
    }
    TextView expandText = (TextView) rootView.findViewById(R.id.expand_text);
    if (expandText == null) {
      throw new NullPointerException("Missing required view with ID: expand_text");
    }
    FrameLayout contentContainer = (FrameLayout) rootView.findViewById(R.id.content_container);
    if (contentContainer == null) {
      throw new NullPointerException("Missing required view with ID: content_container");
    }
    TextView locationText = (TextView) rootView.findViewById(R.id.location_text);
    if (locationText == null) {
      throw new NullPointerException("Missing required view with ID: location_text");
    }
    TextView commentCountText = (TextView) rootView.findViewById(R.id.comment_count_text);
    if (commentCountText == null) {
      throw new NullPointerException("Missing required view with ID: comment_count_text");
    }
    LinearLayout likeButton = (LinearLayout) rootView.findViewById(R.id.like_button);
    if (likeButton == null) {
      throw new NullPointerException("Missing required view with ID: like_button");
    }
    LottieAnimationView likeAnimation = (LottieAnimationView) rootView.findViewById(R.id.like_animation);
    if (likeAnimation == null) {
      throw new NullPointerException("Missing required view with ID: like_animation");
    }
    TextView likeCountText = (TextView) rootView.findViewById(R.id.like_count_text);
    if (likeCountText == null) {
      throw new NullPointerException("Missing required view with ID: like_count_text");
    }
    return new ItemFeedCommonLayoutBinding((LinearLayout) rootView, avatarImage, vjIcon, levelView, nicknameText, privacyText, timeText, followButton, moreButton, contentText, expandText, contentContainer, locationText, commentCountText, likeButton, likeAnimation, likeCountText);
  }
}
