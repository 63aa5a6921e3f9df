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
 * View binding for item_live_rank_last_3_big_list.
 */
public final class ItemLiveRankLast3BigListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewAvatarBorder;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final ImageView ivRankNumber;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final TextView tvNickName;

  private ItemLiveRankLast3BigListBinding(@NonNull LinearLayout rootView,
      @NonNull View viewAvatarBorder,
      @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarFrame,
      @NonNull ImageView ivRankNumber,
      @NonNull ImageView ivOnlineStatus,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.viewAvatarBorder = viewAvatarBorder;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivRankNumber = ivRankNumber;
    this.ivOnlineStatus = ivOnlineStatus;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRankLast3BigListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRankLast3BigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_rank_last_3_big_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveRankLast3BigListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_item_live_rank_last_3_big_avatar_border;
      View viewAvatarBorder = rootView.findViewById(id);
      if (viewAvatarBorder == null) {
        break missingId;
      }

      id = R.id.iv_item_live_rank_last_3_big_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_live_rank_last_3_big_avatar_frame;
      ImageView ivAvatarFrame = rootView.findViewById(id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.iv_item_live_rank_last_3_big_rank_number;
      ImageView ivRankNumber = rootView.findViewById(id);
      if (ivRankNumber == null) {
        break missingId;
      }

      id = R.id.iv_item_live_rank_last_3_big_online_status;
      ImageView ivOnlineStatus = rootView.findViewById(id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_item_live_rank_last_3_big_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ItemLiveRankLast3BigListBinding((LinearLayout) rootView, viewAvatarBorder, ivAvatar, ivAvatarFrame, ivRankNumber, ivOnlineStatus, tvNickName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
