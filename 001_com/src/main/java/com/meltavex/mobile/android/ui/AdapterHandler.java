package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 新鲜事列表的消息: MSG_DELETE 删除长按的那条新鲜事
 */
public class AdapterHandler extends Handler {

    private final Desktop desktop;

    public AdapterHandler(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == NewsAdapter.MSG_DELETE && msg.obj instanceof JsonObject) {
            JsonObject item = (JsonObject) msg.obj;
            desktop.deleteFeed(item.getLong("source_id"), (int) item.getLong("type"));
        }
    }
}
