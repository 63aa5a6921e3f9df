/*
 * Shows a login form for the platform's account framework, checks the credentials through
 * ServiceProvider.login, and on success stores the account with AccountManager and returns the
 * result to the requester. The click listener set in onCreate drives doLogin. The username and
 * password fields that doLogin fills are shared state that onLoginSuccess later reads to name and
 * store the account, so doLogin must run before any success call. onLoginSuccess and onLoginFailed
 * post their UI work with runOnUiThread, so they can be called from a background thread.
 */
package com.meltavex.mobile.android.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.util.PasswordEncoder;

public class RRAuthenticatorActivity extends AccountAuthenticatorActivity {
    /**
     * Holds the name from the last login attempt, or the "username" extra of the launching intent;
     * onLoginSuccess uses it as the account name.
     */
    String username;
    /**
     * Holds the plain password from the last attempt; onLoginSuccess encodes it again before
     * storing it with the account.
     */
    String password;
    EditText accountNameField;
    EditText passwordField;
    private Button loginButton;
    /**
     * Created in onCreate and shown by doLogin before the request; dismissProgressDialog tolerates
     * null.
     */
    ProgressDialog progressDialog;

    void doLogin() {
        String name = accountNameField.getEditableText().toString();
        String pwd = passwordField.getEditableText().toString();
        // Both fields must be non-empty; otherwise a short toast says that account and password
        // cannot be empty, and no request is sent.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd)) {
            username = name;
            password = pwd;
            LoginCallback callback = new LoginCallback(this);
            progressDialog.show();
            // The server receives the encoded password, while the plain text stays in the password
            // field for use on success.
            ServiceProvider.login(name, PasswordEncoder.encode(pwd), this, callback, null);
        } else {
            Toast.makeText(this, "帐号与密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    // 登录成功：保存帐号并返回认证结果
    void onLoginSuccess(String authToken) {
        runOnUiThread(new LoginSuccessTask(this));
        AccountManager manager = AccountManager.get(this);
        Account account = new Account(username, "com.meltavex");
        // An account with the same name and type only has its stored password replaced; a new one
        // is added with no user data.
        if (hasAccount(manager, account)) {
            manager.setPassword(account, PasswordEncoder.encode(password));
        } else {
            manager.addAccountExplicitly(account, PasswordEncoder.encode(password), null);
        }
        // These keys match the values of AccountManager.KEY_ACCOUNT_NAME, KEY_ACCOUNT_TYPE and
        // KEY_AUTHTOKEN, which callers of the account framework read back.
        Intent intent = new Intent();
        intent.putExtra("authAccount", username);
        intent.putExtra("accountType", "com.meltavex");
        intent.putExtra("authtoken", authToken);
        // A confirmCredentials request is answered with a boolean result.
        if (getIntent().getBooleanExtra("confirmCredentials", false)) {
            intent.putExtra(AccountManager.KEY_BOOLEAN_RESULT, true);
        }
        // setAccountAuthenticatorResult lets AccountAuthenticatorActivity deliver these extras to
        // the waiting AccountManager caller on finish; setResult also returns them to a
        // startActivityForResult caller.
        setAccountAuthenticatorResult(intent.getExtras());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Account equality compares name and type, so only the same username under "com.meltavex"
     * matches.
     */
    static boolean hasAccount(AccountManager am, Account account) {
        // Scans every account of that type in turn; with none registered it returns false.
        boolean has = false;
        Account [] ees = am.getAccountsByType("com.meltavex");
        for(Account ee : ees) {
            if(account.equals(ee)) {
                has = true;
                break;
            }
        }
        return has;
    }

    void onLoginFailed() {
        runOnUiThread(new LoginFailureTask(this));
    }

    /**
     * Any exception thrown by dismiss is swallowed.
     */
    void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // A username from the intent prefills the name field and becomes the current username
        // before any login is tried.
        username = this.getIntent().getStringExtra("username");
        // The platform throws if a window feature is requested after setContentView, so this call
        // must stay first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_auth);
        accountNameField = (EditText) findViewById(R.id.account_name);
        if (username != null) {
            accountNameField.setText(username);
        }
        passwordField = (EditText) findViewById(R.id.account_password);
        loginButton = (Button)findViewById(R.id.login_button);
        loginButton.setOnClickListener( new LoginClickListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("验证中...");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }
}
