/*
 * Lets the user set a new password, either by typing the old one or, after a login with a verify
 * code, without it. It shows three password fields and a right title-bar button. Tapping the
 * button validates the input and calls the change-password service; the reply goes through
 * handleSetPasswordResponse. After the server accepts the change, the mode passed in the start
 * bundle decides what comes next. In relogin mode the fragment logs in again with the new
 * password, encrypted with RSA or hashed with MD5; otherwise it goes straight to a success tip.
 * Both paths end by finishing the activity with result 1.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.TipsDialog;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ChangePasswordFragment extends MiniPublishFragment {
    private String phoneNumber;
    private TextView initPasswordHintView;
    private TipsDialog tipsDialog;
    private Handler mainHandler;
    private View rightTitleView;
    /**
     * Public key parts read from RSA right before the relogin and used only to encrypt the new
     * password there.
     */
    private String rsaModulus;
    private String rsaExponent;
    private View rootView;
    public static final String KEY_CHANGE_PASSWORD_MODE = "change_password_mode";
    /**
     * Static, so it is shared by every instance; it is nulled unless encryption type 1 was used,
     * so the login call then gets no key id.
     */
    private static String rsaKeyId;
    public static final int MODE_LOGOUT = 0;
    public static final int MODE_RELOGIN = 1;
    public static final int RESULT_CHANGED = 1;
    public static final int RESULT_NOT_CHANGED = 0;
    /**
     * Set in setupModeTitle from LoginStatusHelper. When true, the old-password field is hidden
     * and the stored verify-code login value is sent in place of an old password.
     */
    private boolean isLoggedInMode;
    ProgressDialog progressDialog;
    /**
     * Posted through runOnUiThread, so the dialog is shown and dismissed on the UI thread
     * whichever thread starts the request or receives the reply.
     */
    final Runnable showProgressTask = new Runnable() {
        public void run() {
            ChangePasswordFragment.this.progressDialog.show();
        }
    };
    final Runnable dismissProgressTask = new Runnable() {
        public void run() {
            if (ChangePasswordFragment.this.progressDialog.isShowing()) {
                ChangePasswordFragment.this.progressDialog.dismiss();
            }
        }
    };
    /**
     * 0 is MODE_LOGOUT and 1 is MODE_RELOGIN; initViews overwrites it from the start bundle.
     */
    private int changeMode = 0;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    public ChangePasswordFragment() {
        // Bound to the main looper so the delayed dismiss and finish posted by
        // showSaveSuccessDialog run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        tipsDialog = null;
        changeMode = 0;
    }

    private void finishWithResult() {
        // The value 1 equals RESULT_CHANGED, so the caller can tell that the password was changed.
        getActivity().setResult(1);
        getActivity().finish();
    }

    private void onReloginSuccess() {
        showSaveSuccessDialog();
    }

    /**
     * Reply handler for the change-password request. The progress dialog is dismissed first,
     * whatever the outcome. Only when Methods.noError accepts the reply is the result field
     * checked, and that check runs on the UI thread. If the reply is a network error, a network
     * toast is shown. Any other error gets no further handling here.
     */
    private void handleSetPasswordResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        runOnUiThread(dismissProgressTask);
        // The reply is assumed to be a JSON object; the same instance is captured by the runnable
        // below.
        final JsonObject jsonObject = (JsonObject) jsonValue;
        Methods.logInfo(this, "onSetNewPasswordReturn", "web service return: " + jsonValue.toJsonString());
        if (Methods.noError(iNetRequest, jsonObject)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // The server reports success with result 1; any other number shows the failure
                    // toast and keeps the user on the form.
                    if (jsonObject.getNum("result") == 1) {
                        Methods.logInfo(this, "onSetNewPasswordReturn", " 更改密码成功, 服务器返回：" + jsonObject.toString());
                        ChangePasswordFragment.this.onPasswordUpdated();
                        return;
                    }
                    Methods.logInfo(this, "onSetNewPasswordReturn", " 更改密码失败, 服务器返回：" + jsonObject.toString());
                    Methods.showToastWithResStr(R.string.Methods_java_58);
                }
            });
        } else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
        }
    }

    /**
     * Runs after the server confirms the change. It resets RSA state and clears the verify-code
     * login flag, so a later visit opens in the old-password mode. Then changeMode picks relogin
     * (1) or the success tip (anything else).
     */
    private void onPasswordUpdated() {
        RSA.reset();
        if (LoginStatusHelper.hasLoginWithVerifyCode()) {
            LoginStatusHelper.clearLoginWithVerifyCode();
        }
        if (1 == changeMode) {
            reloginWithNewPassword();
        } else {
            showSaveSuccessDialog();
        }
    }

    /**
     * Builds the login password from the new password. If RSA has a key id, the password is
     * encrypted with the modulus and exponent and the encryption type is set to 1. With no key id,
     * the password is MD5-hashed and the type is set to 2. The global Variables.password is
     * overwritten either way before login is called.
     */
    private void reloginWithNewPassword() {
        rsaKeyId = RSA.getKeyId();
        rsaModulus = RSA.getModulus();
        rsaExponent = RSA.getExponent();
        if (rsaKeyId != null) {
            try {
                Variables.password = RSA.encrypt(getNewPassword(), rsaModulus, rsaExponent);
                RSA.encryptType = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Variables.password = Md5.toMD5(getNewPassword());
            RSA.encryptType = 2;
        }
        // The key id is sent only with an RSA-encrypted password. After the MD5 branch, or a
        // failed encryption that left another type, it is cleared to null.
        if (RSA.encryptType != 1) {
            rsaKeyId = null;
        }
        String account = Variables.account;
        // The stored account wins; the phone number from the start bundle is used only when the
        // account is empty or null.
        ServiceProvider.login(!TextUtils.isEmpty(account) ? account : phoneNumber, Variables.password, 0, null, rsaKeyId, getActivity(), new LoginStatusListener() {

            // Login failure still leads to the success tip, because the password change itself has
            // already been accepted by the server.
            private void onLoginFailedRetry() {
                ChangePasswordFragment.this.showSaveSuccessDialog();
            }

            @Override
            public void onLoginFailed(long errorCode, String errorMsg, String ticket) {
                Methods.logInfo(this, "onLoginFailed", " 更改密码后，重新登录失败, uid: " + Variables.user_id + ", username: " + Variables.user_name);
                ChangePasswordFragment.this.runOnUiThread(() -> onLoginFailedRetry());
            }

            @Override
            public void onLoginResponse(INetRequest iNetRequest, JsonValue jsonValue) {
            }

            @Override
            public void onLoginSuccess() {
                ChangePasswordFragment.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Methods.logInfo(this, "onLoginFailed", " 更改密码后，重新登录成功, uid: " + Variables.user_id + ", username: " + Variables.user_name);
                        ChangePasswordFragment.this.onReloginSuccess();
                    }
                });
            }
        });
        // Shown after the login request is issued; the request itself runs asynchronously, so this
        // does not wait for it.
        runOnUiThread(showProgressTask);
    }

    /**
     * Sends the old credential and the new password. The old credential is the stored verify-code
     * value in isLoggedInMode, otherwise the old-password field. The progress dialog appears right
     * after the request is issued.
     */
    private void submitChangePassword() {
        INetResponse response = new INetResponse() { @Override public void response(INetRequest request, JsonValue value, Throwable e) {
            handleSetPasswordError(request, value, e);
        } };

        // New password is sent as typed here; only the relogin path encrypts or hashes it.
        ServiceProvider.changePassword(isLoggedInMode ? LoginStatusHelper.getLoginWithVerifyCode() : getOldPassword(), getNewPassword(), response);
        runOnUiThread(showProgressTask);
    }

    /**
     * Same as start.
     */
    public static void show(Context context, boolean logout) {
        start(context, logout);
    }

    /**
     * logout true opens the fragment in MODE_LOGOUT (0), where success only shows the tip. false
     * opens it in MODE_RELOGIN (1), where a login with the new password follows.
     */
    public static void start(Context context, boolean logout) {
        Bundle bundle = new Bundle();
        if (logout) {
            bundle.putInt(KEY_CHANGE_PASSWORD_MODE, 0);
        } else {
            bundle.putInt(KEY_CHANGE_PASSWORD_MODE, 1);
        }
        TerminalIAcitvity.show(context, ChangePasswordFragment.class, bundle);
    }

    /**
     * Like start, but also stores the phone number under "phone_number"; onCreateContentView reads
     * it, and it becomes the login account when Variables.account is empty.
     */
    public static void startWithPhone(Context context, boolean logout, boolean isForResult, int requestCode, String phoNum) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoNum);
        if (logout) {
            bundle.putInt(KEY_CHANGE_PASSWORD_MODE, 0);
        } else {
            bundle.putInt(KEY_CHANGE_PASSWORD_MODE, 1);
        }
        TerminalIAcitvity.show(context, ChangePasswordFragment.class, bundle);
    }

    /**
     * Reuses the singleton TipsDialog. It shows the save-success text, then after 800 ms dismisses
     * the tip and finishes the activity with result 1.
     */
    private void showSaveSuccessDialog() {
        if (tipsDialog == null) {
            tipsDialog = TipsDialog.getInstance();
        }
        String string = getActivity().getResources().getString(R.string.common_tips_dialog_text_save_success);
        tipsDialog.show(getActivity(), string);
        // Both tasks use the same delay and are posted in this order, so the tip is dismissed just
        // before the activity finishes.
        mainHandler.postDelayed(() -> dismissTipsDialog(), 800);
        mainHandler.postDelayed(() -> finishWithResult(), 800);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. First the old
     * password, only outside isLoggedInMode. Then an empty new password, an empty confirmation, a
     * length under 8, and a mismatch. For example, "abc1234" typed twice fails on length, even
     * though both fields match. "abc12345" with "abc12346" passes the length check and fails on
     * mismatch.
     */
    private boolean validateInputs() {
        if (!isLoggedInMode && TextUtils.isEmpty(getOldPassword())) {
            Methods.showToastWithResStr(R.string.v5_7_register_change_password_hint_input_old_pwd);
            return false;
        }
        String newPwd = getNewPassword();
        String confirm = confirmPasswordInput.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            Methods.showToastWithResStr(R.string.v5_7_register_change_password_hint_input_new_pwd);
            return false;
        } else if (TextUtils.isEmpty(confirm)) {
            Methods.showToastWithResStr(R.string.v5_7_register_change_password_hint_input_new_repwd);
            return false;
        } else if (newPwd.length() < 8) {
            Methods.showToastWithResStr(R.string.v5_7_register_change_password_hint_less_than_8);
            return false;
        } else if (newPwd.equals(confirm)) {
            return true;
        } else {
            Methods.showToastWithResStr(R.string.v5_7_register_change_password_hint_not_match);
            return false;
        }
    }

    private void attemptSubmit() {
        hideKeyboard();
        if (validateInputs()) {
            submitChangePassword();
        }
    }

    private String getNewPassword() {
        return newPasswordInput.getText().toString();
    }

    private String getOldPassword() {
        return oldPasswordInput.getText().toString();
    }

    /**
     * Hides the soft keyboard for each of the three fields; "input_method" is the value of
     * Context.INPUT_METHOD_SERVICE.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(confirmPasswordInput.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(oldPasswordInput.getWindowToken(), 0);
    }

    /**
     * Picks the layout variant. Verify-code mode shows the "new" title and hides the old-password
     * field. The normal mode shows the standard title and hides the initial-password hint.
     */
    private void setupModeTitle() {
        isLoggedInMode = LoginStatusHelper.hasLoginWithVerifyCode();
        if (isLoggedInMode) {
            setTitle(getActivity(), R.string.v5_7_register_change_password_title_new);
            oldPasswordInput.setVisibility(View.GONE);
        } else {
            setTitle(getActivity(), R.string.v5_7_register_change_password_title);
            initPasswordHintView.setVisibility(View.GONE);
        }
        if (isLoggedInMode) {
            Methods.logInfo(this, "initChangePwdMode", "以更改初始密码的方式启动更改密码窗体");
        } else {
            Methods.logInfo(this, "initChangePwdMode", "更改普通密码的方式启动更改密码窗体");
        }
    }

    /**
     * The fields must be found before setupModeTitle runs, because it changes their visibility.
     */
    private void initViews() {
        oldPasswordInput = rootView.findViewById(R.id.register_change_password_old_pwd);
        newPasswordInput = rootView.findViewById(R.id.register_change_password_new_pwd);
        confirmPasswordInput = rootView.findViewById(R.id.register_change_password_new_pwd2);
        initPasswordHintView = rootView.findViewById(R.id.register_change_password_init_pwd_hint);
        // Bundle.getInt returns 0 when the key is absent, so a start without a mode falls back to
        // MODE_LOGOUT.
        changeMode = args.getInt(KEY_CHANGE_PASSWORD_MODE);
        setupModeTitle();
        tipsDialog = TipsDialog.getInstance();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the views. The progress dialog is built here, which is
        // after initViews, and it cannot be cancelled by back or outside touches, so it stays up
        // until dismissProgressTask runs.
        rootView = inflater.inflate(R.layout.v5_7_register_change_password, container, false);
        initViews();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getActivity().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        Bundle bundle = args;
        if (bundle != null) {
            phoneNumber = bundle.getString("phone_number");
        }
        return rootView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        String string = RenrenApplication.getContext().getResources().getString(R.string.setting_change_password_right_text);
        rightTitleView = TitleBarUtils.createTextView(context, string);
        registerTitleBarView(rightTitleView, R.drawable.common_btn_blue_selector, R.drawable.common_btn_white_40_selector);
        rightTitleView.setOnClickListener(view -> onRightButtonClick(view));
        return rightTitleView;
    }

    @Override
    public void clear() {
    }

    private void onRightButtonClick(View view) {
        attemptSubmit();
    }

    /**
     * Every reply to the change-password request comes here; it passes the request and value to
     * handleSetPasswordResponse.
     */
    private void handleSetPasswordError(INetRequest iNetRequest, JsonValue jsonValue, Throwable e) {
        handleSetPasswordResponse(iNetRequest, jsonValue);
    }

    private void dismissTipsDialog() {
        tipsDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
}
