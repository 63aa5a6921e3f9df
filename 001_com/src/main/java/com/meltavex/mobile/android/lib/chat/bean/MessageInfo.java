package com.meltavex.mobile.android.lib.chat.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 聊天列表里的一条消息: IM 消息本体, 本地 id, 发送状态(1 发送中, 2 成功, 3 失败)与是否自己发的。
 */
public class MessageInfo {

    private String id;

    private V2TIMMessage timMessage;

    private int status;

    private boolean self;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
