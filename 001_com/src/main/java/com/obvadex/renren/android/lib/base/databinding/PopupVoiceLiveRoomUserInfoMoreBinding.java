package com.obvadex.renren.android.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvadex.renren.android.lib.base.R;

/**
 * Binding for popup_voice_live_room_user_info_more: a LinearLayout root holding the action list.
 */
public final class PopupVoiceLiveRoomUserInfoMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvPopupVoiceLiveRoomUserInfoMoreActionList;

  private PopupVoiceLiveRoomUserInfoMoreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvPopupVoiceLiveRoomUserInfoMoreActionList) {
    this.rootView = rootView;
    this.rcvPopupVoiceLiveRoomUserInfoMoreActionList = rcvPopupVoiceLiveRoomUserInfoMoreActionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupVoiceLiveRoomUserInfoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVoiceLiveRoomUserInfoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_voice_live_room_user_info_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVoiceLiveRoomUserInfoMoreBinding bind(@NonNull View rootView) {
    int id = R.id.rcv_popup_voice_live_room_user_info_more_action_list;
    RecyclerView list = rootView.findViewById(id);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PopupVoiceLiveRoomUserInfoMoreBinding((LinearLayout) rootView, list);
  }
}
