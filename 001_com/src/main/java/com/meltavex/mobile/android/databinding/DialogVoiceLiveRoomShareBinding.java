package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for dialog_voice_live_room_share: the share targets of a live room.
 */
public final class DialogVoiceLiveRoomShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDialogVoiceLiveRoomShare;

  private DialogVoiceLiveRoomShareBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDialogVoiceLiveRoomShare) {
    this.rootView = rootView;
    this.rvDialogVoiceLiveRoomShare = rvDialogVoiceLiveRoomShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceLiveRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceLiveRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_live_room_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceLiveRoomShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_dialog_voice_live_room_share;
      RecyclerView rvDialogVoiceLiveRoomShare = rootView.findViewById(id);
      if (rvDialogVoiceLiveRoomShare == null) {
        break missingId;
      }

      return new DialogVoiceLiveRoomShareBinding((FrameLayout) rootView, rvDialogVoiceLiveRoomShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
