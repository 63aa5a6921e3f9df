package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for include_live_room_top_layout.
 */
public final class IncludeLiveRoomTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewLiveRoomStatusBar;

  @NonNull
  public final TextView tvLiveRoomName;

  @NonNull
  public final TextView tvLiveRoomId;

  @NonNull
  public final RecyclerView rcvLiveRoomUserList;

  @NonNull
  public final TextView tvLiveRoomUserCount;

  private IncludeLiveRoomTopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View viewLiveRoomStatusBar,
      @NonNull TextView tvLiveRoomName,
      @NonNull TextView tvLiveRoomId,
      @NonNull RecyclerView rcvLiveRoomUserList,
      @NonNull TextView tvLiveRoomUserCount) {
    this.rootView = rootView;
    this.viewLiveRoomStatusBar = viewLiveRoomStatusBar;
    this.tvLiveRoomName = tvLiveRoomName;
    this.tvLiveRoomId = tvLiveRoomId;
    this.rcvLiveRoomUserList = rcvLiveRoomUserList;
    this.tvLiveRoomUserCount = tvLiveRoomUserCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_live_room_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_live_room_status_bar;
      View viewLiveRoomStatusBar = rootView.findViewById(id);
      if (viewLiveRoomStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_live_room_name;
      TextView tvLiveRoomName = rootView.findViewById(id);
      if (tvLiveRoomName == null) {
        break missingId;
      }

      id = R.id.tv_live_room_id;
      TextView tvLiveRoomId = rootView.findViewById(id);
      if (tvLiveRoomId == null) {
        break missingId;
      }

      id = R.id.rcv_live_room_user_list;
      RecyclerView rcvLiveRoomUserList = rootView.findViewById(id);
      if (rcvLiveRoomUserList == null) {
        break missingId;
      }

      id = R.id.tv_live_room_user_count;
      TextView tvLiveRoomUserCount = rootView.findViewById(id);
      if (tvLiveRoomUserCount == null) {
        break missingId;
      }

      return new IncludeLiveRoomTopLayoutBinding((LinearLayout) rootView, viewLiveRoomStatusBar, tvLiveRoomName, tvLiveRoomId, rcvLiveRoomUserList, tvLiveRoomUserCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
