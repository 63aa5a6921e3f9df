/*
 * Binds the live_recorder_tools layout. bind looks up seventeen child ids under a RelativeLayout
 * root, in the order the fields are declared, and stores them with the root in final fields. The
 * root is also exposed as liveMainBottomLayout, so that field needs no lookup and can never be the
 * missing one. Instances come either from inflate, which creates and optionally attaches the tree
 * before calling bind, or from bind on an existing view, as LiveRecorderInfoLayoutBinding does for
 * its included bottom layout. A missing id ends binding with a NullPointerException naming it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class LiveRecorderToolsBinding implements ViewBinding {
  /**
   * The root must be a RelativeLayout, because bind casts it both for this field and for
   * liveMainBottomLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEffect;

  @NonNull
  public final Button btnEffect1;

  @NonNull
  public final SelectorImageView closeLive;

  @NonNull
  public final SelectorImageView ivMoreOperation;

  @NonNull
  public final ImageView linkAnimBg;

  @NonNull
  public final ImageView linkAnimIcon;

  @NonNull
  public final FrameLayout linkAnimLayout;

  @NonNull
  public final FrameLayout liveChat;

  /**
   * This is the same object as rootView and getRoot(), assigned from the cast root in bind rather
   * than found by id.
   */
  @NonNull
  public final RelativeLayout liveMainBottomLayout;

  @NonNull
  public final SelectorImageView livePkGame;

  @NonNull
  public final TextView liveUnreadChatCount;

  @NonNull
  public final TextView moreIcon;

  @NonNull
  public final FrameLayout moreLayout;

  @NonNull
  public final SelectorImageView showLinkLayout;

  @NonNull
  public final SelectorImageView showTools;

  @NonNull
  public final FrameLayout starPkLayout;

  @NonNull
  public final RoundedImageView starPkTools;

  @NonNull
  public final FrameLayout toolLayout;

  /**
   * The constructor is private, so bind is the only way to build an instance, and all seventeen
   * looked-up views are non-null by then.
   */
  private LiveRecorderToolsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEffect,
      @NonNull Button btnEffect1, @NonNull SelectorImageView closeLive,
      @NonNull SelectorImageView ivMoreOperation, @NonNull ImageView linkAnimBg,
      @NonNull ImageView linkAnimIcon, @NonNull FrameLayout linkAnimLayout,
      @NonNull FrameLayout liveChat, @NonNull RelativeLayout liveMainBottomLayout,
      @NonNull SelectorImageView livePkGame, @NonNull TextView liveUnreadChatCount,
      @NonNull TextView moreIcon, @NonNull FrameLayout moreLayout,
      @NonNull SelectorImageView showLinkLayout, @NonNull SelectorImageView showTools,
      @NonNull FrameLayout starPkLayout, @NonNull RoundedImageView starPkTools,
      @NonNull FrameLayout toolLayout) {
    this.rootView = rootView;
    this.btnEffect = btnEffect;
    this.btnEffect1 = btnEffect1;
    this.closeLive = closeLive;
    this.ivMoreOperation = ivMoreOperation;
    this.linkAnimBg = linkAnimBg;
    this.linkAnimIcon = linkAnimIcon;
    this.linkAnimLayout = linkAnimLayout;
    this.liveChat = liveChat;
    this.liveMainBottomLayout = liveMainBottomLayout;
    this.livePkGame = livePkGame;
    this.liveUnreadChatCount = liveUnreadChatCount;
    this.moreIcon = moreIcon;
    this.moreLayout = moreLayout;
    this.showLinkLayout = showLinkLayout;
    this.showTools = showTools;
    this.starPkLayout = starPkLayout;
    this.starPkTools = starPkTools;
    this.toolLayout = toolLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRecorderToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into layout params, so the
    // caller must set them when attaching the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRecorderToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.live_recorder_tools, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, a NullPointerException is thrown here,
      // before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRecorderToolsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookups run in a fixed order from btn_effect to tool_layout; for example, if btn_effect1 and
    // tool_layout are both absent, the message names btn_effect1.
    missingId: {
      id = R.id.btn_effect;
      Button btnEffect = rootView.findViewById(id);
      if (btnEffect == null) {
        break missingId;
      }

      id = R.id.btn_effect1;
      Button btnEffect1 = rootView.findViewById(id);
      if (btnEffect1 == null) {
        break missingId;
      }

      id = R.id.close_live;
      SelectorImageView closeLive = rootView.findViewById(id);
      if (closeLive == null) {
        break missingId;
      }

      id = R.id.iv_more_operation;
      SelectorImageView ivMoreOperation = rootView.findViewById(id);
      if (ivMoreOperation == null) {
        break missingId;
      }

      id = R.id.link_anim_bg;
      ImageView linkAnimBg = rootView.findViewById(id);
      if (linkAnimBg == null) {
        break missingId;
      }

      id = R.id.link_anim_icon;
      ImageView linkAnimIcon = rootView.findViewById(id);
      if (linkAnimIcon == null) {
        break missingId;
      }

      id = R.id.link_anim_layout;
      FrameLayout linkAnimLayout = rootView.findViewById(id);
      if (linkAnimLayout == null) {
        break missingId;
      }

      id = R.id.live_chat;
      FrameLayout liveChat = rootView.findViewById(id);
      if (liveChat == null) {
        break missingId;
      }

      // The cast happens partway through, so a root that is not a RelativeLayout throws a
      // ClassCastException here only after the eight earlier lookups succeed; any earlier missing
      // id is reported first.
      RelativeLayout liveMainBottomLayout = (RelativeLayout) rootView;

      id = R.id.live_pk_game;
      SelectorImageView livePkGame = rootView.findViewById(id);
      if (livePkGame == null) {
        break missingId;
      }

      id = R.id.live_unread_chat_count;
      TextView liveUnreadChatCount = rootView.findViewById(id);
      if (liveUnreadChatCount == null) {
        break missingId;
      }

      id = R.id.more_icon;
      TextView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.more_layout;
      FrameLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.show_link_layout;
      SelectorImageView showLinkLayout = rootView.findViewById(id);
      if (showLinkLayout == null) {
        break missingId;
      }

      id = R.id.show_tools;
      SelectorImageView showTools = rootView.findViewById(id);
      if (showTools == null) {
        break missingId;
      }

      id = R.id.star_pk__layout;
      FrameLayout starPkLayout = rootView.findViewById(id);
      if (starPkLayout == null) {
        break missingId;
      }

      id = R.id.star_pk_tools;
      RoundedImageView starPkTools = rootView.findViewById(id);
      if (starPkTools == null) {
        break missingId;
      }

      id = R.id.tool_layout;
      FrameLayout toolLayout = rootView.findViewById(id);
      if (toolLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object already assigned to
      // liveMainBottomLayout.
      return new LiveRecorderToolsBinding((RelativeLayout) rootView, btnEffect, btnEffect1,
          closeLive, ivMoreOperation, linkAnimBg, linkAnimIcon, linkAnimLayout, liveChat,
          liveMainBottomLayout, livePkGame, liveUnreadChatCount, moreIcon, moreLayout,
          showLinkLayout, showTools, starPkLayout, starPkTools, toolLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
