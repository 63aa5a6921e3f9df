/*
 * Runs on the TestChatService handler's thread and appends one received message to the shared chat
 * list adapter.
 */
package com.meltavex.mobile.android.chat;

class TestChatService$MyThread$1 implements Runnable {
    private TestChatService$MyThread thread;
    private ChatMessageModel model;

    TestChatService$MyThread$1(TestChatService$MyThread thread, ChatMessageModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        TestChatService.adapter.addMessage(this.model);
    }
}
