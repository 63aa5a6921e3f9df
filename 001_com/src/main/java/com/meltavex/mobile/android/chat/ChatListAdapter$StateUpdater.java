package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ticks once a second on the main thread for each voice message that is playing or uploading,
 * redrawing its seconds-left counter (event 4) while ChatMessageModel.getSecond() has a value.
 * Ticking stops when the last message is stopped.
 */
public class ChatListAdapter$StateUpdater {
    private static final long INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ChatMessageModel> models = new CopyOnWriteArrayList<ChatMessageModel>();
    private final Runnable tick = this::tick;

    public final void start(ChatMessageModel model) {
        if (model == null) {
            return;
        }
        if (!models.contains(model)) {
            models.add(model);
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public final void stop(ChatMessageModel model) {
        models.remove(model);
        if (models.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }

    private void tick() {
        for (ChatMessageModel model : models) {
            int second = model.getSecond();
            if (second >= 0) {
                model.notifyRedraw(4, second);
            }
        }
        if (!models.isEmpty()) {
            handler.postDelayed(tick, INTERVAL);
        }
    }
}
