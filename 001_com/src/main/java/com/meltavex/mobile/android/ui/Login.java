package com.meltavex.mobile.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 帐号密码登录。成功后回到intent里"from"指定的页面(带着原来的参数)，或在"showDesktopAfterLogin"
 * 为true(默认)时进入首页。收到FINISH_ACTION或ACTION_FINISH_LOGIN广播时关闭。
 */
public class Login extends Activity {

    public static final String FINISH_ACTION = "com.meltavex.mobile.android.FINISH_LOGIN_ACTIVITY";
    public static final String ACTION_FINISH_LOGIN = "com.meltavex.mobile.android.FINISH_LOGIN";

    /**
     * 登录结果。失败时ServiceProvider回调onLoginResult，这里转成onLoginFailed(错误码, 错误信息)
     */
    public interface LoginStatusListener extends com.meltavex.mobile.android.loginfree.LoginStatusListener {

        void onLoginFailed(long errorCode, String errorMsg);

        default void onLoginCancel() {
        }

        @Override
        default void onLoginResult(long errorCode, String errorMsg, String ticket) {
            onLoginFailed(errorCode, errorMsg);
        }

        @Override
        default void onResponse(INetRequest request, JsonValue response) {
        }
    }

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private boolean loggingIn = false;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad * 4, pad, pad);

        accountEdit = new EditText(this);
        accountEdit.setHint("手机号/邮箱");
        accountEdit.setSingleLine(true);
        root.addView(accountEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        passwordEdit = new EditText(this);
        passwordEdit.setHint("密码");
        passwordEdit.setSingleLine(true);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        loginButton = new Button(this);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = pad;
        root.addView(loginButton, buttonParams);
        setContentView(root);

        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_ACTION);
        filter.addAction(ACTION_FINISH_LOGIN);
        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /** 帐号和密码都不为空时发起登录；密码以MD5提交 */
    private void login() {
        if (loggingIn) {
            return;
        }
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, getString(R.string.login_activity_empty_account_content), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.login_activity_empty_pwd_content), Toast.LENGTH_SHORT).show();
            return;
        }
        loggingIn = true;
        loginButton.setEnabled(false);
        ServiceProvider.login(account, Md5.toMD5(password), 0, null, this, new LoginStatusListener() {
            @Override
            public void onLoginSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoggedIn();
                    }
                });
            }

            @Override
            public void onLoginFailed(long errorCode, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loggingIn = false;
                        loginButton.setEnabled(true);
                        Toast.makeText(Login.this,
                                TextUtils.isEmpty(errorMsg) ? getString(R.string.network_exception) : errorMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** 回到来源页面或进入首页，然后关闭登录页 */
    private void onLoggedIn() {
        Intent source = getIntent();
        String from = source == null ? null : source.getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            Intent back = new Intent();
            back.setClassName(this, from);
            back.putExtras(source);
            back.removeExtra("from");
            back.removeExtra("showDesktopAfterLogin");
            startActivity(back);
        } else if (source == null || source.getBooleanExtra("showDesktopAfterLogin", true)) {
            startActivity(new Intent(this, NewDesktopActivity.class));
        }
        finish();
    }
}
