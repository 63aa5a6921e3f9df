package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_voice_live_room_user_list: the user list of a live room.
 */
public final class DialogVoiceLiveRoomUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshRecyclerView rcvDialogVoiceLiveRoomUserList;

  @NonNull
  public final IncludeObvadexBaseEmptyBinding emptyLayout;

  private DialogVoiceLiveRoomUserListBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshRecyclerView rcvDialogVoiceLiveRoomUserList,
      @NonNull IncludeObvadexBaseEmptyBinding emptyLayout) {
    this.rootView = rootView;
    this.rcvDialogVoiceLiveRoomUserList = rcvDialogVoiceLiveRoomUserList;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceLiveRoomUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceLiveRoomUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_live_room_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceLiveRoomUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_dialog_voice_live_room_user_list;
      RefreshRecyclerView rcvDialogVoiceLiveRoomUserList = rootView.findViewById(id);
      if (rcvDialogVoiceLiveRoomUserList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayoutView = rootView.findViewById(id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      IncludeObvadexBaseEmptyBinding emptyLayout = IncludeObvadexBaseEmptyBinding.bind(emptyLayoutView);

      return new DialogVoiceLiveRoomUserListBinding((FrameLayout) rootView, rcvDialogVoiceLiveRoomUserList, emptyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
