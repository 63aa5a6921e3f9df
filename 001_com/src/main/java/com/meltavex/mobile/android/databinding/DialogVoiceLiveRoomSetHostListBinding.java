package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_voice_live_room_set_host_list: the managers a voice room's host can be chosen from.
 */
public final class DialogVoiceLiveRoomSetHostListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogVoiceLiveRoomSetHostListClose;

  @NonNull
  public final RecyclerView rvDialogVoiceLiveRoomSetHostList;

  @NonNull
  public final LinearLayout llDialogVoiceLiveRoomSetHostListEmpty;

  private DialogVoiceLiveRoomSetHostListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogVoiceLiveRoomSetHostListClose,
      @NonNull RecyclerView rvDialogVoiceLiveRoomSetHostList,
      @NonNull LinearLayout llDialogVoiceLiveRoomSetHostListEmpty) {
    this.rootView = rootView;
    this.ivDialogVoiceLiveRoomSetHostListClose = ivDialogVoiceLiveRoomSetHostListClose;
    this.rvDialogVoiceLiveRoomSetHostList = rvDialogVoiceLiveRoomSetHostList;
    this.llDialogVoiceLiveRoomSetHostListEmpty = llDialogVoiceLiveRoomSetHostListEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceLiveRoomSetHostListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceLiveRoomSetHostListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_live_room_set_host_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceLiveRoomSetHostListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_voice_live_room_set_host_list_close;
      ImageView ivDialogVoiceLiveRoomSetHostListClose = rootView.findViewById(id);
      if (ivDialogVoiceLiveRoomSetHostListClose == null) {
        break missingId;
      }

      id = R.id.rv_dialog_voice_live_room_set_host_list;
      RecyclerView rvDialogVoiceLiveRoomSetHostList = rootView.findViewById(id);
      if (rvDialogVoiceLiveRoomSetHostList == null) {
        break missingId;
      }

      id = R.id.ll_dialog_voice_live_room_set_host_list_empty;
      LinearLayout llDialogVoiceLiveRoomSetHostListEmpty = rootView.findViewById(id);
      if (llDialogVoiceLiveRoomSetHostListEmpty == null) {
        break missingId;
      }

      return new DialogVoiceLiveRoomSetHostListBinding((LinearLayout) rootView, ivDialogVoiceLiveRoomSetHostListClose, rvDialogVoiceLiveRoomSetHostList, llDialogVoiceLiveRoomSetHostListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
