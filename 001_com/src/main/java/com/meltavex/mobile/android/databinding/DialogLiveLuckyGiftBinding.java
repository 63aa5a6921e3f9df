/*
 * Wraps the dialog_live_lucky_gift layout in a holder that exposes its RelativeLayout root and
 * four child views as final fields. Both inflate overloads end in bind. bind looks up each child
 * by id in a fixed order and builds the holder only when all four are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Callers keep the returned object and
 * read views from its fields instead of calling findViewById again.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DialogLiveLuckyGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names differ from the ids. okImage comes from iv_dialog_live_lucky_gift_ok,
   * activityDetailsText from tv_dialog_live_lucky_gift_look_activity_details, multipleText from
   * tv_dialog_live_lucky_gift_multiple, and tipMsgText from tv_dialog_live_lucky_gift_tip_msg.
   */
  @NonNull
  public final ImageView okImage;

  @NonNull
  public final TextView activityDetailsText;

  @NonNull
  public final TextView multipleText;

  @NonNull
  public final TextView tipMsgText;

  private DialogLiveLuckyGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDialogLiveLuckyGiftOk,
      @NonNull TextView tvDialogLiveLuckyGiftLookActivityDetails,
      @NonNull TextView tvDialogLiveLuckyGiftMultiple,
      @NonNull TextView tvDialogLiveLuckyGiftTipMsg) {
    this.rootView = rootView;
    this.okImage = ivDialogLiveLuckyGiftOk;
    this.activityDetailsText = tvDialogLiveLuckyGiftLookActivityDetails;
    this.multipleText = tvDialogLiveLuckyGiftMultiple;
    this.tipMsgText = tvDialogLiveLuckyGiftTipMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveLuckyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveLuckyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root, not the parent. The
    // parent only supplies layout params, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_live_lucky_gift, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveLuckyGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_dialog_live_lucky_gift_ok;
      ImageView ivDialogLiveLuckyGiftOk = rootView.findViewById(id);
      if (ivDialogLiveLuckyGiftOk == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_lucky_gift_look_activity_details;
      TextView tvDialogLiveLuckyGiftLookActivityDetails = rootView.findViewById(id);
      if (tvDialogLiveLuckyGiftLookActivityDetails == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_lucky_gift_multiple;
      TextView tvDialogLiveLuckyGiftMultiple = rootView.findViewById(id);
      if (tvDialogLiveLuckyGiftMultiple == null) {
        break missingId;
      }

      id = R.id.tv_dialog_live_lucky_gift_tip_msg;
      TextView tvDialogLiveLuckyGiftTipMsg = rootView.findViewById(id);
      if (tvDialogLiveLuckyGiftTipMsg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new DialogLiveLuckyGiftBinding((RelativeLayout) rootView, ivDialogLiveLuckyGiftOk,
          tvDialogLiveLuckyGiftLookActivityDetails, tvDialogLiveLuckyGiftMultiple,
          tvDialogLiveLuckyGiftTipMsg);
    }
    // Example: if both tv_dialog_live_lucky_gift_multiple and tv_dialog_live_lucky_gift_tip_msg
    // are absent, id still holds the multiple id because that check runs first, so only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
