package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for fragment_chat_follow_list: the new follower notifications.
 */
public final class FragmentChatFollowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChatFollowListBack;

  @NonNull
  public final RecyclerView rvChatFollowList;

  private FragmentChatFollowListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChatFollowListBack,
      @NonNull RecyclerView rvChatFollowList) {
    this.rootView = rootView;
    this.ivChatFollowListBack = ivChatFollowListBack;
    this.rvChatFollowList = rvChatFollowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatFollowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_chat_follow_list_back;
      ImageView ivChatFollowListBack = rootView.findViewById(id);
      if (ivChatFollowListBack == null) {
        break missingId;
      }

      id = R.id.rv_chat_follow_list;
      RecyclerView rvChatFollowList = rootView.findViewById(id);
      if (rvChatFollowList == null) {
        break missingId;
      }

      return new FragmentChatFollowListBinding((LinearLayout) rootView, ivChatFollowListBack, rvChatFollowList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
