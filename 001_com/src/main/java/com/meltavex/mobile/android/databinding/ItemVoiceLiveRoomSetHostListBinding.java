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
 * View binding for item_voice_live_room_set_host_list: one manager of the set-host list.
 */
public final class ItemVoiceLiveRoomSetHostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemVoiceLiveRoomSetHostListAvatar;

  @NonNull
  public final TextView tvItemVoiceLiveRoomSetHostListName;

  private ItemVoiceLiveRoomSetHostListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemVoiceLiveRoomSetHostListAvatar,
      @NonNull TextView tvItemVoiceLiveRoomSetHostListName) {
    this.rootView = rootView;
    this.ivItemVoiceLiveRoomSetHostListAvatar = ivItemVoiceLiveRoomSetHostListAvatar;
    this.tvItemVoiceLiveRoomSetHostListName = tvItemVoiceLiveRoomSetHostListName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceLiveRoomSetHostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceLiveRoomSetHostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice_live_room_set_host_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceLiveRoomSetHostListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_voice_live_room_set_host_list_avatar;
      ImageView ivItemVoiceLiveRoomSetHostListAvatar = rootView.findViewById(id);
      if (ivItemVoiceLiveRoomSetHostListAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_voice_live_room_set_host_list_name;
      TextView tvItemVoiceLiveRoomSetHostListName = rootView.findViewById(id);
      if (tvItemVoiceLiveRoomSetHostListName == null) {
        break missingId;
      }

      return new ItemVoiceLiveRoomSetHostListBinding((LinearLayout) rootView, ivItemVoiceLiveRoomSetHostListAvatar, tvItemVoiceLiveRoomSetHostListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
