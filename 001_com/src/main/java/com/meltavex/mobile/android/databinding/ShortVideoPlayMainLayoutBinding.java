/*
 * Gives typed access to every view of the short-video play screen layout. `inflate` builds the
 * tree from `R.layout.short_video_play_main_layout` and passes its root to `bind`. `bind` looks up
 * each required child by id in a fixed order and stops at the first one that is absent, throwing a
 * `NullPointerException` that names it. If every lookup succeeds, all views go to the private
 * constructor. The root must be a `FrameLayout`, and it is exposed twice: through `getRoot` and as
 * `shortVideoPlayLayout`. A binding keeps final references to the views of the tree it was bound
 * to and never looks them up again.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.video.play.view.VerticalTextview;

/**
 * Holds one final reference per id-bearing view in the layout, so callers read fields instead of
 * calling `findViewById` repeatedly.
 */
public final class ShortVideoPlayMainLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree; `bind` casts the view it receives to `FrameLayout`, so the layout's
   * root element must be a `FrameLayout` or binding fails with `ClassCastException`.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public field below, this is assigned once by the constructor from a lookup in
   * `bind` and is never null, because `bind` throws instead of passing a missing view.
   */
  @NonNull
  public final LinearLayout bottomControlLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  /**
   * Declared with the custom `VerticalTextview` class, so the view under `comment_info` must be an
   * instance of it; a plain `TextView` there makes the assignment in `bind` throw
   * `ClassCastException`.
   */
  @NonNull
  public final VerticalTextview commentInfo;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final AutoAttachRecyclingImageView coverView;

  /**
   * A `LottieAnimationView`, so the view under `follow_icon` can play a Lottie animation rather
   * than just show a static image.
   */
  @NonNull
  public final LottieAnimationView followIcon;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LottieAnimationView likeIcon;

  @NonNull
  public final RelativeLayout likeLayout;

  @NonNull
  public final LinearLayout livingLayout;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView otherInfo;

  @NonNull
  public final ImageView playBtn;

  /**
   * Bound from the separate id `play_btn_2`; it is a distinct view from `playBtn`, and each must
   * be updated on its own.
   */
  @NonNull
  public final ImageView playBtn2;

  @NonNull
  public final TextView playCount;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final RelativeLayout shortVideoBottomLayout;

  @NonNull
  public final LinearLayout shortVideoNormalInfoLayout;

  /**
   * Same object as `rootView`: `bind` assigns the root itself here rather than looking up a child
   * by id.
   */
  @NonNull
  public final FrameLayout shortVideoPlayLayout;

  /**
   * Found under the mixed-case id `shortVideo_player_surface`; the id must match that spelling
   * exactly or `bind` reports it as missing.
   */
  @NonNull
  public final SurfaceView shortVideoPlayerSurface;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTitle;

  @NonNull
  public final RelativeLayout userheadLayout;

  @NonNull
  public final RelativeLayout videoControlLayout;

  @NonNull
  public final ImageView vjIcon;

  /**
   * Private, so instances come only from `bind`. Most parameters share types such as `TextView` or
   * `LinearLayout`, so reordering them here without changing the call in `bind` still compiles but
   * silently binds views to the wrong fields.
   */
  private ShortVideoPlayMainLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomControlLayout, @NonNull ImageView closeIcon,
      @NonNull TextView commentCount, @NonNull ImageView commentIcon,
      @NonNull VerticalTextview commentInfo, @NonNull LinearLayout commentLayout,
      @NonNull AutoAttachRecyclingImageView coverView, @NonNull LottieAnimationView followIcon,
      @NonNull TextView giftCount, @NonNull ImageView giftIcon, @NonNull LinearLayout giftLayout,
      @NonNull RoundedImageView head, @NonNull TextView likeCount,
      @NonNull LottieAnimationView likeIcon, @NonNull RelativeLayout likeLayout,
      @NonNull LinearLayout livingLayout, @NonNull ImageView moreIcon, @NonNull TextView otherInfo,
      @NonNull ImageView playBtn, @NonNull ImageView playBtn2, @NonNull TextView playCount,
      @NonNull TextView shareCount, @NonNull LinearLayout shareLayout,
      @NonNull RelativeLayout shortVideoBottomLayout,
      @NonNull LinearLayout shortVideoNormalInfoLayout,
      @NonNull FrameLayout shortVideoPlayLayout, @NonNull SurfaceView shortVideoPlayerSurface,
      @NonNull TextView tag1, @NonNull TextView tag2, @NonNull LinearLayout tagLayout,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView userName,
      @NonNull TextView userTitle, @NonNull RelativeLayout userheadLayout,
      @NonNull RelativeLayout videoControlLayout, @NonNull ImageView vjIcon) {
    this.rootView = rootView;
    this.bottomControlLayout = bottomControlLayout;
    this.closeIcon = closeIcon;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
    this.commentInfo = commentInfo;
    this.commentLayout = commentLayout;
    this.coverView = coverView;
    this.followIcon = followIcon;
    this.giftCount = giftCount;
    this.giftIcon = giftIcon;
    this.giftLayout = giftLayout;
    this.head = head;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.livingLayout = livingLayout;
    this.moreIcon = moreIcon;
    this.otherInfo = otherInfo;
    this.playBtn = playBtn;
    this.playBtn2 = playBtn2;
    this.playCount = playCount;
    this.shareCount = shareCount;
    this.shareLayout = shareLayout;
    this.shortVideoBottomLayout = shortVideoBottomLayout;
    this.shortVideoNormalInfoLayout = shortVideoNormalInfoLayout;
    this.shortVideoPlayLayout = shortVideoPlayLayout;
    this.shortVideoPlayerSurface = shortVideoPlayerSurface;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tagLayout = tagLayout;
    this.time = time;
    this.title = title;
    this.userName = userName;
    this.userTitle = userTitle;
    this.userheadLayout = userheadLayout;
    this.videoControlLayout = videoControlLayout;
    this.vjIcon = vjIcon;
  }

  /**
   * Returns the same `FrameLayout` passed to `bind`, whether or not it has been attached to a
   * parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not generated for any container;
   * the caller must add the returned root to a parent itself.
   */
  @NonNull
  public static ShortVideoPlayMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoPlayMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards. A non-null parent still lets the
    // inflater generate matching layout params; with `attachToParent` true and a null parent,
    // `addView` throws `NullPointerException`.
    View root = inflater.inflate(R.layout.short_video_play_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view is reported even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ShortVideoPlayMainLayoutBinding bind(@NonNull View rootView) {
    // Holds the resource id being looked up, so after a break it still names the view that was not
    // found.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw. Since lookups run in this order, only the first missing id in the sequence is
    // reported; if `close_icon` and `title` were both absent, only `close_icon` would be named.
    missingId: {
      id = R.id.bottom_control_layout;
      // `findViewById` searches the whole subtree of `rootView`. Its result is cast to the
      // declared type at assignment, so a view of another class under this id fails with
      // `ClassCastException` rather than the missing-view message.
      LinearLayout bottomControlLayout = rootView.findViewById(R.id.bottom_control_layout);
      if (bottomControlLayout == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = rootView.findViewById(R.id.close_icon);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.comment_count;
      TextView commentCount = rootView.findViewById(R.id.comment_count);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = rootView.findViewById(R.id.comment_icon);
      if (commentIcon == null) {
        break missingId;
      }

      id = R.id.comment_info;
      VerticalTextview commentInfo = rootView.findViewById(R.id.comment_info);
      if (commentInfo == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = rootView.findViewById(R.id.comment_layout);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.cover_view;
      AutoAttachRecyclingImageView coverView = rootView.findViewById(R.id.cover_view);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.follow_icon;
      LottieAnimationView followIcon = rootView.findViewById(R.id.follow_icon);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.gift_count;
      TextView giftCount = rootView.findViewById(R.id.gift_count);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = rootView.findViewById(R.id.gift_icon);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      LinearLayout giftLayout = rootView.findViewById(R.id.gift_layout);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.head;
      RoundedImageView head = rootView.findViewById(R.id.head);
      if (head == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = rootView.findViewById(R.id.like_count);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_icon;
      LottieAnimationView likeIcon = rootView.findViewById(R.id.like_icon);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_layout;
      RelativeLayout likeLayout = rootView.findViewById(R.id.like_layout);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.living_layout;
      LinearLayout livingLayout = rootView.findViewById(R.id.living_layout);
      if (livingLayout == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = rootView.findViewById(R.id.more_icon);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.other_info;
      TextView otherInfo = rootView.findViewById(R.id.other_info);
      if (otherInfo == null) {
        break missingId;
      }

      id = R.id.play_btn;
      ImageView playBtn = rootView.findViewById(R.id.play_btn);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.play_btn_2;
      ImageView playBtn2 = rootView.findViewById(R.id.play_btn_2);
      if (playBtn2 == null) {
        break missingId;
      }

      id = R.id.play_count;
      TextView playCount = rootView.findViewById(R.id.play_count);
      if (playCount == null) {
        break missingId;
      }

      id = R.id.share_count;
      TextView shareCount = rootView.findViewById(R.id.share_count);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = rootView.findViewById(R.id.share_layout);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.short_video_bottom_layout;
      RelativeLayout shortVideoBottomLayout = rootView.findViewById(R.id.short_video_bottom_layout);
      if (shortVideoBottomLayout == null) {
        break missingId;
      }

      id = R.id.short_video_normal_info_layout;
      LinearLayout shortVideoNormalInfoLayout = rootView.findViewById(R.id.short_video_normal_info_layout);
      if (shortVideoNormalInfoLayout == null) {
        break missingId;
      }

      // The root is used directly with no lookup and no null check; this cast throws
      // `ClassCastException` for a non-`FrameLayout` root before the surface lookup runs.
      FrameLayout shortVideoPlayLayout = (FrameLayout) rootView;

      id = R.id.shortVideo_player_surface;
      SurfaceView shortVideoPlayerSurface = rootView.findViewById(R.id.shortVideo_player_surface);
      if (shortVideoPlayerSurface == null) {
        break missingId;
      }

      id = R.id.tag_1;
      TextView tag1 = rootView.findViewById(R.id.tag_1);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag_2;
      TextView tag2 = rootView.findViewById(R.id.tag_2);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = rootView.findViewById(R.id.tag_layout);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(R.id.user_name);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_title;
      TextView userTitle = rootView.findViewById(R.id.user_title);
      if (userTitle == null) {
        break missingId;
      }

      id = R.id.userhead_layout;
      RelativeLayout userheadLayout = rootView.findViewById(R.id.userhead_layout);
      if (userheadLayout == null) {
        break missingId;
      }

      id = R.id.video_control_layout;
      RelativeLayout videoControlLayout = rootView.findViewById(R.id.video_control_layout);
      if (videoControlLayout == null) {
        break missingId;
      }

      id = R.id.vj_icon;
      ImageView vjIcon = rootView.findViewById(R.id.vj_icon);
      if (vjIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again and stored as both
      // `rootView` and `shortVideoPlayLayout`.
      return new ShortVideoPlayMainLayoutBinding((FrameLayout) rootView, bottomControlLayout,
          closeIcon, commentCount, commentIcon, commentInfo, commentLayout, coverView, followIcon,
          giftCount, giftIcon, giftLayout, head, likeCount, likeIcon, likeLayout, livingLayout,
          moreIcon, otherInfo, playBtn, playBtn2, playCount, shareCount, shareLayout,
          shortVideoBottomLayout, shortVideoNormalInfoLayout, shortVideoPlayLayout,
          shortVideoPlayerSurface, tag1, tag2, tagLayout, time, title, userName, userTitle,
          userheadLayout, videoControlLayout, vjIcon);
    }
    // Turns the numeric id into its full resource name, for example
    // com.meltavex.mobile.android:id/close_icon, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // `bind` therefore never returns null: callers get either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
