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
import com.obvadex.renren.android.lib.base.views.LevelTextView;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_voice_live_room_bottom_user_list: one user of the room user list.
 */
public final class ItemVoiceLiveRoomBottomUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemVoiceLiveRoomBottomUserAvatar;

  @NonNull
  public final TextView tvItemVoiceLiveRoomBottomUserName;

  @NonNull
  public final LevelTextView tvItemVoiceLiveRoomBottomUserLevel;

  @NonNull
  public final TextView tvItemVoiceLiveRoomBottomUserContribution;

  private ItemVoiceLiveRoomBottomUserListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemVoiceLiveRoomBottomUserAvatar,
      @NonNull TextView tvItemVoiceLiveRoomBottomUserName,
      @NonNull LevelTextView tvItemVoiceLiveRoomBottomUserLevel,
      @NonNull TextView tvItemVoiceLiveRoomBottomUserContribution) {
    this.rootView = rootView;
    this.ivItemVoiceLiveRoomBottomUserAvatar = ivItemVoiceLiveRoomBottomUserAvatar;
    this.tvItemVoiceLiveRoomBottomUserName = tvItemVoiceLiveRoomBottomUserName;
    this.tvItemVoiceLiveRoomBottomUserLevel = tvItemVoiceLiveRoomBottomUserLevel;
    this.tvItemVoiceLiveRoomBottomUserContribution = tvItemVoiceLiveRoomBottomUserContribution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceLiveRoomBottomUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceLiveRoomBottomUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice_live_room_bottom_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceLiveRoomBottomUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_voice_live_room_bottom_user_avatar;
      ImageView ivItemVoiceLiveRoomBottomUserAvatar = rootView.findViewById(id);
      if (ivItemVoiceLiveRoomBottomUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_voice_live_room_bottom_user_name;
      TextView tvItemVoiceLiveRoomBottomUserName = rootView.findViewById(id);
      if (tvItemVoiceLiveRoomBottomUserName == null) {
        break missingId;
      }

      id = R.id.tv_item_voice_live_room_bottom_user_level;
      LevelTextView tvItemVoiceLiveRoomBottomUserLevel = rootView.findViewById(id);
      if (tvItemVoiceLiveRoomBottomUserLevel == null) {
        break missingId;
      }

      id = R.id.tv_item_voice_live_room_bottom_user_contribution;
      TextView tvItemVoiceLiveRoomBottomUserContribution = rootView.findViewById(id);
      if (tvItemVoiceLiveRoomBottomUserContribution == null) {
        break missingId;
      }

      return new ItemVoiceLiveRoomBottomUserListBinding((LinearLayout) rootView, ivItemVoiceLiveRoomBottomUserAvatar, tvItemVoiceLiveRoomBottomUserName, tvItemVoiceLiveRoomBottomUserLevel, tvItemVoiceLiveRoomBottomUserContribution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
