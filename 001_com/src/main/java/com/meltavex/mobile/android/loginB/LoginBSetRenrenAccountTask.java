package com.meltavex.mobile.android.loginB;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

/**
 * 登录成功后把当前账号存进系统账户，再发出刷新和关闭欢迎页的广播，最后回调调用方。
 */
public class LoginBSetRenrenAccountTask extends AsyncTask<Void, Void, Void> {

    /**
     * 完成回调; 调用方实现其中需要的一个
     */
    public interface ILoginBSetRenrenAccountTask {
        default void onFinish() {
        }

        default void onComplete() {
        }
    }

    private final Activity activity;
    private ILoginBSetRenrenAccountTask callback;
    private Runnable finishRunnable;

    public LoginBSetRenrenAccountTask(Activity activity, ILoginBSetRenrenAccountTask callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public LoginBSetRenrenAccountTask(Activity activity, Runnable finishRunnable) {
        this.activity = activity;
        this.finishRunnable = finishRunnable;
    }

    public void start(Void... params) {
        execute(params);
    }

    public void startTask() {
        execute();
    }

    public void executeTask(Void... params) {
        execute(params);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Account and password are read from Variables when the task runs.
        if (activity != null) {
            new RenrenAccountManager(activity, null).setDefaultAccount2(
                    new RenrenAccountManager.AccountInfo(Variables.account, Variables.password));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (Variables.loginTime == 0) {
            Variables.loginTime = System.currentTimeMillis();
        }
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(activity.getResources().getString(R.string.RefreshPhoneContacts));
            intent.putExtra("name", Variables.account);
            activity.sendBroadcast(intent);
            activity.sendBroadcast(new Intent("com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));
            activity.sendBroadcast(new Intent(WelcomeActivity.ACTION_FINISH_WELCOME));
        }
        if (callback != null) {
            callback.onFinish();
            callback.onComplete();
        }
        if (finishRunnable != null) {
            finishRunnable.run();
        }
    }
}
