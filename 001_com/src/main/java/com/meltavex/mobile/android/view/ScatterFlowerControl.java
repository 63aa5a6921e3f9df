/*
 * Starts a timer that fires at once and then every second, sending a message to a main-thread
 * handler; the handler builds a new ScatterFlowersHelper on the given layout and starts it. stop
 * cancels the timer.
 */
package com.meltavex.mobile.android.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

public class ScatterFlowerControl {
    private Timer timer;
    private FrameLayout layout;

    public void start(FrameLayout layout) {
        this.layout = layout;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendMessage(Message.obtain());
            }
        },0,1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Bound to the main looper so views are added and animated on the UI thread, not the timer
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScatterFlowersHelper helper = new ScatterFlowersHelper(layout);
            helper.start();
        }
    };
}
