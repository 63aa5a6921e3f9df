/*
 * Shows and edits how the signed-in account can log in: a bound phone number, a login password,
 * and three third-party accounts listed in a ListView. The status comes from
 * ServiceProvider.getBindAccountInfo after the enter animation, and again whenever the
 * password-set broadcast arrives. parseAccountStatus stores it in fields, and updateViews redraws
 * the rows and rebuilds accountInfos. Binding opens WXEntryActivity; a later
 * boundThirdAccountAction broadcast carrying openid, token and type then drives
 * ServiceProvider.thirdPartyLogin. Unbinding asks for confirmation and calls
 * ServiceProvider.unbindThirdAccount. Both results adjust boundCount and the matching entry
 * locally through updateBindState instead of refetching.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.net.INetResponse;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.login.activitys.BindMobileActivity;
import com.meltavex.mobile.android.login.activitys.ChangePwdActivity;
import com.meltavex.mobile.android.login.activitys.SetPwdActivity;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class BindAccountFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private LinearLayout phoneNumContainer;

    private LinearLayout passwordContainer;

    // 设置了手机号
    private TextView numberTextView; 
    // 设置了密码
    private TextView setPasswordTextView;
    private ListView thirdAccountsList;
    
    /**
     * Registered for pwdSetReceiver in onCreateView, so any broadcast with this action triggers a
     * fresh status fetch.
     */
    public static String setPwdActionName = "com.meltavex.mobile.android.update.ui.after.set_pwd";
    /** 密码设置成功的广播(同 setPwdActionName) */
    public static final String ACTION_PASSWORD_SET = "com.meltavex.mobile.android.update.ui.after.set_pwd";
    /**
     * The four flags and boundPhone below are overwritten as a group by parseAccountStatus.
     * loadThirdAccounts then copies the three bound flags into new list entries.
     */
    private boolean passwordSet;
    private boolean weiboBound;
    private boolean weixinBound;
    private boolean qqBound;


    private LayoutInflater layoutInflater;
    private AccountsAdapter accountsAdapter;
    private ArrayList<ThirdAccountInfo> accountInfos = new ArrayList<ThirdAccountInfo>();

    /**
     * Sent as the login_type extra to WXEntryActivity, and matched against the login_type extra of
     * the bound-account broadcast and against ThirdAccountInfo.loginType.
     */
    private final static int TYPE_QQ = 1;
    private final static int TYPE_WEIXIN = 2;
    private final static int TYPE_WEIBO = 3;

    /**
     * One row of the third-account list. bound picks the button text and colour and whether a
     * click binds or unbinds. installed only matters while the entry is unbound.
     */
    public class ThirdAccountInfo {
        public String appName;
        public int iconRes;
        public boolean bound;
        public int loginType;
        
        // for request unbind
        public String openId; 
        public String token;
        public boolean installed;  // 是否安装了该app
    }

    /**
     * Starts empty so that updateViews shows the unbound text until the first status response
     * arrives. An empty value also makes startBindMobile omit change_phone_num.
     */
    private String boundPhone = "";
    /**
     * Number of bound third-party accounts. loadThirdAccounts recounts it from the flags, and
     * updateBindState moves it by one per bind or unbind. toggleThirdAccountBinding reads it to
     * protect the last remaining way to log in.
     */
    private int boundCount = 0;

    private BroadcastReceiver pwdSetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAccountStatus();
        }
    };

    /**
     * The receiver expects the extras openid, third_token and login_type. A missing login_type
     * defaults to -1, which blocks the login call.
     */
    public static String boundThirdAccountAction = "com.meltavex.mobile.android.BOUND_THIRD_RENREN_ACCOUNT_REQUEST";
    private BroadcastReceiver boundAccountReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent leaves the previous thirdOpenId, thirdToken and thirdLoginType in
            // place, so the check below then tests the values from an earlier broadcast.
            if (intent != null) {
                thirdOpenId = intent.getStringExtra("openid");
                thirdToken = intent.getStringExtra("third_token");
                thirdLoginType = intent.getIntExtra("login_type", -1);
            }
            if (thirdLoginType != -1 && !TextUtils.isEmpty(thirdOpenId)
                    && !TextUtils.isEmpty(thirdToken)) {
                // Repeated broadcasts start at most one login. The flag is cleared only in
                // toggleThirdAccountBinding, when the user starts a new bind.
                if (loginInProgress) {
                    return;
                }
                loginInProgress = true;
                ServiceProvider.thirdPartyLogin(new LoginStatusListener() {
                    @Override
                    public void onResponse(INetRequest req, JsonValue response) {
                    }

                    @Override
                    public void onLoginResult(long statusCode, String errorMsg,
                            String token) {
                        // Each failure code gets its own toast. Any other non-success code is
                        // silent; for example -4 shows nothing.
                        if (statusCode == -3) {
                            Methods.showToast("该账号已绑定", true);
                        }
                        
                        if (statusCode == -2) {
                            Methods.showToast("人人直播用户账号密码错误", true);
                        }

                        if (statusCode == -1) {
                            Methods.showToast("人人直播用户不存在", true);
                        }
                    }

                    @Override
                    public void onLoginSuccess() {
                        // thirdLoginType is read when the callback runs, so it is the type of the
                        // most recent broadcast.
                        updateBindState(true, thirdLoginType);
                    }

                }, false, thirdOpenId, thirdLoginType, thirdToken, null,
                        null, null);
            }
        }
    };
    /**
     * Guard for boundAccountReceiver. It is true from the moment a third-party login starts until
     * the next bind attempt begins.
     */
    private boolean loginInProgress = false;

    public class AccountsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return accountInfos == null? 0 : accountInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Unbinding is allowed even when the app is not installed, because bound short-circuits
         * the check. Only a fresh bind needs installed to be true.
         */
        private void handleItemClick(final ThirdAccountInfo info, View v) {
            logBindClick(info);

            if (info.installed || info.bound) {
                toggleThirdAccountBinding(info);
            } else {
                Methods.showToast("对不起，你还没有安装"+info.appName+",安装后才可以绑定", true);
            }
        }

        /**
         * Logs one event per click. The action code depends on both the entry's type and whether
         * it is currently bound.
         */
        private void logBindClick(ThirdAccountInfo info) {
            if (info.loginType == TYPE_QQ) {
                if (info.bound) {
                    // 解除绑定
                    OpLog.create("Xc").setAction("Ab").submit();
                } else {
                    // 点击
                    OpLog.create("Xc").setAction("Aa").submit();
                }
            }
            
            if (info.loginType == TYPE_WEIBO) {
                if (info.bound) {
                    // 解除绑定
                    OpLog.create("Xc").setAction("Bb").submit(); // 微博
                } else {
                    // 点击
                    OpLog.create("Xc").setAction("Ba").submit(); // 微博
                }
            }

            if (info.loginType == TYPE_WEIXIN) {
                if (info.bound) {
                    // 解除绑定
                    OpLog.create("Xb").setAction("Cb").submit(); // 微信
                } else {
                    // 点击
                    OpLog.create("Xb").setAction("Ca").submit(); // 微信
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = layoutInflater.inflate(R.layout.bind_account_third_account_item, null);
            AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) view.findViewById(R.id.bind_account_third_account_item_head);
            TextView appName = (TextView) view.findViewById(R.id.bind_account_third_account_item_app_name);
            View divider = view.findViewById(R.id.bind_account_third_account_item_divider);
            TextView isBound = (TextView) view.findViewById(R.id.bind_account_third_account_item_is_bind);
            // Every row shows the inner divider except the last one. For example, with three
            // entries, position 2 hides the inner divider and shows the bottom divider instead.
            divider.setVisibility(View.VISIBLE);
            if (position == accountInfos.size() - 1) {
               view.findViewById(R.id.bind_account_third_account_item_divider_bottom).setVisibility(View.VISIBLE);
               divider.setVisibility(View.GONE);
            }
            ThirdAccountInfo info = accountInfos.get(position);
            icon.setBackgroundResource(info.iconRes);
            appName.setText(info.appName);
            if (info.bound) {
                isBound.setText("解绑");
                isBound.setBackgroundResource(R.drawable.common_btn_red_selector);
            } else {
                isBound.setText("绑定");
                isBound.setBackgroundResource(R.drawable.common_btn_green_selector);
            }
            
            // The lambda captures this row's info object, so the click acts on that entry even
            // after later changes to its bound flag.
            isBound.setOnClickListener((v) -> {
                handleItemClick(info, v);
            });
             
            return view;
        }

    }

    /**
     * The reply goes to onAccountStatusResponse. The error argument is passed along but is not
     * checked there.
     */
    private void refreshAccountStatus() {
        ServiceProvider.getBindAccountInfo(new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable error) {
            onAccountStatusResponse(req, jsonValue, error);
        } });
    }

    /**
     * The password row and its value text both lead to startSetPassword, so tapping either one
     * behaves the same.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.phone_num_item_contaier:
            startBindMobile();
            break;
        case R.id.password_item_container:
            startSetPassword();
            break;
        case R.id.set_passowrd_text_view:
            startSetPassword();
            break;
        default:
            break;
        }
    }

    private void startBindMobile() {
        Bundle args = new Bundle();
        // change_phone_num is added only when a phone number is already bound. bind_from_type 2 is
        // always sent from this screen.
        if (!TextUtils.isEmpty(boundPhone)) {
            args.putBoolean("change_phone_num", true);
        }
        args.putInt("bind_from_type", 2);
        BindMobileActivity.Companion.start(getActivity(), args);
    }

    private void startSetPassword() {
        // If a password exists, the change screen opens with an empty bundle. Otherwise the set
        // screen receives the bound phone number, which may be empty.
        if (passwordSet) {
            Bundle args = new Bundle();
            ChangePwdActivity.Companion.start(getActivity(), args);
        } else {
            Bundle args =  new Bundle();
            args.putInt("bind_from_type", 2);
            args.putString("phone_number", boundPhone);
            SetPwdActivity.Companion.start(getActivity(), args);
        } 
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because AccountsAdapter.getView inflates its rows with it.
        rootView = inflater.inflate(R.layout.bind_account_fragment, null);
        layoutInflater = inflater;
        setTitle("账号绑定");
        // The views must exist before the receivers are registered. Either receiver can end in
        // updateViews or refreshAccountList, and both touch these views.
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction(boundThirdAccountAction);
        registerAppReceiver(getActivity(), boundAccountReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(setPwdActionName);
        registerAppReceiver(getActivity(), pwdSetReceiver, filter2);

        return rootView;
    }

    /** 只收本应用发出的广播(Android 13起要注明不导出) */
    private static void registerAppReceiver(android.content.Context context, android.content.BroadcastReceiver receiver,
            IntentFilter filter) {
        // Both branches register with RECEIVER_NOT_EXPORTED. Below API 33, ContextCompat supplies
        // the same flag.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is set to null after unregistering, so a repeated onDestroy skips the
        // unregister call.
        if (getActivity() != null && boundAccountReceiver != null) {
            getActivity().unregisterReceiver(boundAccountReceiver);
            boundAccountReceiver = null;
        }

        if (getActivity() != null && pwdSetReceiver != null) {
            getActivity().unregisterReceiver(pwdSetReceiver);
            pwdSetReceiver = null;
        }
    }

    private void initViews() {
        phoneNumContainer = (LinearLayout) rootView.findViewById(R.id.phone_num_item_contaier);
        passwordContainer = (LinearLayout) rootView.findViewById(R.id.password_item_container);
        thirdAccountsList = (ListView) rootView.findViewById(R.id.third_accounts_container);
        // Row separators are drawn by each item's own divider views in getView, so the ListView's
        // divider is removed.
        thirdAccountsList.setDivider(null);
        numberTextView = (TextView) rootView.findViewById(R.id.number_text_view);
        setPasswordTextView = (TextView) rootView.findViewById(R.id.set_passowrd_text_view);
        pwdDivider = rootView.findViewById(R.id.divider_for_pwd);
        
        phoneNumContainer.setOnClickListener(this);
        passwordContainer.setOnClickListener(this);
        setPasswordTextView.setOnClickListener(this);

        accountsAdapter = new AccountsAdapter();
        thirdAccountsList.setAdapter(accountsAdapter);
    }

    /**
     * A reply that is not a JsonObject, or that Methods.noError rejects, is dropped. The screen
     * then keeps its previous values.
     */
    private void onAccountStatusResponse(INetRequest request, JsonValue response, Throwable error) {
        if (!(response instanceof JsonObject)) {
            return;
        }

        JsonObject json = (JsonObject) response;
        if (json == null) {
            return;
        }
        
        if (Methods.noError(request, json)) {
            parseAccountStatus(json);
        }
    }

    /**
     * Only result == 1 counts as success. Any other result, or a rejected reply, leaves the entry
     * bound without any message.
     */
    private void onUnbindResponse(final ThirdAccountInfo info, INetRequest request, JsonValue response, Throwable error) {
        if (!(response instanceof JsonObject)) {
            return;
        }

        JsonObject json = (JsonObject) response;
        if (Methods.noError(request, json)) {
            int result = (int) json.getNum("result");
            if (result == 1) {
                Methods.showToast("解绑成功", true);
                
                // 解绑成功
                updateBindState(false, info.loginType);
            }
            
        }
    }

    /**
     * Last values taken from a bound-account broadcast. They are reused as the arguments of the
     * pending third-party login.
     */
    private String thirdOpenId;
    private String thirdToken;
    private int thirdLoginType;
    /**
     * Hidden and shown together with passwordContainer in updateViews.
     */
    private View pwdDivider;

    /**
     * Sends the entry's openId, loginType and token, and routes the reply back with the same info
     * object so the right entry is updated.
     */
    private void requestUnbind(final ThirdAccountInfo info, View view) {
        ServiceProvider.unbindThirdAccount(new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable error) {
            onUnbindResponse(info, request, response, error);
        } }, info.openId, info.loginType, info.token);
    }

    private void updateViews() {
    
        if (TextUtils.isEmpty(boundPhone)) {
            numberTextView.setText("未绑定");
        } else {
            numberTextView.setText(boundPhone);
        }

        if (passwordSet) {
            setPasswordTextView.setText("已设置");
        } else {
            setPasswordTextView.setText("未填写");
        }

        // A login type other than -1 combined with no bound phone hides the password row and its
        // divider. In every other case both are shown.
        boolean hasLoginType = SettingManager.getInstance().getLoginType() != -1;
        
        if (hasLoginType && TextUtils.isEmpty(boundPhone)) {
            passwordContainer.setVisibility(View.GONE);
            pwdDivider.setVisibility(View.GONE);
        } else {
            passwordContainer.setVisibility(View.VISIBLE);
            pwdDivider.setVisibility(View.VISIBLE);
        }
        // The third-account list is rebuilt on every status update, which also recounts boundCount
        // from the server flags.
        loadThirdAccounts();
        
    }



    private void refreshAccountList() {
        accountsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds three fresh entries from qqBound, weiboBound and weixinBound. The display order is
     * TYPE_WEIBO, TYPE_WEIXIN, then TYPE_QQ, whatever the order of creation.
     */
    private void loadThirdAccounts() {
        if (accountInfos != null) {
            accountInfos.clear();
        }
        // Reset before the three checks, so boundCount ends up equal to the number of true flags.
        // For example, bound QQ and Weixin give 2.
        boundCount = 0;
        {
            ThirdAccountInfo qq = new ThirdAccountInfo();
            qq.iconRes = R.drawable.bind_qq_icon;
            qq.appName = "QQ";
            qq.bound = qqBound;
            qq.loginType = TYPE_QQ;
            qq.installed = Methods.isAppInstalled("com.tencent.mobileqq");
            if (qq.bound) {
                boundCount++;
            }

            ThirdAccountInfo weibo = new ThirdAccountInfo();
            weibo.iconRes = R.drawable.bind_weibo_icon;
            weibo.appName = "新浪微博";
            weibo.bound = weiboBound;
            weibo.loginType = TYPE_WEIBO;
            // This entry is always marked installed, so a click on it always reaches
            // toggleThirdAccountBinding.
            weibo.installed = true;
            if (weibo.bound) {
                boundCount++;
            }

            ThirdAccountInfo weixin = new ThirdAccountInfo();
            weixin.iconRes = R.drawable.bind_weixini_icon;
            weixin.appName = "微信";
            weixin.bound = weixinBound;
            weixin.loginType = TYPE_WEIXIN;
            weixin.installed = Methods.isAppInstalled("com.tencent.mm");
            if (weixin.bound) {
                boundCount++;
            }
            accountInfos.add(weibo);
            accountInfos.add(weixin);
            accountInfos.add(qq);
            
        }
        if (accountInfos != null && accountInfos.size() != 0) {
            thirdAccountsList.setVisibility(View.VISIBLE);
            accountsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fields are filled on the calling thread, and the view update is posted with runOnUiThread.
     * updateViews therefore runs on the UI thread whatever thread delivers the reply.
     */
    private void parseAccountStatus(JsonObject json) {
        boundPhone = json.getString("bind_mobile");
        passwordSet = json.getBool("is_set_pwd");
        weiboBound = json.getBool("is_bind_weibo");
        weixinBound = json.getBool("is_bind_weixin");
        qqBound = json.getBool("is_bind_qq");
        runOnUiThread(() -> {
            updateViews();
        });
    }
    
    /**
     * The first status request is sent only after the enter animation ends, not in onCreateView.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        refreshAccountStatus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses numberTextView's window token to close any soft keyboard left open when returning
        // to this screen.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(numberTextView.getWindowToken(), 0);
    }

    /**
     * For an unbound entry, opens WXEntryActivity in bind mode with the entry's type. For a bound
     * entry, shows a confirmation dialog whose positive action depends on boundCount, passwordSet
     * and boundPhone.
     */
    public void toggleThirdAccountBinding(final BindAccountFragment.ThirdAccountInfo info) {
        if (!info.bound) {
            // Clearing the guard lets the next bound-account broadcast start a login.
            loginInProgress = false;
            Intent intent = new Intent(getActivity(), WXEntryActivity.class);
            intent.putExtra("is_third_login", true);
            intent.putExtra("login_type", info.loginType);
            intent.putExtra("is_bind_account", true);
            getActivity().startActivity(intent);
            return;
        } else {
            boolean doAction = false;
            String msg = "";

            String determinString = "确定";
            View.OnClickListener listener;

            // The last bound account cannot be removed while the password or phone is missing. For
            // example, boundCount 1 with passwordSet false shows a "go set up" dialog instead of
            // unbinding.
            if (boundCount == 1 && (!passwordSet || TextUtils.isEmpty(boundPhone))) {
                doAction = true;
                msg = "这是你唯一的第三方登录账号，如果要解绑，请先设置手机号&登录密码";
                determinString = "去设置";
                listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putInt("bind_from_type", 3);
                        // With no phone, the button leads to phone binding first. With a phone, it
                        // leads to password setup and passes the number along. Both use
                        // bind_from_type 3.
                        if (TextUtils.isEmpty(boundPhone)) {
                            BindMobileActivity.Companion.start(getActivity(), args);
                        } else {
                            args.putString("phone_number", boundPhone);
                            SetPwdActivity.Companion.start(getActivity(), args);
                        }
                    }
                };

            } else if (boundCount > 1 || 
                (passwordSet && !TextUtils.isEmpty(boundPhone))) {
                // Reached when another account is still bound, or when phone and password both
                // exist, so the user keeps some way to log in after unbinding.
                doAction = true;
                listener = (v) -> {
                    requestUnbind(info, v);
                };
                msg = "解绑后，你将不能再使用" + info.appName + "账号登录，确定要解绑么？";
            } else {
                // Reached only when boundCount is below 1 and the phone or password is missing. No
                // dialog is shown in this case.
                doAction = false;
                msg = "";
                listener = null;
            }
            
            if (doAction && listener != null) {
                RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
                // The dialog cannot be dismissed by touching outside it. The negative button only
                // closes it.
                builder.setTitle(msg).setCanceledOnTouchOutside(false)
                    .setPositiveButton(determinString, listener)
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .create(R.style.RenrenConceptDialog).show();
            }
        }
    }

    /**
     * Changes local state only; qqBound and the other flags are not touched. A later status fetch
     * rebuilds the list from server data.
     */
    private void updateBindState(boolean bound, int thirdLoginType) {
        if (bound) {
            boundCount++;
        } else {
            boundCount--;
        }
        // Marks every entry whose loginType matches. With the three fixed types, exactly one entry
        // matches.
        for (ThirdAccountInfo info : accountInfos) {
            if (info.loginType == thirdLoginType) {
                info.bound = bound;
            }
        }

        // The callback thread is not guaranteed, so the adapter refresh is posted to the UI
        // thread.
        runOnUiThread(() -> {
            refreshAccountList();
        });
    }
}
