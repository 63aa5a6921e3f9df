/*
 * Background loop that reads serialized ChatMessageModel objects and hands each to
 * TestChatService.handler, so the adapter is touched only on that handler's thread.
 */
package com.meltavex.mobile.android.chat;

import java.io.ObjectInputStream;

public class TestChatService$MyThread extends Thread {
    @Override
    public void run() {
        // 输入流未打开，读取失败后线程结束
        ObjectInputStream inputStream = null;
        try {
            while (true) {
                ChatMessageModel model = (ChatMessageModel) inputStream.readObject();
                TestChatService.handler.post(new TestChatService$MyThread$1(this, model));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
