/*
 * Main-thread handler that drives the elapsed-time display and reacts to state objects posted to
 * it. A PrivateChatUserState message syncs the counter and the low remainTime warning. Message 1
 * starts a self-repeating message 2 that updates the activity every second. The presenter is held
 * weakly, so messages that arrive after it is collected do nothing.
 */
package com.meltavex.mobile.android.privatechat.v1;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.privatechat.PrivateChatUserState;

import java.lang.ref.WeakReference;

class PrivateChatLivePresenter_v1$LiveHandler extends Handler {
    private WeakReference<PrivateChatLivePresenter_v1> presenterRef;

    public PrivateChatLivePresenter_v1$LiveHandler(PrivateChatLivePresenter_v1 presenter) {
        presenterRef = new WeakReference<>(presenter);
    }

    /**
     * Seconds shown by the timer. A status-1 state overwrites it, and each tick adds one.
     */
    private int time = 0;
    /**
     * Makes the warning fire once per dip: it is cleared after warning and set again only when
     * remainTime rises above 2.
     */
    private boolean canWarn = true;

    @Override
    public void handleMessage(Message msg) {
        PrivateChatLivePresenter_v1 presenter = presenterRef.get();
        if (presenter != null) {
            PrivateChatLiveActivity_v1 activity = presenter.getActivity();
            if (msg.obj instanceof PrivateChatUserState) {
                PrivateChatUserState state = (PrivateChatUserState) msg.obj;
                if (state.remainTime <= 2 && canWarn) {
                    activity.showMessage("对方额不足2分钟", true, false);
                    canWarn = false;
                } else if (state.remainTime > 2) {
                    canWarn = true;
                }
                switch (state.status) {
                    case 1:
                        // For example, a useTime of 125000 becomes 125, which the next tick shows.
                        time = (int) (state.useTime / 1000);
                        break;
                    case 2:
                        activity.showMessage("用户已退出连线", true, true);
                        break;
                }
            } else {
                switch (msg.what) {
                    case 1:
                        sendEmptyMessage(2);
                        break;
                    case 2:
                        activity.updateTime(time);
                        time++;
                        // Each tick schedules the next one, so the loop runs until onDestory
                        // removes all pending messages.
                        sendEmptyMessageDelayed(2, 1000);
                        break;
                }
            }
        }
    }
}
