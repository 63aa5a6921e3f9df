package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_voice_live_room_stop_live: the confirm dialog before ending a live.
 */
public final class DialogVoiceLiveRoomStopLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogVoiceLiveRoomStopLiveTop;

  @NonNull
  public final ImageView ivDialogVoiceLiveRoomStopLiveCancel;

  @NonNull
  public final ImageView ivDialogVoiceLiveRoomStopLiveConfirm;

  private DialogVoiceLiveRoomStopLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDialogVoiceLiveRoomStopLiveTop,
      @NonNull ImageView ivDialogVoiceLiveRoomStopLiveCancel,
      @NonNull ImageView ivDialogVoiceLiveRoomStopLiveConfirm) {
    this.rootView = rootView;
    this.ivDialogVoiceLiveRoomStopLiveTop = ivDialogVoiceLiveRoomStopLiveTop;
    this.ivDialogVoiceLiveRoomStopLiveCancel = ivDialogVoiceLiveRoomStopLiveCancel;
    this.ivDialogVoiceLiveRoomStopLiveConfirm = ivDialogVoiceLiveRoomStopLiveConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceLiveRoomStopLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceLiveRoomStopLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_live_room_stop_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceLiveRoomStopLiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_dialog_voice_live_room_stop_live_top;
      ImageView ivDialogVoiceLiveRoomStopLiveTop = rootView.findViewById(id);
      if (ivDialogVoiceLiveRoomStopLiveTop == null) {
        break missingId;
      }

      id = R.id.iv_dialog_voice_live_room_stop_live_cancel;
      ImageView ivDialogVoiceLiveRoomStopLiveCancel = rootView.findViewById(id);
      if (ivDialogVoiceLiveRoomStopLiveCancel == null) {
        break missingId;
      }

      id = R.id.iv_dialog_voice_live_room_stop_live_confirm;
      ImageView ivDialogVoiceLiveRoomStopLiveConfirm = rootView.findViewById(id);
      if (ivDialogVoiceLiveRoomStopLiveConfirm == null) {
        break missingId;
      }

      return new DialogVoiceLiveRoomStopLiveBinding((LinearLayout) rootView, ivDialogVoiceLiveRoomStopLiveTop, ivDialogVoiceLiveRoomStopLiveCancel, ivDialogVoiceLiveRoomStopLiveConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
