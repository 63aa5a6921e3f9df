/*
 * Holds typed references to the views of the live_main_operation layout, whose root is a
 * RelativeLayout. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * each required child by ID, wraps the live_video_like_layout child in a nested
 * LiveVideoLikeBinding, and builds the object through the private constructor. At the first child
 * it cannot find, bind throws a NullPointerException naming that ID, so callers get either a
 * complete binding or none.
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

public final class LiveMainOperationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flLiveMore;

  @NonNull
  public final FrameLayout liveChat;

  @NonNull
  public final FrameLayout liveGiftLayout;

  @NonNull
  public final ImageView liveRedBubbleForGift;

  @NonNull
  public final SelectorImageView liveCloseButton;

  @NonNull
  public final SelectorImageView liveGameButton;

  @NonNull
  public final TextView liveGameUnreadChatCount;

  @NonNull
  public final SelectorImageView moreOperationButton;

  @NonNull
  public final TextView liveMoreUnreadChatCount;

  /**
   * Nested binding for the included like layout; the views inside it are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final LiveVideoLikeBinding liveVideoLikeLayout;

  /**
   * Same object as rootView: bind takes it from the root cast, not from a lookup by ID.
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
   * Parameters come in a different order from the field declarations and use the lookup names from
   * bind, such as ivLiveClose for liveCloseButton. bind passes them by position, so reordering
   * parameters here needs the same change in that call.
   */
  private LiveMainOperationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flLiveMore, @NonNull SelectorImageView ivLiveClose,
      @NonNull SelectorImageView ivLiveGame, @NonNull SelectorImageView ivMoreOperation,
      @NonNull FrameLayout liveChat, @NonNull FrameLayout liveGiftLayout,
      @NonNull ImageView liveRedBubbleForGift,
      @NonNull LiveVideoLikeBinding liveVideoLikeLayout, @NonNull RelativeLayout operationBarLayout,
      @NonNull SelectorImageView portraitScreenSwitchBtn,
      @NonNull TextView tvLiveGameUnreadChatCount, @NonNull TextView tvLiveMoreUnreadChatCount,
      @NonNull SelectorImageView videoLiveGiftBtn, @NonNull SelectorTextView videoLiveShowSoftBtn) {
    this.rootView = rootView;
    this.flLiveMore = flLiveMore;
    this.liveCloseButton = ivLiveClose;
    this.liveGameButton = ivLiveGame;
    this.moreOperationButton = ivMoreOperation;
    this.liveChat = liveChat;
    this.liveGiftLayout = liveGiftLayout;
    this.liveRedBubbleForGift = liveRedBubbleForGift;
    this.liveVideoLikeLayout = liveVideoLikeLayout;
    this.operationBarLayout = operationBarLayout;
    this.portraitScreenSwitchBtn = portraitScreenSwitchBtn;
    this.liveGameUnreadChatCount = tvLiveGameUnreadChatCount;
    this.liveMoreUnreadChatCount = tvLiveMoreUnreadChatCount;
    this.videoLiveGiftBtn = videoLiveGiftBtn;
    this.videoLiveShowSoftBtn = videoLiveShowSoftBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMainOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMainOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterwards
    // with addView, so parent must then be non-null. Passing parent still lets the inflater build
    // layout params suited to it.
    View root = inflater.inflate(R.layout.live_main_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMainOperationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before calling findViewById and breaks out of the block on null, so the
    // code after the block sees the ID of the first missing view, and later lookups are not tried.
    // For example, if iv_live_game is absent, id still holds R.id.iv_live_game when the block
    // exits.
    missingId: {
      id = R.id.fl_live_more;
      FrameLayout flLiveMore = rootView.findViewById(id);
      if (flLiveMore == null) {
        break missingId;
      }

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

      id = R.id.live_video_like_layout;
      View liveVideoLikeLayout = rootView.findViewById(id);
      if (liveVideoLikeLayout == null) {
        break missingId;
      }
      // Reached only after the included view was found, so the nested bind always receives a
      // non-null view.
      LiveVideoLikeBinding binding_liveVideoLikeLayout = LiveVideoLikeBinding.bind(liveVideoLikeLayout);

      // The root itself serves as the operation bar. The cast throws ClassCastException if the
      // root is not a RelativeLayout, and it runs before the lookups that follow.
      RelativeLayout operationBarLayout = (RelativeLayout) rootView;

      id = R.id.portrait_screen_switch_btn;
      SelectorImageView portraitScreenSwitchBtn = rootView.findViewById(id);
      if (portraitScreenSwitchBtn == null) {
        break missingId;
      }

      id = R.id.tv_live_game_unread_chat_count;
      TextView tvLiveGameUnreadChatCount = rootView.findViewById(id);
      if (tvLiveGameUnreadChatCount == null) {
        break missingId;
      }

      id = R.id.tv_live_more_unread_chat_count;
      TextView tvLiveMoreUnreadChatCount = rootView.findViewById(id);
      if (tvLiveMoreUnreadChatCount == null) {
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

      return new LiveMainOperationBinding((RelativeLayout) rootView, flLiveMore, ivLiveClose,
          ivLiveGame, ivMoreOperation, liveChat, liveGiftLayout, liveRedBubbleForGift,
          binding_liveVideoLikeLayout, operationBarLayout, portraitScreenSwitchBtn,
          tvLiveGameUnreadChatCount, tvLiveMoreUnreadChatCount, videoLiveGiftBtn,
          videoLiveShowSoftBtn);
    }
    // Turns the numeric ID into its resource name for the message. Control reaches this only
    // through a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
