package com.meltavex.mobile.android.network.talk;

import android.app.Application;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;

/**
 * Enum singleton holding the Application and the current user id.
 */
public enum TalkManager {
    INSTANCE;

    private Application mApplication;
    public static boolean sIsManualLogin = false;

    /**
     * Needs setContext to have run first, because getContext returns null until then.
     */
    public static String getString(int stringId, Object... formatObjects) {
        return TalkManager.INSTANCE.getContext().getString(stringId, formatObjects);
    }

    private long mUserId;

    /**
     * Resets the user id to 0, the value initUserInfo rejects. It also drops every pending
     * callback on the event handler. The Application reference is kept.
     */
    public void destory() {
        ActiveAndroid.dispose();
        mUserId = 0;
        EventHandlerThread.INSTANCE.mHandler.removeCallbacksAndMessages(null);
    }

    public Application getContext() {
        return mApplication;
    }

    public long getUserId() {
        return mUserId;
    }

    /**
     * Only the application argument is used here.
     */
    public void initAppInfo(Application application, int appid, int apiLevel,
                            String coreVersion, int talkV) {
        if (application != null) {
            setContext(application);
        }
    }

    /**
     * Reuses whatever manual-login flag was last stored.
     */
    public void initUserInfo(Application application, String userName, long userId, String ticket) {
        initUserInfo(application, userName, userId, ticket, sIsManualLogin);
    }

    public void setContext(Application application) {
        this.mApplication = application;
    }

    /**
     * 初始化talks账号
     * @param isManualLogin 是否手动登录
     */
    public void initUserInfo(final Application application, String userName, long userId, String ticket, boolean isManualLogin) {

        if (application != null) {
            setContext(application);
        }

        com.meltavex.mobile.android.network.talk.utils.T.i("init TalkManager UserInfo, name:%s, uid:%d"
                     , userName, userId);

        // A zero uid is only logged. The context set above stays, but the previous user id and
        // login flag are kept.
        if (userId == 0) {
            com.meltavex.mobile.android.network.talk.utils.T.logException(new Exception("uid is zero!!!!!!!"));
            return;
        }

        mUserId = userId;
        sIsManualLogin = isManualLogin;

    }
}
