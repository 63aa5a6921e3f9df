/*
 * Tears down desktop state when the user exits, logs out or switches accounts. It stops services,
 * cancels notifications and clears caches, account data and static fields in Variables and
 * NewsConstant. It also builds two startup network requests. getInstance creates one shared
 * instance from the application context, and reset drops it. Background and callback work lives in
 * companion classes DesktopService$1 to $9. Each one receives this instance and reads the
 * package-private context and notificationManager fields.
 */
package com.meltavex.mobile.android.desktop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcelable;

import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.contact.PhotoDownLoadNotification;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsFriendDAO;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.news.NewsConstant;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.io.File;

public class DesktopService {
    private static final String logTag = "DesktopService";

    /**
     * Package-private so the companion classes can use it; when created through getInstance it is
     * the application context.
     */
    final Context context;
    /**
     * getSystemService can return null, which is why the cancel helpers check this field first.
     */
    final NotificationManager notificationManager;

    public DesktopService(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Static, touching only the HttpProviderWrapper singleton, so it works without an instance;
     * switchAccount and clearSession call it after resetting Variables.
     */
    public static void clearHttpCache() {
        HttpProviderWrapper.getInstance().clearCache();
    }

    /**
     * Empties the chat contact data, then resets the shared Variables fields, including user and
     * unread state that other methods here read.
     */
    public static void clearChatCache() {
        ChatContactData.clearContacts();
        Variables.reset();
    }

    /**
     * Each numbered helper starts a new thread from its companion class and returns immediately;
     * none of them is joined, so start order does not fix completion order.
     */
    private void startBackgroundTask1() {
        new DesktopService$1(this).start();
    }

    private void startBackgroundTask2() {
        new DesktopService$2(this).start();
    }

    private void startBackgroundTask3() {
        new DesktopService$3(this).start();
    }

    /**
     * Returns at once; the eight newsfeed categories are cleared on the DesktopService$4 thread.
     */
    private void clearNewsfeedCache() {
        new DesktopService$4(this).start();
    }

    private void startBackgroundTask5() {
        new DesktopService$5(this).start();
    }

    private void startBackgroundTask6() {
        new DesktopService$6(this).start();
    }

    private void cancelMainNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(2130903148);
        }

    }

    /**
     * Cancels every stored ID, then empties the vector, so a second call cancels nothing. If
     * notificationManager is null, the list is left untouched.
     */
    private void cancelNewsNotifications() {
        if (NewsConstant.newsNotificationList != null) {
            if (notificationManager != null) {
                for (int i = 0; i < NewsConstant.newsNotificationList.size(); i++) {
                    this.notificationManager.cancel(NewsConstant.newsNotificationList.get(i));
                }
                NewsConstant.newsNotificationList.removeAllElements();
            }
        }
    }

    /**
     * Example: with messageNotificationId at 100, IDs 100, 99, 98 and 97 are cancelled. The three
     * unread counters are zeroed even when notificationManager is null.
     */
    private void cancelRecentNotifications() {

        if (notificationManager != null) {
            // 取消从 messageNotificationId 起向下的四条通知
            for (int i = 0; i < 4; i++) {
                notificationManager.cancel(Variables.messageNotificationId - i);
            }
        }
        Variables.unreadMessageCount = 0;
        Variables.unreadNoticeCount = 0;
        Variables.unreadRequestCount = 0;
    }

    /**
     * Works like cancelNewsNotifications on the separate notificationIds vector: it cancels each
     * ID, then empties the vector.
     */
    private void cancelPendingNotifications() {
        if (NewsConstant.notificationIds != null) {
            if (notificationManager != null) {
                for (int i = 0; i < NewsConstant.notificationIds.size(); i++) {
                    notificationManager.cancel(NewsConstant.notificationIds.get(i));
                }
                NewsConstant.notificationIds.removeAllElements();
            }
        }

    }

    /**
     * Lets the PIC DAO choose its storage path for this context; the exit sequence in
     * DesktopService$9 calls it.
     */
    void choosePicPath() {
        PicDAO picDAO = null;
        try {
            picDAO = (PicDAO) DAOFactory.getInstance().getDAO(
                    DAOTYPE.PIC);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        assert picDAO != null;
        picDAO.choosePath(context);
    }

    /**
     * If the NEWS_FRIEND DAO cannot be found, the exception is printed and no read news is
     * cleared.
     */
    void clearReadNews2() {
        try {
            NewsFriendDAO newsFriendDao = (NewsFriendDAO) DAOFactory.getInstance().getDAO(
                            DAOTYPE.NEWS_FRIEND);
            newsFriendDao.clearReadNews(context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Skipped when context is null; quit, stopDesktop, switchAccount and clearSession all call it.
     */
    final void stopSoundService() {
        if (context != null) {
            context.stopService(new Intent(context, com.meltavex.mobile.android.soundUGCPublisher.SoundBindService.class));
        }
    }

    /**
     * The callback, DesktopService$8, holds the activity. "last_tag" falls back to "" when it was
     * never saved, and that empty value is passed on to buildTagRequest.
     */
    public final INetRequest fetchLastTagRequest(Activity activity) {
        DesktopService$8 callBack = new DesktopService$8(this, activity);
        SharedPreferences preferences = context.getSharedPreferences("setting",
        Context.MODE_PRIVATE);
        String lastLocation = preferences.getString("last_tag", "");
        return ServiceProvider.buildTagRequest(1, callBack,lastLocation, true);
    }

    /**
     * The push and sound services are stopped and the sync time is reset for every call. All
     * account cleanup happens only when a user is logged in, which means Variables.user_id is not
     * 0.
     */
    @SuppressLint("SdCardPath")
    public final void switchAccount(Intent intent) {
        context.stopService(new Intent(context, com.meltavex.mobile.android.news.NewsPushService.class));
        stopSoundService();

        // commit() writes synchronously, so the reset sync time is stored before any account
        // cleanup starts.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit()
                .putLong("multi_list_last_sync", 0)
                .commit();

        if (Variables.user_id != 0) {
            // Deletes the logged-in user's whole directory on external storage, keyed by the
            // numeric user id read before Variables.reset() runs below.
            FileUtils.deleteFile(new File("/sdcard/Renren/" + "account/" + Variables.user_id + "/"));
            SharedPreferences perferences = context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE);

            // The preference key is built from Variables.loginAccount before Variables.reset(), so
            // it names the account being left.
            perferences.edit().putBoolean("freq_friend_fristlogin" + Variables.loginAccount, true).commit();
            perferences.edit().putLong("refreshFeedTime", 0).commit();

            ChatContactData.clearContacts();
            Variables.reset();

            DesktopService.clearHttpCache();
    
            AccountDAO accountDao = null;
            try {
                accountDao = (AccountDAO) DAOFactory.getInstance().getDAO(
                        DAOTYPE.ACCOUNT);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            // The ACCOUNT DAO is logged out with true after the chat and HTTP state is gone.
            accountDao.logOut(context, true);
        
            // Notifications are cleared after logout and before the session id is cleared.
            clearAllNotifications();
            Variables.sessionId = null;
            Intent loginIntent = new Intent(context, Login.class);
            // NEW_TASK lets a non-activity context, such as the application context from
            // getInstance, start the activity; CLEAR_TASK, which needs NEW_TASK, clears the
            // existing task so login opens fresh.
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A non-null intent copies the account name and authenticator response into the login
            // intent. update and logout pass null, so their login page gets none of these extras.
            if (intent != null) {
                loginIntent.putExtra("key_from_am_boolean", true);
                loginIntent
                        .putExtra("key_am_mode_int", 2);
                loginIntent.putExtra("key_am_account_name_string",
                        intent.getStringExtra("key_am_account_name_string"));
                loginIntent
                        .putExtra(
                                "accountAuthenticatorResponse",
                                (Parcelable) intent
                                        .getParcelableExtra("accountAuthenticatorResponse"));
            }
            // All accounts are removed before the login page starts.
            new RenrenAccountManager(context, null).removeAllAccounts();
            context.startActivity(loginIntent);
            // The six cleanup threads start only after the login activity has been requested, so
            // they run while the login page is shown.
            startBackgroundTask2();
            clearNewsfeedCache();
            startBackgroundTask5();
            startBackgroundTask6();
            startBackgroundTask1();
            startBackgroundTask3();
        }
    }
    
    /**
     * 注销当前会话, 不打开登录页: 停掉推送和声音服务, 清掉当前用户的文件、缓存、账号状态和通知
     */
    @SuppressLint("SdCardPath")
    public final void clearSession() {
        context.stopService(new Intent(context, com.meltavex.mobile.android.news.NewsPushService.class));
        stopSoundService();
        context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                .edit()
                .putLong("multi_list_last_sync", 0)
                .commit();
        // Unlike switchAccount, this skips the MY_PREF updates, the account removal and the login
        // page. The logOut call sits inside the try, so a missing ACCOUNT DAO only skips logOut,
        // and only the newsfeed thread is started.
        if (Variables.user_id != 0) {
            FileUtils.deleteFile(new File("/sdcard/Renren/" + "account/" + Variables.user_id + "/"));
            ChatContactData.clearContacts();
            Variables.reset();
            DesktopService.clearHttpCache();
            try {
                AccountDAO accountDao = (AccountDAO) DAOFactory.getInstance().getDAO(DAOTYPE.ACCOUNT);
                accountDao.logOut(context, true);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            clearAllNotifications();
            Variables.sessionId = null;
            clearNewsfeedCache();
        }
    }

    /** 注销后记下账号和密码, 登录页用它们填表 */
    public final void saveAccount() {
        // Copies the current credentials into the login fields before anything resets Variables.
        Variables.loginAccount = Variables.account;
        Variables.loginPassword = Variables.password;
    }

    /** 在设置页注销: 同 update, 清掉账号、打开登录页并关闭 activity */
    public final void logout(Activity activity) {
        // Identical to update(activity), with no extra steps.
        update(activity);
    }

    /**
     * After the account was logged out or switched away on a settings page: the current account is
     * cleared and the login page opened (switchAccount), then the page that asked is closed.
     */
    public final void update(Activity activity) {
        // Passing null means the login intent carries no account-manager extras. The activity is
        // finished only if it exists and is not already finishing.
        switchAccount(null);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Guarded by the class lock in both getInstance and reset, so creation and clearing cannot
     * interleave.
     */
    private static DesktopService instance;

    public static synchronized DesktopService getInstance() {
        if (instance == null) {
            instance = new DesktopService(com.meltavex.mobile.android.base.RenrenApplication.getContext());
        }
        return instance;
    }

    /** 停止桌面: 停掉声音服务、清掉所有通知, 之后执行 callback(可为空) */
    public final void stopDesktop(Runnable callback) {
        // Stops the sound service and clears notifications first; the callback then runs
        // synchronously on the calling thread.
        stopSoundService();
        clearAllNotifications();
        if (callback != null) {
            callback.run();
        }
    }

    /** 退出桌面: 停掉推送服务, 再停止桌面, 之后执行 callback(可为空) */
    public final void quit(Runnable callback) {
        // The push service is stopped before stopDesktop runs.
        context.stopService(new Intent(context, com.meltavex.mobile.android.news.NewsPushService.class));
        stopDesktop(callback);
    }

    /** 停掉桌面的服务和通知(注销时) */
    public final void stopAll() {
        stopDesktop(null);
    }

    /** 清掉新鲜事缓存(后台线程) */
    public static void clearFeedCache() {
        // Goes through getInstance, so it creates the singleton if none exists, then starts the
        // background clear.
        getInstance().clearNewsfeedCache();
    }

    /** 新鲜事未读数清零 */
    public static void clearFeedCount() {
        Variables.feedNewsCount = 0;
    }

    /** 注销后丢掉这个实例, 下次 getInstance 重新创建 */
    public final void reset() {
        synchronized (DesktopService.class) {
            // The identity check stops an older instance from clearing a newer singleton created
            // after it.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Cancellation order: the main notification, the news list, the four recent message IDs (which
     * also zeroes the unread counters), the pending list, then the photo-download notification
     * state reset.
     */
    public final void clearAllNotifications() {
        cancelMainNotification();
        cancelNewsNotifications();
        cancelRecentNotifications();
        cancelPendingNotifications();
        PhotoDownLoadNotification.getInstance(context).reset();
    }

    /** 桌面启动时放进批量请求的请求：取上次的标签 */
    public final INetRequest getStartupRequest(Activity activity) {
        // Identical to fetchLastTagRequest; the startup request needs the activity only for its
        // callback.
        return fetchLastTagRequest(activity);
    }

    public final INetRequest getDeviceInfoRequest() {
        DesktopService$7 callBack = new DesktopService$7(this);
        StringBuilder sb = new StringBuilder();
        // Example: fields "Acme", "X1", "30" and "B12" give "Acme-X1-30-B12"; VERSION.SDK is the
        // API level as a string.
        sb.append(android.os.Build.MANUFACTURER).append("-").append(android.os.Build.MODEL).append("-").append(android.os.Build.VERSION.SDK).append("-").append(android.os.Build.DISPLAY);
        return ServiceProvider.buildDeviceInfoRequest(callBack, sb.toString(), true);
    }

    /**
     * Blocks the caller for the whole exit sequence, including the 500 ms pause when cleaning on
     * exit is enabled.
     */
    public final void runExitCleanup() {
        // 在当前线程执行退出清理，最后结束进程
        new Thread(new DesktopService$9(this)).run();
    }

}
