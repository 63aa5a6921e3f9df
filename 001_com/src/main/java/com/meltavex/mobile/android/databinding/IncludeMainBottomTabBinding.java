package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for include_main_bottom_tab: the five bottom tabs (find, live, publish, chat, mine);
 * every tab but publish has its animation, its label and its badge.
 */
public final class IncludeMainBottomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMainBottomFind;

  @NonNull
  public final LottieAnimationView lavMainBottomFind;

  @NonNull
  public final TextView tvMainBottomFind;

  @NonNull
  public final ImageView ivMainBottomFindBadge;

  @NonNull
  public final ConstraintLayout clMainBottomLive;

  @NonNull
  public final LottieAnimationView lavMainBottomLive;

  @NonNull
  public final TextView tvMainBottomLive;

  @NonNull
  public final ImageView ivMainBottomLiveBadge;

  @NonNull
  public final ConstraintLayout clMainBottomPub;

  @NonNull
  public final ConstraintLayout clMainBottomChat;

  @NonNull
  public final LottieAnimationView lavMainBottomChat;

  @NonNull
  public final TextView tvMainBottomChat;

  @NonNull
  public final ImageView ivMainBottomChatBadge;

  @NonNull
  public final ConstraintLayout clMainBottomMine;

  @NonNull
  public final LottieAnimationView lavMainBottomMine;

  @NonNull
  public final TextView tvMainBottomMine;

  @NonNull
  public final ImageView ivMainBottomMineBadge;

  private IncludeMainBottomTabBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMainBottomFind,
      @NonNull LottieAnimationView lavMainBottomFind,
      @NonNull TextView tvMainBottomFind,
      @NonNull ImageView ivMainBottomFindBadge,
      @NonNull ConstraintLayout clMainBottomLive,
      @NonNull LottieAnimationView lavMainBottomLive,
      @NonNull TextView tvMainBottomLive,
      @NonNull ImageView ivMainBottomLiveBadge,
      @NonNull ConstraintLayout clMainBottomPub,
      @NonNull ConstraintLayout clMainBottomChat,
      @NonNull LottieAnimationView lavMainBottomChat,
      @NonNull TextView tvMainBottomChat,
      @NonNull ImageView ivMainBottomChatBadge,
      @NonNull ConstraintLayout clMainBottomMine,
      @NonNull LottieAnimationView lavMainBottomMine,
      @NonNull TextView tvMainBottomMine,
      @NonNull ImageView ivMainBottomMineBadge) {
    this.rootView = rootView;
    this.clMainBottomFind = clMainBottomFind;
    this.lavMainBottomFind = lavMainBottomFind;
    this.tvMainBottomFind = tvMainBottomFind;
    this.ivMainBottomFindBadge = ivMainBottomFindBadge;
    this.clMainBottomLive = clMainBottomLive;
    this.lavMainBottomLive = lavMainBottomLive;
    this.tvMainBottomLive = tvMainBottomLive;
    this.ivMainBottomLiveBadge = ivMainBottomLiveBadge;
    this.clMainBottomPub = clMainBottomPub;
    this.clMainBottomChat = clMainBottomChat;
    this.lavMainBottomChat = lavMainBottomChat;
    this.tvMainBottomChat = tvMainBottomChat;
    this.ivMainBottomChatBadge = ivMainBottomChatBadge;
    this.clMainBottomMine = clMainBottomMine;
    this.lavMainBottomMine = lavMainBottomMine;
    this.tvMainBottomMine = tvMainBottomMine;
    this.ivMainBottomMineBadge = ivMainBottomMineBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMainBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMainBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_main_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMainBottomTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_main_bottom_find;
      ConstraintLayout clMainBottomFind = rootView.findViewById(id);
      if (clMainBottomFind == null) {
        break missingId;
      }

      id = R.id.lav_main_bottom_find;
      LottieAnimationView lavMainBottomFind = rootView.findViewById(id);
      if (lavMainBottomFind == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_find;
      TextView tvMainBottomFind = rootView.findViewById(id);
      if (tvMainBottomFind == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_find_badge;
      ImageView ivMainBottomFindBadge = rootView.findViewById(id);
      if (ivMainBottomFindBadge == null) {
        break missingId;
      }

      id = R.id.cl_main_bottom_live;
      ConstraintLayout clMainBottomLive = rootView.findViewById(id);
      if (clMainBottomLive == null) {
        break missingId;
      }

      id = R.id.lav_main_bottom_live;
      LottieAnimationView lavMainBottomLive = rootView.findViewById(id);
      if (lavMainBottomLive == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_live;
      TextView tvMainBottomLive = rootView.findViewById(id);
      if (tvMainBottomLive == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_live_badge;
      ImageView ivMainBottomLiveBadge = rootView.findViewById(id);
      if (ivMainBottomLiveBadge == null) {
        break missingId;
      }

      id = R.id.cl_main_bottom_pub;
      ConstraintLayout clMainBottomPub = rootView.findViewById(id);
      if (clMainBottomPub == null) {
        break missingId;
      }

      id = R.id.cl_main_bottom_chat;
      ConstraintLayout clMainBottomChat = rootView.findViewById(id);
      if (clMainBottomChat == null) {
        break missingId;
      }

      id = R.id.lav_main_bottom_chat;
      LottieAnimationView lavMainBottomChat = rootView.findViewById(id);
      if (lavMainBottomChat == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_chat;
      TextView tvMainBottomChat = rootView.findViewById(id);
      if (tvMainBottomChat == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_chat_badge;
      ImageView ivMainBottomChatBadge = rootView.findViewById(id);
      if (ivMainBottomChatBadge == null) {
        break missingId;
      }

      id = R.id.cl_main_bottom_mine;
      ConstraintLayout clMainBottomMine = rootView.findViewById(id);
      if (clMainBottomMine == null) {
        break missingId;
      }

      id = R.id.lav_main_bottom_mine;
      LottieAnimationView lavMainBottomMine = rootView.findViewById(id);
      if (lavMainBottomMine == null) {
        break missingId;
      }

      id = R.id.tv_main_bottom_mine;
      TextView tvMainBottomMine = rootView.findViewById(id);
      if (tvMainBottomMine == null) {
        break missingId;
      }

      id = R.id.iv_main_bottom_mine_badge;
      ImageView ivMainBottomMineBadge = rootView.findViewById(id);
      if (ivMainBottomMineBadge == null) {
        break missingId;
      }

      return new IncludeMainBottomTabBinding((LinearLayout) rootView, clMainBottomFind, lavMainBottomFind, tvMainBottomFind, ivMainBottomFindBadge, clMainBottomLive, lavMainBottomLive, tvMainBottomLive, ivMainBottomLiveBadge, clMainBottomPub, clMainBottomChat, lavMainBottomChat, tvMainBottomChat, ivMainBottomChatBadge, clMainBottomMine, lavMainBottomMine, tvMainBottomMine, ivMainBottomMineBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
