/*
 * Routes the app launch: it records push and deep-link data from the launching intent, loads the
 * stored default account into the global Variables and ServiceProvider fields, then picks a
 * destination. onCreate runs startWelcomeFlow, which ends in onReady and onWelcomeEnd2. A
 * logged-in account gets homeTask on the timer, while an absent or page account goes to the
 * publisher, the welcome login screen or the desktop without auto-login, chosen by launchMode and
 * LoginUtils.getLoginVersion(). The flags ended, pendingResume and timerScheduled let onPause and
 * onResume defer routing and keep it from running twice. finish is held back one second by the
 * main-looper handler, and onStart cancels a pending finish.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.utils.L;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.AutoClearImageDiskCache;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用程序的根activity，所有的请求从这里分发
 */
public class WelcomeScreen extends BaseActivity {
    private static final String TAG = "WelcomeScreen";

    /**
     * Set true once startWelcomeFlow has run; this class never resets it.
     */
    public static boolean launched = false;
    public static final int LAUNCH_MODE_LOGIN = 3;
    public static final int LAUNCH_MODE_PUBLISH = 4;
    
    private boolean isNewAccount;
    private SharedPreferences prefs;
    private String userName;
    private String notifyValue = "";
    private Context appContext;
    private Timer timer = new Timer();

    // 是否需要完善信息
    private boolean needsPerfectInfo = false;
    /**
     * Stays -1 here, so every timer.schedule call below takes the 500 ms branch of launchDelay > 0
     * ? 0 : 500.
     */
    long launchDelay = -1;
    /**
     * Set false in onCreate and true by onReady; onWelcomeEnd2 polls every 500 ms while it is
     * false.
     */
    boolean readyToProceed = false;
    /**
     * Once true, onWelcomeEnd2 does no more routing, so a second onReady or onResume cannot start
     * a second destination.
     */
    boolean timerScheduled = false;
    ImageView welcomeBg;
    /**
     * Taken from the action_launch_mode extra and 0 when it is absent. LAUNCH_MODE_PUBLISH sends
     * new accounts to the publisher, and 2 makes a logged-in launch schedule nothing.
     */
    int launchMode = 0;
    /**
     * Preference key holding the version name last reported with a successful result by
     * checkAppVersion.
     */
    private final String APP_VERSION_KEY_WELCOME = "welcome_screeen_activity_version";

    /**
     * Runs on the Timer's own thread about 500 ms after scheduling and opens the desktop with
     * auto-login for a stored default account.
     */
    TimerTask homeTask = new TimerTask() {

        @Override
        public void run() {
            Log.i("WelcomeScreen", "WelcomeScreen进入首页");
            SettingManager.getInstance().setHasEnteredHome(true);

            Methods.initOnEnterHome(appContext);

            Intent intent = new Intent(WelcomeScreen.this,NewDesktopActivity.class);
            intent.putExtra("autoLogin", true);
            intent.putExtra("from_login", true);
            intent.putExtra("from", "from_welcome_screen");
            intent.putExtra("livevideo", getIntent().getStringExtra("livevideo"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // userName is read by loadAccountInfo for a default account. It stays null when no
            // default account was found or when the login-version-2 shortcut broke out of the loop
            // early.
            if (userName != null) {
                intent.putExtra("name", userName);
            }
            Bundle extraInfo = getIntent().getExtras();
            if (extraInfo != null) {
                String size = extraInfo.getString("ext");
                // An ext extra equal to messageType marks a launch from a message notification and
                // is forwarded as thirdapp_share.
                if (!TextUtils.isEmpty(size) && size.equals("messageType")) {
                    intent.putExtra("thirdapp_share", true);
                }
            }
            intent.putExtra("imNotifyValue", notifyValue);
            String skipType = getIntent().getStringExtra("skipType");
            String skipContent = getIntent().getStringExtra("skipContent");
            L.d("推送数据",skipType+skipContent);
            // Push skip data is forwarded only when skipType is non-empty; skipContent goes along
            // with it even if it is null.
            if (!TextUtils.isEmpty(skipType)) {
                intent.putExtra("skipType", skipType);
                intent.putExtra("skipContent", skipContent);
                L.d("推送数据",skipType+"****"+skipContent);
            }

            WelcomeScreen.this.setSwipeBackEnabled(false);
            startActivity(intent);
            AnimationManager.applyActivityAnimation(WelcomeScreen.this, false,
                    AnimationManager.ActivityAnimationType.PICTURE_SHOW);
            // This goes through the overridden finish, so the activity actually closes about one
            // second later.
            finish();
            Log.i("WelcomeScreen", "开始时间" + System.currentTimeMillis());
        }
    };

    /**
     * Used only for new accounts in LAUNCH_MODE_PUBLISH. It opens the publisher class from
     * PhotoManager with video hidden under request code 10015, then finishes with the same
     * one-second delay.
     */
    TimerTask publishTask = new TimerTask() {
        @Override
        public void run() {
            Methods.logInfo("WelcomeScreen", "WelcomeScreen进入未注册发布器");
            Bundle args = new Bundle();
            args.putBoolean("show_video", false);
            WelcomeScreen.this.startFragmentForResult(
                    PhotoManager.getPublisherClass(), args, null,
                    10015);
            finish();
            Log.i("WelcomeScreen", "开始时间" + System.currentTimeMillis());
        }
    };

    /**
     * ended is set once onWelcomeEnd2 gets past its pendingResume check. pendingResume marks
     * routing that was paused and must rerun in onResume.
     */
    private boolean ended = false;
    private boolean pendingResume = false;
    /**
     * Only onDelayExpired sets this, which lets the next finish call reach super.finishActivity;
     * onStart resets it to false.
     */
    boolean delayExpired = false;

    // 延迟结束后真正关闭页面
    Runnable finishRunnable = this::onDelayExpired;

    /**
     * Bound to the main looper, so the delayed finish runs on the UI thread even when homeTask
     * calls finish from the Timer thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Callback for reportVersion. The current version name is saved only when the reply is a
     * JsonObject with result 1, so a failure or any other result leaves the key unchanged and the
     * report repeats on the next launch.
     */
    private void onVersionResult(String curVersionName, INetRequest req,
                                 JsonValue response, Throwable error) {
        if (response != null && response instanceof JsonObject) {
            JsonObject obj = (JsonObject) response;
            int rst = (int) obj.getNum("result");
            if (rst == 1) {
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.putString(APP_VERSION_KEY_WELCOME, curVersionName);
                prefEditor.apply();
            }
        }
    }

    /**
     * Scans the stored accounts only until the first one with isdefault "1" and copies its fields
     * into the globals. Accounts after it are never visited, so lastLoginAccount can come only
     * from non-default entries met before it.
     */
    private void loadAccountInfo() {
        // Cleared first so that a value from an earlier run does not survive when no entry
        // matches.
        Variables.lastLoginAccount = "";
        try {
            Variables.accountsInfo = ((AccountDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        // Without account data, isNewAccount keeps the true value set by startWelcomeFlow, and the
        // launch is routed as logged out.
        if (Variables.accountsInfo == null) {
            return;
        }
        for (String key : Variables.accountsInfo.getKeys()) {
            JsonObject user = Variables.accountsInfo.getJsonObject(key);
            if (user != null) {
                if ("1".equals(user.getString("isdefault"))) {
                    Variables.user_id = user.getNum("uid");
                    Variables.vipUrl = user.getString("vip_url");
                    Variables.vipIconUrl = user.getString("vip_icon_url");
                    Variables.account = user.getString("account");
                    Variables.password = user.getString("pwd");
                    Variables.ticket = user.getString("ticket");
                    Variables.thirdToken = user.getString("third_token");
                    Variables.openId = user.getString("open_id");
                    Variables.loginType = (int) user.getNum("login_type");
                    Variables.webTicket = user.getString("web_ticket");
                    Variables.uniqKey = user.getString("uniq_key");
                    Variables.user_name = user.getString("name");
                    ServiceProvider.sessionKey = user.getString("sessionkey");
                    ServiceProvider.srtKey = user.getString("srt_key");
                    Variables.head_url = user.getString("head_url");
                    Variables.perfectCode = (int) user.getNum("perfect_code");
                    Variables.userState = user.getNum("user_state");
                    TalkManager.INSTANCE.initUserInfo(RenrenApplication.getContext(), Variables.user_name, Variables.user_id, ServiceProvider.srtKey);
                    // A missing session key is normalised to an empty string.
                    if (ServiceProvider.sessionKey == null) {
                        ServiceProvider.sessionKey = "";
                    }
                    // perfect_code 1 marks the account as not new. Under login version 2 the loop
                    // stops here and skips the name lookup and page check; otherwise
                    // needsPerfectInfo is set and the activity is asked to finish.
                    if (Variables.perfectCode == 1) {
                        isNewAccount = false;
                        if (LoginUtils.getLoginVersion() == 2) {
                            break;

                        }
                        needsPerfectInfo = true;
                        finish();
                        return;
                    }
                    try {
                        userName = ((AccountDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT)).getName(this);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                    // A page account is treated like a logged-out launch and sent down the
                    // new-account route.
                    if (Methods.isPageAccount(Variables.user_id)) {
                        Methods.logInfo("WelcomeScreen", "检测到page帐号>>登录页");
                        isNewAccount = true;
                        break;
                    }else {
                        isNewAccount = false;
                        break;
                    }
                }else{
                    // Non-default entries contribute only the account name of the one flagged
                    // last_login 1.
                    int last_login = (int) user.getNum("last_login");
                    if (last_login == 1) {
                        Variables.lastLoginAccount = user.getString("account");
                    }
                }
            }
        }
    }

    /**
     * Decides and starts the destination. It returns early while routing is paused for a pending
     * resume, and it does nothing once a destination was scheduled or the activity is finishing or
     * destroyed; isDestroyed is consulted only on API 17 and above.
     */
    private void onWelcomeEnd2() {
        if (pendingResume) {
            return;
        }
        ended = true;
        boolean webOk = !timerScheduled;
        if (webOk && (isFinishing())) {
            webOk = false;
        }
        if (webOk && Methods.fitApiLevel(17) && isDestroyed()) {
            webOk = false;
        }
        if (webOk) {
            if (!readyToProceed) {
                // Re-checks every 500 ms until onReady has run.
                welcomeBg.postDelayed(this::onWelcomeEnd2,500);
                return;
            }
            // onDestroy sets timer to null, so nothing is scheduled after the activity has been
            // destroyed.
            if (timer != null) {
                Log.i("-->WelcomeScreen", "onWelcomeEnd() isNewAccount=;" + isNewAccount + ",swicth=" + launchMode);
                if (isNewAccount) {
                    // needsPerfectInfo is consumed without scheduling anything, because
                    // loadAccountInfo already asked the activity to finish.
                    if (needsPerfectInfo) {
                        needsPerfectInfo = false;
                    } else if (launchMode == LAUNCH_MODE_PUBLISH) {// 如果发说说，直接进去是准备做跳过注册的发表说说
                        try {
                            // With launchDelay at -1 the publisher opens 500 ms after scheduling.
                            timer.schedule(publishTask, launchDelay > 0 ? 0 : 500);
                            timerScheduled = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Log.i("-->WelcomeScreen", "WelcomeScreen进入首页未登录状态");
                            Methods.logToDevice(this, "-->dev.user", "welcomeActivity:taskForNewAccount进入欢迎界面，选择登录还是注册");
                            // An incoming data URI is kept in the group_invite preferences,
                            // replacing any earlier entry, before the login screen opens.
                            if (getIntent().getData() != null) {
                                String value = getIntent().getDataString();
                                SharedPreferences sp = getSharedPreferences("group_invite", Context.MODE_PRIVATE);
                                sp.edit().clear().apply();
                                sp.edit().putString("uri", value).commit();
                            }
                            // Login version 1 shows the welcome login screen. Version 2 opens the
                            // desktop with autoLogin false and the same push and share extras as
                            // homeTask. Any other value starts nothing but still marks routing as
                            // done.
                            if (LoginUtils.getLoginVersion() == 1) {
                                WelcomeActivity.show(this, new Intent(), true);
                            } else if (LoginUtils.getLoginVersion() == 2) {
                                Intent intent = new Intent(this, NewDesktopActivity.class);
                                Bundle extraInfo2 = getIntent().getExtras();
                                intent.putExtra("imNotifyValue", notifyValue);
                                String skipType = getIntent().getStringExtra("skipType");
                                String skipContent = getIntent().getStringExtra("skipContent");
                                L.d("推送数据",skipType+skipContent);
                                if (!TextUtils.isEmpty(skipType)) {
                                    intent.putExtra("skipType", skipType);
                                    intent.putExtra("skipContent", skipContent);
                                    L.d("推送数据",skipType+"****"+skipContent);
                                }
                                if (extraInfo2 != null) {
                                    String value = extraInfo2.getString("ext");
                                    if (value!=null&&!TextUtils.isEmpty(value) && value.equals("messageType")) {
                                        intent.putExtra("thirdapp_share", true);
                                    }
                                }
                                intent.putExtra("autoLogin",false);
                                startActivity(intent);
                            }
                            timerScheduled = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        // launchMode 2 schedules no task, yet timerScheduled is still set, so
                        // later calls do not route either.
                        if (launchMode != 2) {
                            timer.schedule(homeTask, launchDelay > 0 ? 0 : 500);// 启动线程进入首页
                        }
                        timerScheduled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reports the version to the server only when the stored welcome version is empty or differs
     * from AppConfig.getVersionName(). prefs must already be set, and startWelcomeFlow assigns it
     * before calling this.
     */
    private void checkAppVersion() {
        String curVersionName = AppConfig.getVersionName();
        String welcomeVersion = prefs.getString(APP_VERSION_KEY_WELCOME,null);
        if (TextUtils.isEmpty(welcomeVersion)||!welcomeVersion.equals(curVersionName)) {
            INetResponse response = new INetResponse() { @Override public void response(INetRequest req, JsonValue obj, Throwable error) { onVersionResult(curVersionName,req,obj,error); } };
            ServiceProvider.reportVersion(Variables.channelId, 1, response);
        }
    }

    /**
     * Marks the launch data as ready and tries routing at once.
     */
    private void onReady() {
        readyToProceed = true;
        onWelcomeEnd2();
    }

    /**
     * Stores the launching URI in the h5_uri preferences only for scheme renrenweb with host
     * promo.example, clearing earlier entries first.
     */
    private void saveH5Uri() {
        if (getIntent().getData() != null) {
            String value = getIntent().getDataString();
            Uri uri = Uri.parse(value);
            if (uri != null) {
                com.meltavex.mobile.android.base.Log.d("renrenweb", uri.toString());
                String scheme = uri.getScheme();
                String host = uri.getHost();
                if ("renrenweb".equals(scheme) && "promo.example".equals(host)) {
                    SharedPreferences sp = getSharedPreferences("h5_uri", Context.MODE_PRIVATE);
                    sp.edit().clear().apply();
                    if (value != null && value.endsWith("://a.app.qq.com/")) {
                        value = value.substring(0, value.length() - 16);
                    }
                    sp.edit().putString("uri", value).commit();
                }
            }
        }
    }

    private void initView() {
        setContentView(R.layout.v5_0_1_welcome_screen);
        welcomeBg = findViewById(R.id.image_welcome_bg);
    }

    /**
     * notifyValue keeps only the two known ext values, messageType or notifyType; anything else
     * leaves it empty. It is passed on as imNotifyValue.
     */
    private void readNotifyType() {
        String notifyType = getIntent().getStringExtra("ext");
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(notifyType)) {
            if (notifyType.equals("messageType")) {
                notifyValue = "messageType";
            } else if (notifyType.equals("notifyType")) {
                notifyValue = "notifyType";
            }
        }
    }

    /**
     * Runs one second after a deferred finish; setting delayExpired makes this second finish call
     * actually close the activity.
     */
    private void onDelayExpired() {
        delayExpired = true;
        this.finish();
    }

    /**
     * Order matters: checkAppVersion needs prefs, and loadAccountInfo must set isNewAccount and
     * userName before onReady routes.
     */
    public void startWelcomeFlow() {
        isNewAccount = true;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        checkAppVersion();
        appContext = getApplicationContext();
        loadAccountInfo();
        onReady();
        launched = true;
    }

    /**
     * While delayExpired is false, each call only posts finishRunnable for 1000 ms. A finish at
     * time t closes the activity at about t+1000 ms unless onStart removes the callback first.
     */
    @Override
    public void finish() {
        if (!delayExpired) {
            // 延长
            handler.postDelayed(finishRunnable, 1000);
            return;
        }
        super.finishActivity(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("WelcomeScreen", "开始时间" + System.currentTimeMillis());

        readNotifyType();// 读取推送的消息类型
        saveH5Uri();
        Variables.init(this);
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        readyToProceed = false;
        // -1 means the extra is absent, which leaves launchMode at 0.
        int swicth = getIntent().getIntExtra("action_launch_mode", -1);
        Methods.log("launchMode = " + swicth);
        if (swicth != -1) {
            launchMode = swicth;
            Methods.log("extactionswitch = " + launchMode);
        }
        // Both branches run the same flow; the layout and welcomeBg are set up only when the
        // welcome image is enabled.
        if (SettingManager.getInstance().isWelcomeImageEnabled()) {
            initView();
            startWelcomeFlow();
        } else {
            startWelcomeFlow();
        }


        IMLoginInIt.getInstance().login();
    }

    @Override
    protected void onDestroy() {
        // Timer.cancel discards a task still waiting out its 500 ms delay, and nulling timer stops
        // onWelcomeEnd2 from scheduling again.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pendingResume = false;
        // If routing already ran, pausing triggers the deferred finish; otherwise the flow is
        // marked to rerun in onResume.
        if (ended) {
            finish();
        } else {
            pendingResume = true;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For 1005, a missing storage permission is requested again under 1000002, and otherwise
        // the flow proceeds. For 1000002, the flow proceeds whatever was granted, then reruns
        // startWelcomeFlow; timerScheduled stops its second onReady if the first one already
        // routed.
        switch (requestCode){
            case 1005:
                pendingResume=false;
                if(!PermissionUtil.hasPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE")){
                    PermissionUtil.requestPermissions(this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},1000002);
                }else {
                    onReady();
                }
                break;
            case 1000002:
                pendingResume=false;
                onReady();
                startWelcomeFlow();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the image disk cache when its own check calls for it, then reruns any routing
        // that onPause deferred.
        AutoClearImageDiskCache.getInstance().clearIfNeeded();
        if (pendingResume) {
            pendingResume = false;
            onWelcomeEnd2();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cancels a finish still waiting out its second and re-arms the delay, so an activity
        // brought back to the front within that second stays open.
        handler.removeCallbacks(finishRunnable);
        delayExpired = false;
        if (Methods.isNetworkAvailable()) {
            // Fetches the login_type switch only when the network is available; its content is a
            // comma-separated list of version codes.
            ServiceProvider.getSwitchConfig(false, "login_type", "android_login_type", new INetResponseWrapper() {
                @Override
                public void onSuccess(final INetRequest request,
                                      final JsonObject response) {
                    if (response != null && response.containsKey("content")) {
                        String versionCode = String.valueOf(AppConfig.getVersionCode());
                        String strVersionList = response.getString("content");
                        String[] strVs = new String[]{};
                        if (strVersionList != null) {
                            strVs = strVersionList.split(",");
                        }
                        for (String v : strVs) {
                            // For example, content "610,612" with version code 612 switches
                            // LoginUtils to login version 2, and no match leaves it unchanged. The
                            // reply is asynchronous, so only reads made after it arrives see the
                            // new version.
                            if (v.equals(versionCode)) {
                                Log.d("Vincent", "设置登录注册版本为B");
                                LoginUtils.setLoginVersion(2);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldBlockBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the back key as handled so it cannot leave the splash; other keys return false
        // without reaching super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
