// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.sso): sign-in answers not signed in - the
// listener's cancel(), on the main thread; authorizeCallBack gives that answer at once when the
// activity's result comes in first.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WbAuthListener pending;
    private final Runnable answer = new Runnable() {
        public void run() {
            WbAuthListener l = pending;
            pending = null;
            if (l != null) {
                l.cancel();
            }
        }
    };

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        pending = listener;
        handler.post(answer);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (pending != null) {
            handler.removeCallbacks(answer);
            answer.run();
        }
    }
}
