/*
 * Wraps the dialog_live_room_bottom_more layout, whose FrameLayout root holds three TextViews and
 * two plain Views. Both inflate overloads pass the inflated root to bind. bind checks the five ids
 * in a fixed order and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first id not found. Callers read the children from the holder's
 * final fields.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogLiveRoomBottomMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * chatText, lineText and shareText come from tv_dialog_live_room_bottom_chat, _line and _share.
   * chatTipView and lineTipView come from v_dialog_live_room_bottom_chat_tip and _line_tip.
   */
  @NonNull
  public final TextView chatText;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View chatTipView;

  @NonNull
  public final View lineTipView;

  private DialogLiveRoomBottomMoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDialogLiveRoomBottomChat,
      @NonNull TextView tvDialogLiveRoomBottomLine,
      @NonNull TextView tvDialogLiveRoomBottomShare,
      @NonNull View vDialogLiveRoomBottomChatTip,
      @NonNull View vDialogLiveRoomBottomLineTip) {
    this.rootView = rootView;
    this.chatText = tvDialogLiveRoomBottomChat;
    this.lineText = tvDialogLiveRoomBottomLine;
    this.shareText = tvDialogLiveRoomBottomShare;
    this.chatTipView = vDialogLiveRoomBottomChatTip;
    this.lineTipView = vDialogLiveRoomBottomLineTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRoomBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRoomBottomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_live_room_bottom_more, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRoomBottomMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_dialog_live_room_bottom_chat;
      TextView tvDialogLiveRoomBottomChat = rootView.findViewById(id);
      if (tvDialogLiveRoomBottomChat == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_room_bottom_line;
      TextView tvDialogLiveRoomBottomLine = rootView.findViewById(id);
      if (tvDialogLiveRoomBottomLine == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_room_bottom_share;
      TextView tvDialogLiveRoomBottomShare = rootView.findViewById(id);
      if (tvDialogLiveRoomBottomShare == null) {
        break missingId;
      }

      id = R.id.v_dialog_live_room_bottom_chat_tip;
      // The local is typed as plain View, so any view class at this id is accepted; only its
      // absence stops binding.
      View vDialogLiveRoomBottomChatTip = rootView.findViewById(id);
      if (vDialogLiveRoomBottomChatTip == null) {
        break missingId;
      }

      id = R.id.v_dialog_live_room_bottom_line_tip;
      View vDialogLiveRoomBottomLineTip = rootView.findViewById(id);
      if (vDialogLiveRoomBottomLineTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException.
      return new DialogLiveRoomBottomMoreBinding((FrameLayout) rootView, tvDialogLiveRoomBottomChat,
          tvDialogLiveRoomBottomLine, tvDialogLiveRoomBottomShare, vDialogLiveRoomBottomChatTip,
          vDialogLiveRoomBottomLineTip);
    }
    // Example: if only v_dialog_live_room_bottom_line_tip is missing, the four earlier lookups
    // succeed but are discarded, and id holds the line_tip id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
