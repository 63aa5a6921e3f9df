package com.meltavex.mobile.android.ui;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

/**
 * 输入框页的发送: 把输入的文字(obj)和是否悄悄话(arg1)交给启动时传入的钩子, 然后由 messageHandler 关闭页面
 */
public class SendClickListener implements View.OnClickListener {

    private final InputEditorActivity activity;

    public SendClickListener(InputEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputEditor.getText().toString();
        if (text.trim().length() == 0 && !activity.permitNull) {
            Methods.showToast("内容不能为空", false);
            return;
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
        if (InputEditorActivity.resultHandler != null) {
            Message msg = InputEditorActivity.resultHandler.obtainMessage(0, text);
            msg.arg1 = activity.whisperCheckBox != null && activity.whisperCheckBox.isChecked() ? 1 : 0;
            msg.sendToTarget();
        }
        activity.messageHandler.sendEmptyMessage(MessageHandler.MSG_SENT);
    }
}
