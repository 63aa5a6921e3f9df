package com.meltavex.mobile.android.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.mobile.android.model.ChatHistoryModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 发送聊天消息的回应: 记下服务器给的消息 id 或发送失败, 存入聊天记录, 刷新列表
 */
public class SendMessageResponse implements INetResponse {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final ChatMessage message;
    private final ChatListAdapter adapter;

    public SendMessageResponse(Context context, ChatMessage message, ChatListAdapter adapter) {
        this.context = context;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    public void response(INetRequest request, JsonObject result) {
        boolean ok = result != null && Methods.noError(request, result, false);
        message.sendFailed = !ok;
        if (ok) {
            message.messageId = (int) result.getNum("message_id", -1);
        }
        saveToHistory(ok);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void saveToHistory(boolean sent) {
        ContentValues values = new ContentValues();
        values.put("uid", Variables.user_id);
        values.put("tochatid", message.uid);
        values.put("chattime", message.time);
        values.put("chatmessage", message.content);
        values.put("comefrom", message.direction);
        values.put("chatname", message.name);
        values.put("sendsuccess", sent ? 1 : 0);
        try {
            context.getContentResolver().insert(ChatHistoryModel.getInstance().getUri(), values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
