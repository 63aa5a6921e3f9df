/*
 * Runs a login screen that signs in with a typed account and password or hands off to a
 * third-party login, and then ends the register flow. onCreateContentView reads the launch
 * arguments, then wires the views, binds listeners and registers two broadcast receivers. Taps go
 * through onClick, where the password login and the three third-party buttons work only after the
 * agreement checkbox is ticked. doLogin checks the input, encrypts the password into the shared
 * Variables and calls ServiceProvider.login with loginStatusListener. A successful login, and
 * either broadcast, all end in finishRegisterFlow, and the receivers are unregistered in
 * onDestroy.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.login.activitys.VisitorActivity;
import com.meltavex.mobile.android.loginB.LoginBSetRenrenAccountTask;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.loginfree.utils.AgreementUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Objects;

public class LoginFromQuickRegisterFragment extends BaseRegisterFragment implements View.OnClickListener, TextWatcher {
    private View rootView;
    private View errorHintView;
    private ImageView passwordToggleView;
    private View visitorExperienceView;
    private ImageView qqLoginButton;
    private ImageView weixinLoginButton;
    private ImageView weiboLoginButton;
    private View backView;
    private Button loginButton;
    private Button serviceConfigButton;
    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView forgetPasswordView;
    private CheckBox agreementCheckBox;
    private ViewStub thirdLoginStub;
    private ProgressDialog progressDialog;
    private String rsaExponent;
    private String rsaModulus;
    /**
     * Static, so the last key read by doLogin is shared by every instance of this fragment;
     * doLogin clears it when the password was not RSA-encrypted.
     */
    private static String rsaPublicKey;
    /**
     * True while the password is masked, which matches the masking set in initViews;
     * togglePasswordVisibility reads it to decide whether the next tap reveals or masks the text.
     */
    private boolean passwordVisible = true;
    /**
     * Chooses how finishRegisterFlow ends: 2 calls finishRegister, and any other value broadcasts
     * and goes to the main page.
     */
    private int fromType;
    private boolean firstLogin = true;
    private int bottomTabType;
    private int topTabType;
    private String successOpenType;
    private Dialog loginDialog;

    /**
     * Packs the launch arguments and opens this fragment in TerminalIAcitvity; EXTRA_FIRST_LOGIN
     * is not set, so firstLogin reads as false and the back view replaces the visitor entry.
     */
    public static void show(Context context, int fromType, int bottomType, int topType, String successOpenType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putInt("bottom_tab_type", bottomType);
        args.putInt("top_tab_type", topType);
        args.putString("success_open_type", successOpenType);
        TerminalIAcitvity.show(context, LoginFromQuickRegisterFragment.class, args);
    }

    /**
     * Same as show, but also stores isFirstLogin, which decides whether the visitor entry or the
     * back view is shown.
     */
    public static void showWithFirstLogin(Context context, int fromType, int bottomType, int topType, String successOpenType, boolean isFirstLogin) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putInt("bottom_tab_type", bottomType);
        args.putInt("top_tab_type", topType);
        args.putString("success_open_type", successOpenType);
        args.putBoolean("EXTRA_FIRST_LOGIN", isFirstLogin);
        TerminalIAcitvity.show(context, LoginFromQuickRegisterFragment.class, args);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the root is kept because every later findViewById call goes
        // through it.
        this.rootView = inflater.inflate(R.layout.planb_login_from_publish_fragment, null);

        // With no arguments the field defaults stay: fromType is 0, so finishRegisterFlow takes
        // the broadcast path, and firstLogin stays true.
        if (this.args != null) {
            this.fromType = this.args.getInt("from_type", 2);
            this.bottomTabType = this.args.getInt("bottom_tab_type", 0);
            this.topTabType = this.args.getInt("top_tab_type", 0);
            this.successOpenType = this.args.getString("success_open_type");
            // getBoolean returns false when the key is missing, which overrides the field's
            // initial true.
            this.firstLogin = this.args.getBoolean("EXTRA_FIRST_LOGIN");
        }
        // initViews must run before bindListeners, because it assigns every view that
        // bindListeners uses, including the third-party buttons set in initThirdPartyLogin.
        initViews();
        bindListeners();
        registerReceivers();
        return this.rootView;
    }

    private void bindListeners() {
        this.loginButton.setOnClickListener(this);
        this.passwordToggleView.setOnClickListener(this);
        this.forgetPasswordView.setOnClickListener(this);
        this.qqLoginButton.setOnClickListener(this);
        this.weixinLoginButton.setOnClickListener(this);
        this.weiboLoginButton.setOnClickListener(this);
        this.passwordEdit.addTextChangedListener(this);
    }

    @Override
    public View getLeftView(Context c, ViewGroup parentView) {
        // The title bar's left view hides the keyboard and finishes the activity through
        // onBackClicked.
        super.getLeftView(c, parentView).setOnClickListener(v -> onBackClicked(v));
        return super.getLeftView(c, parentView);
    }

    private void togglePasswordVisibility() {
        if (this.passwordVisible) {
            this.passwordToggleView.setImageResource(R.drawable.intput_passwod_visiable);
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.passwordVisible = false;
        } else {
            this.passwordVisible = true;
            this.passwordToggleView.setImageResource(R.drawable.intput_passwod_unvisiable);
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation method is swapped.
        this.passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * Opens the forgot-password page in a web view, passing the back label, a title string and the
     * URL as arguments.
     */
    private void openForgetPassword() {
        Bundle loadUrl = new Bundle();
        loadUrl.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.title_left_back_button));
        loadUrl.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.Login_java_3));
        loadUrl.putString("url", ConstantUrls.FORGET_PASSWORD_URL);
        TerminalIAcitvity.show(
                getActivity(),
                BaseWebViewFragment.class,
                loadUrl);
    }

    /**
     * Clears the shared account and password, then starts WXEntryActivity with the provider code
     * that onClick passes: 1 from the qq button, 2 from weixin and 3 from weibo.
     */
    private void startThirdPartyLogin(int loginType) {
        Variables.account = "";
        Variables.password = "";
        Intent intent = new Intent(VarComponent.getCurrentContext(), WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", loginType);
        intent.putExtra("is_from_publisher", true);
        VarComponent.getCurrentContext().startActivity(intent);
    }

    /**
     * Reached from a successful password login, from the third-publisher broadcast and from the
     * share-login broadcast.
     */
    private void finishRegisterFlow() {
        if (this.fromType == 2) {
            finishRegister();
        } else {
            Intent intent = new Intent("register_from_nologin_publisher");
            getActivity().sendBroadcast(intent);
            goToMainPage(false, null, null, bottomTabType, topTabType, successOpenType);
        }
    }


    /**
     * The account field's window token hides the soft keyboard for the whole window, whichever
     * field has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.accountEdit.getWindowToken(), 0);
    }

    private void initThirdPartyLogin() {
        // The stub must be inflated before the button lookups below, because those views do not
        // exist until then; a ViewStub can be inflated only once, so this method must not run
        // twice.
        this.thirdLoginStub.inflate();
        this.rootView.findViewById(R.id.third_account_login_text_top).setVisibility(View.GONE);
        this.qqLoginButton = (ImageView) this.rootView.findViewById(R.id.third_login_layout_qq_button);
        this.weixinLoginButton = (ImageView) this.rootView.findViewById(R.id.third_login_layout_weixin_button);
        this.weiboLoginButton = (ImageView) this.rootView.findViewById(R.id.third_login_layout_weibo_button);
        // The QQ and WeChat buttons are hidden when their apps are not installed; the Weibo button
        // is always left visible.
        if (!Methods.isAppInstalled("com.tencent.mobileqq")) {
            qqLoginButton.setVisibility(View.GONE);
        }
        if (!Methods.isAppInstalled("com.tencent.mm")) {
            weixinLoginButton.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Loads the RSA key early; doLogin loads it again before reading the key parts.
        RSA.loadKey();
        this.errorHintView = this.rootView.findViewById(R.id.error_hint);
        this.backView = this.rootView.findViewById(R.id.back);
        this.visitorExperienceView = this.rootView.findViewById(R.id.welcome_hot_spot_visitor_experience_iv);
        visitorExperienceView.setOnClickListener(this);
        // For a screen that is not the first login, the visitor entry becomes invisible but keeps
        // its space, and the back view is shown.
        if (!firstLogin) {
            visitorExperienceView.setVisibility(View.INVISIBLE);
            backView.setVisibility(View.VISIBLE);
        }
        backView.setOnClickListener(this);
        rootView.findViewById(R.id.telephone_login).setOnClickListener(this);
        this.loginButton = (Button) this.rootView.findViewById(
                R.id.planb_login_from_publish_login_btn);
        this.serviceConfigButton = (Button) this.rootView.findViewById(
                R.id.service_configuration);
        this.accountEdit = (EditText) this.rootView.findViewById(
                R.id.planb_login_from_publish_account_edt);
        this.passwordEdit = (EditText) this.rootView.findViewById(
                R.id.planb_login_from_publish_input_password_edt);
        this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordToggleView = (ImageView) this.rootView.findViewById(
                R.id.password_inputtype_change);
        this.forgetPasswordView = (TextView) this.rootView.findViewById(
                R.id.planb_login_from_publish_forgetpsd_btn);
        this.thirdLoginStub = (ViewStub) this.rootView.findViewById(
                R.id.third_account_login_enter_bottom);
        initThirdPartyLogin();
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage(
                RenrenApplication.getContext().getResources().getString(
                        R.string.v5_0_1_guide_register_progress_login));
        // The service configuration button gets its listener only in debuggable builds; otherwise
        // it keeps its layout visibility and does nothing.
        if (DebugManager.isDebuggable()) {
            serviceConfigButton.setVisibility(View.VISIBLE);
            serviceConfigButton.setOnClickListener(this);
        }
        // 协议check
        agreementCheckBox = rootView.findViewById(R.id.cb_login_agreement);
        agreementCheckBox.setVisibility(View.VISIBLE);
        TextView tvAgreement = rootView.findViewById(R.id.tv_login_agreement);
        tvAgreement.setVisibility(View.VISIBLE);
        // Sets up the agreement text and checkbox; onClick reads the checkbox before any password
        // or third-party login.
        AgreementUtils.Companion.initAgreement(tvAgreement, getActivity(), agreementCheckBox);
    }

    private void onBackClicked(View v) {
        hideKeyboard();
        getActivity().finish();
    }

    private void doLogin() {
        // Clears the remembered last login account and type before each attempt.
        SettingManager.getInstance().setLastLoginAccount("");
        SettingManager.getInstance().setLastLoginType(-1);
        RSA.loadKey();
        hideKeyboard();
        // Trimmed input goes straight into the shared Variables, so the fields are overwritten
        // even when a check below rejects them.
        Variables.account = this.accountEdit.getText().toString().trim();
        Variables.password = this.passwordEdit.getText().toString().trim();
        // An empty account or password shows a long toast and stops before any encryption or
        // network call.
        if ((Variables.account == null) || (Variables.account.length() == 0)) {
            Toast.makeText(
                    getActivity(),
                    RenrenApplication.getContext().getResources().getString(
                            R.string.v5_0_1_guide_register_account_no_null),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if ((Variables.password == null) || (Variables.password.length() == 0)) {
            Toast.makeText(
                    getActivity(),
                    RenrenApplication.getContext().getResources().getString(
                            R.string.v5_0_1_guide_register_password_no_null),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Chinese characters in the account or the password are rejected with a toast.
        if (Methods.containsChinese(Variables.account)) {
            Methods.showToast(getResources().getString(
                    R.string.v5_0_1_guide_register_not_have_china),
                    false);
            return;
        }
        if (Methods.containsChinese(Variables.password)) {
            Methods.showToast(getResources().getString(
                            R.string.v5_0_1_guide_register_pwd_have_china),
                    false);
            return;
        }
        // With a public key, the password is RSA-encrypted with the modulus and exponent and
        // encryptType becomes 1. If encrypt throws, the exception is printed, the trimmed
        // plaintext stays in Variables.password and encryptType keeps its earlier value.
        rsaPublicKey = RSA.getPublicKey();
        rsaModulus = RSA.getModulus();
        rsaExponent = RSA.getExponent();
        if (rsaPublicKey != null) {
            try {
                Variables.password = RSA.encrypt(Variables.password, rsaModulus, rsaExponent);
                RSA.encryptType = 1;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // Without a public key, the password is sent as its MD5 hash and encryptType is 2.
            Variables.password = Md5.toMD5(Variables.password);
            RSA.encryptType = 2;
        }

        if ((Variables.account != null) && (Variables.account.length() > 0)
                && (Variables.password != null) && (Variables.password.length() > 0)) {
            // The dialog is created on the first attempt and reused for later ones; the listener
            // dismisses it on success or failure.
            if (loginDialog == null) {
                loginDialog = new Dialog(Objects.requireNonNull(getActivity()));
                loginDialog.setContentView(R.layout.login_dialog);
            }
            loginDialog.show();
            // The login call receives the key only when the password was RSA-encrypted; otherwise
            // it gets null.
            if (RSA.encryptType != 1) {
                rsaPublicKey = null;
            }
            // The result comes back through loginStatusListener, not as a return value.
            ServiceProvider.login(Variables.account, Variables.password, 1, "",
                    rsaPublicKey, getActivity(), loginStatusListener);

        }
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // Both receivers lead to finishRegisterFlow: one on the third-party register broadcast and
        // one on the share login success action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("register_from_third_publisher");
        getActivity().registerReceiver(thirdPublisherReceiver, filter);
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.meltavex.mobile.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        getActivity().registerReceiver(shareLoginReceiver, filter1);
    }

    /**
     * thirdPublisherReceiver is unregistered unconditionally. shareLoginReceiver is unregistered
     * only while it and the activity are non-null, and then set to null so a second call skips it.
     */
    private void unregisterReceivers() {
        getActivity().unregisterReceiver(thirdPublisherReceiver);
        if (shareLoginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(shareLoginReceiver);
            shareLoginReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the password login and the three third-party buttons check the agreement checkbox;
        // the other targets act at once.
        switch (v.getId()) {
            case R.id.welcome_hot_spot_visitor_experience_iv:
                openVisitorExperience();
                break;
            case R.id.planb_login_from_publish_login_btn:// 登录
                hideKeyboard();
                if (!agreementCheckBox.isChecked()) {
                    T.show("请阅读并同意相关协议");
                } else {
                    doLogin();
                }
                break;
            case R.id.third_login_layout_qq_button:
                if (!agreementCheckBox.isChecked()) {
                    T.show("请阅读并同意相关协议");
                } else {
                    startThirdPartyLogin(1);
                }
                break;
            case R.id.third_login_layout_weixin_button:
                if (!agreementCheckBox.isChecked()) {
                    T.show("请阅读并同意相关协议");
                } else {
                    startThirdPartyLogin(2);
                }
                break;
            case R.id.third_login_layout_weibo_button:
                if (!agreementCheckBox.isChecked()) {
                    T.show("请阅读并同意相关协议");
                } else {
                    startThirdPartyLogin(3);
                }
                break;
            case R.id.planb_login_from_publish_forgetpsd_btn://找回密码
                openForgetPassword();
                break;
            case R.id.password_inputtype_change:// 明文 密文 切换按钮
                togglePasswordVisibility();
                break;
            case R.id.telephone_login://手机号登陆
                // Phone-number login and the back view both call the activity's goBack.
                getActivity().goBack();
                break;
            case R.id.back:
                getActivity().goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are removed before super.onDestroy, while getActivity can still return the
        // host activity.
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title bar is hidden each time the fragment starts.
        showTitleBar(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Attached only to the password field, so edits to the account alone do not refresh the login
     * button. The visibility toggle shows only while the password has text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            passwordToggleView.setVisibility(View.GONE);
        } else {
            passwordToggleView.setVisibility(View.VISIBLE);
        }
        updateLoginButtonState();
    }

    /**
     * 判断账号密码是否为空 空则不可点击
     */
    private void updateLoginButtonState() {
        // Starts from the grey, disabled button and only turns it blue when both fields have text;
        // for example, account "abc" with an empty password stays grey. The enabled case also
        // hides the error hint.
        loginButton.setBackgroundResource(R.drawable.common_btn_grey_circle);
        loginButton.setEnabled(false);
        if (TextUtils.isEmpty(accountEdit.getText())) {
            return;
        }
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            return;
        }
        loginButton.setBackgroundResource(R.drawable.common_btn_blue_circle);
        loginButton.setEnabled(true);
        errorHintView.setVisibility(View.INVISIBLE);
    }

    /**
     * Finishes the register flow when a third-party register broadcast arrives.
     */
    BroadcastReceiver thirdPublisherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishRegisterFlow();
        }
    };

    /**
     * Each callback posts its UI work through runOnUiThread before touching views.
     */
    final LoginStatusListener loginStatusListener = new LoginStatusListener() {
        @Override
        public void onLoginSuccess() {
            // Marks the app as logged in and runs the shared after-login step before finishing on
            // the UI thread.
            SettingManager.getInstance().setHasLogin(true);
            Methods.afterLoginSuccess(getActivity());
            getActivity().runOnUiThread(() -> finishLogin());
        }

        // The error code, message and ticket are ignored: the user sees the error hint and a fixed
        // toast, and the dialog is dismissed.
        @Override
        public void onLoginFailed(final long error_code, final String error_msg,
                      final String failedTicket) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                    errorHintView.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "登录失败,请检查用户名密码", Toast.LENGTH_LONG).show();
                }
            });
        }

        @Override
        public void onLoginResponse(INetRequest request, JsonValue jsonValue) {
        }

        //完成登录流程
        private void finishLogin() {
            // Starts the account task with an empty completion callback and does not wait for it;
            // the dialog is dismissed and the flow finished right away.
            new LoginBSetRenrenAccountTask(getActivity(), new LoginBSetRenrenAccountTask.ILoginBSetRenrenAccountTask() {
                @Override
                public void onComplete() {

                }
            }).execute();
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            finishRegisterFlow();
        }
    };

    BroadcastReceiver shareLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action is ignored; any action present finishes the register
            // flow.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            finishRegisterFlow();
        }
    };

    /**
     * Opens the visitor activity, asking for the desktop after login and passing this class name
     * as the source.
     */
    protected void openVisitorExperience() {
        Intent intent = new Intent();
        intent.putExtra("showDesktopAfterLogin", true);
        intent.putExtra("from", getClass().getName());
        VisitorActivity.start(getActivity(), intent, false);
    }
}
