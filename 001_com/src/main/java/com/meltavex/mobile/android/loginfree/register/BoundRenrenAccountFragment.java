/*
 * Lets a user link a third-party login, given by open id, token and login type in the fragment
 * arguments, to an existing account by typing its account name and password. onCreateView inflates
 * the layout, wires the fields, creates the progress dialog and reads the arguments. A submit
 * click validates the input, turns the password into RSA ciphertext or an MD5 hash, shows the
 * dialog and sends the bind request through ServiceProvider with loginListener. That listener
 * dismisses the dialog and then either shows an error toast or returns RESULT_OK and pops this
 * fragment.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonValue;

public class BoundRenrenAccountFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onCreateView and shown just before the bind request; each listener callback that
     * handles a result dismisses it.
     */
    ProgressDialog dialog;

    private LinearLayout rootView;
    private EditText accountEdit;
    private EditText passwordEdit;

    private TextView submitView;

    private String account;

    private String password;

    /**
     * Fetched from RSA on every submit and passed to the bind call as its authcode argument; it is
     * set to null whenever the password was MD5-hashed instead.
     */
    private String rsaKey;

    private String rsaExponent;

    private String rsaModulus;

    /**
     * Receives the outcome of ServiceProvider.boundThirdAccount; onResponse does nothing, so only
     * onError and onLoginSuccess affect the screen.
     */
    private LoginStatusListener loginListener = new LoginStatusListener() {
        @Override
        public final void onError(final long errorCode, String errorMessage, String errorDescription) {
            // Posted to the UI thread because it touches the dialog and shows a toast.
            BoundRenrenAccountFragment.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String errorDes = "";
                    // The long code is cast to int; -1, -2 and -3 all give the wrong account or
                    // password message, and any other code, e.g. 5, gives the undefined server
                    // error message.
                    switch ((int) errorCode) {
                        case -1:
                        case -2:
                        case -3:
                            errorDes = "帐号或密码输入错误,请重新输入";
                            break;
                        default:
                            errorDes = "服务器未定义错误";
                            break;
                    }
                    Methods.showToast(errorDes, false);
                }
            });
        }

        @Override
        public final void onResponse(INetRequest request, JsonValue jsonValue) {

        }

        @Override
        public final void onLoginSuccess() {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Reports success to the host activity before removing this fragment from its stack.
            BoundRenrenAccountFragment.this.getActivity().setResult(Activity.RESULT_OK);
            BoundRenrenAccountFragment.this.getActivity().popFragment();
        }
    };
    private String openId;
    private String thirdToken;
    /**
     * Filled by readArguments with getInt, so it is 0 when the argument is absent; -1 makes
     * bindThirdAccount send nothing.
     */
    private int loginType;

    private void bindThirdAccount(String openId, int loginType, String token, String account, String password, String authcode) {
        if (loginType == -1) return;
        ServiceProvider.boundThirdAccount(loginListener, false, openId, loginType, token, account, password, authcode, getActivity());
    }


    private void readArguments() {
        // With no arguments, openId and thirdToken stay null, so the submit check below never
        // starts a bind.
        if (args != null) {
            openId = args.getString("open_id");
            thirdToken = args.getString("third_token");
            loginType = args.getInt("login_type");
        }
    }

    private void hideSoftInput() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both fields are handled because either one may hold the keyboard focus.
        manager.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
        manager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    private void initView() {
        accountEdit = (EditText) rootView.findViewById(R.id.original_username_edittext);
        passwordEdit = (EditText) rootView.findViewById(R.id.original_password_edittext);
        submitView = (TextView) rootView.findViewById(R.id.submit);
        // The two edit-text cases in onClick are empty; only the submit view triggers work.
        accountEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.original_username_edittext:

                break;
            case R.id.original_password_edittext:

                break;

            case R.id.submit:
                // Trimmed, so an entry of only spaces counts as empty and is rejected below.
                account = accountEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();

                if (account == null || account.length() == 0) {
                    Toast.makeText(getActivity(), RenrenApplication.getContext().getResources().getString(R.string.login_activity_empty_account_content), Toast.LENGTH_LONG).show();
                    return;
                }
                if (password == null || password.length() == 0) {

                    Toast.makeText(getActivity(), RenrenApplication.getContext().getResources().getString(R.string.login_activity_empty_pwd_content), Toast.LENGTH_LONG).show();
                    return;
                }
                String md5 = "";
                // Both checks run on the plain text, before the password is encrypted or hashed.
                if (Methods.hasChineseOrIllegalChar(account)) {
                    Methods.showToast(getResources().getString(R.string.login_activity_sm_account_content), false);
                    return;
                }
                if (Methods.hasChineseOrIllegalChar(password)) {
                    Methods.showToast(getResources().getString(R.string.login_activity_sm_password_content), false);
                    return;
                }
                rsaKey = RSA.getRsaKey();
                rsaModulus = RSA.getModulus();
                rsaExponent = RSA.getExponent();
                // 1: RSA-encrypted password, 2: MD5-hashed password
                if (rsaKey != null) {
                    // If encryption throws, the code falls back to the same MD5 path as when no
                    // key exists; RSA.encryptType records which form the password now has, 1 or 2.
                    try {
                        password = RSA.encrypt(password, rsaModulus, rsaExponent);
                        RSA.encryptType = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        md5 = Md5.toMD5(password);
                        password = md5;
                        RSA.encryptType = 2;
                    }
                } else {
                    md5 = Md5.toMD5(password);
                    password = md5;
                    RSA.encryptType = 2;
                }
                if (account != null && account.length() > 0 && password != null && (password.length() > 0)) {

                    if (dialog != null) {
                        // Any exception from show is ignored, so a dialog that cannot appear does
                        // not stop the request.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                        }
                    }
                    if (RSA.encryptType != 1) {
                        rsaKey = null;
                    }
                }
                // The request goes out only when both the open id and the third-party token are
                // non-empty; otherwise the click ends here.
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(thirdToken)) {
                    bindThirdAccount(openId, loginType, thirdToken, account, password, rsaKey);
                }
                break;
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must exist before initView looks up the fields, and the layout is not attached
        // here because the framework adds the returned view itself.
        rootView = (LinearLayout) inflater.inflate(R.layout.bound_account_fragment, container, false);
        initProgressBar(rootView);
        initView();
        dialog = new ProgressDialog(getActivity());
        readArguments();
        return rootView;
    }

    @Override
    public String onSetTitleString() {
        // Fixed Chinese page title shown in the title bar.
        return "绑定现有人人帐户";
    }
}
