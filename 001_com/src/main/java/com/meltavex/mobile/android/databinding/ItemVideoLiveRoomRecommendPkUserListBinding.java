package com.meltavex.mobile.android.databinding;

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

/**
 * View binding for item_video_live_room_recommend_pk_user_list: one user a PK can be offered to.
 */
public final class ItemVideoLiveRoomRecommendPkUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRecommendPkUserHead;

  @NonNull
  public final TextView tvRecommendPkUserName;

  @NonNull
  public final TextView tvRecommendPkUserInvite;

  private ItemVideoLiveRoomRecommendPkUserListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRecommendPkUserHead, @NonNull TextView tvRecommendPkUserName,
      @NonNull TextView tvRecommendPkUserInvite) {
    this.rootView = rootView;
    this.ivRecommendPkUserHead = ivRecommendPkUserHead;
    this.tvRecommendPkUserName = tvRecommendPkUserName;
    this.tvRecommendPkUserInvite = tvRecommendPkUserInvite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLiveRoomRecommendPkUserListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLiveRoomRecommendPkUserListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_live_room_recommend_pk_user_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLiveRoomRecommendPkUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_recommend_pk_user_head;
      ImageView ivRecommendPkUserHead = rootView.findViewById(id);
      if (ivRecommendPkUserHead == null) {
        break missingId;
      }

      id = R.id.tv_recommend_pk_user_name;
      TextView tvRecommendPkUserName = rootView.findViewById(id);
      if (tvRecommendPkUserName == null) {
        break missingId;
      }

      id = R.id.tv_recommend_pk_user_invite;
      TextView tvRecommendPkUserInvite = rootView.findViewById(id);
      if (tvRecommendPkUserInvite == null) {
        break missingId;
      }

      return new ItemVideoLiveRoomRecommendPkUserListBinding((LinearLayout) rootView,
          ivRecommendPkUserHead, tvRecommendPkUserName, tvRecommendPkUserInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
