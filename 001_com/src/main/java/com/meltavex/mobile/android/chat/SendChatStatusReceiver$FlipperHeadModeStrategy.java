/*
 * Turns a connection state into the look of the title bar by changing one shared
 * BaseFlipperHead$Mode and returning it. The state is also recorded in the public static
 * connectionState. The numeric cases match the constants: 1 connecting, 2 connected, 3 failed, 4
 * custom title.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;

public class SendChatStatusReceiver$FlipperHeadModeStrategy {
    private static int STATE_CONNECTING = 1;
    private static int STATE_CONNECTED = 2;
    private static int STATE_FAILED = 3;
    private static int STATE_CUSTOM = 4;
    private static int DELAY_MS = 1000;
    public static int connectionState = 0;
    private BaseFlipperHead$Mode mode;

    public SendChatStatusReceiver$FlipperHeadModeStrategy(BaseFlipperHead$Mode mode) {
        this.mode = mode;
    }

    public final BaseFlipperHead$Mode applyConnectionState(Activity activity, int state, String title, Handler handler) {
        // Recorded before the switch, so a state outside 1 to 4 is still stored while the mode is
        // returned unchanged.
        connectionState = state;
        String str = "mConnectionState=" + state;
        Resources res = activity.getResources();
        // Each case sets only some fields and the rest keep earlier values; for example
        // menuVisible stays false after state 3 until other code changes it.
        switch (state) {
        case 1:
            this.mode.title = res.getString(R.string.chat_connecting);
            this.mode.extraVisible = true;
            this.mode.titleClickListener = null;
            break;
        case 2:
            this.mode.title = res.getString(R.string.chat_connected);
            this.mode.extraVisible = false;
            this.mode.leftIcon = null;
            this.mode.titleClickListener = null;
            // The handler gets a message with what 1 one second (DELAY_MS) after the connected
            // title is set; a null handler skips this.
            if (handler != null) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessageDelayed(msg, DELAY_MS);
            }
            break;
        case 3:
            this.mode.title = res.getString(R.string.chat_not_connected);
            this.mode.extraVisible = false;
            this.mode.leftIcon = null;
            this.mode.menuVisible = false;
            // Only the failed state makes the title tappable, which offers a manual reconnect.
            this.mode.titleClickListener = new SendChatStatusReceiver$FlipperHeadModeStrategy$1(this, activity);
            break;
        case 4:
            this.mode.title = title;
            this.mode.extraVisible = false;
            this.mode.titleClickListener = null;
            this.mode.leftIcon = null;
            break;
        default:
            break;
        }
        return this.mode;
    }
}
