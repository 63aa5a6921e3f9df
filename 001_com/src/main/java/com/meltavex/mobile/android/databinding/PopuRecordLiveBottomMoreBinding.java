/*
 * Wraps the layout R.layout.popu_record_live_bottom_more and exposes its RelativeLayout root, ten
 * TextViews and three plain Views as final fields. Callers reach it through either inflate
 * overload or through bind on a tree that is already inflated, and every path ends in bind. bind
 * checks the thirteen child ids in a fixed order. If all are found, the private constructor stores
 * them under field names that drop the id prefixes. Otherwise bind throws a NullPointerException
 * naming the first absent id, so no instance ever holds a null view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopuRecordLiveBottomMoreBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to RelativeLayout, so binding a tree whose top
   * view has another type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView beautyText;

  @NonNull
  public final TextView cameraText;

  @NonNull
  public final TextView chatText;

  @NonNull
  public final TextView fansGroupText;

  @NonNull
  public final TextView lineText;

  /**
   * Holds R.id.tv_network_detection. Unlike the other text fields, its id lacks the shared prefix.
   * It comes first in the constructor even though it is declared later.
   */
  @NonNull
  public final TextView networkDetectionText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView screenRecordText;

  @NonNull
  public final TextView textSizeOptionText;

  /**
   * Bound to R.id.tv_record_live_bottom_more_popup_treasure.
   */
  @NonNull
  public final TextView treasureText;

  /**
   * The three View fields are stored without a cast, so a view of any class under their ids
   * satisfies bind.
   */
  @NonNull
  public final View liveBottomTempView;

  @NonNull
  public final View chatTipView;

  @NonNull
  public final View lineTipView;

  /**
   * Parameters follow the order in which bind passes them, not the field order. Ten of them share
   * the type TextView, so swapping two in the call still compiles and silently binds a field to
   * the wrong view.
   */
  private PopuRecordLiveBottomMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNetworkDetection, @NonNull TextView tvRecordLiveBottomMorePopuBeauty,
      @NonNull TextView tvRecordLiveBottomMorePopuCamera,
      @NonNull TextView tvRecordLiveBottomMorePopuChat,
      @NonNull TextView tvRecordLiveBottomMorePopuFansGroup,
      @NonNull TextView tvRecordLiveBottomMorePopuLine,
      @NonNull TextView tvRecordLiveBottomMorePopuNotice,
      @NonNull TextView tvRecordLiveBottomMorePopuScreenRecord,
      @NonNull TextView tvRecordLiveBottomMorePopuTextSize,
      @NonNull TextView tvRecordLiveBottomMorePopupTreasure, @NonNull View vLiveBottomMorePopuTemp,
      @NonNull View vRecordLiveBottomMorePopuChatTip,
      @NonNull View vRecordLiveBottomMorePopuLineTip) {
    this.rootView = rootView;
    this.beautyText = tvRecordLiveBottomMorePopuBeauty;
    this.cameraText = tvRecordLiveBottomMorePopuCamera;
    this.chatText = tvRecordLiveBottomMorePopuChat;
    this.fansGroupText = tvRecordLiveBottomMorePopuFansGroup;
    this.lineText = tvRecordLiveBottomMorePopuLine;
    this.networkDetectionText = tvNetworkDetection;
    this.noticeText = tvRecordLiveBottomMorePopuNotice;
    this.screenRecordText = tvRecordLiveBottomMorePopuScreenRecord;
    this.textSizeOptionText = tvRecordLiveBottomMorePopuTextSize;
    this.treasureText = tvRecordLiveBottomMorePopupTreasure;
    this.liveBottomTempView = vLiveBottomMorePopuTemp;
    this.chatTipView = vRecordLiveBottomMorePopuChatTip;
    this.lineTipView = vRecordLiveBottomMorePopuLineTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuRecordLiveBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuRecordLiveBottomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching happens separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popu_record_live_bottom_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuRecordLiveBottomMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it at the first missing id. For
      // example, if the network, beauty and camera views are found but the chat view is not, id is
      // R.id.tv_record_live_bottom_more_popu_chat at the error path.
      id = R.id.tv_network_detection;
      // A view that exists under this id but is not a TextView throws ClassCastException here
      // instead of reaching the missing-id message.
      TextView tvNetworkDetection = (TextView) rootView.findViewById(id);
      if (tvNetworkDetection == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_beauty;
      TextView tvRecordLiveBottomMorePopuBeauty = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuBeauty == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_camera;
      TextView tvRecordLiveBottomMorePopuCamera = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuCamera == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_chat;
      TextView tvRecordLiveBottomMorePopuChat = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuChat == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_fans_group;
      TextView tvRecordLiveBottomMorePopuFansGroup = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuFansGroup == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_line;
      TextView tvRecordLiveBottomMorePopuLine = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuLine == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_notice;
      TextView tvRecordLiveBottomMorePopuNotice = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuNotice == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_screen_record;
      TextView tvRecordLiveBottomMorePopuScreenRecord = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuScreenRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popu_text_size;
      TextView tvRecordLiveBottomMorePopuTextSize = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopuTextSize == null) {
        break missingId;
      }

      id = R.id.tv_record_live_bottom_more_popup_treasure;
      TextView tvRecordLiveBottomMorePopupTreasure = (TextView) rootView.findViewById(id);
      if (tvRecordLiveBottomMorePopupTreasure == null) {
        break missingId;
      }

      // From here on there is no cast; only a null result ends the lookup.
      id = R.id.v_live_bottom_more_popu_temp;
      View vLiveBottomMorePopuTemp = rootView.findViewById(id);
      if (vLiveBottomMorePopuTemp == null) {
        break missingId;
      }

      id = R.id.v_record_live_bottom_more_popu_chat_tip;
      View vRecordLiveBottomMorePopuChatTip = rootView.findViewById(id);
      if (vRecordLiveBottomMorePopuChatTip == null) {
        break missingId;
      }

      id = R.id.v_record_live_bottom_more_popu_line_tip;
      View vRecordLiveBottomMorePopuLineTip = rootView.findViewById(id);
      if (vRecordLiveBottomMorePopuLineTip == null) {
        break missingId;
      }

      // These arguments must match the constructor's parameter list one for one, with the network
      // detection view first.
      return new PopuRecordLiveBottomMoreBinding((RelativeLayout) rootView, tvNetworkDetection,
          tvRecordLiveBottomMorePopuBeauty, tvRecordLiveBottomMorePopuCamera,
          tvRecordLiveBottomMorePopuChat, tvRecordLiveBottomMorePopuFansGroup,
          tvRecordLiveBottomMorePopuLine, tvRecordLiveBottomMorePopuNotice,
          tvRecordLiveBottomMorePopuScreenRecord, tvRecordLiveBottomMorePopuTextSize,
          tvRecordLiveBottomMorePopupTreasure, vLiveBottomMorePopuTemp,
          vRecordLiveBottomMorePopuChatTip, vRecordLiveBottomMorePopuLineTip);
    }
    // Builds the message from the full resource name of the id that was last set, which is the one
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
