package com.meltavex.mobile.android.news;

import java.util.Stack;

/**
 * 还不能弹通知时收到的推送先放在这里，CommonNewsPushReceiver.sendPendingNotifications 再逐条弹出。
 */
public class PushCommonNewsDataHolder {

    /** 一条推送：类型与原始 json */
    public static class CommonNewsModel {
        public int type;
        public String data;

        public CommonNewsModel(int type, String data) {
            this.type = type;
            this.data = data;
        }
    }

    public Stack<CommonNewsModel> modelStack = new Stack<CommonNewsModel>();

    /** 放入一条待弹出的推送 */
    public void addPushMessage(int type, String data) {
        modelStack.push(new CommonNewsModel(type, data));
    }

    public boolean hasData() {
        return !modelStack.isEmpty();
    }
}
