/*
 * Sends a time-count heartbeat for one private chat room on its own thread, pausing 8 seconds
 * after each request. Each successful reply goes to the given Handler as a message carrying a
 * PrivateChatUserState. Call setLiveRoomId before start, because every request reads liveRoomId.
 * start launches the loop unless a live thread is already stored. stop clears running and the
 * thread field, so the loop ends at its next check.
 */
package com.meltavex.mobile.android.privatechat;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.live.service.ILiveHeart;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.concurrent.atomic.AtomicBoolean;

public class PrivateChatRoomLiveHeart implements ILiveHeart, Runnable {
    private String TAG;
    private long liveRoomId;
    /**
     * Milliseconds slept after each request. The value 8000 gives one heartbeat roughly every 8
     * seconds plus the time the request call takes.
     */
    private int heartbeatInterval = 8000;
    Handler mHandler = null;
    private volatile Thread thread = null;
    private AtomicBoolean running = new AtomicBoolean(true);

    public PrivateChatRoomLiveHeart(Handler handler) {
        this.running.set(true);
        this.mHandler = handler;
        // Created but not started. An unstarted thread is not alive, so the first start replaces
        // it with a new thread and starts that one.
        this.thread = new Thread(this);
    }

    /**
     * Replies that fail LiveMethods.noError are dropped, so the handler hears only about
     * successful heartbeats.
     */
    private synchronized void requestHeartbeat() {
        PrivateChatService.reduceTimeCount(this.liveRoomId, false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable th) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (!LiveMethods.noError(iNetRequest, jsonObject)) {
                    return;
                }
                PrivateChatUserState privateChatUserState = new PrivateChatUserState();
                privateChatUserState.remainTime = jsonObject.getNum("remainTime");
                privateChatUserState.useTime = jsonObject.getNum("useTime");
                privateChatUserState.status = (int) jsonObject.getNum("status");
                privateChatUserState.startTime = jsonObject.getNum("giftNewestRecordId");
                // No what code is set, so the handler can only tell this message apart by the
                // PrivateChatUserState in obj.
                Message obtain = Message.obtain();
                obtain.obj = privateChatUserState;
                PrivateChatRoomLiveHeart.this.mHandler.sendMessage(obtain);
            }
        });
    }

    public final void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    @Override
    public void run() {
        while (true) {
            // The loop ends when running is false or when this thread is no longer the one stored
            // in this.thread.
            if (!this.running.get() || Thread.currentThread() != this.thread) {
                break;
            }
            try {
                requestHeartbeat();
                Thread.sleep(this.heartbeatInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void start() {
        this.running.set(true);
        Thread thread = this.thread;
        // Prevents a second loop. A stopped thread that is still sleeping exits at its next check
        // once a newer thread has replaced it in this.thread.
        if (thread == null || !thread.isAlive()) {
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    @Override
    public final void stop() {
        this.running.set(false);
        // Clearing the field also makes the identity check fail. So even if start sets running
        // again, the old thread exits when it wakes.
        this.thread = null;
    }
}
