package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 快捷栏的发状态: 打开输入框, 发送时发布状态
 */
public class StatusBarListener implements View.OnClickListener {

    private final Desktop desktop;

    public StatusBarListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public void onClick(View v) {
        Handler hook = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String text = msg.obj == null ? "" : msg.obj.toString();
                ServiceProvider.publishStatus(text, 0L, 0, new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonObject result) {
                        if (result != null && Methods.noError(request, result)) {
                            Methods.showToast("状态发布成功", false);
                        }
                    }
                }, false, null);
            }
        };
        InputEditorActivity.startEditorWithWhisper(desktop, "发状态", "你正在干什么?", 140, hook, 0, "发送中...");
    }
}
