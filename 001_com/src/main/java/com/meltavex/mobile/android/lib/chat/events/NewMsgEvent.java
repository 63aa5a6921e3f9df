package com.meltavex.mobile.android.lib.chat.events;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 收到一条新的 IM 消息, 经 EventBus 发给各页面。
 */
public class NewMsgEvent {

    public V2TIMMessage msg;
}
