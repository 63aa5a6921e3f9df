/*
 * Runs the login welcome screen. It offers a phone field that requests an SMS code, an account and
 * password form that replaces the widgets layout when shown, and third-party buttons that start
 * WXEntryActivity. A password login copies the trimmed inputs into Variables, encrypts the
 * password with RSA when a public key is cached or hashes it with Md5 otherwise, and calls
 * ServiceProvider.login with loginStatusListener. On success, and also when thirdLoginReceiver
 * hears of a third-party login, a SetRenrenAccountManagerrTask stores the credentials and then
 * opens the desktop, a share target or the account-manager auth page. The page finishes itself on
 * the finish broadcasts, and onDestroy reports pending share and session-key results to callers
 * before unregistering its receivers.
 */
package com.meltavex.mobile.android.loginfree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.debugtools.DebugManagerActivity;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.login.activitys.VisitorActivity;
import com.meltavex.mobile.android.loginB.manager.AccountManager;
import com.meltavex.mobile.android.loginB.register.ui.LoginFromQuickRegisterFragment;
import com.meltavex.mobile.android.loginB.register.ui.RegisterAddHotPeopleNew;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.loginfree.utils.AgreementUtils;
import com.meltavex.mobile.android.lookaround.HotSpotUtil;
import com.meltavex.mobile.android.lookaround.LookAroundFeedItem;
import com.meltavex.mobile.android.model.AccountModel;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.MyEditText;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.UserPrivacyProtocolDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Listener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.activity.AuthActivity;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * One onClick switch dispatches the clicks for every view registered with this, keyed by view id;
 * the pull-down callbacks onRefresh and onMore are empty.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener,
        ScrollOverListView.OnPullDownListener {

    /**
     * Message codes handled by uiHandler: the first clears the login animation and moves the
     * cursor to the end of the account field, the second clears it and restores the widgets if
     * showWidgetsPending is set.
     */
    private static final int MSG_FOCUS_ACCOUNT = 1003;
    private static final int MSG_RESTORE_LOGIN = 1004;
    /**
     * onActivityResult reveals the login form when a result with this request code comes back as
     * RESULT_OK.
     */
    public static final int REQUEST_LOGIN = 1006;
    /**
     * finishWelcomeReceiver finishes this activity on this action; SetRenrenAccountManagerrTask
     * and onGreenhandResponse send it before leaving the page. The field is not final, so the
     * aliases below equal it only while it keeps this value.
     */
    public static String ACTION_FINISH_WELCOME = "com.meltavex.mobile.android.FINISH_WELCOME";
    /** Other names the register and login pages use for the same close-the-welcome-page action. */
    public static final String FINISH_ACTION = "com.meltavex.mobile.android.FINISH_WELCOME";
    public static final String FINISH_ALL_ACTION = FINISH_ACTION;
    public static final String ACTION_FINISH = FINISH_ACTION;
    public static final String CLOSE_ACTION = FINISH_ACTION;
    /**
     * On this action cancelThirdReceiver unregisters thirdLoginReceiver and resets
     * receiverRegisterCount, so the next onResume registers it again.
     */
    public static String ACTION_CANCEL_WELCOME_THIRD = "com.meltavex.mobile.android.CANCLE_WELCOME_THIRD_RECEIVER";
    /**
     * finishLoginReceiver finishes this activity when this action arrives.
     */
    public static String ACTION_FINISH_LOGIN = "com.meltavex.mobile.android.FINISH_LOGIN";

    /**
     * 用于接收从手机号注册界面注册并登录的手机号码，在自动登录的时候填充登录框
     */
    public static final String PHONE_NUMBER_EXTRA = "phone_number_from_inputPhoneFragment";

    public static final String EXTRA_KEY_EXIT_APP = "extra_key_exit_app";
    /**
     * Read with a default of true; while true a successful login opens NewDesktopActivity,
     * otherwise the task returns to the caller named by EXTRA_FROM.
     */
    public static final String EXTRA_SHOW_DESKTOP_AFTER_LOGIN = "showDesktopAfterLogin";
    /**
     * Read only in onNewIntent; when true the passed phone number is put into the account field
     * and the login form is shown.
     */
    public static final String EXTRA_SHOW_LOGIN_VIEW = "showLoginView";

    /**
     * Static, so it outlives one instance; onDestroy resets it. The back key and the account
     * field's text watcher check it to close the saved-account list before doing anything else.
     */
    public static boolean accountListShown = false;

    /** 带着intent里的参数打开登录欢迎页 */
    public static void launch(android.app.Activity activity, Intent intent) {
        intent.setClass(activity, WelcomeActivity.class);
        activity.startActivity(intent);
    }
    private final String logTag = "WelcomeHotSpotActivity";
    private LinearLayout verifyLayout;
    private EditText verifyEdit;
    private ImageView verifyImage;
    private ProgressBar verifyProgress;
    protected TextView hintView;
    /**
     * Looked up again in accountListener before each toggle, so the saved-account list is always
     * the current view from the layout.
     */
    private TouchScrollView accountDropList;
    private View loginBackButton;
    private View getVerifyCodeButton;
    private View visitorExperienceView;//访客体验

    private RelativeLayout widgetsLayout;
    private View backView;
    private Animation fadeInAnimation;
    // 背景轮播: hold → slide out → slide in (WelcomeActivity$8/$9/$10, FadeAnimationHandler)
    Context appContext;
    LinearLayout backgroundLayout;
    Animation holdAnimation;
    Animation slideOutAnimation;
    Animation slideInAnimation;
    int drawableIndex = 0;
    android.graphics.drawable.Drawable firstBackground;
    android.graphics.drawable.Drawable secondBackground;
    android.graphics.drawable.Drawable thirdBackground;
    WelcomeActivity$FadeAnimationHandler animationHandler = new WelcomeActivity$FadeAnimationHandler(this, (byte) 0);

    private View deleteIcon;
    private EditText phoneEdit;
    private View errorHintView;

    private CheckBox agreementCheckBox;

    private ProgressDialog progressDialog;
    /**
     * Copied from EXTRA_SHOW_DESKTOP_AFTER_LOGIN and cleared for account-manager launches;
     * SetRenrenAccountManagerrTask uses it to choose between the desktop and returning to a
     * caller.
     */
    private boolean showDesktopAfterLogin;
    private boolean showLoginView;
    private SharedPreferences prefs;

    public static final String EXTRA_FROM = "from";
    private RelativeLayout loginMainLayout;
    /**
     * True while loginMainLayout is shown in place of widgetsLayout; the back key uses it to leave
     * the form instead of finishing, and onResume skips the fade-in while it is set.
     */
    private boolean loginFormVisible = false;
    /**
     * When isRegisterFlow is set, restoreLoginView only raises showWidgetsPending, and the widgets
     * come back when MSG_RESTORE_LOGIN runs restoreLoginFormIfPending.
     */
    private boolean isRegisterFlow = false;
    private boolean showWidgetsPending = false;
    private RenrenAccountManager accountManager;
    /**
     * Set when a login finishes for a caller that asked for a session key; onDestroy then adds the
     * session id to its broadcast and clears the flag.
     */
    private boolean sessionKeyRequested = false;
    private Button loginButton;
    private static final String[] EMAIL_DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "gmail.com",
            "me.com", "icloud.com", "hotmail.com", "yahoo.cn", "yahoo.com",
            "yahoo.com.cn", "sohu.com", "yeah.net", "tom.com",
            "live.cn", "21cn.com", "xnmsn.com", "139.com",
            "vip.qq.com", "msn.com", "sina.com.cn", "foxmail.com"};
    private LinearLayout accountListLayout;
    /**
     * Set together when a saved account's delete icon is tapped and read by deleteAccount once the
     * confirm dialog is accepted.
     */
    private LinearLayout selectedAccountItem;
    private EditText passwordEdit;
    private View weixinLoginView, qqLoginView, weiboLoginView;

    private ArrayList<LookAroundFeedItem> feedItems = new ArrayList<LookAroundFeedItem>();

    /**
     * Taken from EXTRA_FIRST_LOGIN with a default of true; false hides the visitor entry and shows
     * the back view instead.
     */
    private boolean firstLogin = true;
    /**
     * The intent that started or last re-delivered this activity; onNewIntent replaces it, and the
     * login task reads its EXTRA_FROM and extras to route back to a caller.
     */
    private Intent launchIntent;

    private MyEditText accountEdit;
    private TextView forgetPasswordView;
    private RelativeLayout accountPanel;
    /**
     * Filled by loadUserInfo2 with the most recent account that used password login (login_type
     * 0), and used to prefill the account field.
     */
    private String lastAccount;

    private static final int DIALOG_DELETE_ACCOUNT = 1;

    /**
     * Kept so hasProgressView can check that the overlay is still attached to the window root.
     */
    private ViewGroup progressContainer;
    private View progressView;

    /**
     * EXTRA_TEXT from the launch intent, forwarded as EXTRA_TEXT when a successful login starts an
     * ACTION_SEND share back to the caller.
     */
    private String shareText;
    private InputMethodManager inputMethodManager = null;
    private Button serviceConfigButton;//服务器配置

    /**
     * Set by readPushExtra to "messageType" or "notifyType" and passed to the desktop as
     * imNotifyValue; it stays empty for any other push payload.
     */
    private String notifyType = "";
    // 默认登录模式
    private final int defaultLoginMode = 1;

    /**
     * Captured from RSA on each login click and passed to RSA.encrypt together with the public
     * key.
     */
    private String rsaExponent;
    private String rsaModulus;


    public WelcomeActivity() {
    }

    //验证码
    private String verifyCode = null;

    private Uri selectedAccountUri;

    private LookAroundFeedItem hotSpotItem = null;

    /**
     * Acts as a 0/1 guard so thirdLoginReceiver is registered at most once between unregisters;
     * unregisterThirdLoginReceiver sets it back to 0.
     */
    private int receiverRegisterCount = 0;

    /**
     * Bound to the main looper, so its messages and the delayed focus request run on the UI thread
     * even when posted from elsewhere.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FOCUS_ACCOUNT:
                    loginMainLayout.clearAnimation();
                    int pos = accountEdit.getText().length();
                    accountEdit.setSelection(pos);
                    accountEdit.requestFocus();
                    break;
                case MSG_RESTORE_LOGIN:
                    loginMainLayout.clearAnimation();
                    restoreLoginFormIfPending();
                    break;
            }
        }
    };

    /**
     * Installed on accountEdit by fillAccount; each trigger hides the keyboard and toggles the
     * saved-account list, rebuilding its rows from Variables.accountInfos every time the list
     * opens.
     */
    Listener accountListener = new Listener() {
        @Override
        public void onTrigger() {
            hideKeyboard();
            accountDropList = (TouchScrollView) findViewById(R.id.welcome_hot_spot_account_listview1);
            final LayoutInflater inflater = getLayoutInflater();
            if (!accountListShown) {
                accountPanel.bringChildToFront(accountDropList);
                accountListLayout.removeAllViews();
                // Rows follow Variables.accountKeyList order; entries that do not parse or whose
                // loginType is not 0 are skipped, so only password-login accounts appear.
                for (int i = 0; i < Variables.accountKeyList.size(); i++) {
                    final JsonObject temp = Variables.accountInfos.getJsonObject(Variables.accountKeyList.get(i));
                    ProfileModel account = AccountManager.parseAccount(temp);
                    if (account == null || account.loginType != 0) {
                        continue;
                    }
                    final LinearLayout itemView = (LinearLayout) inflater
                            .inflate(R.layout.v5_0_1_account_item, null);
                    ImageView delete = (ImageView) itemView
                            .findViewById(R.id.account_detele_button);
                    delete.setClickable(true);
                    delete.setOnClickListener(v -> showDeleteAccountDialog(itemView, temp, v));
                    TextView name = (TextView) itemView
                            .findViewById(R.id.account_item_name);
                    name.setText(temp
                            .getString("account"));
                    itemView.setOnClickListener(v -> onAccountItemClick(itemView, v));
                    // Both branches add the row; only the first row added is made focusable.
                    if (accountListLayout.getChildCount() >= 1) {
                        accountListLayout.addView(itemView);
                    } else if (accountListLayout.getChildCount() == 0) {
                        itemView.setFocusable(true);
                        accountListLayout.addView(itemView);
                    }
                }
                accountListShown = true;
                accountDropList.setVisibility(View.VISIBLE);
            } else {
                accountDropList.setVisibility(View.GONE);
                accountListShown = false;
            }
        }

        // showDialog builds the confirm dialog through onCreateDialog; the row and a content Uri
        // made from AccountModel's Uri plus the entry's _id are stored for deleteAccount.
        private void showDeleteAccountDialog(LinearLayout itemView, JsonObject temp, View v) {
            showDialog(WelcomeActivity.DIALOG_DELETE_ACCOUNT);
            selectedAccountItem = itemView;
            selectedAccountUri = ContentUris.withAppendedId(AccountModel.getInstance().getUri(), temp.getNum("_id"));
        }

        // When the picked account differs from the trimmed field text the password is cleared, so
        // a password typed for one account is not sent with another.
        private void onAccountItemClick(LinearLayout itemView, View v) {
            TextView name = (TextView) itemView.findViewById(R.id.account_item_name);
            String inputText = accountEdit.getText().toString();
            if (!TextUtils.isEmpty(inputText)) {
                inputText = inputText.trim();
            }
            if (!name.getText().equals(inputText)) {
                passwordEdit.setText("");
            }
            accountEdit.setText(name.getText());
            accountEdit.setSelection(name.getText().length());
            accountDropList.setVisibility(View.GONE);
            accountListShown = false;
            //隐藏联想列表
            accountEdit.dismissDropDown();

            //0.1秒后获得输入焦点
            uiHandler.postDelayed(() -> focusPasswordInput(), 100);

            if (verifyLayout.getVisibility() == View.VISIBLE) {
                verifyLayout.setVisibility(View.GONE);
            }
        }

        private void focusPasswordInput() {
            passwordEdit.requestFocus();
        }
    };

    // 登录的接口 不是第三方登录
    final LoginStatusListener loginStatusListener = new LoginStatusListener() {

        @Override
        public void onLoginFailed(final long error_code, final String error_msg, final String ticket) {
            // 登录失败，清空rsa相关的设置
            RSA.cachedKey = null;
            RSA.cachedModulus = null;
            RSA.cachedExponent = null;
            rsaKey = null;
            RSA.encryptType = 0;
            RSA.refreshKey();

            WelcomeActivity.this.runOnUiThread(() -> {
                hideProgress();
                // Error 10006 carries the captcha image address in error_msg and 10003 carries a
                // ticket for the unfreeze page. Any other failure while the code box is visible
                // retries through doLogin, which clears the typed code and the image.
                if (error_code == 10006 && error_msg != null) {// 验证码
                    showVerifyCode(error_msg);
                } else if (error_code == 10003 && error_msg != null) {// 账号冻结
                    showAccountFrozenDialog(ticket);
                } else {
                    if (verifyLayout.getVisibility() == View.VISIBLE) {
                        doLogin();
                    }
                }
            });
        }

        @Override
        public void onLoginResponse(INetRequest req, JsonValue obj) {
            // Only hides the progress overlay; the other callbacks decide what happens next.
            WelcomeActivity.this.runOnUiThread(() -> hideProgress());
        }

        @Override
        public void onLoginSuccess() {
            // Posted in order to the UI thread: the overlay is hidden first, then the task is
            // executed there, as AsyncTask must be started from the main thread.
            runOnUiThread(() -> hideProgress());
            runOnUiThread(() -> startAccountSetup());

            SettingManager.getInstance().setLoggedIn(true);
            Methods.afterLogin(WelcomeActivity.this);

            // 群聊：login success
            final SharedPreferences sp = WelcomeActivity.this.getSharedPreferences("group_invite", MODE_PRIVATE);
            if (sp.contains("uri")) {
                Uri data = Uri.parse(sp.getString("uri", null));
                if (data != null) {
                    String scheme = data.getScheme();
                    String host = data.getHost();

                    if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                        try {
                        long linkId = Long.parseLong(data.getQueryParameter("linkId"));
                        long groupId = Long.parseLong(data.getQueryParameter("groupId"));
                        long inviterId = Long.parseLong(data.getQueryParameter("operatorId"));
                        int type = Integer.parseInt(data.getQueryParameter("type"));
                        String phone = data.getQueryParameter("phone");
                        ServiceProvider.joinGroupByInvite(new INetResponse() {

                            @Override
                            public void response(INetRequest req, JsonValue obj, Throwable e) {
                                Methods.noError(req, (JsonObject) obj);
                            }
                        }, groupId, inviterId, type, linkId, phone);
                        } catch (NumberFormatException e) {
                        }

                    }
                }
            }
            // The invite preferences are cleared whether or not a join request was sent, so a
            // stored invite is tried at most once.
            sp.edit().clear().apply();
        }

        private void startAccountSetup() {
            new SetRenrenAccountManagerrTask(false).execute();
        }
    };

    /**
     * Shows the phone number handed over by the register page in the account field and reveals the
     * login form.
     */
    private void fillLastAccount() {
        accountEdit.setText(phoneNumber);
        showLoginFormAfterRegister();
    }

    /**
     * INVISIBLE keeps the widgets' layout space while the form covers it; the empty click listener
     * makes the form consume taps that would otherwise reach views underneath.
     */
    private void showLoginFormAfterRegister() {
        loginFormVisible = true;
        widgetsLayout.setVisibility(View.INVISIBLE);
        loginBackButton.setVisibility(View.VISIBLE);
        loginMainLayout.setVisibility(View.VISIBLE);
        loginMainLayout.setOnClickListener(v -> {});
    }

    /**
     * Back from the form: in the register flow the widgets wait for MSG_RESTORE_LOGIN, otherwise
     * they come back at once; the keyboard is hidden in both cases.
     */
    private void restoreLoginView() {
        if (isRegisterFlow) {
            showWidgetsPending = true;
            hideKeyboard();
        } else {
            showLoginForm();
            hideKeyboard();
        }
    }

    private void restoreLoginFormIfPending() {
        if (showWidgetsPending) {
            showLoginForm();
        }
    }

    /**
     * Hides the login form and its back button, shows the widgets with the one-second fade-in and
     * clears loginFormVisible.
     */
    private void showLoginForm() {
        loginFormVisible = false;
        loginMainLayout.setVisibility(View.GONE);
        loginBackButton.setVisibility(View.GONE);
        widgetsLayout.setVisibility(View.VISIBLE);
        animatedWidgetsLayout.startAnimation(fadeInAnimation);
    }

    /**
     * Static and shared by all instances: set from RSA on each login click, cleared on failure,
     * and nulled before a request unless RSA.encryptType is 1.
     */
    private static String rsaKey = null;

    private void startThirdLoginTask(Intent intent) {
        new SetRenrenAccountManagerrTask(true, intent).execute();
    }

    /**
     * doInBackground stores the current credentials in the account manager off the UI thread;
     * onPostExecute then routes to the next page on the UI thread. isThirdLogin allows the
     * greenhand config request.
     */
    private class SetRenrenAccountManagerrTask extends AsyncTask<Void, Void, Void> {
        private boolean isThirdLogin;
        private Intent loginIntent;

        public SetRenrenAccountManagerrTask(boolean isThirdLogin) {
            this.isThirdLogin = isThirdLogin;
        }

        public SetRenrenAccountManagerrTask(boolean isThirdLogin, Intent intent) {
            this.isThirdLogin = isThirdLogin;
            this.loginIntent = intent == null ? new Intent() : intent;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // By now Variables.loginPassword holds the RSA or Md5 form produced by onLoginClick;
            // thirdPartyLogin sets both values to "" beforehand.
            accountManager.setDefaultAccount2(new RenrenAccountManager.AccountInfo(Variables.loginAccount, Variables.loginPassword));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (LoginStatusHelper.hasLoginWithVerifyCode()) {
                LoginStatusHelper.clearLoginWithVerifyCode();
            }
            // Keeps the first login time of the process; a later login does not overwrite a
            // non-zero value.
            if (Variables.loginTime == 0) {
                Variables.loginTime = System.currentTimeMillis();
            }

            // Stays true unless the greenhand config is requested; in that case
            // onGreenhandResponse closes the page after it routes.
            boolean isFinishing = true;
            Intent intent = new Intent();
            intent.setAction(getResources().getString(R.string.action_log_in));
            intent.putExtra("name", Variables.loginAccount);
            sendBroadcast(intent);
            if (showDesktopAfterLogin) {
                // Only third-party logins that need the greenhand config wait for it; every other
                // desktop login closes the welcome page and opens NewDesktopActivity at once.
                if (isThirdLogin && SettingManager.getInstance().needGreenhandConfig()) {
                    requestGreenhandConfig();
                    isFinishing = false;
                } else {
                    sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
                    Intent desktopIntent = new Intent(WelcomeActivity.this, NewDesktopActivity.class);
                    desktopIntent.putExtra("autoLogin", false);
                    desktopIntent.putExtra("imNotifyValue", notifyType);
                    Methods.logInfo(logTag, "startActivity");
                    startActivity(desktopIntent);
                }
            } else {
                // Returning to a caller: EXTRA_FROM names the activity class to reopen. The
                // publisher with sendType TO_RENREN gets the launch extras under a share action, a
                // session-key request only sets sessionKeyRequested, and anything else gets
                // ACTION_SEND with shareText.
                sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
                Bundle bundle = null;
                Intent shareIntent = null;
                if (launchIntent != null) {
                    bundle = launchIntent.getExtras();
                    String from = launchIntent.getStringExtra(EXTRA_FROM);
                    if (from != null) {
                        shareIntent = new Intent();
                        shareIntent.setClassName(WelcomeActivity.this, from);
                        hideProgress();
                        Bundle args = bundle.getBundle("args");
                        if (from.equals("com.meltavex.mobile.android.publisher.InputPublisherActivity")
                                && args != null && "TO_RENREN".equals(args.getString("sendType"))) {
                            shareIntent.setAction("third_app_share_to_news_feed");
                            shareIntent.putExtras(bundle);
                            // Starting is skipped when the named class is not an exported activity
                            // of this package.
                            if (isExportedActivity(from)) {
                                startActivity(shareIntent);
                            }
                        } else if (getIntent() != null && getIntent().getBooleanExtra("getSessionKey", false)) {
                            sessionKeyRequested = true;
                        } else {
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            shareIntent.putExtras(launchIntent);
                            if (isExportedActivity(from)) {
                                startActivity(shareIntent);
                            }
                        }
                    }
                }
            }
            WelcomeActivity.this.hideProgress();
            Intent accountManagerIntent = getIntent();
            if (accountManagerIntent != null) {
                // Clearing messageType stops onDestroy from reporting an unfinished share once the
                // login has succeeded.
                accountManagerIntent.putExtra("messageType", false);
                ThirdAppShare.pendingShareCount--;
            }
            // A choose-user request from the account manager reopens AuthActivity with the
            // caller's key_* extras and authenticator response copied over.
            boolean isChooseUser = accountManagerIntent.getBooleanExtra("isChooseUser", false);
            if (isChooseUser) {
                accountManagerIntent = new Intent(WelcomeActivity.this, AuthActivity.class);
                accountManagerIntent.putExtra("isChooseUser", true);
                accountManagerIntent.putExtra("key_api_version", getIntent().getStringExtra("key_api_version"));
                accountManagerIntent.putExtra("key_client_id", getIntent().getStringExtra("key_client_id"));
                accountManagerIntent.putExtra("key_client_info", getIntent().getStringExtra("key_client_info"));
                accountManagerIntent.putExtra("key_scope", getIntent().getStringExtra("key_scope"));
                accountManagerIntent.putExtra("key_token_type", getIntent().getStringExtra("key_token_type"));
                accountManagerIntent.putExtra("accountAuthenticatorResponse",
                        (Parcelable) getIntent().getParcelableExtra("accountAuthenticatorResponse"));
                startActivity(accountManagerIntent);
            }
            if (isFinishing)
                WelcomeActivity.this.closePage(false);
            Methods.logWithTag(this, "rren", "finish");
        }
    }

    /**
     * Looks the class up as a component of this package; a class the package manager does not know
     * returns false.
     */
    private boolean isExportedActivity(String className) {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(
                    new ComponentName(WelcomeActivity.this, className), 0);
            return info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void requestGreenhandConfig() {
        ServiceProvider.getKvConfig(false, new INetResponse() { @Override public void response(INetRequest request, JsonValue value, Throwable e) { onGreenhandResponse(request, value, e); } });
    }

    /**
     * Scans kv_list for greenhand_task equal to "b", which turns on the greenhand task with mode
     * 1, and popular_people equal to "a", which turns on popular people. After that, even for a
     * null or error response, it closes the welcome page and opens the hot-people page or the
     * desktop.
     */
    private void onGreenhandResponse(INetRequest request, final JsonValue response, Throwable error) {
        if (response != null && response instanceof JsonObject) {
            JsonObject file = (JsonObject) response;
            if (Methods.noError(request, file) && file.containsKey("kv_list")) {
                JsonArray jsonArray = file.getJsonArray("kv_list");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject temp = (JsonObject) jsonArray.get(i);
                        // Each entry needs both key and value present and equal, e.g.
                        // {"key":"greenhand_task","value":"b"} matches, while value "a" for the
                        // same key changes nothing.
                        if (temp.containsKey("key")
                                && temp.getString("key") != null
                                && temp.getString("key").equals("greenhand_task")
                                && temp.containsKey("value")
                                && temp.getString("value") != null
                                && temp.getString("value").equals("b")) {
                            SettingManager.getInstance().setGreenhandTaskOn(true);
                            SettingManager.getInstance().setGreenhandTaskFirst(true);

                            Variables.greenhandTaskOn = true;
                            Variables.greenhandTaskFirst = true;
                            Variables.greenhandTaskMode = 1;
                        }
                        if (temp.containsKey("key")
                                && temp.getString("key") != null
                                && temp.getString("key").equals("popular_people")
                                && temp.containsKey("value")
                                && temp.getString("value") != null
                                && temp.getString("value").equals("a")) {
                            SettingManager.getInstance().setPopularPeopleOn(true);
                        }
                    }
                }
            }

        }
        // 打开桌面
        sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
        if (SettingManager.getInstance().shouldShowHotPeople()) {
            openAddHotPeople();
        } else {
            runOnUiThread(() -> openDesktop());
        }
        closePage(false);
    }

    /**
     * Opens the register hot-people page, passing showDesktopAfterLogin through and "desktop" as
     * its source.
     */
    private void openAddHotPeople() {
        RegisterAddHotPeopleNew.startWithOptions(WelcomeActivity.this, 1, true, showDesktopAfterLogin, 1, 0, "desktop");
    }

    /** 问用户是否去看推荐好友：确定打开推荐好友页 */
    void showRecommendDialog(WelcomeActivity activity) {
        // A dialog on a finishing activity has no window to attach to, so the check returns before
        // building it.
        if (activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.welcome_recommend_dialog_title)
                .setMessage(R.string.welcome_recommend_dialog_message)
                .setPositiveButton(android.R.string.ok, new WelcomeActivity$7(activity))
                .setNegativeButton(android.R.string.cancel, new WelcomeActivity$6(activity))
                .show();
    }

    /**
     * Sends the same imNotifyValue and autoLogin extras as the task's desktop branch.
     */
    private void openDesktop() {
        Intent desktopIntent = new Intent(WelcomeActivity.this, NewDesktopActivity.class);
        desktopIntent.putExtra("imNotifyValue", notifyType);
        desktopIntent.putExtra("autoLogin", false);
        Methods.logInfo(logTag, "startActivity");
        startActivity(desktopIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Methods.logInfo(logTag, ">>onCreate()");
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        Log.i("nate", "oncreate");
        readPushExtra(savedInstanceState);
        RecyclingImageLoader.clearMemoryCache();
        setContentView(R.layout.v7_6_0_welcome_hot_spot_head_view_layout);
        View root = getWindow().getDecorView().getRootView();
        // The progress overlay is added to the window's root frame so it covers the whole screen.
        if (root instanceof FrameLayout) {
            addProgressView((FrameLayout) root, true);
        }
        Methods.sendActionCode(String.valueOf(10108));
        initFadeIn();
        initFadeOut();
        findLoginViews();

        bindListeners();
        registerReceivers();
        initAccountLogin();
        if ((!"6000104".equals(AppConfig.getChannelId())
                || !Methods.isNowBetween(new GregorianCalendar(2016, 1, 24, 0, 0), new GregorianCalendar(2016, 1, 25, 23, 59)))
                && (!"2000808".equals(AppConfig.getChannelId())
                || !Methods.isNowBetween(new GregorianCalendar(2016, 0, 9, 0, 0), new GregorianCalendar(2016, 0, 10, 23, 59)))
                && "3107101".equals(AppConfig.getChannelId())) {
            Methods.isNowBetween(new GregorianCalendar(2016, 0, 9, 0, 0), new GregorianCalendar(2016, 0, 10, 23, 59));
        }
        // Cleared once with commit, so the flag is written before onCreate continues.
        if (prefs.getBoolean("isTheFirstTimeOpen", true)) {
            prefs.edit().putBoolean("isTheFirstTimeOpen", false).commit();
        }

        // 展示隐私协议弹窗
        showPrivacyDialog();
    }

    /**
     * Returns at once after the privacy agreement has been given. Otherwise the dialog's confirm
     * asks for the phone-state permission (code 1005) and chains to storage in
     * onRequestPermissionsResult, or asks for storage directly if phone state is already granted.
     */
    private void showPrivacyDialog() {
        if (SettingManager.getInstance().isPrivacyAgreed()) return;

        UserPrivacyProtocolDialog dialog = new UserPrivacyProtocolDialog(this);
        dialog.setProtocolClickListener(new UserPrivacyProtocolDialog.onClickListener() {
            @Override
            public void onConfirm() {
                WelcomeActivity wa = WelcomeActivity.this;
                if (!PermissionUtil.hasPermission(wa, android.Manifest.permission.READ_PHONE_STATE)) {
                    PermissionUtil.requestPermissions(wa,
                            new String[]{android.Manifest.permission.READ_PHONE_STATE}, 1005);
                } else if (!PermissionUtil.hasPermission(wa, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtil.requestPermissions(wa,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000002);
                }
            }

            @Override
            public void onCancel() {
            }
        });

        dialog.show();
    }

    /**
     * The counter guard makes repeat calls no-ops until unregisterThirdLoginReceiver resets it.
     */
    private void registerThirdLoginReceiver() {
        if (receiverRegisterCount != 0) {
            return;
        }
        receiverRegisterCount++;
        // Any broadcast with a non-null action on the filtered action is treated as a finished
        // third-party login and its intent is handed on.
        thirdLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null)
                    return;
                onThirdLoginSuccess(intent);
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meltavex.mobile.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        registerReceiver(thirdLoginReceiver, filter);
    }

    /**
     * Runs the same post-login steps as loginStatusListener.onLoginSuccess, but starts the task
     * with isThirdLogin true so the greenhand config may be fetched first.
     */
    private void onThirdLoginSuccess(Intent intent) {
        Methods.logInfo(logTag, ">>onLoginSuccess()");
        WelcomeActivity.this.runOnUiThread(() -> startThirdLoginTask(intent));

        SettingManager.getInstance().setLoggedIn(true);
        Methods.afterLogin(WelcomeActivity.this);

        // 群聊：login success
        final SharedPreferences sp = WelcomeActivity.this.getSharedPreferences("group_invite", MODE_PRIVATE);
        if (sp.contains("uri")) {
            Uri data = Uri.parse(sp.getString("uri", null));
            if (data != null) {
                String scheme = data.getScheme();
                String host = data.getHost();

                if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
                    try {
                    long linkId = Long.parseLong(data.getQueryParameter("linkId"));
                    long groupId = Long.parseLong(data.getQueryParameter("groupId"));
                    long inviterId = Long.parseLong(data.getQueryParameter("operatorId"));
                    int type = Integer.parseInt(data.getQueryParameter("type"));
                    String phone = data.getQueryParameter("phone");
                    ServiceProvider.joinGroupByInvite(new INetResponse() {
                        @Override
                        public void response(INetRequest req, JsonValue obj, Throwable e) {
                            Methods.noError(req, (JsonObject) obj);
                        }
                    }, groupId, inviterId, type, linkId, phone);
                    } catch (NumberFormatException e) {
                    }

                }
            }
        }
        sp.edit().clear().commit();
    }

    BroadcastReceiver finishLoginReceiver;
    private BroadcastReceiver cancelThirdReceiver;

    /**
     * Registers the third-login, cancel, finish-welcome and finish-login receivers; onDestroy
     * unregisters each of them.
     */
    private void registerReceivers() {
        registerThirdLoginReceiver();
        registerCancelReceiver();
        // 关闭欢迎界面
        finishWelcomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.logWithTag(this, "tag", "欢迎界面接收关闭广播");
                if (intent.getAction() == null)
                    return;
                finish();
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FINISH_WELCOME);
        registerReceiver(finishWelcomeReceiver, filter);

        // 收到广播后关闭界面
        finishLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.logWithTag(this, "tag", "登录接收广播关闭");
                if (intent.getAction() == null)
                    return;
                finish();
            }
        };

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(ACTION_FINISH_LOGIN);
        registerReceiver(finishLoginReceiver, filter2);
    }

    /**
     * Lets another screen stop this page from reacting to third-party login broadcasts while it
     * stays open.
     */
    private void registerCancelReceiver() {
        cancelThirdReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null)
                    return;
                unregisterThirdLoginReceiver();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CANCEL_WELCOME_THIRD);
        WelcomeActivity.this.registerReceiver(cancelThirdReceiver, filter);
    }

    /**
     * The counter is reset before unregistering so onResume registers the receiver again.
     */
    private void unregisterThirdLoginReceiver() {
        receiverRegisterCount = 0;
        if (thirdLoginReceiver != null)
            unregisterReceiver(thirdLoginReceiver);
    }

    private BroadcastReceiver thirdLoginReceiver;
    private BroadcastReceiver finishWelcomeReceiver;

    /**
     * Reads the "ext" extra; only the exact values "messageType" and "notifyType" set notifyType,
     * and any other value leaves it empty.
     */
    private void readPushExtra(Bundle b) {
        Intent pushIntent = getIntent();

        String bundleExtra = pushIntent.getStringExtra("ext");

        if (!TextUtils.isEmpty(bundleExtra)) {
            Log.d("推送的内容", bundleExtra);
        }

        if (!TextUtils.isEmpty(bundleExtra)) {
            if (bundleExtra.equals("messageType")) {
                notifyType = "messageType";
            } else if (bundleExtra.equals("notifyType")) {
                notifyType = "notifyType";
            }
        } else {
            Log.d("推送的内容", "什么数据都没有");
        }
    }


    private Animation fadeOutAnimation;

    /**
     * One-second alpha ramps; the fade-in is replayed on the widgets layout whenever it is shown.
     */
    private void initFadeIn() {
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(1000);
    }

    private void initFadeOut() {
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(1000);
    }

    /**
     * Shows each of the two checked buttons only when its app package is installed and drops its
     * click listener otherwise; the weibo button is not checked here.
     */
    private void updateThirdLoginVisibility() {
        if (Methods.isAppInstalled("com.tencent.mm")) {
            weixinLoginView.setVisibility(View.VISIBLE);
            weixinLoginView.setOnClickListener(this);
        } else {
            weixinLoginView.setVisibility(View.GONE);
            weixinLoginView.setOnClickListener(null);
        }

        if (Methods.isAppInstalled("com.tencent.mobileqq")) {
            qqLoginView.setVisibility(View.VISIBLE);
            qqLoginView.setOnClickListener(this);
        } else {
            qqLoginView.setVisibility(View.GONE);
            qqLoginView.setOnClickListener(null);
        }
    }

    /**
     * Called from initAccountLogin and onResume, so installing or removing an app is reflected
     * when the user returns.
     */
    private void refreshThirdLoginButtons() {
        WelcomeActivity.this.runOnUiThread(() -> updateThirdLoginVisibility());
    }

    /**
     * Wires the password form: prefs, keyboard service, the phone number from the register page,
     * views, dialog, text watcher and account manager, then prefills the account and handles
     * account-manager launches.
     */
    private void initAccountLogin() {

        refreshThirdLoginButtons();

        if (DebugManager.isDebuggable()) {
            serviceConfigButton.setVisibility(View.VISIBLE);
            serviceConfigButton.setOnClickListener(this);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this);

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra(PHONE_NUMBER_EXTRA);
        }
        // findAccountViews creates progressDialog, so it must run before the dialog is configured
        // below.
        findAccountViews();
        onConfigurationChanged(getResources().getConfiguration());
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog stops the HTTP provider wrapper, abandoning the request
        // in flight.
        progressDialog.setOnCancelListener(dialog -> HttpProviderWrapper.getInstance().stop());
        accountEdit.setOnItemClickListener((parent, view, position, id) -> onAccountItemSelected(parent, view, position, id));
        accountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Each edit hides the captcha box and the saved-account list; emptying the field also
            // clears the password and closes the suggestions.
            @Override
            public void afterTextChanged(Editable s) {
                // 如果内容为空了，则密码栏也清空
                if (TextUtils.isEmpty(s)) {
                    passwordEdit.setText("");
                }
                // 输入框有新改动时候，隐藏掉验证码框
                if (verifyLayout.getVisibility() == View.VISIBLE) {
                    verifyLayout.setVisibility(View.GONE);
                }
                if (accountDropList != null && accountDropList.getVisibility() == View.VISIBLE) {
                    accountDropList.setVisibility(View.GONE);
                    accountListShown = false;
                }
                if (TextUtils.isEmpty(s)) {
                    accountEdit.dismissDropDown();
                    return;
                }
                String input = s.toString();
                // Input ending in "@" gets a fresh adapter of that input plus each domain. Input
                // that still contains "@" keeps the current dropdown filtering, and input without
                // "@" closes it.
                if (input.endsWith("@")) {
                    List<String> list = new ArrayList<String>(
                            EMAIL_DOMAINS.length);
                    for (String str : EMAIL_DOMAINS) {
                        list.add(input + str);
                    }
                    accountEdit.setAdapter(new ArrayAdapter<String>(
                            WelcomeActivity.this,
                            R.layout.login_account_dropdown_item, list
                            .toArray(new String[list.size()])));
                    if (accountDropList != null && accountDropList.getVisibility() == View.VISIBLE) {
                        accountDropList.setVisibility(View.GONE);
                        accountListShown = false;
                    }
                    accountEdit.showDropDown();
                } else {
                    boolean match = input.contains("@");
                    if (!match) {
                        accountEdit.dismissDropDown();
                    }
                }
            }
        });

        progressDialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.v5_0_1_guide_register_progress_login));

        launchIntent = getIntent();
        accountManager = new RenrenAccountManager(this, launchIntent);
        // A launch from the welcome screen reuses the already loaded account table; any other
        // launch reloads it from the DAO.
        if (launchIntent.getStringExtra(EXTRA_FROM) != null && launchIntent.getStringExtra(EXTRA_FROM).equals("from_welcome_screen")) {
            accountKeys = Variables.accountInfos.getKeys();
        } else {
            loadUserInfo2();
        }

        showDesktopAfterLogin = launchIntent.getBooleanExtra(EXTRA_SHOW_DESKTOP_AFTER_LOGIN, true);

        // The clear control is disabled when either the global last account or the password-login
        // last account is empty.
        if (TextUtils.isEmpty(Variables.lastLoginAccount) || TextUtils.isEmpty(lastAccount)) {
            accountEdit.disableClear();
        }

        shareText = launchIntent
                .getStringExtra(Intent.EXTRA_TEXT);
        // A phone number handed over by the register page takes priority over the remembered
        // account.
        if (!TextUtils.isEmpty(phoneNumber)) {
            fillAccount(phoneNumber);
        } else {
            fillAccount(lastAccount);
        }

        //AccountManager 登录
        if (showDesktopAfterLogin) {
            boolean fromAccountManager = launchIntent.getBooleanExtra("key_from_am_boolean", false);
            if (fromAccountManager) {
                // Launched from the account manager: the top stack entry is popped without
                // finishing and each of the remaining ones is finished. With 3 entries, one is
                // popped and the next 2 are finished.
                int size = Variables.activityStack.size();
                if (size > 1) {
                    Variables.activityStack.pop();
                    for (int i = 0; i < size - 1; i++) {
                        Variables.activityStack.pop().finish();
                    }
                }

                showDesktopAfterLogin = false;
                // Mode 1 leaves the account editable; mode 2 locks it to the name supplied by the
                // account manager and disables clearing.
                int mode = getIntent().getIntExtra("key_am_mode_int", 1);
                switch (mode) {
                    case 1: {
                        accountEdit.setEnabled(true);
                        break;
                    }
                    case 2:
                        accountEdit.setEnabled(false);
                        String a = getIntent().getStringExtra("key_am_account_name_string");
                        accountEdit.setText(a);

                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.Login_java_1), true);
                        accountEdit.disableClear();
                        break;
                    default:
                        break;
                }
            }
        }
        loginBackButton.setOnClickListener(this);
    }

    /**
     * Reloads the saved accounts and picks the one marked last_login 1 with a non-empty name. If
     * it used login_type 0 it becomes lastAccount; otherwise the first login_type 0 account in
     * accountKeyList is used. Example: a last login by third party with a password account listed
     * second gives lastAccount = that second account.
     */
    private void loadUserInfo2() {
        Methods.logInfo(logTag, ">>loadUserInfo()");
        Variables.lastLoginAccount = "";
        try {
            Variables.accountInfos = ((AccountDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        accountKeys = Variables.accountInfos.getKeys();
        for (int i = 0; i < accountKeys.length; i++) {
            JsonObject info = Variables.accountInfos.getJsonObject(accountKeys[i]);
            int lastLogin = (int) info.getNum("last_login");
            String account = info.getString("account");
            if (lastLogin == 1 && !"".equals(account)) {
                Variables.lastLoginAccount = account;
                if (info.getNum("login_type") == 0L) {
                    lastAccount = account;
                    return;
                }
                // 上次登录的不是账号密码登录时，取列表中第一个账号密码登录的账号
                for (int j = 0; j < Variables.accountKeyList.size(); j++) {
                    JsonObject other = Variables.accountInfos.getJsonObject(Variables.accountKeyList.get(j));
                    if (other.getNum("login_type") == 0L) {
                        lastAccount = other.getString("account");
                        return;
                    }
                }
                return;
            }
        }
        // With no marked last login, the first key in accountKeyList becomes the global last
        // account.
        if ("".equals(Variables.lastLoginAccount) && Variables.accountKeyList.size() > 0) {
            Variables.lastLoginAccount = Variables.accountKeyList.get(0);
        }
    }

    /**
     * Resets the stored login hint, installs the listeners and refreshes the RSA key so one is
     * usually ready by the time the login button is pressed. Both onCreate and onNewIntent call
     * it, and setting the listeners replaces the previous ones.
     */
    private void fillAccount(String lastAccount) {
        SettingManager.getInstance().setLoginHintAccount("");
        SettingManager.getInstance().setLoginHintType(-1);

        accountEdit.setListener(accountListener);
        if (lastAccount != null) {
            accountEdit.setText(lastAccount);
            accountEdit.setSelection(lastAccount.length());
        }

        //隐藏联想列表
        accountEdit.setOnClickListener(v -> hideAccountList(v));

        verifyImage.setOnClickListener(v -> refreshVerifyCode(v));

        RSA.refreshKey();

        passwordEdit.setNextFocusDownId(R.id.welcome_hot_spot_login_button);
        passwordEdit.setNextFocusRightId(R.id.welcome_hot_spot_login_button);

        loginButton = (Button) findViewById(R.id.welcome_hot_spot_login_button);
        loginButton.setOnClickListener(v -> onLoginClick(v));
    }

    /**
     * Checks run in order: agreement, captcha when its box is visible, empty account, empty
     * password, then Chinese characters in either. The first failure shows its message and stops.
     */
    private void onLoginClick(View v) {
        //点击登录时校验协议
        if (!agreementCheckBox.isChecked()) {
            //没有勾选
            com.obvadex.renren.android.lib.base.utils.T.show("请阅读并同意相关协议");
            return;
        }

        hideKeyboard();

        Variables.loginAccount = accountEdit.getText().toString().trim();
        Variables.loginPassword = passwordEdit.getText().toString().trim();

        if (verifyLayout.getVisibility() == View.VISIBLE) {
            verifyCode = verifyEdit.getText().toString().trim();
            if (verifyCode == null || verifyCode.length() == 0) {
                Toast.makeText(this, RenrenApplication.getContext().getResources().getString(R.string.v5_0_1_guide_register_enter_verifycode), Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (Variables.loginAccount == null || Variables.loginAccount.length() == 0) {
            Toast.makeText(this, RenrenApplication.getContext().getResources().getString(R.string.v5_0_1_guide_register_account_no_null), Toast.LENGTH_LONG).show();
            return;
        }
        if (Variables.loginPassword == null || Variables.loginPassword.length() == 0) {
            Toast.makeText(this, RenrenApplication.getContext().getResources().getString(R.string.v5_0_1_guide_register_password_no_null), Toast.LENGTH_LONG).show();
            return;
        }
        if (Methods.containsChinese(Variables.loginAccount)) {
            Methods.showToast(getResources().getString(R.string.v5_0_1_guide_register_not_have_china), false);
            return;
        }
        if (Methods.containsChinese(Variables.loginPassword)) {
            Methods.showToast(getResources().getString(R.string.v5_0_1_guide_register_pwd_have_china), false);
            return;
        }
        // With a cached key the password is RSA-encrypted and encryptType is 1; with none it is
        // replaced by its Md5 hash and encryptType is 2.
        rsaKey = RSA.getPublicKey();
        rsaModulus = RSA.getModulus();
        rsaExponent = RSA.getExponent();
        if (rsaKey != null) {
            try {
                Variables.loginPassword = RSA.encrypt(Variables.loginPassword, rsaModulus, rsaExponent);
                RSA.encryptType = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Variables.loginPassword = Md5.toMD5(Variables.loginPassword);
            RSA.encryptType = 2;
        }

        if (hotSpotItem != null) {
            StatisticsLog.WELCOME_HOT_SPOT_SHOW.log().count(1).type("2").commit();
            hotSpotItem = null;
        } else {
            StatisticsLog.WELCOME_HOT_SPOT_SHOW.log().count(0).type("2").commit();
        }
        // Rechecked because the password now holds the encrypted or hashed form.
        if (Variables.loginAccount != null && Variables.loginAccount.length() > 0) {
            if (Variables.loginPassword != null && Variables.loginPassword.length() > 0) {
                showProgressOnUi();

                // The key is sent only with an RSA password, so an Md5 password goes with a null
                // key.
                if (RSA.encryptType != 1) {
                    rsaKey = null;
                }

                ServiceProvider.login(Variables.loginAccount, Variables.loginPassword, 1,
                        verifyCode, rsaKey, WelcomeActivity.this,
                        loginStatusListener);
            }
        }
    }

    /**
     * Expects the image bytes under "img"; the bitmap is decoded on the callback thread and only
     * set on the UI thread, and the small spinner is hidden only when a bitmap decodes.
     */
    private void loadVerifyImage(final ImageView imageView, final String url) {

        INetResponse o = new INetResponse() {

            @Override
            public void response(final INetRequest request, JsonValue value, Throwable error) {
                if (value instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) value;
                    if (Methods.noError(request, jsonObject)) {
                        byte[] data = jsonObject.getBytes("img");
                        if (data != null) {
                            Bitmap bmp = Methods.decodeBitmap(this, data);
                            if (bmp != null) {
                                runOnUiThread(() -> showBitmap(imageView, bmp));
                            }
                        }
                    }
                }
            }

            private void showBitmap(ImageView imageView, Bitmap bmp) {
                showVerifyProgress(false);
                imageView.setImageBitmap(bmp);
            }
        };
        if (url != null) {
            ServiceProvider.requestImage(url, o, 1);
        }
    }

    /**
     * Does nothing while the captcha box is hidden, so the spinner can't show without its box.
     */
    private void showVerifyProgress(boolean show) {
        if (verifyLayout.getVisibility() == View.VISIBLE) {
            if (show) {
                verifyProgress.setVisibility(View.VISIBLE);
            } else {
                if (verifyProgress.getVisibility() == View.VISIBLE)
                    verifyProgress.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The first captcha reveals the box; a new captcha while the box is visible and a code was
     * submitted means that code was rejected, so a toast is shown. The old input and image are
     * then cleared before loading the new image.
     */
    private void showVerifyCode(String veirfy_url) {
        if (verifyLayout.getVisibility() == View.GONE) {
            verifyLayout.setVisibility(View.VISIBLE);
        } else if (verifyCode != null) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.v5_0_1_guide_register_verify_code_error_msg), false);
        }
        verifyEdit.setText(null);
        verifyImage.setImageBitmap(null);
        showVerifyProgress(true);
        loadVerifyImage(verifyImage, veirfy_url);
    }


    /**
     * Tapping the captcha image logs in again without a code to get a new image.
     */
    private void refreshVerifyCode(View v) {
        doLogin();
    }

    private void hideAccountList(View v) {
        accountDropList.setVisibility(View.GONE);
        accountListShown = false;
    }

    private void hideAccountListIfShown(View v) {
        if (accountDropList.getVisibility() == View.VISIBLE) {
            accountDropList.setVisibility(View.GONE);
            accountListShown = false;
        }
    }

    /**
     * Back is consumed only while the progress overlay is visible; the overlay receives keys only
     * when it has focus.
     */
    private boolean handleProgressBack(final View v, final int keyCode,
                                       final KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isProgressShowing()) {
                hideProgress();
                result = true;
            }
        }
        return result;
    }

    private void hideProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    private void showProgressView() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The overlay starts hidden and swallows every touch when catchFocus is set, so the screen
     * below can't be used during a login.
     */
    public void addProgressView(ViewGroup container, boolean catchFocus) {
        progressView = View.inflate(RenrenApplication.getContext(),
                R.layout.v4_5_6_load_progressbar_small_model, null);
        ((TextView) progressView.findViewById(R.id.load_message_tv))
                .setText(RenrenApplication.getContext().getResources()
                        .getString(R.string.v5_0_1_guide_register_progress_login));
        if (catchFocus) {
            // 拦截触摸事件，加载时下层界面不可点击
            progressView.setFocusable(true);
            progressView.setOnTouchListener((v, event) -> true);
            progressView.requestFocus();
        }
        progressView.setOnKeyListener((v, keyCode, event) -> handleProgressBack(v, keyCode, event));
        progressView.setVisibility(View.GONE);
        progressContainer = container;
        container.addView(progressView);
    }

    /**
     * True only when the overlay exists and its progress bar can be found in the container it was
     * added to.
     */
    public boolean hasProgressView() {
        if (progressView == null) {
            return false;
        } else {
            View v = progressContainer.findViewById(R.id.load_progressbar);
            return v != null;
        }
    }

    public final boolean isProgressShowing() {
        return hasProgressView() && progressView.getVisibility() == View.VISIBLE;
    }

    /**
     * Both helpers post to the UI thread, so network callbacks can call them.
     */
    public void hideProgress() {
        WelcomeActivity.this.runOnUiThread(() -> hideProgressView());
    }

    public void showProgressOnUi() {
        WelcomeActivity.this.runOnUiThread(() -> showProgressView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN) {
            showLoginFormAfterRegister();
        }
    }

    /**
     * Back first closes the saved-account list; otherwise it hides the keyboard and either leaves
     * the login form for the widgets or finishes the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (accountListShown) {
                accountDropList.setVisibility(View.GONE);
                accountListShown = false;
            } else {
                hideKeyboard();
                if (loginFormVisible) {
                    restoreLoginView();
                } else {
                    finish();
                }
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Tapping the form's background closes the saved-account list if it is open.
     */
    @TargetApi(11)
    private void findAccountViews() {
        ((LinearLayout) findViewById(R.id.welcome_hot_spot_login_layout)).setOnClickListener(v -> hideAccountListIfShown(v));

        setTitle(R.string.v5_0_1_login_layout_layout_1);
        accountPanel = (RelativeLayout) findViewById(R.id.welcome_hot_spot_login_main);
        accountEdit = (MyEditText) findViewById(R.id.welcome_hot_spot_account_layout);
        accountEdit.setDropDownBackgroundResource(R.drawable.login_account_background);
        accountListLayout = (LinearLayout) findViewById(R.id.welcome_hot_spot_account_listview);
        passwordEdit = (EditText) findViewById(R.id.welcome_hot_spot_password_edit);
        accountDropList = (TouchScrollView) findViewById(R.id.welcome_hot_spot_account_listview1);
        forgetPasswordView = (TextView) findViewById(R.id.welcome_hot_spot_forget_password);
        forgetPasswordView.setOnClickListener(v -> openForgotPassword(v));

        verifyLayout = (LinearLayout) findViewById(R.id.welcome_hot_spot_verify_layout);

        verifyEdit = (EditText) findViewById(R.id.welcome_hot_spot_verify_editview);
        verifyImage = (ImageView) findViewById(R.id.welcome_hot_spot_verify_image);
        verifyProgress = (ProgressBar) findViewById(R.id.welcome_hot_spot_verify_progressBar);
        // Created here because initAccountLogin configures this dialog right after this method
        // returns.
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Picking an email suggestion closes the saved-account list and moves focus to the password
     * field.
     */
    private void onAccountItemSelected(AdapterView parent, View view, int position,
                                       long id) {

        if (accountDropList != null && accountDropList.getVisibility() == View.VISIBLE) {
            accountDropList.setVisibility(View.GONE);
            accountListShown = false;
        }

        passwordEdit.requestFocus();
    }

    @Override
    protected void onPause() {
        // When this page was not opened with EXTRA_FROM and the front task's base activity belongs
        // to another package, the page finishes instead of staying behind.
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(5);
        if (launchIntent.getStringExtra(EXTRA_FROM) == null && list != null && list.size() > 0
                && !list.get(0).baseActivity.getPackageName().equals("com.meltavex.mobile.android")) {
            finish();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        accountListShown = false;
        Intent intent = getIntent();
        if (intent != null) {
            // Still true only when no login succeeded, because the login task clears it; the share
            // result is then reported with messageKey.
            boolean thirdAppShare = intent.getBooleanExtra("messageType", false);
            if (thirdAppShare) {
                ThirdAppShare.notifyShareResult(WelcomeActivity.this,
                        intent.getStringExtra("messageKey"));
            }
            // A caller waiting for a session key always gets the broadcast, with sid and isGetSid
            // only if a login completed for it.
            boolean getSessionKey = intent.getBooleanExtra("getSessionKey", false);
            if (getSessionKey) {
                Intent getSidIntent = new Intent("com.meltavex.renren_account_manager.getsid_broadcast");
                if (sessionKeyRequested) {
                    getSidIntent.putExtra("sid", Variables.sessionId);
                    getSidIntent.putExtra("isGetSid", true);
                    sessionKeyRequested = false;
                }
                sendBroadcast(getSidIntent);
            }
        }
        // A third-app share that ends without a logged-in user (user_id 0) is sent back to the
        // sharing app and its state is reset.
        if (InputPublisherActivity.isThirdAppShare && Variables.user_id == 0) {
            ThirdAppShare.backToThirdApp(InputPublisherActivity.thirdAppShareKey);
            InputPublisherActivity.isThirdAppShare = false;
            InputPublisherActivity.thirdAppShareKey = "";
        }

        Log.v(logTag, "onDestroy()");

        if (finishWelcomeReceiver != null) {
            unregisterReceiver(finishWelcomeReceiver);
        }
        unregisterThirdLoginReceiver();
        if (cancelThirdReceiver != null) {
            WelcomeActivity.this.unregisterReceiver(cancelThirdReceiver);
        }
        if (feedItems != null) {
            feedItems.clear();
            feedItems = null;
        }

        super.onDestroy();
        hideProgress();

        // Account-manager launches report their result here unless a choose-user flow was handed
        // to AuthActivity.
        if (launchIntent.getBooleanExtra("key_from_am_boolean", false)
                && !intent.getBooleanExtra("isChooseUser", false)) {
            accountManager.setResultForAM2();
        }
        if (finishLoginReceiver != null) {
            unregisterReceiver(finishLoginReceiver);
        }
        // Session-key callers return here, so the hot-spot listener is not cleared for them.
        if (intent != null && intent.getBooleanExtra("getSessionKey", false)) return;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager
                .getRunningTasks(5);
        if (runningTaskInfoList != null && runningTaskInfoList.size() > 0) {
            runningTaskInfoList.get(0).baseActivity.getPackageName();
            getPackageName();
        }

        HotSpotUtil.getInstance().clearListener();

    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // The delete-account id first dismisses an open frozen-account dialog so the two do not
        // stack; any other id returns null.
        switch (id) {
            case DIALOG_DELETE_ACCOUNT:
                if (frozenDialog != null) {
                    frozenDialog.dismiss();
                }
                return new RenrenConceptDialog.Builder(this)
                        .setMessage(RenrenApplication.getContext().getResources().getString(R.string.Login_java_6))
                        .setPositiveButton(getResources().getString(R.string.Login_java_7),
                                v -> deleteAccount(v))
                        .setNegativeButton(getResources().getString(R.string.photo_user_action_cancel),
                                v -> {
                                })
                        .create();
        }
        return null;
    }

    /**
     * Removes the row, hides the list and disables clearing when no row is left, and empties the
     * account field if it held the deleted name. It then deletes the stored entry and reloads the
     * account table and keys.
     */
    private void deleteAccount(View v) {
        accountListLayout.removeView(selectedAccountItem);
        if (accountListLayout.getChildCount() == 0) {
            accountDropList.setVisibility(View.GONE);
            accountEdit.disableClear();
        }
        TextView item = (TextView) selectedAccountItem.findViewById(R.id.account_item_name);
        String name = item.getText().toString().trim();
        if (name.equals(accountEdit.getText().toString().trim())) { // 原来正登录这个帐号的
            accountEdit.setText("");
        }
        getContentResolver().delete(selectedAccountUri, null, null);
        try {
            Variables.accountInfos = ((AccountDAO) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        accountKeys = Variables.accountInfos.getKeys();
    }

    private String phoneNumber;

    /**
     * Opens the visitor home, asking for the desktop after a later login and naming this class as
     * the source.
     */
    protected void openVisitorHome() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SHOW_DESKTOP_AFTER_LOGIN, true);
        intent.putExtra(EXTRA_FROM, this.getClass().getName());
        VisitorActivity.show(WelcomeActivity.this, intent, false);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onMore() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the phone-state request returns, the storage permission is asked for if it is
        // still missing, whatever the first answer was.
        switch (requestCode) {
            case 1005:
                Activity wa = WelcomeActivity.this;
                if (!PermissionUtil.hasPermission(wa, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtil.requestPermissions(wa,
                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000002);
                }
                break;
        }
    }

    /**
     * Reloads accounts and reads both flags from the new intent's extras. Without an extras bundle
     * the read throws and both fall back to true; with extras that lack the key they read as
     * false.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Methods.logInfo(logTag, ">>onNewIntent()");
        super.onNewIntent(intent);
        launchIntent = intent;
        if (intent.getStringExtra(EXTRA_FROM) != null && launchIntent.getStringExtra(EXTRA_FROM).equals("from_welcome_screen")) {
            accountKeys = Variables.accountInfos.getKeys();
        } else {
            loadUserInfo2();
        }

        try {
            showLoginView = launchIntent.getExtras().getBoolean(
                    EXTRA_SHOW_LOGIN_VIEW);
        } catch (Exception e) {
            e.printStackTrace();
            showLoginView = launchIntent.getBooleanExtra(
                    EXTRA_SHOW_LOGIN_VIEW, true);
        }
        phoneNumber = intent.getStringExtra(PHONE_NUMBER_EXTRA);
        if (showLoginView) {
            runOnUiThread(() -> fillLastAccount());
        }

        try {
            showDesktopAfterLogin = launchIntent.getExtras().getBoolean(
                    EXTRA_SHOW_DESKTOP_AFTER_LOGIN);
        } catch (Exception e) {
            showDesktopAfterLogin = launchIntent.getBooleanExtra(EXTRA_SHOW_DESKTOP_AFTER_LOGIN, true);
        }

        //AccountManager Login
        if (showDesktopAfterLogin) {
            boolean fromAccountManager = launchIntent.getBooleanExtra("key_from_am_boolean", false);
            if (fromAccountManager) {
                showDesktopAfterLogin = false;
                // Mode and account name are read from getIntent(), which this method does not
                // replace, so they come from the intent that created the activity.
                int mode = getIntent().getIntExtra("key_am_mode_int", 1);
                switch (mode) {
                    case 1:
                        accountEdit.setEnabled(true);
                        break;
                    case 2:
                        accountEdit.setEnabled(false);
                        String a = getIntent().getStringExtra("key_am_account_name_string");
                        accountEdit.setText(a);
                        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.Login_java_5), true);
                        break;
                    default:
                        break;
                }
            }
        }
        shareText = launchIntent
                .getStringExtra(Intent.EXTRA_TEXT);
        //autologin
        if (!TextUtils.isEmpty(phoneNumber)) {
            fillAccount(phoneNumber);
        } else {
            fillAccount(lastAccount);
        }
    }

    /**
     * Registers this as the current activity, refreshes the third-party buttons, replays the
     * widget fade-in unless the form is open, and re-registers the third-login receiver if it was
     * cancelled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Variables.setCurrentActivity(this);
        refreshThirdLoginButtons();
        if (!loginFormVisible) {
            animatedWidgetsLayout.startAnimation(fadeInAnimation);
        }
        if (receiverRegisterCount == 0)
            registerThirdLoginReceiver();
    }

    /**
     * Resends the stored, already encrypted credentials without a captcha code, which
     * loginStatusListener uses to fetch a fresh captcha.
     */
    private void doLogin() {
        WelcomeActivity.this.runOnUiThread(() -> clearVerifyImage());// 清除验证图片

        verifyCode = null;

        if (RSA.encryptType != 1) {
            rsaKey = null;
        }

        ServiceProvider.login(Variables.loginAccount, Variables.loginPassword, 1, null,
                rsaKey, this, loginStatusListener);

    }

    private void clearVerifyImage() {
        verifyImage.setImageBitmap(null);
        showVerifyProgress(true);
    }

    /**
     * isDestroyed exists only from API 17; on older systems just isFinishing is checked. Any open
     * frozen dialog is dismissed before the new one is shown.
     */
    private void showAccountFrozenDialog(final String ticket) {
        boolean condition = true;
        if (Build.VERSION.SDK_INT >= 17)
            condition = condition && !isDestroyed();
        if (!(isFinishing()) && condition) {
            if (frozenDialog != null) {
                frozenDialog.dismiss();
            }
            frozenDialog = new RenrenConceptDialog.Builder(WelcomeActivity.this)
                    .setTitle(R.string.dialog_title_account_froze)
                    .setMessage(R.string.dialog_message_account_froze)
                    .setPositiveButton("解冻", v -> openChangePassword(ticket, v))
                    .setNegativeButton("取消", v -> {})
                    .create();
            frozenDialog.show();
        }
    }

    private Dialog frozenDialog;

    /**
     * The ticket from the failed login is used as the web page address for the change-password
     * screen.
     */
    private void openChangePassword(String ticket, View view) {
        StringBuilder sb = new StringBuilder(ticket);
        Bundle data = new Bundle();
        data.putString("titleLeft",
                RenrenApplication.getContext().getResources().getString(R.string.title_left_back_button)
        );
        data.putString("titleMiddle",
                "修改密码");
        data.putString("url", sb.toString());
        TerminalIAcitvity.show(this, BaseWebViewFragment.class, data);
    }

    private void openForgotPassword(View v) {
        Bundle data = new Bundle();
        data.putString("titleLeft",
                RenrenApplication.getContext().getResources().getString(R.string.title_left_back_button)
        );
        data.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.Login_java_3));
        data.putString("url", ConstantUrls.FORGET_PASSWORD_URL);
        TerminalIAcitvity.show(this, BaseWebViewFragment.class, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(logTag, "onStop()");
    }

    private String[] accountKeys;

    /**
     * Hides the keyboard for both inputs, since either may hold focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    /**
     * Both layout fields are bound to the same view id, so they name one view. The form and its
     * back button start hidden, and the agreement text is linked to the checkbox.
     */
    private void findLoginViews() {
        deleteIcon = findViewById(R.id.delete_icon);
        backView = findViewById(R.id.back);
        visitorExperienceView = findViewById(R.id.welcome_hot_spot_visitor_experience_iv);
        Intent intent = getIntent();
        if (intent != null) {
            firstLogin = intent.getBooleanExtra("EXTRA_FIRST_LOGIN", true);
        }
        if (!firstLogin) {
            visitorExperienceView.setVisibility(View.INVISIBLE);
            backView.setVisibility(View.VISIBLE);

        }
        backView.setOnClickListener(this);

        getVerifyCodeButton = findViewById(R.id.get_verify_code_btn);
        phoneEdit = (EditText) findViewById(R.id.telephone_number);
        errorHintView = findViewById(R.id.error_hint);

        animatedWidgetsLayout = (RelativeLayout) findViewById(R.id.welcome_hot_spot_widgets_ly);
        widgetsLayout = (RelativeLayout) findViewById(R.id.welcome_hot_spot_widgets_ly);
        loginMainLayout = (RelativeLayout) findViewById(R.id.welcome_hot_spot_login_main);
        loginMainLayout.setVisibility(View.GONE);
        loginBackButton = findViewById(R.id.welcome_hot_spot_login_back_btn);
        loginBackButton.setVisibility(View.GONE);
        animatedWidgetsLayout.startAnimation(fadeInAnimation);
        serviceConfigButton = (Button) findViewById(R.id.service_configuration_);
        //微信
        weixinLoginView = findViewById(R.id.login_with_weixin);
        qqLoginView = findViewById(R.id.login_with_qq);
        weiboLoginView = findViewById(R.id.login_with_weibo);

        agreementCheckBox = (CheckBox) findViewById(R.id.cb_welcome_agreement);
        TextView agreementText = (TextView) findViewById(R.id.tv_welcome_agreement);
        agreementText.setVisibility(View.VISIBLE);

        AgreementUtils.Companion.initAgreement(agreementText, this, agreementCheckBox);
    }

    /**
     * Every button except the server-config one is routed to onClick, and the phone watcher drives
     * the code button and delete icon.
     */
    private void bindListeners() {
        getVerifyCodeButton.setOnClickListener(this);
        findViewById(R.id.welcome_hot_spot_login).setOnClickListener(this);
        visitorExperienceView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        weixinLoginView.setOnClickListener(this);
        weiboLoginView.setOnClickListener(this);
        loginBackButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code button is enabled only at exactly 11 characters after trimming the
                // ends, e.g. 11 digits enable it and 10 disable it; the delete icon shows for any
                // non-empty text.
                String text = editable.toString().trim();
                if (text.length() == 11) {
                    getVerifyCodeButton.setEnabled(true);
                } else {
                    getVerifyCodeButton.setEnabled(false);
                }
                if (text.isEmpty()) {
                    deleteIcon.setVisibility(View.GONE);
                } else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private RelativeLayout animatedWidgetsLayout;

    private int clickedId;

    /**
     * Before the privacy agreement, every click only reopens the privacy dialog; the id is kept in
     * clickedId.
     */
    @Override
    public void onClick(View v) {
        //首先校验隐私协议的显示
        if (!SettingManager.getInstance().isPrivacyAgreed()) {
            showPrivacyDialog();
            return;
        }

        clickedId = v.getId();
        Intent intent;
        switch (clickedId) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.get_verify_code_btn:
                hideKeyboard();
                if (!agreementCheckBox.isChecked()) {
                    //没有勾选
                    com.obvadex.renren.android.lib.base.utils.T.show("请阅读并同意相关协议");
                    return;
                }
                requestVerifyCode(phoneEdit.getText().toString().trim());
                break;
            case R.id.welcome_hot_spot_visitor_experience_iv:
                OpLog.of("Zh").action("Ad").submit();
                openVisitorHome();
                break;
            case R.id.login_with_qq:
                if (!agreementCheckBox.isChecked()) {
                    com.obvadex.renren.android.lib.base.utils.T.show("请阅读并同意相关协议");
                    return;
                }
                OpLog.of("Zb").action("qq").submit();
                thirdPartyLogin(1);
                break;
            case R.id.login_with_weixin:
                if (!agreementCheckBox.isChecked()) {
                    com.obvadex.renren.android.lib.base.utils.T.show("请阅读并同意相关协议");
                    return;
                }
                OpLog.of("Zb").action("wx").submit();
                thirdPartyLogin(2);
                break;

            case R.id.login_with_weibo:
                if (!agreementCheckBox.isChecked()) {
                    com.obvadex.renren.android.lib.base.utils.T.show("请阅读并同意相关协议");
                    return;
                }
                OpLog.of("Zb").action("wb").submit();
                thirdPartyLogin(3);
                break;
            // Drops any hot-spot selection and returns from the login form to the widgets.
            case R.id.welcome_hot_spot_login_back_btn:
                if (hotSpotItem != null) {
                    hotSpotItem = null;
                }
                restoreLoginView();
                break;
            case R.id.welcome_hot_spot_login: // 选择其他登录
                OpLog.of("Zs").action("Aa").extra("Ca").submit();
                Methods.sendActionCode(String.valueOf(10110));

                openQuickRegister();
                break;
            case R.id.service_configuration_://服务器配置
                intent = new Intent(this, DebugManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.delete_icon:
                phoneEdit.setText("");
                break;
            default:
                break;
        }
    }

    private void openQuickRegister() {
        LoginFromQuickRegisterFragment.showWithFirstLogin(WelcomeActivity.this,
                2, 1, 0, "desktop", false);
    }

    /**
     * Clears the stored credentials, so the task saves empty ones for third-party logins, and
     * starts WXEntryActivity with the login way: 1, 2 and 3 from the qq, weixin and weibo buttons.
     */
    private void thirdPartyLogin(int way) {//第三方登录
        Variables.loginAccount = "";
        Variables.loginPassword = "";
        Intent intent = new Intent(VarComponent.getCurrentContext(), WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", way);
        VarComponent.getCurrentContext().startActivity(intent);
    }


    /**
     * 发送短信
     */
    private void requestVerifyCode(String phone) {
        // Asks for a code with type 1; on result 1 VeriCodeActivity opens with mode 0. Error 10
        // shows the too-many-codes dialog, 20012 shows a toast, and 10001 (the number is not
        // registered) sends a type 0 code and opens VeriCodeActivity with mode 1 instead.
        ServiceProvider.sendVerifyCode(false, phone, 1, new INetResponse() { @Override public void response(INetRequest request, JsonValue value, Throwable e) {
            onVerifyCodeResponse(phone, request, value, e);
        } });
    }

    private void onVerifyCodeResponse(String phone, INetRequest request, JsonValue value, Throwable e) {
        JsonObject result = (JsonObject) value;

        int resultCode = result.getInt("result");
        if (resultCode == 1) {
            runOnUiThread(() -> openVeriCode(phone));
        } else {
            int errorCode = result.getInt("error_code");
            String message = result.getString("error_code");
            final String errorMessage = message;
            runOnUiThread(() -> handleSendCodeError(errorCode, errorMessage, phone));
        }
    }

    private void openVeriCode(String telePhone) {
        VeriCodeActivity.start(WelcomeActivity.this, telePhone, 0);
    }

    private void handleSendCodeError(int errorCode, String errorMessage, String phone) {
        if (errorCode == 10) {
            showTooManyCodesDialog();
        } else if (errorCode == 20012) {
            Methods.showToast(errorMessage, false);
        } else if (errorCode == 10001) {//手机号未注册
            sendPhoneCode(phone);//发送一次注册验证码短信
        }
    }

    private void sendPhoneCode(String phone) {
        ServiceProvider.sendVerifyCode(false, phone, 0, new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                runOnUiThread(() -> showSendCodeResult(value, phone));
            }
        });
    }

    private void showSendCodeResult(JsonValue data, String phone) {
        JsonObject result = (JsonObject) data;
        if (result.getInt("result") == 1) {//发送验证短信成功
            VeriCodeActivity.start(WelcomeActivity.this, phone, 1);
        } else {
            int errorCode = result.getInt("error_code");
            result.getString("error_code");
            if (errorCode == 10) {//发送次数过多时提示
                showTooManyCodesDialog();
            } else {
                Methods.showToast("获取失败", false);
            }
        }
    }

    /**
     * Wrap-content dialog centred on a transparent background with a 0.6 dim; tapping outside or
     * the know button closes it.
     */
    private void showTooManyCodesDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.get_too_much_verification_code);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0.6f);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.findViewById(R.id.know)
                .setOnClickListener(v -> dialog.dismiss());
    }

    public static void start(Context context, Intent intent) {
        startWelcome(context, intent, false);
    }

    public static void show(Context context, Intent intent, boolean disableAnim) {
        startWelcome(context, intent, disableAnim);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets non-Activity contexts start the page; turning off the transition
     * only applies when the context is an Activity.
     */
    public static void startWelcome(Context context, Intent intent, boolean disableAnim) {
        intent.setClass(context, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (disableAnim && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
