/*
 * Room-info listener. It posts each update for the current room to the activity's mHandler as a
 * Message whose obj is the state. Gift data is passed to the static giftShowManager whatever the
 * room id.
 */
package com.meltavex.mobile.android.live;

import android.os.Message;
import android.text.TextUtils;

import com.meltavex.mobile.android.live.service.LiveRoomInfoReceiver.IUpdateLiveRoomInfo;
import com.meltavex.mobile.android.utils.Methods;

/**
 * 其他用户通过回调接口发送消息和赠送礼物 进入房间等
 */
class LiveRecorderActivity$30 implements IUpdateLiveRoomInfo {

  LiveRecorderActivity$30(LiveRecorderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onRoomInfoUpdate(LiveRoomState newRoomState) {
    
    Methods.logInfo("LiveRecorderActivity" + "roomId", "收到talk消息的roomId：" + newRoomState.roomId + " 当前房间roomId："
        + this.activity.roomInfo.roomId);
    // Updates are dropped when the room id is -1, when it differs from roomInfo.roomId, or when
    // mHandler is null.
    if (newRoomState.roomId != -1 && (newRoomState.roomId == this.activity.roomInfo.roomId)
        && this.activity.mHandler != null) { // 相等时才处理数据
      // Only obj is set, so the handler gets the default what of 0.
      Message msg = new Message();
      msg.obj = newRoomState;
      this.activity.mHandler.sendMessage(msg);
    }
    
    // Gift data is applied outside the room-id check, so it is applied even when the room id is -1
    // or does not match.
    if(LiveRecorderActivity.giftShowManager!=null && !TextUtils.isEmpty(newRoomState.giftData)) {
    	LiveRecorderActivity.giftShowManager.updateGiftData(newRoomState.giftData);
    }

  }

  /**
   * Room-state broadcasts arrive here and are handled as onRoomInfoUpdate.
   */
  @Override
  public final void onLiveRoomStateUpdate(LiveRoomState state) {
    onRoomInfoUpdate(state);
  }

  private LiveRecorderActivity activity;
}
