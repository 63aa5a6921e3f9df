/*
 * Base fragment for third-party login screens hosted by WXEntryActivity. When its view is created,
 * it reads the launch flags from the host intent and then calls initSdk and startLogin in that
 * order, so a subclass's startLogin can rely on the SDK being set up. startLogin marks the flow as
 * started. After that, a pause followed by a resume finishes the host activity.
 */
package com.meltavex.mobile.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 所有第三方登录类 都应该继承这个类
 */
public abstract class Login extends Fragment {

    public static SsoHandler ssoHandler = null;
    /**
     * Set only by startLogin; a subclass that overrides startLogin must call super.startLogin(),
     * or the close-on-resume logic below is never armed.
     */
    private boolean initialized = false;
    private boolean wasPaused = false;

    public WXEntryActivity hostActivity = null;
    // 是否重授权
    public boolean isReauthorize = false;
    //是否绑定账号
    public boolean isBindAccount = false;
    //是否绑定第三方账号
    public boolean isBindThirdAccount = false;
    //是否为发布器第三方登录
    public boolean isFromPublisher = false;
    //从游客跳转登录界面的跳转源
    public int visitorSource = 0;

    void readIntentExtras() {
        final Intent intent = getActivity().getIntent();
        isBindAccount = intent.getBooleanExtra("is_bind_account", false);
        isBindThirdAccount = intent.getBooleanExtra("is_bind_third_account", false);
        isFromPublisher = intent.getBooleanExtra("is_from_publisher", false);
        isReauthorize = intent.getBooleanExtra("is_re_authorize", false);
        visitorSource = intent.getIntExtra("is_from_visitor", 0);
        Log.d("Morgan", "isReauthorize = " + isReauthorize);
    }

    void startLogin() {
        initialized = true;
    }

    abstract void initSdk();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a WXEntryActivity, or this cast throws ClassCastException.
        hostActivity = (WXEntryActivity) getActivity();
        readIntentExtras();
        initSdk();
        startLogin();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause that happens before startLogin has run does not count.
        if (initialized) {
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录流程开始后返回本界面时直接关闭
        if (wasPaused) {
            hostActivity.finish();
        }
    }
}
