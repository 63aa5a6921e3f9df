/*
 * Wraps the dialog_live_room_bottom_comment layout in a holder. The holder exposes a
 * ConstraintLayout root and five children: an EditText, two ImageViews, a SlipButton and a
 * TextView. Both inflate overloads pass the inflated root to bind. bind resolves the children in a
 * fixed order and stops at the first one missing, throwing a NullPointerException with that id's
 * resource name. Only when all five are found does it call the private constructor. Every field is
 * therefore non-null on any returned instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SlipButton;

public final class DialogLiveRoomBottomCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * inputEditText comes from et_dialog_live_room_bottom_comment_input, and colorsImage and
   * emotionImage come from the matching iv_ ids. barrageSwitch comes from
   * sb_dialog_live_room_bottom_comment_is_send_barrage, and sendText from
   * tv_dialog_live_room_bottom_comment_send.
   */
  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ImageView colorsImage;

  @NonNull
  public final ImageView emotionImage;

  @NonNull
  public final SlipButton barrageSwitch;

  @NonNull
  public final TextView sendText;

  private DialogLiveRoomBottomCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDialogLiveRoomBottomCommentInput,
      @NonNull ImageView ivDialogLiveRoomBottomCommentColors,
      @NonNull ImageView ivDialogLiveRoomBottomCommentEmotion,
      @NonNull SlipButton sbDialogLiveRoomBottomCommentIsSendBarrage,
      @NonNull TextView tvDialogLiveRoomBottomCommentSend) {
    this.rootView = rootView;
    this.inputEditText = etDialogLiveRoomBottomCommentInput;
    this.colorsImage = ivDialogLiveRoomBottomCommentColors;
    this.emotionImage = ivDialogLiveRoomBottomCommentEmotion;
    this.barrageSwitch = sbDialogLiveRoomBottomCommentIsSendBarrage;
    this.sendText = tvDialogLiveRoomBottomCommentSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveRoomBottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveRoomBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_live_room_bottom_comment, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveRoomBottomCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.et_dialog_live_room_bottom_comment_input;
      EditText etDialogLiveRoomBottomCommentInput = rootView.findViewById(id);
      if (etDialogLiveRoomBottomCommentInput == null) {
        break missingId;
      }

      id = R.id.iv_dialog_live_room_bottom_comment_colors;
      ImageView ivDialogLiveRoomBottomCommentColors = rootView.findViewById(id);
      if (ivDialogLiveRoomBottomCommentColors == null) {
        break missingId;
      }

      id = R.id.iv_dialog_live_room_bottom_comment_emotion;
      ImageView ivDialogLiveRoomBottomCommentEmotion = rootView.findViewById(id);
      if (ivDialogLiveRoomBottomCommentEmotion == null) {
        break missingId;
      }

      id = R.id.sb_dialog_live_room_bottom_comment_is_send_barrage;
      // The local is typed SlipButton, so the view declared at this id must be a SlipButton or
      // subclass. Otherwise the assignment throws ClassCastException before the null check.
      SlipButton sbDialogLiveRoomBottomCommentIsSendBarrage = rootView.findViewById(id);
      if (sbDialogLiveRoomBottomCommentIsSendBarrage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_room_bottom_comment_send;
      TextView tvDialogLiveRoomBottomCommentSend = rootView.findViewById(id);
      if (tvDialogLiveRoomBottomCommentSend == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogLiveRoomBottomCommentBinding((ConstraintLayout) rootView,
          etDialogLiveRoomBottomCommentInput, ivDialogLiveRoomBottomCommentColors,
          ivDialogLiveRoomBottomCommentEmotion, sbDialogLiveRoomBottomCommentIsSendBarrage,
          tvDialogLiveRoomBottomCommentSend);
    }
    // Example: if the emotion ImageView and the send TextView are both absent, id holds
    // iv_dialog_live_room_bottom_comment_emotion when the block is left, because that check comes
    // third and the send check is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
