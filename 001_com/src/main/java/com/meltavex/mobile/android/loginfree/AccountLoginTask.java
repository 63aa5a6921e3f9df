/*
 * Finishes a phone registration after the login service has accepted the new credentials.
 * PhoneRegisterFragment's login-success callback starts the task on the UI thread. doInBackground
 * saves Variables.account and Variables.password into the fragment's account manager off the main
 * thread. onPostExecute then, back on the UI thread, stamps the login time, sends the auto-login,
 * widget-refresh and screen-finish broadcasts, opens RecommendFriendsFragment and hides the
 * fragment's progress dialog. The task reads the fragment's fields directly, so the fragment must
 * still hold its activity, resources and dialog when the task runs.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager.AccountInfo;

class AccountLoginTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Source of the activity, account manager, progress dialog, UI handler and agreement flag that
     * the task uses.
     */
    private PhoneRegisterFragment fragment;

    AccountLoginTask(PhoneRegisterFragment fragment) {
        this.fragment = fragment;
    }

    private Void registerAccount() {
        this.fragment.accountManager.addAccount(new AccountInfo(Variables.account,
                Variables.password));
        return null;
    }

    private void notifyRegistered() {
        if (Variables.loginTime == 0L)
            Variables.loginTime = System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setAction(this.fragment.getFragmentResources().getString(R.string.broadcast_autologin));
        intent.putExtra("name", Variables.account);
        this.fragment.activity.sendBroadcast(intent);
        this.fragment.activity.sendBroadcast(new Intent(
                "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"));
        this.fragment.activity.sendBroadcast(new Intent(
                "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"));
        this.fragment.activity.sendBroadcast(new Intent(
                "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));
        this.fragment.activity.sendBroadcast(new Intent(
                WelcomeActivity.FINISH_ACTION));
        this.fragment.activity.sendBroadcast(new Intent(PhoneRegisterFragment.FINISH_REGISTER));
        this.fragment.activity.sendBroadcast(new Intent(
        		Login.FINISH_ACTION));
        this.fragment.activity.sendBroadcast(new Intent(
        		RecommendFriendsFragment.FINISH_ACTION));
        Methods
                .log(
                        this,
                        "tag",
                        "手机号或者手机号+验证码注册发送关闭welcomeActivity的广播");
        Bundle args = new Bundle();
        args.putBoolean("isChecked", fragment.agreed);
        args.putInt("where", 1);
        TerminalIAcitvity.startFragment(fragment.activity,
				RecommendFriendsFragment.class, args, true, false, -1);
        if (this.fragment.progressDialog != null)
            this.fragment.uiHandler.post(new Runnable() {
                public void run() {
                    if (fragment.progressDialog.isShowing())
                        fragment.progressDialog.dismiss();
                }
            });
    }

    /**
     * On the submit path, Variables.password holds the MD5 digest of the typed password by this
     * point, so the digest is what the account manager stores.
     */
    @Override
    protected Void doInBackground(Void[] params) {
        this.fragment.accountManager.addAccount(new AccountInfo(Variables.account,
                Variables.password));
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground returns, so every broadcast and the fragment
     * start happen only after the account has been added.
     */
    @Override
    protected void onPostExecute(Void result) {
        // An existing login time is kept; only a zero value is replaced with the current clock.
        if (Variables.loginTime == 0L)
            Variables.loginTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // Restricts the auto-login broadcast to receivers in this app's own package; the other
        // broadcasts below are sent without that restriction.
        intent.setPackage(this.fragment.activity.getPackageName());
        intent.setAction(this.fragment.getFragmentResources().getString(R.string.broadcast_autologin));
        // Receivers get the registered account under the extra key "name".
        intent.putExtra("name", Variables.account);
        this.fragment.activity.sendBroadcast(intent);
        this.fragment.activity.sendBroadcast(new Intent(
                "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_big"));
        this.fragment.activity.sendBroadcast(new Intent(
                "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH_middle"));
        this.fragment.activity.sendBroadcast(new Intent(
                "com.meltavex.mobile.android.ACTION_WIDGET_FRFRESH"));
        this.fragment.activity.sendBroadcast(new Intent(
                WelcomeActivity.FINISH_ACTION));
        // FINISH_REGISTER is the action PhoneRegisterFragment's finishReceiver listens for, so
        // this broadcast finishes the activity that hosted the registration form.
        this.fragment.activity.sendBroadcast(new Intent(PhoneRegisterFragment.FINISH_REGISTER));
        
        this.fragment.activity.sendBroadcast(new Intent(
        		Login.FINISH_ACTION));//关掉登陆页面
        this.fragment.activity.sendBroadcast(new Intent(
        		RecommendFriendsFragment.FINISH_ACTION));//关掉推荐好友页面
        Methods
                .log(
                        this,
                        "tag",
                        "手机号或者手机号+验证码注册发送关闭welcomeActivity的广播");
        // "isChecked" forwards the fragment's agreement flag, and "where" is fixed at 1 for the
        // fragment being opened.
        Bundle args = new Bundle();
        args.putBoolean("isChecked", fragment.agreed);
        args.putInt("where", 1);
        TerminalIAcitvity.startFragment(fragment.activity,
				RecommendFriendsFragment.class, args, true, false, -1);
        // The dismiss is posted through the fragment's uiHandler and happens only if the dialog is
        // still on screen.
        if (this.fragment.progressDialog != null)
            this.fragment.uiHandler.post(new Runnable() {
                public void run() {
                    if (fragment.progressDialog.isShowing())
                        fragment.progressDialog.dismiss();
                }
            });
    }
}
