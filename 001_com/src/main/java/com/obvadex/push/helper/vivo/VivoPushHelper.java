/*
 * Initialises the vivo PushClient and then always turns push on. The turnOnPush listener, on state
 * 0, reads the reg id and passes it to ObvaDexPush and its push receiver as the token.
 * isOpenNotification also turns push off, and a successful switch-off produces no token update.
 */
package com.obvadex.push.helper.vivo;

import com.obvadex.push.config.ObvaDexPush;
import com.obvadex.push.utils.L;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushHelper {
    private static VivoPushHelper instance;

    private VivoPushHelper() {

    }

    public static VivoPushHelper getInstance() {
        if (null == instance) {
            synchronized (VivoPushHelper.class) {
                if (instance == null) {
                    instance = new VivoPushHelper();
                }
            }
        }
        return instance;
    }

    public void init() {
        try {
            // An initialize failure is caught and printed, and the turn-on call below still runs.
            PushClient.getInstance(ObvaDexPush.getInstance().getContext()).initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // init always requests push on, so calling it again repeats the turn-on and, on success,
        // re-sends the token.
        isOpenNotification(true);
    }

    public void isOpenNotification(boolean state) {
        if (state) {
            PushClient.getInstance(ObvaDexPush.getInstance().getContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 is the only value treated as success; any other value, for example
                    // 101, only produces the error line with that number and no token.
                    if (state != 0) {
                        L.d("开启push异常[" + state + "]");
                    } else {
                        L.d("开启push成功");
                        // The token is read inside the listener, after the SDK reports success.
                        // VivoPushReceiver.onReceiveRegId feeds the same two targets, so the token
                        // can reach them by either path.
                        ObvaDexPush.getInstance().setPushToken(PushClient.getInstance(ObvaDexPush.getInstance().getContext()).getRegId());
                        L.d("vivoToken", PushClient.getInstance(ObvaDexPush.getInstance().getContext()).getRegId());
                        ObvaDexPush.getInstance().getPushReceiver().onNotificationTokenChange(PushClient.getInstance(ObvaDexPush.getInstance().getContext()).getRegId());
                    }
                }
            });
        } else {
            PushClient.getInstance(ObvaDexPush.getInstance().getContext()).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state != 0) {
                        L.d("关闭push异常[" + state + "]");
                    } else {
                        L.d("关闭push成功");
                    }
                }
            });
        }
    }
}
