/*
 * Holds the process-wide state of the talk client in a single enum instance. initAppInfo stores
 * the client values and initUserInfo stores the user id, name and ticket. startTalkConnection then
 * opens the connection through ConnectionManager, but only when both a user id and an Application
 * are set. logout stops the connection and calls destory, which closes the database and zeroes the
 * user id, so initUserInfo must run again before the next start. Chat screens learn of session
 * changes through the single and group actions set here.
 */
package com.meltavex.mobile.android.network.talk;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.actions.action.message.RecvGroupChatMessage;
import com.meltavex.mobile.android.network.talk.actions.action.message.RecvSingleChatMessage;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.messagecenter.ConnectionManager;
import com.meltavex.mobile.android.network.talk.utils.Config;

public enum TalkManager {
    INSTANCE;

    private Application mApplication;
    /**
     * Static, so it outlives logout; the four-argument initUserInfo passes its current value on,
     * keeping the last login's kind.
     */
    public static boolean sIsManualLogin = false;

    /**
     * Needs the context from initAppInfo, initUserInfo or setContext; before that getContext
     * returns null and this call throws.
     */
    public static String getString(int stringId, Object... formatObjects) {
        return TalkManager.INSTANCE.getContext().getString(stringId, formatObjects);
    }

    private long mUserId;

    /**
     * Leaves mIsLogout unchanged, since logout sets it. removeCallbacksAndMessages with null drops
     * every pending callback and message of the event handler, so work queued for the old user
     * does not run.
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

    private String mUserName;
    private String mTicket;
    private volatile boolean mIsLogout = true;
    private int mAppId;
    private int mFromId;
    private int mTalkV;
    private String mVersionName = "";
    private RecvSingleChatMessage mSingleAction;
    private RecvGroupChatMessage mGroupAction;
    private TalkManager$TalkLog mTalkLog;

    /**
     * Keeps the client values the stream login sends (app id, client version, protocol version);
     * apiLevel is the from id.
     */
    public void initAppInfo(Application application, int appid, int apiLevel,
                            String coreVersion, int talkV) {
        if (application != null) {
            setContext(application);
        }
        mAppId = appid;
        mFromId = apiLevel;
        // A null version is kept as "", so getClientInfoInLine never prints null for it.
        mVersionName = coreVersion == null ? "" : coreVersion;
        mTalkV = talkV;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getTicket() {
        return mTicket;
    }

    public int getAppId() {
        return mAppId;
    }

    public int getFromId() {
        return mFromId;
    }

    public int getTalkV() {
        return mTalkV;
    }

    public String getVersionName() {
        return mVersionName;
    }

    /**
     * True before a user is set and after logout(): no connection is kept then.
     */
    public boolean isLogout() {
        return mIsLogout;
    }

    public void setDebugSwitch(boolean debug) {
        Config.setDebug(debug);
    }

    public void setSingleAction(RecvSingleChatMessage action) {
        mSingleAction = action;
    }

    public void setGroupAction(RecvGroupChatMessage action) {
        mGroupAction = action;
    }

    public void setTalkLog(TalkManager$TalkLog talkLog) {
        mTalkLog = talkLog;
    }

    public TalkManager$TalkLog getTalkLog() {
        return mTalkLog;
    }

    /**
     * Opens the connection to the talk server (a no-op while one is open or no user is set).
     */
    public void startTalkConnection() {
        // A zero id means no user was set or destory cleared it; returning here leaves mIsLogout
        // as it was.
        if (mUserId == 0 || mApplication == null) {
            return;
        }
        mIsLogout = false;
        ConnectionManager.start(mApplication, null);
    }

    /**
     * Closes the connection for good (no reconnect) and closes the user's talk database.
     */
    public void logout() {
        mIsLogout = true;
        // true asks ConnectionManager for a stop without reconnect; destory runs after this call
        // returns.
        ConnectionManager.stop(true);
        destory();
    }

    /**
     * The messages of a session changed: the chat action of its kind tells its screens.
     */
    public void onUpdate(MessageSource source, long sessionId) {
        // Every source other than GROUP, null included, goes to the single-chat action; when the
        // matching action is unset, the update is dropped.
        if (source == MessageSource.GROUP) {
            if (mGroupAction != null) {
                mGroupAction.onSessionUpdate(sessionId);
            }
        } else if (mSingleAction != null) {
            mSingleAction.onSessionUpdate(sessionId);
        }
    }

    /**
     * Asks QueryUnknownUserReceiver to fetch the profile of a user the talk database doesn't know.
     */
    public static void sendUnknownUserBroadcase(String userId) {
        Application context = INSTANCE.getContext();
        if (context == null || userId == null) {
            return;
        }
        Intent intent = new Intent();
        // The intent names its class explicitly, so only that receiver gets it; "uids" carries the
        // one id string as given.
        intent.setClassName(context, "com.meltavex.mobile.android.talk.QueryUnknownUserReceiver");
        intent.putExtra("uids", userId);
        context.sendBroadcast(intent);
    }

    /**
     * content followed by this client's version, system and device, on one line.
     */
    public static String getClientInfoInLine(String content) {
        // For content "hi" the result is "hi|version=", the stored version name, "|os=Android "
        // with the system release, then "|model=" with the device model. Null content makes the
        // line start with "|version=".
        return (content == null ? "" : content) + "|version=" + INSTANCE.mVersionName
                + "|os=Android " + Build.VERSION.RELEASE + "|model=" + Build.MODEL;
    }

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

        // A zero id is logged and rejected before any user field changes, though the Application
        // above has already been stored.
        if (userId == 0) {
            com.meltavex.mobile.android.network.talk.utils.T.logException(new Exception("uid is zero!!!!!!!"));
            return;
        }

        mUserId = userId;
        mUserName = userName;
        mTicket = ticket;
        mIsLogout = false;
        sIsManualLogin = isManualLogin;

    }
}
