/*
 * Runs the account settings screen: it lists the signed-in account and other saved accounts,
 * switches, adds and deletes them, and shows and edits the bound phone, the password and the
 * WeChat, QQ and Weibo bindings. createContentView finds the views, copies the saved accounts from
 * AccountManager into rows, registers a receiver for bind broadcasts and wires the listeners. Each
 * onResume fetches bind info, and its flags drive the row labels, the onClick branches and the
 * unbind guards. Switching goes through logoutAndClearData, loadAccountInfo and a login with the
 * saved account, then reloads user data and closes the screen on success. Session state is shared
 * through static fields in Variables and ServiceProvider and through process-wide managers.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import com.meltavex.mobile.net.INetResponse;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.DesktopService;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.feed.broadcasts.FeedReceiver;
import com.meltavex.mobile.android.friends.MyFriendsDataManager;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.live.service.LiveInfoHelper;
import com.meltavex.mobile.android.login.LoginDialog;
import com.meltavex.mobile.android.loginB.LoginBSetRenrenAccountTask;
import com.meltavex.mobile.android.loginB.manager.AccountManager;
import com.meltavex.mobile.android.loginB.register.adapter.AccountManagerAdapter;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.activitys.AccountLogoutCheckActivity;
import com.meltavex.mobile.android.profile.activitys.ChangeBindMobileVerifyActivity;
import com.meltavex.mobile.android.profile.oct.UserGroupsFragment2015;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.BadgeUtils;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the seven setting rows; contentView and the dialog, progress
 * and finish helpers used below come from BaseRegisterFragment.
 */
public class AccountManagerFragment extends BaseRegisterFragment implements View.OnClickListener {
    /**
     * Broadcast action that the receiver is registered for in initAccountList; a sender must use
     * exactly this string for the receiver to see it.
     */
    public static String BOUND_THIRD_ACCOUNT_ACTION = "com.meltavex.mobile.android.BOUND_THIRD_RENREN_ACCOUNT_REQUEST";
    private View cancellationView;
    private View bindTelephoneView;
    private View loginByPasswordView;
    private View bindWechatView;
    private View bindQqView;
    private View bindWeiboView;
    private View addAccountView;
    private TextView weiboSetText;
    private TextView wechatSetText;
    private TextView qqSetText;
    private LinearLayout accountLayout;
    private ImageView currentHeadImage;
    private TextView userNameText;
    private TextView userIdText;
    private TextView bindTelephoneNumText;
    /**
     * Empty until bind info arrives, so before the first response the phone and password rows
     * behave as if no phone is bound.
     */
    private String bindMobile = "";
    /**
     * Set by bindBindInfo from the server reply; onClick and the three unbind guards read these
     * flags, and onUnbindSuccess clears the matching third-party flag.
     */
    private boolean isSetPwd;
    private TextView isSetPasswordText;
    private boolean isBindWeibo;
    private boolean isBindWeixin;
    private boolean isBindQq;
    /**
     * One dialog reused for every confirm prompt; onClick rewrites its title, both button texts
     * and both listeners before each show, so listeners from the previous prompt are replaced.
     */
    Dialog optionDialog;
    TextView dialogTitle;
    TextView dialogLeftBtn;
    TextView dialogRightBtn;


    /**
     * Dialog for deleting one of the extra account rows; it is rebuilt on every showDeleteDialog
     * call.
     */
    Dialog accountDialog;
    private ScrollOverListView accountListView;
    //当前绑定的第三方登录类型
    private int loginType;
    //绑定第三方返回的openid
    private String openId;
    //绑定第三方返回的access_token
    private String thirdToken;

    /**
     * accounts is a snapshot taken from AccountManager in initAccountList, and index 0 is the
     * account shown as current.
     */
    private AccountManagerAdapter accountAdapter;
    private List<ProfileModel> accounts;
    private TextView editButton;
    /**
     * Stops the receiver from starting a second third-party login while one is pending; it is set
     * when a login starts and cleared only in onResume.
     */
    private boolean isLoginRunning = false;
    /**
     * Takes the openid, token and login type carried by a bind broadcast and starts a third-party
     * login with them, passing false and nulls for the other arguments. Only the failure callback
     * reacts, with a toast for each known error code.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With a null intent, the fields keep the values from an earlier broadcast.
            if (intent != null) {
                openId = intent.getStringExtra("openid");
                thirdToken = intent.getStringExtra("third_token");
                loginType = intent.getIntExtra("login_type", -1);
            }
            // All three values must be present: a missing login_type defaults to -1 and fails the
            // check, as does an empty openid or token.
            if (loginType != -1 && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(thirdToken)) {
                if (isLoginRunning) {
                    return;
                }
                isLoginRunning = true;

                ServiceProvider.thirdPartyLogin(new LoginStatusListener() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {

                    }

                    @Override
                    public void onLoginFailed(long error_code, String error_msg, String ticket) {
                        // Codes -3, -2 and -1 mean already bound, wrong password and user does not
                        // exist; any other code shows nothing.
                        if (error_code == -3) {
                            Methods.showToast("该账号已绑定", true);
                        }
                        if (error_code == -2) {
                            Methods.showToast("星光直播用户账号密码错误", true);
                        }
                        if (error_code == -1) {
                            Methods.showToast("星光直播用户不存在", true);
                        }
                    }

                    @Override
                    public void onLoginSuccess() {

                    }
                }, false, openId, loginType, thirdToken, null, null, null, getActivity());
            }

        }
    };

    //更改手机号
    private void onCancelChangePhone(View v) {
        optionDialog.dismiss();
    }

    //更改手机号
    private void onChangePhone(View v) {
        // Passes the currently bound phone number to the verification screen that changes it.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ChangeBindMobileVerifyActivity.class);
            intent.putExtra("mobile", bindMobile);
            getActivity().startActivity(intent);
        }
        optionDialog.dismiss();
    }

    //更改密码
    private void onCancelChangePassword(View v) {
        optionDialog.dismiss();
    }

    //更改密码
    private void onChangePassword(View v) {
        ChangePasswordFragment.show(getActivity());
        optionDialog.dismiss();
    }

    /**
     * Handles taps on list view rows only while the edit button reads 编辑. The row at index
     * accounts.size() is taken as the add-account row and opens the login dialog. Any other row
     * maps to accounts.get(position - 1). Example: with three accounts, tapping row 3 adds an
     * account, and tapping row 2 switches to accounts.get(1).
     */
    private void onAccountItemClick(AdapterView parent, View view, int position, long id) {
        if (editButton.getText().toString().equals("编辑")) {
            if (position == accounts.size()) {
                OpLog.of("Ho")
                        .setItem("Ba")
                        .submit();
                showLoginDialog();
            } else {
                OpLog.of("Ho")
                        .setItem("Bb")
                        .submit();
                Methods.showToast(accounts.get(position - 1).name, false);
                switchAccount(accounts.get(position - 1));
            }
        }

    }

    /**
     * Here the adapter position indexes accounts directly. When the entry is the signed-in user
     * and more than two accounts exist, the code switches to the next entry first; otherwise it
     * clears the local session. In both cases the entry then leaves the persistent store, the list
     * and the adapter.
     */
    private void onDeleteAccount(int position) {
        Methods.showToast("删除" + accounts.get(position).name, false);
        if (Variables.user_id == accounts.get(position).uid) {
            if (accounts.size() > 2) {
                OpLog.of("Ho")
                        .setItem("Bb")
                        .submit();
                // The switch runs before removal, while the list still holds the deleted entry at
                // this position.
                switchAccount(accounts.get(position + 1));
            } else {
                clearLocalSessionForDelete();
            }
        }
        removeAccount(accounts.get(position));
        accounts.remove(position);
        accountAdapter.notifyDataSetChanged();
    }

    //解除绑定第三方
    private void onBindResult(final int bindType, INetRequest req, JsonValue response, Throwable throwable) {
        // Acts only on a JSON object with no error whose result field equals 1; any other reply,
        // including a thrown error, is dropped without a message.
        if (response instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) response;
            if (Methods.noError(req, jsonObject)) {
                int result = (int) (jsonObject.getNum("result"));
                if (result == 1) {
                    // The label changes touch views, so they are posted to the UI thread.
                    getActivity().runOnUiThread(() -> onUnbindSuccess(bindType));
                }
            }
        }
    }

    /**
     * Reloads every saved account entry through the account DAO. It copies the entry whose account
     * field equals the argument into the global session state, returning true on the first match
     * and false if nothing is stored or nothing matches. Along the way it records the entry
     * flagged last_login = 1. The loop returns at the match, so it never sees a flag on a later
     * entry. Example: with entries A (last_login 1) and B, loading B visits A first, so
     * lastLoginAccount ends as A.
     */
    private boolean loadAccountInfo(String account) {
        // Cleared first so that it stays empty unless a scanned entry carries the last_login flag.
        Variables.lastLoginAccount = "";
        try {
            Variables.accountInfo = ((AccountDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.ACCOUNT)).getUserInfo(getActivity());
        } catch (NotFoundDAOException e) {
            // If the DAO is missing, accountInfo keeps whatever value it held before this call.
            e.printStackTrace();
        }

        if (Variables.accountInfo == null) {
            return false;
        }

        String[] keys = Variables.accountInfo.getKeys();
        if (keys == null) {
            return false;
        }
        for (String key : keys) {
            JsonObject item = Variables.accountInfo.getJsonObject(key);
            if (item == null) {
                continue;
            }
            String _account = item.getString("account");
            if ((int) item.getNum("last_login") == 1) {
                Variables.lastLoginAccount = item.getString("account");
            }
            // The argument must not be null, because equals is called on it for each entry.
            if (account.equals(_account)) {
                Variables.user_id = item.getNum("uid");
                Variables.vipUrl = item.getString("vip_url");
                Variables.vipIconUrl = item.getString("vip_icon_url");
                Variables.account = item.getString("account");
                Variables.password = item.getString("pwd");

                Variables.ticket = item.getString("ticket");
                Variables.thirdToken = item.getString("third_token");
                Variables.openId = item.getString("open_id");
                Variables.loginType = (int) item.getNum("login_type");
                Variables.webTicket = item.getString("web_ticket");
                Variables.uniqKey = item.getString("uniq_key");

                Variables.user_name = item.getString("name");
                ServiceProvider.sessionKey = item.getString("sessionkey");
                ServiceProvider.secretKey = item.getString("srt_key");
                Variables.head_url = item.getString("head_url");
                Variables.perfectCode = (int) item.getNum("perfect_code");
                Variables.userState = item.getNum("user_state");
                // The IM manager is initialised after the session fields are written, because it
                // receives the name, uid and secret key set just above.
                TalkManager.INSTANCE.initUserInfo(RenrenApplication.getContext(), Variables.user_name, Variables.user_id, ServiceProvider.secretKey);
                // A stored entry with no session key leaves an empty string here instead of null.
                if (ServiceProvider.sessionKey == null) {
                    ServiceProvider.sessionKey = "";
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the login dialog used to add another account. Its callback handles third-party errors
     * and the first server reply, and on success it logs out of IM before leaving.
     */
    private void showLoginDialog() {
        new LoginDialog(getActivity(), R.style.RenrenConceptDialog, 0, getActivity(), new LoginDialog.ILoginDialogLoginCallBack() {

            @Override
            public void onError(int loginType) {
                // For the WeChat, QQ and Weibo buttons the login finishes outside the dialog, so a
                // status listener is installed to complete it; for any other error type the
                // listener is removed.
                if (loginType == R.id.img_regist_weixin || loginType == R.id.img_regist_qq || loginType == R.id.img_regist_weibo) {
                    ServiceProvider.setLoginStatusListener(new LoginStatusListener() {
                        private void refreshAfterLogin() {
                            Variables.reloadUserData(getActivity());
                            finish();
                        }

                        private void setAccountAndRefresh() {
                            new LoginBSetRenrenAccountTask(getActivity(), () -> refreshAfterLogin()).startTask();
                        }

                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            // A successful reply ends the current session and blanks the saved
                            // account and password before the new account is set.
                            if (Methods.noError(request, (JsonObject) response)) {
                                logoutAndClearData();
                                Variables.account = "";
                                Variables.password = "";
                            }
                        }

                        @Override
                        public void onLoginSuccess() {
                            // The listener removes itself first, so a later login elsewhere does
                            // not run this refresh again.
                            ServiceProvider.setLoginStatusListener(null);
                            runOnUiThread(() -> setAccountAndRefresh());
                        }

                        @Override
                        public void onLoginFailed(long error_code, String error_msg, String ticket) {

                        }
                    });
                } else {
                    ServiceProvider.setLoginStatusListener(null);
                }
            }

            @Override
            public void onLoginSuccess() {
                // Logs out of the IM SDK before reloading. Both outcomes continue the same way, so
                // an IM failure is only logged and never stops the screen from closing.
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e("IMlogout", "onSuccess: IM退出登录失败");
                        Variables.reloadUserData(getActivity());
                        finish();
                    }

                    @Override
                    public void onSuccess() {
                        Log.e("IMlogout", "onSuccess: IM退出登录");
                        Variables.reloadUserData(getActivity());
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // On an error-free reply, the default flag is cleared on every stored account, and
                // after that the current session is ended.
                JsonObject jsonObject = (JsonObject) response;
                if (Methods.noError(request, jsonObject)) {
                    // 将上一次登录账号的登录状态置为0
                    try {
                        ((AccountDAO) DAOFactory.getInstance()
                                .getDAO(DAOFactory.DAOTYPE.ACCOUNT)).resetAllDefaultAccount(getActivity());
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                    logoutAndClearData();
                }
            }

            @Override
            public void onLoginFailed(long error_code, String error_msg, String ticket) {

            }

        }, 2).show();
    }

    /**
     * Static so that other code can call it. It ends the IM login, stops the news push service,
     * resets theme, feed, friend and badge state held in singletons and preferences, and removes
     * all accounts from the account manager SDK. The account name and password are read before
     * clearSession, written back afterwards and then saved, so they survive the logout while the
     * session itself does not.
     */
    public static void logoutAndClearData() {
        // 退出登录
        IMLoginInIt lx = IMLoginInIt.getInstance();
        lx.logout(null);
        LiveInfoHelper.Instance.destroy();
        LikePkgManager.clear();
        SharedPrefHelper.putInt("mfriend_count_key", -1);
        ThemeManager.getInstance().switchTheme("com.meltavex.mobile.android");
        SettingManager.getInstance().setThemePackage("");
        SettingManager.getInstance().setThemeId(-1);
        NewsfeedInsertUtil.inserted = false;
        Intent serviceIntent = new Intent(RenrenApplication.getContext(), NewsPushService.class);
        RenrenApplication.getContext().stopService(serviceIntent);
        // Sets the frequent-friends first-login key for this user suffix to true and resets the
        // feed refresh time to 0.
        SharedPreferences sp = RenrenApplication.getContext().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        String fristLoginkey = "freq_friend_fristlogin" + Variables.firstLoginKeySuffix;
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(fristLoginkey, true).apply();
        edit.putLong("refreshFeedTime", 0l).commit();
        SettingManager.getInstance().setLoginState(false);
        // Saved here because clearSession may reset them; the restore below has to happen before
        // saveAccount persists them.
        String accountTemp = Variables.account;
        String pwdTemp = Variables.password;
        DesktopService.getInstance().clearSession();
        Variables.account = accountTemp;
        Variables.password = pwdTemp;
        DesktopService.getInstance().saveAccount();
        Variables.loginTime = 0;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_key_exit_app", true);
        // Removes every account stored through the account manager SDK.
        RenrenAccountManager renrenAccountManager = new RenrenAccountManager(RenrenApplication.getContext(), null);
        renrenAccountManager.removeAllAccounts();
        UserGroupsFragment2015.lastSyncTime = 0;

        BadgeUtils.setBadgeCount(RenrenApplication.getContext(), 0);

        MyFriendsDataManager.getInstance().clear();
        QueueManager.getInstance().clearAll();

        UserManager.clearUserInfo();

        FeedReceiver.getInstance().reset();
    }

    private void removeAccount(ProfileModel profileModel) {
        AccountManager.removeAccount(profileModel);
    }

    /**
     * Used when deleting the signed-in account leaves no other account to switch to. It clears the
     * same live, like, theme, feed, group-sync and badge state as logoutAndClearData, but it ends
     * the session through DesktopService.logout and does not touch IM, the push service,
     * preferences or the SDK accounts.
     */
    private void clearLocalSessionForDelete() {
        LiveInfoHelper.Instance.destroy();
        LikePkgManager.clear();
        SharedPrefHelper.putInt("mfriend_count_key", -1);
        ThemeManager.getInstance().switchTheme("com.meltavex.mobile.android");
        SettingManager.getInstance().setThemePackage("");
        SettingManager.getInstance().setThemeId(-1);
        NewsfeedInsertUtil.inserted = false;
        DesktopService.getInstance().logout(getActivity());
        UserGroupsFragment2015.lastSyncTime = 0;

        BadgeUtils.setBadgeCount(getActivity(), 0);
    }

    /**
     * 请求绑定信息
     */
    private void requestBindInfo() {
        // The reply goes to onBindInfoResponse, which fills in the bind flags and labels.
        ServiceProvider.getBindInfo(new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable error) {
            onBindInfoResponse(request, response, error);
        } });
    }

    /**
     * 初始化已登陆账号列表
     */
    private void initAccountList() {
        // A new list is filled from the manager's list, so later removals here change only this
        // copy's structure.
        accounts = new ArrayList<>();
        List<ProfileModel> tmp = AccountManager.getAccounts();
        accounts.addAll(tmp);
        accountAdapter = new AccountManagerAdapter(getActivity(), accounts);
        accountListView.setAdapter(accountAdapter);
        accountListView.setRefreshable(false);
        setTitle("账号管理");
        // Expects at least one stored account: entry 0 is read without a size check and shown as
        // the current user.
        ProfileModel first = accounts.get(0);
        Glide.with(getActivity()).load(first.headUrl).apply(new RequestOptions()
                .circleCrop()).into(currentHeadImage);
        userNameText.setText(first.name);
        userIdText.setText(String.valueOf(first.uid));
        // Entries from index 1 onward become rows in accountLayout, and each row is tagged with
        // its ProfileModel so onAccountClick can read it back.
        for (int i = 1; i < accounts.size(); i++) {
            View accountItem = LayoutInflater.from(getActivity()).inflate(R.layout.account_manage_account_item, accountLayout, false);
            ProfileModel profileModel = accounts.get(i);
            ImageView currentHeadImage = accountItem.findViewById(R.id.current_head_image);
            Glide.with(getActivity()).load(profileModel.headUrl).apply(new RequestOptions()
                    .circleCrop()).into(currentHeadImage);
            ((TextView) accountItem.findViewById(R.id.user_name)).setText(profileModel.name);
            ((TextView) accountItem.findViewById(R.id.user_id)).setText(String.valueOf(profileModel.uid));
            accountItem.setTag(profileModel);
            accountLayout.addView(accountItem);
            accountItem.setOnLongClickListener((view) -> {
                onAccountLongClick(profileModel, accountItem, view);
                return false;
            });
            accountItem.setOnClickListener((view) -> {
                onAccountClick(view);
            });
        }
        //注册绑定第三方Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(BOUND_THIRD_ACCOUNT_ACTION);
        // From API 33 the platform call with an export flag is used, and older versions go through
        // ContextCompat; in both cases the receiver is registered as not exported to other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Must run after initAccountList, because it uses the accountAdapter created there.
     */
    private void setListeners() {
        cancellationView.setOnClickListener(this);
        bindTelephoneView.setOnClickListener(this);
        loginByPasswordView.setOnClickListener(this);
        bindWechatView.setOnClickListener(this);
        bindQqView.setOnClickListener(this);
        bindWeiboView.setOnClickListener(this);
        addAccountView.setOnClickListener(this);
        accountListView.setOnItemClickListener((view, view1, i, l) -> {
            onAccountItemClick(view, view1, i, l);
        });
        accountAdapter.setOnDeleteAccountListener((pos) -> {
            onDeleteAccount(pos);
        });
    }

    /**
     * Builds a centred, wrap-content confirm dialog with a transparent background. It names the
     * account as coloured HTML, for example a blue name followed by the uid in brackets; the right
     * button deletes the account and the left button closes the dialog.
     */
    private void showDeleteDialog(final ProfileModel profileModel, final View itemView) {
        accountDialog = new Dialog(getActivity());
        accountDialog.setContentView(R.layout.account_manager_dialog);
        Window window = accountDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        accountDialog.setCanceledOnTouchOutside(true);
        TextView titleText = accountDialog.findViewById(R.id.title);
        TextView leftButton = (TextView) accountDialog.findViewById(R.id.left_btn);
        TextView rightButton = (TextView) accountDialog.findViewById(R.id.right_btn);

        String name = "<font color='#4C84FF'>" + profileModel.name + "（" + profileModel.uid + ")" + "</font>";
        String content = "确认删除" + name + "这个账号吗？";
        Spanned titleSpanned = Html.fromHtml(content);
        titleText.setText(titleSpanned);
        leftButton.setText("取消");
        rightButton.setText("删除");
        rightButton.setTextColor(0xFFFE5932);
        leftButton.setOnClickListener(view -> dismissDeleteDialog(view));
        rightButton.setOnClickListener(view -> onConfirmDelete(profileModel, itemView, view));
        accountDialog.show();
    }

    /**
     * 设置绑定信息
     */
    private void bindBindInfo(JsonObject response) {
        // Reads all five values on the calling thread, then applies the labels on the UI thread;
        // an empty phone shows the bind prompt instead of a number.
        bindMobile = response.getString("bind_mobile");
        isSetPwd = response.getBool("is_set_pwd");
        isBindWeibo = response.getBool("is_bind_weibo");
        isBindWeixin = response.getBool("is_bind_weixin");
        isBindQq = response.getBool("is_bind_qq");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(bindMobile)) {
                    bindTelephoneNumText.setText("绑定");
                } else {
                    bindTelephoneNumText.setText(bindMobile);
                }
                if (isSetPwd) {
                    isSetPasswordText.setText("已设置");
                } else {
                    isSetPasswordText.setText("设置");
                }
                if (isBindWeixin) {
                    wechatSetText.setText("已绑定");
                } else {
                    wechatSetText.setText("绑定");
                }

                if (isBindQq) {
                    qqSetText.setText("已绑定");
                } else {
                    qqSetText.setText("绑定");
                }

                if (isBindWeibo) {
                    weiboSetText.setText("已绑定");
                } else {
                    weiboSetText.setText("绑定");
                }
            }
        });

    }

    /**
     * 公共的对话框，用以显示各种提示：绑定手机、设置密码、解绑第三方等
     */
    private void initOptionDialog() {
        // Built once from findViews, and the title and button references are kept so that onClick
        // can refill them for each prompt.
        optionDialog = new Dialog(getActivity());
        optionDialog.setContentView(R.layout.account_manager_dialog);
        Window window = optionDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        optionDialog.setCanceledOnTouchOutside(true);
        dialogTitle = (TextView) optionDialog.findViewById(R.id.title);
        dialogLeftBtn = (TextView) optionDialog.findViewById(R.id.left_btn);
        dialogRightBtn = (TextView) optionDialog.findViewById(R.id.right_btn);
    }


    /**
     * Uses the same window setup as showTooManyCodeHint, with a 60% dim, and explains that
     * deleting the account is requested through the website's help section; the know button closes
     * it.
     */
    private void showLogoutHint() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.logout_hint_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0.6f);
        TextView dialogTitle = dialog.findViewById(R.id.title);
        // 注销账号需到网站提交申请
        dialogTitle.setText("您可以登陆星光（www.xingguang.example）,在“客服帮助”->“我要提问”->“注销账户”中提交注销账户的申请，我们将尽快为您处理！");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.findViewById(R.id.know).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * The option dialog is created first, so its views exist before any row can be clicked.
     */
    private void findViews() {
        initOptionDialog();
        wechatSetText = contentView.findViewById(R.id.wechat_set);
        qqSetText = contentView.findViewById(R.id.QQ_set);
        weiboSetText = contentView.findViewById(R.id.weibo_set);
        isSetPasswordText = contentView.findViewById(R.id.is_set_password);
        bindTelephoneNumText = contentView.findViewById(R.id.bind_telephone_num);
        currentHeadImage = contentView.findViewById(R.id.current_head_image);
        currentHeadImage.setScaleType(ImageView.ScaleType.CENTER);
        userNameText = contentView.findViewById(R.id.user_name);
        userIdText = contentView.findViewById(R.id.user_id);
        cancellationView = contentView.findViewById(R.id.Cancellation);
        bindTelephoneView = contentView.findViewById(R.id.bind_telephone);
        loginByPasswordView = contentView.findViewById(R.id.login_by_password);
        bindWechatView = contentView.findViewById(R.id.bind_wechat);
        bindQqView = contentView.findViewById(R.id.bind_qq);
        bindWeiboView = contentView.findViewById(R.id.bind_weibo);
        accountLayout = contentView.findViewById(R.id.account_layout);
        addAccountView = contentView.findViewById(R.id.add_account);

        // The QQ and WeChat rows are shown only when their apps are installed; the Weibo row is
        // always visible.
        if (Methods.isAppInstalled("com.tencent.mobileqq")) {
            bindQqView.setVisibility(View.VISIBLE);
        } else {
            bindQqView.setVisibility(View.GONE);
        }
        if (Methods.isAppInstalled("com.tencent.mm")) {
            bindWechatView.setVisibility(View.VISIBLE);
        } else {
            bindWechatView.setVisibility(View.GONE);
        }
        accountListView = contentView.findViewById(R.id.fragment_account_manager_lv);
    }

    /**
     * Tells the user that this is the only third-party login left, and that unbinding first needs
     * a phone and password or another binding.
     */
    private void showTooManyCodeHint() {
        Dialog dialog = new Dialog(getActivity());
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
        TextView dialogTitle = dialog.findViewById(R.id.title);
        dialogTitle.setText("这是你唯一的第三方登录账号，如果需要解绑，请先设置手机号&登录密码，或添加绑定其他第三方登录账号");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.findViewById(R.id.know).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Ignores anything that is not an error-free JSON object.
     */
    private void onBindInfoResponse(INetRequest req, JsonValue response, Throwable throwable) {
        if (response instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) response;
            if (jsonObject == null) {
                return;
            }
            if (Methods.noError(req, jsonObject)) {
                bindBindInfo(jsonObject);
            }
        }
    }

    /**
     * Switches the session to another stored account. pre_account, taken from the first list
     * entry, is kept so that its stored values can be loaded back if the login fails. Choosing the
     * signed-in uid does nothing. Otherwise the code shows progress, logs out globally and loads
     * the target's stored credentials. If they are found it logs in with them; if not, a toast
     * asks the user to add the account again.
     */
    private void switchAccount(final ProfileModel profileModel) {
        String pre_account = accounts.get(0).account;
        if (Variables.user_id == profileModel.uid) {
            return;
        }
        showProgressBar();
        LoginStatusListener l = new LoginStatusListener() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                JsonObject jsonObject = (JsonObject) response;
                // On an error-free reply, the default flag is cleared on every stored account.
                if (Methods.noError(request, jsonObject)) {
                    // 将上一次登录账号的登录状态置为0
                    try {
                        ((AccountDAO) DAOFactory.getInstance()
                                .getDAO(DAOFactory.DAOTYPE.ACCOUNT)).resetAllDefaultAccount(getActivity());
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLoginFailed(long error_code, String error_msg, String ticket) {
                // Loads the previous account's stored values back into the globals and hides the
                // progress bar.
                loadAccountInfo(pre_account);
                dismissProgressBar();
            }

            @Override
            public void onLoginSuccess() {
                // On success the account task runs on the UI thread; when it finishes, IM logs in,
                // user data reloads and the screen closes.
                runOnUiThread(() -> clearAndRefresh());
            }

            private void clearAndRefresh() {
                new LoginBSetRenrenAccountTask(getActivity(), new LoginBSetRenrenAccountTask.ILoginBSetRenrenAccountTask() {
                    @Override
                    public void onFinish() {
                        IMLoginInIt.getInstance().login();
                        Variables.reloadUserData(getActivity());
                        finish();
                    }
                }).startTask();
            }
        };
        // Order matters here: the current session is torn down before loadAccountInfo writes the
        // target account's stored values into the globals.
        logoutAndClearData();
        boolean isLoaded = loadAccountInfo(profileModel.account);
        if (isLoaded) {
            ServiceProvider.loginWithSavedAccount(getActivity(), l);
        } else {
            Methods.showToast("切换失败，请重新添加", false);
            dismissProgressBar();
        }
    }

    /**
     * Opens the delete dialog for the long-pressed row.
     */
    private boolean onAccountLongClick(final ProfileModel account, final View item, View v) {
        showDeleteDialog(account, item);
        return false;
    }

    private void onAccountClick(View v) {
        // Reads the account from the tag set in initAccountList, logs the same operation item as a
        // list-row switch, and then switches.
        ProfileModel account = (ProfileModel) v.getTag();
        OpLog.of("Ho")
                .setItem("Bb")
                .submit();
        Methods.showToast(account.name, false);
        switchAccount(account);
    }

    private void dismissDeleteDialog(View v) {
        accountDialog.dismiss();
    }

    /**
     * Removes the account from storage and its row from accountLayout; the accounts list and the
     * adapter are not updated here.
     */
    private void onConfirmDelete(final ProfileModel profileModel, final View itemView, View v) {
        removeAccount(profileModel);
        accountDialog.dismiss();
        accountLayout.removeView(itemView);
    }

    //解除绑定第三方成功后
    private void onUnbindSuccess(int bindType) {
        Methods.showToast("解绑成功", true);
        // The codes 1, 2 and 3 stand for QQ, WeChat and Weibo, the same values passed to
        // openThirdLogin and requestBindOrUnbind.
        if (bindType == 1) { // qq
            qqSetText.setText("绑定");
            isBindQq = false;
        } else if (bindType == 2) { // wechat
            wechatSetText.setText("绑定");
            isBindWeixin = false;
        } else if (bindType == 3) { // weibo
            isBindWeibo = false;
            weiboSetText.setText("绑定");
        }
    }


    //设置密码前需先绑定手机号的提示
    private void onDismissPhoneHint(View v) {
        optionDialog.dismiss();
    }

    //设置密码前需先绑定手机号的提示
    private void onBindPhoneClick(View v) {
        BindTelephoneNumFragment.show(getActivity());
        optionDialog.dismiss();
    }

    //微信解绑提示
    private void onDismissWechatHint(View v) {
        optionDialog.dismiss();
    }

    //解绑微信
    private void onUnbindWechatClick(View v) {
        // Unbinding is refused when WeChat would be the last way to sign in, meaning there is no
        // Weibo, no QQ and no password. Example: with Weibo, QQ and password all false the hint is
        // shown; if any one of them is true, the request is sent. The phone binding is not
        // checked.
        if (!isBindWeibo && !(isBindQq | isSetPwd)) {
            showTooManyCodeHint();
        } else {
            requestBindOrUnbind(2);
        }
        optionDialog.dismiss();
    }

    //qq解绑提示
    private void onDismissQqHint(View v) {
        optionDialog.dismiss();
    }

    /**
     * Opens this fragment inside the terminal activity with no arguments.
     */
    public static void show(Context context) {
        TerminalIAcitvity.show(context, AccountManagerFragment.class, null);
    }

    //解绑qq
    private void onUnbindQqClick(View v) {
        // Same rule as for WeChat, with QQ as the binding being removed; Weibo, WeChat or a
        // password must remain.
        if (!isBindWeibo && !(isBindWeixin | isSetPwd)) {
            showTooManyCodeHint();
        } else {
            requestBindOrUnbind(1);
        }
        optionDialog.dismiss();
    }

    //微博解绑提示
    private void onDismissWeiboHint(View v) {
        optionDialog.dismiss();
    }

    //解绑微博
    private void onUnbindWeiboClick(View v) {
        // Same rule with Weibo as the binding being removed; WeChat, QQ or a password must remain.
        if (!isBindWeixin && !(isBindQq | isSetPwd)) {
            showTooManyCodeHint();
        } else {
            requestBindOrUnbind(3);
        }
        optionDialog.dismiss();
    }

    /**
     * Starts the third-party sign-in activity in bind mode for type 1 (QQ), 2 (WeChat) or 3
     * (Weibo); the receiver handles a reply only if it arrives as a BOUND_THIRD_ACCOUNT_ACTION
     * broadcast.
     */
    public void openThirdLogin(final int type) {
        Intent intent = new Intent(getActivity(), WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", type);
        intent.putExtra("is_bind_account", true);
        getActivity().startActivity(intent);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without a parent, then finds the views, builds the account list,
        // registers the receiver and wires the listeners, in the order that each step depends on
        // the previous one.
        contentView = inflater.inflate(R.layout.fragment_account_manager_layout, null);
        findViews();
        initAccountList();
        setListeners();
        setListeners();
        return contentView;
    }

    /**
     * Sends an unbind request for the given type, with empty strings for the other two arguments;
     * the reply goes to onBindResult with the same type.
     */
    public void requestBindOrUnbind(final int bindType) {
        ServiceProvider.unbindThirdAccount(new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable error) {
            onBindResult(bindType, request, response, error);
        } }, "", bindType, "");
    }

    /**
     * Each setting row either opens its screen directly or first asks through the shared option
     * dialog, depending on the bind flags from the last reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Cancellation:
                if (getActivity() != null) {
                    getActivity().startActivity(new Intent(getActivity(), AccountLogoutCheckActivity.class));
                }
                break;
            case R.id.bind_telephone:
                // With a bound phone the user confirms a change first; without one, the bind
                // screen opens directly.
                if (!bindMobile.isEmpty()) {
                    dialogTitle.setText("是否更改绑定手机号");
                    dialogLeftBtn.setText("取消");
                    dialogRightBtn.setText("更改");
                    dialogLeftBtn.setOnClickListener(view -> onCancelChangePhone(view));
                    dialogRightBtn.setOnClickListener(view -> onChangePhone(view));
                    optionDialog.show();
                } else {
                    BindTelephoneNumFragment.show(getActivity());
                }
                break;
            case R.id.login_by_password:
                // With a password set the user confirms a change. Without one, a password can be
                // set only once a phone is bound; otherwise the dialog offers to bind a phone.
                if (isSetPwd) {
                    dialogTitle.setText("是否更改登录密码");
                    dialogLeftBtn.setText("取消");
                    dialogRightBtn.setText("更改");
                    dialogLeftBtn.setOnClickListener(view -> onCancelChangePassword(view));
                    dialogRightBtn.setOnClickListener(view -> onChangePassword(view));
                    optionDialog.show();
                } else {
                    if (!bindMobile.isEmpty()) {
                        SetPasswordFragment.show(getActivity());
                    } else {
                        dialogTitle.setText("为了您的账户安全，设置密码前请先绑定手机号。");
                        dialogLeftBtn.setText("取消");
                        dialogRightBtn.setText("去绑定");
                        dialogLeftBtn.setOnClickListener(view -> onDismissPhoneHint(view));
                        dialogRightBtn.setOnClickListener(view -> onBindPhoneClick(view));
                        optionDialog.show();
                    }
                }
                break;
            case R.id.add_account:
                showLoginDialog();
                break;
            case R.id.bind_qq:
                // An unbound provider starts the bind flow; a bound one asks for confirmation, and
                // the unbind then passes through the last-login-method guard.
                if (!isBindQq) { // 是否绑定过QQ
                    openThirdLogin(1);
                } else {
                    dialogTitle.setText("确认解除绑定么？");
                    dialogLeftBtn.setText("取消");
                    dialogRightBtn.setText("解绑");
                    dialogLeftBtn.setOnClickListener(view -> onDismissQqHint(view));
                    dialogRightBtn.setOnClickListener(view -> onUnbindQqClick(view));
                    optionDialog.show();
                }
                break;
            case R.id.bind_weibo:
                if (!isBindWeibo) {
                    openThirdLogin(3);
                } else {
                    dialogTitle.setText("确认解除绑定么？");
                    dialogLeftBtn.setText("取消");
                    dialogRightBtn.setText("解绑");
                    dialogLeftBtn.setOnClickListener(view -> onDismissWeiboHint(view));
                    dialogRightBtn.setOnClickListener(view -> onUnbindWeiboClick(view));
                    optionDialog.show();
                }
                break;
            case R.id.bind_wechat:
                if (!isBindWeixin) {
                    openThirdLogin(2);
                } else {
                    dialogTitle.setText("确认解除绑定么？");
                    dialogLeftBtn.setText("取消");
                    dialogRightBtn.setText("解绑");
                    dialogLeftBtn.setOnClickListener(view -> onDismissWechatHint(view));
                    dialogRightBtn.setOnClickListener(view -> onUnbindWechatClick(view));
                    optionDialog.show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the login status listener so that it no longer calls into this fragment after it
        // is gone.
        ServiceProvider.setLoginStatusListener(null);
        super.onDestroy();
        // The receiver is set to null after unregistering, so a repeated onDestroy does not
        // unregister it twice.
        if (getActivity() != null && receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bind info is fetched on every resume, so the labels update after returning from the
        // phone, password or third-party screens.
        requestBindInfo();
        // Lets the next bind broadcast start a login after the user comes back from the
        // third-party screen.
        isLoginRunning = false;
    }

}
