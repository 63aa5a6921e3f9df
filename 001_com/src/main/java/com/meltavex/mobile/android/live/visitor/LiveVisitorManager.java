/*
 * Gives a live room that runs in visitor mode its login hooks. The constructor creates one
 * LoginDialog, which showVisitorPrompt and showLoginDialog show and dismissLoginDialog closes.
 * After UserManager reports a login, sendLoginSuccessBroadcast notifies the
 * ACTION_VISIT_LOGIN_SUCCESS receivers and openDesktop moves to NewDesktopActivity. Both of these
 * do nothing while the user is still logged out. The Activity passed in is kept for the manager's
 * life; it sends the broadcast, starts the desktop and decides which dialog type is used.
 */
package com.meltavex.mobile.android.live.visitor;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.login.views.LoginDialog;
import com.meltavex.mobile.android.utils.Methods;

public class LiveVisitorManager {

    /**
     * Action of the broadcast sent once a visitor has logged in. Receivers must register for
     * exactly this string.
     */
    public static final String ACTION_VISIT_LOGIN_SUCCESS = "action_visit_login_success";
    private final String TAG = "LiveVisitorManager";
    /**
     * Host screen. Whether it is a FragmentActivity picks between the fragment login dialog and
     * the plain one in showLoginDialog.
     */
    private Activity activity;
    private LoginDialog loginDialog;
    public boolean loginStarted = false;

    public LiveVisitorManager(Activity mContext) {
        this.activity = mContext;
        // The dialog is built here, so it already exists when dismissLoginDialog or
        // showLoginDialog is first called.
        createLoginDialog();
    }

    private void createLoginDialog() {
        loginDialog = new LoginDialog();
    }

    public void dismissLoginDialog() {
        if (loginDialog != null)
            loginDialog.dismiss();
    }

    public void sendLoginSuccessBroadcast() {
        // The login state is checked at call time, so calling this before login has finished sends
        // nothing.
        if (UserManager.isLogin()) {
            Intent intent = new Intent();
            intent.setAction(ACTION_VISIT_LOGIN_SUCCESS);
            activity.sendBroadcast(intent);
            Methods.logInfo("devuser", " -setThirdLoginState sendBroadcast ACTION_VISIT_LOGIN_SUCCESS");
        }
    }


    public void openDesktop() {
        if (UserManager.isLogin()) {
            Methods.logInfo(TAG, "访客模式在直播间点击返回跳到新鲜事tab");
            Intent intent = new Intent(activity, NewDesktopActivity.class);
            intent.putExtra("autoLogin", false);
            activity.startActivity(intent);
        }
    }

    /**
     * A visitor tried a logged-in action (e.g. replay control): ask for login.
     */
    public void showVisitorPrompt() {
        showLoginDialog();
    }

    /**
     * showNow commits the fragment transaction at once, so the dialog is attached before this
     * returns. A host that runs no androidx fragments (android.support activities) gets the
     * plain login dialog instead.
     */
    public void showLoginDialog() {
        if (loginDialog != null && activity instanceof FragmentActivity)
            loginDialog.showNow(((FragmentActivity) activity).getSupportFragmentManager(), "Login");
        else if (loginDialog != null)
            new com.meltavex.mobile.android.login.LoginDialog(activity).show();
    }
}
