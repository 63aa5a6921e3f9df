// Stand-in for Tencent IM SDK (com.tencent.imsdk.v2): its engine is native code that does not load under Robolectric.
// The SDK entry: init, login state, groups and C2C custom messages. There is no server: login and
// logout change the local state and answer at once; callbacks come on the main thread in call
// order.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<V2TIMSDKListener>();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager(this);
    private final Set<String> joinedGroups = new HashSet<String>();
    private Context context;
    private int sdkAppID;
    private V2TIMSDKConfig config;
    private boolean inited;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return INSTANCE.offlinePushManager;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null || sdkAppID <= 0)
            return false;
        this.context = context;
        this.sdkAppID = sdkAppID;
        this.config = config;
        inited = true;
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener l : sdkListeners) {
                    l.onConnecting();
                    l.onConnectSuccess();
                }
            }
        });
        return true;
    }

    public synchronized void unInitSDK() {
        inited = false;
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        joinedGroups.clear();
        messageManager.clear();
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null)
            sdkListeners.addIfAbsent(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (this) {
            if (!inited) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (userID == null || userID.length() == 0 || userSig == null || userSig.length() == 0) {
                fail(callback, ERR_INVALID_PARAMETERS, "invalid userID or userSig");
                return;
            }
            loginUser = userID;
            loginStatus = V2TIM_STATUS_LOGINED;
        }
        succeed(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginStatus = V2TIM_STATUS_LOGOUT;
            loginUser = null;
            joinedGroups.clear();
        }
        succeed(callback);
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (groupID == null || groupID.length() == 0) {
            fail(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
            return;
        }
        if (getLoginStatus() != V2TIM_STATUS_LOGINED) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        synchronized (this) {
            joinedGroups.add(groupID);
        }
        succeed(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        boolean removed;
        synchronized (this) {
            removed = joinedGroups.remove(groupID);
        }
        if (removed)
            succeed(callback);
        else
            fail(callback, ERR_INVALID_PARAMETERS, "not a member");
    }

    public String sendC2CCustomMessage(byte[] customData, String userID, final V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage msg = messageManager.createCustomMessage(customData);
        return messageManager.sendMessage(msg, userID, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                if (callback != null)
                    callback.onSuccess(message);
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null)
                    callback.onError(code, desc);
            }
        });
    }

    void post(Runnable r) {
        handler.post(r);
    }

    void succeed(final V2TIMCallback callback) {
        if (callback == null)
            return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null)
            return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    void fail(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback == null)
            return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
