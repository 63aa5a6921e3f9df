package com.meltavex.mobile.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 第三方分享、登录的宿主activity。带 is_third_login 时按 login_type 打开对应的登录fragment
 * (1 QQ, 2 微信, 3 微博)，否则打开分享面板 WXEntryFragment。微信的回调也回到这里。
 */
public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private static final String FRAGMENT_TAG = "wx_entry_content";

    /**
     * Set by show(Context, Handler, Bundle) and read by the share panel; a plain show clears it.
     */
    private static Handler handler;

    private Fragment content;

    public static Handler getHandler() {
        return handler;
    }

    public static void show(Context context, Bundle bundle) {
        show(context, null, bundle);
    }

    public static void show(Context context, Handler shareHandler, Bundle bundle) {
        handler = shareHandler;
        Intent intent = new Intent(context, WXEntryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (content == null) {
            content = createContent(getIntent());
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, content, FRAGMENT_TAG).commit();
        }
    }

    private Fragment createContent(Intent intent) {
        if (intent.getBooleanExtra("is_third_login", false)) {
            switch (intent.getIntExtra("login_type", 0)) {
                case 1:
                    return new QQLogin();
                case 3:
                    return new WEIBOLogin();
                default:
                    return new WXLogin();
            }
        }
        return new WXEntryFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (content instanceof WXEntryFragment) {
            ((WXEntryFragment) content).responseWB(intent);
        } else if (content instanceof WEIBOLogin) {
            ((WEIBOLogin) content).responseWB(intent);
        } else if (content instanceof WXLogin) {
            // WeChat's sign-in answer: WXLogin hands the host's intent to the WeChat API
            ((WXLogin) content).initSdk();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDKs start their screens from this activity, so their results are handed on here.
        if (content != null) {
            content.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (content instanceof WXEntryFragment) {
            ((WXEntryFragment) content).onResp(resp);
        } else if (content instanceof WXLogin) {
            ((WXLogin) content).onResp(resp);
        } else {
            finish();
        }
    }
}
