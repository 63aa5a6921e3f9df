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
 * View binding for item_voice_live_room_share: one share target.
 */
public final class ItemVoiceLiveRoomShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemVoiceLiveRoomShareIcon;

  @NonNull
  public final TextView tvItemVoiceLiveRoomShareName;

  private ItemVoiceLiveRoomShareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemVoiceLiveRoomShareIcon,
      @NonNull TextView tvItemVoiceLiveRoomShareName) {
    this.rootView = rootView;
    this.ivItemVoiceLiveRoomShareIcon = ivItemVoiceLiveRoomShareIcon;
    this.tvItemVoiceLiveRoomShareName = tvItemVoiceLiveRoomShareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceLiveRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceLiveRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voice_live_room_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceLiveRoomShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_voice_live_room_share_icon;
      ImageView ivItemVoiceLiveRoomShareIcon = rootView.findViewById(id);
      if (ivItemVoiceLiveRoomShareIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_voice_live_room_share_name;
      TextView tvItemVoiceLiveRoomShareName = rootView.findViewById(id);
      if (tvItemVoiceLiveRoomShareName == null) {
        break missingId;
      }

      return new ItemVoiceLiveRoomShareBinding((LinearLayout) rootView, ivItemVoiceLiveRoomShareIcon, tvItemVoiceLiveRoomShareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
