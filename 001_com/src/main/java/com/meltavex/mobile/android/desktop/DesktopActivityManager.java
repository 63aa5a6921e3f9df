/*
 * Routes requests to open app screens depending on whether the desktop has been marked ready. The
 * screens are the desktop tabs, fragments hosted in an activity, standalone activities, the live
 * room and the photo picker. When the desktop is not ready, a request is recorded in instance
 * fields and the login screen is started in a fresh task. After setDesktopReady, showPending and
 * showPendingTab replay recorded requests after a 1300 ms delay. All state sits in one lazily
 * created instance. pendingArgs and pendingFields are shared by the fragment, activity and photo
 * paths, so a later request overwrites an earlier one's arguments.
 */
package com.meltavex.mobile.android.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.login.activitys.LoginVerifyCodeFirstActivity;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareBlogCommentFragment;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.HashMap;

/**
 * 类的功能描述：桌面Activity管理。
 */
public class DesktopActivityManager {

    private static final String logTag = "DesktopActivityManager";
    private static DesktopActivityManager instance;

    /** 桌面Activity就绪标志，true表示已就绪可以接受中转请求，否则不能。*/
    private boolean desktopReady = false;

    /**
     * Each flag is set only by a not-ready branch and cleared once its replay is posted or run.
     */
    private boolean hasPendingFragment = false;
    private boolean hasPendingSecondActivity = false;
    /**
     * Tab type 1 is used by the news feed path and 2 by the chat path; both are passed as they are
     * to NewDesktopActivity.showTab.
     */
    private boolean hasPendingTab = false;
    private int pendingTabType = 0;
    private Bundle pendingTabBundle = null;

    /**
     * A Handler built without a Looper binds to the Looper of the constructing thread, so the
     * first getInstance call must happen on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Host activity for the pending fragment; when null, the replay builds a WrapIntent without a
     * host class.
     */
    private Class<? extends BaseActivity> pendingActivityClass;
    // 延时待机的Fragment
    private Class<? extends BaseFragment> pendingFragmentClass;
    // 延时待机的Activity
    private Class<? extends Activity> pendingSecondActivityClass = null;
    // 延时待机的Extras
    private boolean hasPendingExtras = false;
    // 延时待机的Fragment参数
    private Bundle pendingArgs;
    /**
     * Extra fields handed to WrapIntent only on replay; the direct path in addSecondaryFragment
     * does not put them in its Intent.
     */
    private HashMap<String, Object> pendingFields;

    /** 桌面显示页面延迟时间*/
    private static final long postDelayMillis = 1300;

    /**
     * 延时页面显示
     */
    private void showPendingFragment(final Context context) {
        // Replay needs a recorded request, a ready desktop and a fragment class; if any is missing
        // the call does nothing.
        if (hasPendingFragment && desktopReady && pendingFragmentClass != null) {
            Log.d(logTag, "addFragment  clss" + pendingFragmentClass
                    + " args " + pendingArgs);

            // The runnable reads the fields when it runs, not when it is posted, so an
            // addSecondaryFragment call inside the 1300 ms window changes what opens.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TerminalIAcitvity.WrapIntent it;
                    if (pendingActivityClass != null) {
                        it = new TerminalIAcitvity.WrapIntent(context, pendingFragmentClass, pendingArgs, pendingFields, pendingActivityClass);
                    } else {
                        it = new TerminalIAcitvity.WrapIntent(context, pendingFragmentClass, pendingArgs, pendingFields);
                    }
                    it.start();
                    // Clearing the classes makes a later showPending find no fragment class and
                    // post nothing.
                    pendingFragmentClass = null;
                    pendingActivityClass = null;
                }
            }, postDelayMillis);

            // Cleared at post time rather than in the runnable, so a second showPending within the
            // delay does not post a second start.
            hasPendingFragment = false;
        }
    }

    public static DesktopActivityManager getInstance() {
        if (instance == null) {
            instance = new DesktopActivityManager();
        }
        return instance;
    }

    /**
     * 打开聊天界面
     */
    private void openChatFragment2(Context context, Bundle bundle) {
        Log.d(logTag, "openChatFragment()");
        // A null bundle is replaced by an empty one, so the tab always receives non-null
        // sub-fragment data.
        if (bundle == null)
            bundle = new Bundle();
        if (desktopReady) {
            Intent intent = new Intent(context, NewDesktopActivity.class);
            // With an Activity context, CLEAR_TOP brings an existing desktop forward and closes
            // what is above it; other contexts need NEW_TASK to start an activity at all.
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("extra_show_tab_type", 2);
            intent.putExtra("extra_sub_fragment_data", bundle);
            context.startActivity(intent);
            Log.d("AAA", "3");
        } else {
            // Recorded so that showPendingTab can open the chat tab after login.
            hasPendingTab = true;
            pendingTabType = 2;
            pendingTabBundle = bundle;

            Intent it = new Intent(context, LoginVerifyCodeFirstActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("from", "DesktopActivityManager");
            context.startActivity(it);
            Log.d("AAA", "4");
        }
    }

    /**
     * 延时待机Activity显示
     */
    private void startPendingSecondActivity(final Context context) {
        // Same three-part guard as the fragment replay; pendingArgs is whatever the latest
        // addSecondActivity or openPhotoPage call stored.
        if (hasPendingSecondActivity && desktopReady
                && pendingSecondActivityClass != null) {
            Methods.logInfo("startSpecialActivity class = " + pendingSecondActivityClass);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Intent is built against the current activity, but it is started through
                    // the context passed to showPending.
                    Intent intent = new Intent(VarComponent.getCurrentActivity(),
                            pendingSecondActivityClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(pendingArgs);
                    context.startActivity(intent);
                }
            }, postDelayMillis);
            hasPendingSecondActivity = false;
        }
    }

    /**
     * 延时页面显示
     */
    protected void showPendingTab(final NewDesktopActivity activity) {
        // Uses a new Handler on the calling thread; hasPendingTab is cleared only when the
        // runnable runs, so two calls within 1300 ms both call showTab.
        if (hasPendingTab) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.showTab(pendingTabType, pendingTabBundle);
                    hasPendingTab = false;
                }
            }, postDelayMillis);
        }
    }

    /**
     * 打开二级页面
     */
    public void addSecondaryFragment(Context context,
            Class<? extends BaseActivity> activity,
            Class<? extends BaseFragment> fragment, Bundle _args,
            HashMap<String, Object> _fields) {
        Log.d(logTag, "addSecodnFragmentDesktop  fragment"
                + fragment + " _args " + _args);

        // Stored in both branches, but only the not-ready branch sets hasPendingFragment, so the
        // values are replayed only in that case.
        this.pendingActivityClass = activity;
        this.pendingFragmentClass = fragment;
        this.pendingArgs = _args;
        this.pendingFields = _fields;

        if (desktopReady) {
            Log.d(logTag, "add Fragment 1" + desktopReady);
            // With no host class, the fragment opens inside TerminalIAcitvity; the fragment name
            // and args travel as string-keyed extras.
            Class<?> target = activity == null ? TerminalIAcitvity.class : activity;    //没有获取到clss时候设置木桶activity
            Intent it = new Intent(context, target);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("the_fragment_args", pendingArgs);
            // fragment must be non-null here, because getName is called on it.
            it.putExtra("the_show_fragment", fragment.getName());
            context.startActivity(it);
        } else {
            Log.d(logTag, "add Fragment 2  args " + pendingArgs);
            // showPending replays this request after setDesktopReady has been called.
            hasPendingFragment = true;

            Intent it = new Intent(context, LoginVerifyCodeFirstActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("from", "DesktopActivityManager");
            context.startActivity(it);
        }
    }

    /**
     * 打开二级页面; activity 为 null 时用独立界面的宿主 TerminalIAcitvity
     */
    public void startFragment(Context context,
            Class<? extends BaseActivity> activity,
            Class<? extends BaseFragment> fragment, Bundle _args,
            HashMap<String, Object> _fields) {
        // Same behaviour as addSecondaryFragment.
        addSecondaryFragment(context, activity, fragment, _args, _fields);
    }

    public void openFragment(Context context,
            Class<? extends BaseActivity> activity,
            Class<? extends BaseFragment> fragment, Bundle _args,
            HashMap<String, Object> _fields) {
        addSecondaryFragment(context, activity, fragment, _args, _fields);
    }

    // 待机消息处理
    public void showPending(Context context) {
        // 显示延失页面
        showPendingFragment(context);

        // 延时待机Activity显示
        startPendingSecondActivity(context);
    }

    /**
     * 桌面是否已就绪
     * 
     * @return true or false
     */
    public boolean isDesktopReady() {
        return desktopReady;
    }

    /**
     * One-way: no shown method sets the flag back to false.
     */
    public void setDesktopReady() {
        this.desktopReady = true;
    }

    /**
     * 打开照片页面
     */
    public void openPhotoPage(Context context, Bundle bundle,
            HashMap<String, Object> _fields) {
        // Stored before branching; when ready, the picker is opened on the current activity with
        // the extended option and these args.
        this.pendingArgs = bundle;
        this.pendingFields = _fields;
        if (desktopReady) {
            int options = PhotoManager.getExtendedOption();
            VarComponent.getCurrentActivity().getPhotoManager().pickPhotos(options, pendingArgs, 0, PhotoManager.REQUEST_PICK);

        } else {
            // Unlike the other login launches, this one copies the caller's bundle into the login
            // Intent instead of adding a from extra.
            hasPendingExtras = true;
            Intent it = new Intent(context, LoginVerifyCodeFirstActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtras(pendingArgs);
            context.startActivity(it);
        }
    }

    /**
     * 打开聊天窗口
     * @param fromPush
     */
    public void openChatFragmentFromPush(boolean fromPush) {
        // The application context is not an Activity, so openChatFragment2 takes the NEW_TASK
        // branch.
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_push", fromPush);
        openChatFragment2(RenrenApplication.getContext(), bundle);
    }

    /**
     * fragment启动
     * @param context
     * @param newsfeed_type
     */
    public void openNewsFeedFragment(Context context, String newsfeed_type) {
        Log.d(logTag, "startFragmentinDeskTop(), newsfeed_type:"
                + newsfeed_type);
        // The tab bundle carries the feed type, the caller marker and isRefresh true; the desktop
        // Intent also gets autoLogin true.
        Bundle bundle = new Bundle();
        bundle.putString("newsfeed_type", newsfeed_type);
        bundle.putString("from", "DesktopActivityManager");
        // 刷新标志
        bundle.putBoolean("isRefresh", true);
        if (desktopReady) {
            Intent intent = new Intent(context, NewDesktopActivity.class);
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("autoLogin", true);
            intent.putExtra("extra_show_tab_type", 1);
            intent.putExtra("extra_sub_fragment_data", bundle);
            context.startActivity(intent);
        } else {
            hasPendingTab = true;
            pendingTabType = 1;
            pendingTabBundle = bundle;
            Log.d(logTag, "startNewsFeedFragemnt 2 ");

            Intent it = new Intent(context, LoginVerifyCodeFirstActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // This login launch carries autoLogin instead of the from extra.
            it.putExtra("autoLogin", true);
            context.startActivity(it);
        }
    }

    /** 应用(桌面)是否在运行 */
    public boolean isAppRunning() {
        return isDesktopReady();
    }

    public boolean isDesktopRunning() {
        return isDesktopReady();
    }

    /** 打开新鲜事页, newsfeedType 为要拉取的类型 */
    public void openNewsFeed(Context context, String newsfeedType) {
        openNewsFeedFragment(context, newsfeedType);
    }

    public void startDesktop(Context context, String newsfeedType) {
        openNewsFeedFragment(context, newsfeedType);
    }

    /** 回到首页(未就绪时先登录) */
    public void openHome(Context context) {
        if (desktopReady) {
            Intent intent = new Intent(context, NewDesktopActivity.class);
            // Same flag choice as in openChatFragment2: CLEAR_TOP for Activity contexts, NEW_TASK
            // otherwise.
            intent.setFlags(context instanceof Activity ? Intent.FLAG_ACTIVITY_CLEAR_TOP : Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            openLoginIfNotReady(context);
        }
    }

    /** 回到首页; clearTop 为 true 时关掉首页之上的页面 */
    public void backToDesktop(boolean clearTop) {
        // Always the application context, so NEW_TASK is always set; CLEAR_TOP is added only on
        // request.
        Context context = com.meltavex.mobile.android.base.RenrenApplication.getContext();
        if (!desktopReady) {
            openLoginIfNotReady(context);
            return;
        }
        Intent intent = new Intent(context, NewDesktopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public void launchLogin(Context context) {
        openLoginIfNotReady(context);
    }

    public void startLoginPage(Context context) {
        openLoginIfNotReady(context);
    }

    /** 打开一个独立的 Activity(桌面未就绪时先登录再打开) */
    public void openActivity(Context context, Class<? extends Activity> activity, Bundle args,
            HashMap<String, Object> fields) {
        // Passes null as the host class and goes through addSecondActivity.
        addSecondActivity(context, null, activity, args, fields);
    }

    public void openLivePage(Context context, String data) {
        openLiveVideo(context, data);
    }

    /**
     * 启动简版登录
     */
    public void openLoginIfNotReady(Context context) {
        // Does nothing when the desktop is ready.
        if (!desktopReady) {
            // 启动登录判断是否已经初始化
            Intent it = new Intent(context, LoginVerifyCodeFirstActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("from", "DesktopActivityManager");
            context.startActivity(it);
        }
    }

    /**
     * 打开二级页面
     */
    public void addSecondActivity(Context context,
            Class<? extends BaseActivity> activity,
            Class<? extends Activity> secondActivity, Bundle _args,
            HashMap<String, Object> _fields) {
        Log.d(logTag, "addSecondActivityinDeskTop  secondActivity"
                + secondActivity + " _args " + _args);
        // Stored in both branches; hasPendingSecondActivity is set only when not ready, so only
        // then will showPending replay it.
        this.pendingSecondActivityClass = secondActivity;
        this.pendingArgs = _args;
        this.pendingFields = _fields;
        if (desktopReady) {
            Log.d(logTag, "add activity 1" + desktopReady);

            // secondActivity is started directly with the stored args as extras.
            Intent it = new Intent(context, secondActivity);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtras(pendingArgs);
            context.startActivity(it);
        } else {
            Log.d(logTag, "add activity 2  args " + pendingArgs);
            hasPendingSecondActivity = true;

            Intent it = new Intent(context, LoginVerifyCodeFirstActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            it.putExtra("from", "DesktopActivityManager");
            context.startActivity(it);
        }
    }

    /**
     * 打开直播页面
     *
     * @param context
     * @param data
     */
    public void openLiveVideo(Context context, String data) {
        if(!TextUtils.isEmpty(data)) {
            data = data.replace("livevideo://", "");
        }
        if (desktopReady) {
            // After the split, the first part is the player id and the second is the room id. For
            // "123:456" this gives player 123 and room 456. Data without a colon opens nothing. A
            // non-numeric part makes Long.valueOf throw here, uncaught.
            if(!TextUtils.isEmpty(data) && data.contains(":")) {
                final String[] dataInfor = data.split(":");
                if(dataInfor != null && dataInfor.length > 1) {
                    final String playerId = dataInfor[0];
                    final String roomId = dataInfor[1];
                    LiveVideoActivity.startWithPlayer(VarComponent.getCurrentActivity(), Long.valueOf(roomId), Long.valueOf(playerId));
                }
            }
        } else {
            // 启动简版登录判断是否已经初始化
            Intent intent = new Intent(context, LoginVerifyCodeFirstActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The stripped data, which may be null or empty, is handed to login under the
            // livevideo extra.
            intent.putExtra("livevideo", data);

            context.startActivity(intent);
        }
    }

    public void openShareBlogComment(Context mActivity, String userName,
            long userId, long source_id) {
        // Delegates directly, whether or not the desktop is ready.
        ShareBlogCommentFragment.show(mActivity, userName, userId,
                source_id, 0);
    }

    public void openSharePhotoComment(Context mActivity, String user_name,
            long userId, long source_id) {
        // Delegates directly, whether or not the desktop is ready.
        SharePhotoCommentFragment.show(mActivity, user_name, userId, source_id, 1, 0);
    }
}
