package com.meltavex.mobile.android.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 输入框页的消息: 发送完成后关掉加载框, 收起键盘并关闭页面
 */
public class MessageHandler extends Handler {

    public static final int MSG_SENT = 1;

    private final InputEditorActivity activity;

    public MessageHandler(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_SENT) {
            return;
        }
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (activity.inputMethodManager != null && activity.inputEditor != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEditor.getWindowToken(), 0);
        }
        activity.finish();
    }
}
