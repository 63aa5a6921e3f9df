/*
 * Holds typed references to the views of the live_main_vod_operation layout, whose root is a
 * RelativeLayout. Its views match those of LiveMainOperationBinding, except that fl_live_more is
 * absent and a single live_unread_chat_count view takes the place of the two unread count views.
 * inflate builds the layout and calls bind. bind looks up each child by ID in a fixed order, nests
 * a LiveVideoLikeBinding for the like layout, and throws a NullPointerException naming the first
 * missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class LiveMainVodOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SelectorImageView liveCloseButton;

  @NonNull
  public final SelectorImageView liveGameButton;

  @NonNull
  public final SelectorImageView moreOperationButton;

  @NonNull
  public final FrameLayout liveChat;

  @NonNull
  public final FrameLayout liveGiftLayout;

  @NonNull
  public final ImageView liveRedBubbleForGift;

  @NonNull
  public final TextView liveUnreadChatCount;

  /**
   * Nested binding for the included like layout; its inner views are reached through this object.
   */
  @NonNull
  public final LiveVideoLikeBinding liveVideoLikeLayout;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a lookup by ID.
   */
  @NonNull
  public final RelativeLayout operationBarLayout;

  @NonNull
  public final SelectorImageView portraitScreenSwitchBtn;

  @NonNull
  public final SelectorImageView videoLiveGiftBtn;

  @NonNull
  public final SelectorTextView videoLiveShowSoftBtn;

  /**
   * Parameter order differs from the field declarations, and bind supplies the arguments by
   * position, so both must change together. Parameter names follow the lookup names, such as
   * ivMoreOperation for moreOperationButton.
   */
  private LiveMainVodOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectorImageView ivLiveClose, @NonNull SelectorImageView ivLiveGame,
      @NonNull SelectorImageView ivMoreOperation, @NonNull FrameLayout liveChat,
      @NonNull FrameLayout liveGiftLayout, @NonNull ImageView liveRedBubbleForGift,
      @NonNull TextView liveUnreadChatCount, @NonNull LiveVideoLikeBinding liveVideoLikeLayout,
      @NonNull RelativeLayout operationBarLayout, @NonNull SelectorImageView portraitScreenSwitchBtn,
      @NonNull SelectorImageView videoLiveGiftBtn, @NonNull SelectorTextView videoLiveShowSoftBtn) {
    this.rootView = rootView;
    this.liveCloseButton = ivLiveClose;
    this.liveGameButton = ivLiveGame;
    this.moreOperationButton = ivMoreOperation;
    this.liveChat = liveChat;
    this.liveGiftLayout = liveGiftLayout;
    this.liveRedBubbleForGift = liveRedBubbleForGift;
    this.liveUnreadChatCount = liveUnreadChatCount;
    this.liveVideoLikeLayout = liveVideoLikeLayout;
    this.operationBarLayout = operationBarLayout;
    this.portraitScreenSwitchBtn = portraitScreenSwitchBtn;
    this.videoLiveGiftBtn = videoLiveGiftBtn;
    this.videoLiveShowSoftBtn = videoLiveShowSoftBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMainVodOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMainVodOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is true, addView attaches the root afterwards,
    // so parent must be non-null then.
    View root = inflater.inflate(R.layout.live_main_vod_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMainVodOperationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null result from any lookup breaks out with id still set to that lookup's ID. For example,
    // if live_unread_chat_count is absent, the first six lookups succeed, id holds
    // R.id.live_unread_chat_count, and the like layout and later views are not searched.
    missingId: {
      id = R.id.iv_live_close;
      SelectorImageView ivLiveClose = rootView.findViewById(id);
      if (ivLiveClose == null) {
        break missingId;
      }

      id = R.id.iv_live_game;
      SelectorImageView ivLiveGame = rootView.findViewById(id);
      if (ivLiveGame == null) {
        break missingId;
      }

      id = R.id.iv_more_operation;
      SelectorImageView ivMoreOperation = rootView.findViewById(id);
      if (ivMoreOperation == null) {
        break missingId;
      }

      id = R.id.live_chat;
      FrameLayout liveChat = rootView.findViewById(id);
      if (liveChat == null) {
        break missingId;
      }

      id = R.id.live_gift_layout;
      FrameLayout liveGiftLayout = rootView.findViewById(id);
      if (liveGiftLayout == null) {
        break missingId;
      }

      id = R.id.live_red_bubble_for_gift;
      ImageView liveRedBubbleForGift = rootView.findViewById(id);
      if (liveRedBubbleForGift == null) {
        break missingId;
      }

      id = R.id.live_unread_chat_count;
      TextView liveUnreadChatCount = rootView.findViewById(id);
      if (liveUnreadChatCount == null) {
        break missingId;
      }

      id = R.id.live_video_like_layout;
      View liveVideoLikeLayout = rootView.findViewById(id);
      if (liveVideoLikeLayout == null) {
        break missingId;
      }
      // Runs only once the included view is known to exist, so the nested bind never gets null.
      LiveVideoLikeBinding binding_liveVideoLikeLayout = LiveVideoLikeBinding.bind(liveVideoLikeLayout);

      // This cast runs before the lookups that follow it. If the root is not a RelativeLayout,
      // bind fails with ClassCastException rather than the missing-view message, even when later
      // children are also absent.
      RelativeLayout operationBarLayout = (RelativeLayout) rootView;

      id = R.id.portrait_screen_switch_btn;
      SelectorImageView portraitScreenSwitchBtn = rootView.findViewById(id);
      if (portraitScreenSwitchBtn == null) {
        break missingId;
      }

      id = R.id.video_live_gift_btn;
      SelectorImageView videoLiveGiftBtn = rootView.findViewById(id);
      if (videoLiveGiftBtn == null) {
        break missingId;
      }

      id = R.id.video_live_showSoft_btn;
      SelectorTextView videoLiveShowSoftBtn = rootView.findViewById(id);
      if (videoLiveShowSoftBtn == null) {
        break missingId;
      }

      return new LiveMainVodOperationBinding((RelativeLayout) rootView, ivLiveClose, ivLiveGame,
          ivMoreOperation, liveChat, liveGiftLayout, liveRedBubbleForGift, liveUnreadChatCount,
          binding_liveVideoLikeLayout, operationBarLayout, portraitScreenSwitchBtn, videoLiveGiftBtn,
          videoLiveShowSoftBtn);
    }
    // Reached only by a break out of the block; getResourceName turns the numeric ID into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
