/*
 * Holds the account manager, a progress dialog and the login listener used to sync the default
 * account. syncAccount starts the registration task, which reads accountManager and mContext from
 * this object. loadDefaultAccount queries a content provider for the row with isdefault=1,
 * reverses the per-character XOR on its password and copies the row into the shared Variables
 * fields. autoLogin uses those same fields to start a login.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.newnet.HttpManager;

/**
 * 完成账号同步相关逻辑
 *
 */
public class SyncRenRenAccountModel {
    private final Uri accountUri = Uri
            .parse("content://com.meltavex.mobile.account/account");
    private final String[] accountProjection = new String[]{"uid",
            "name", "account", "pwd"};
    private static String TAG = "SyncRenRenAccountModel";
    private static int dialogTitleResId = 2131299861;
    private static int dialogMessageResId = 2131299860;
    RenrenAccountManager accountManager;
    Context mContext;
    private ProgressDialog dialog;
    private SettingManager settingManager;
    private LoginStatusListener mLoginStatusListener;

    /**
     * Only the application context is kept, so the model does not hold on to the caller's context.
     */
    private SyncRenRenAccountModel(Context context,
                           LoginStatusListener loginStatusHelper) {
        mContext = context.getApplicationContext();
        mLoginStatusListener = loginStatusHelper;
        init();
    }

    public final void syncAccount() {
        new SyncRenRenAccountModel$SetRenrenAccountManagerrTask(this).execute();
    }

    private boolean loadDefaultAccount() {

        boolean result = false;

        // Any exception, such as a non-numeric uid in Long.parseLong, is caught and leaves the
        // result false.
        try {
            Cursor cursor = mContext.getContentResolver().query(accountUri,
                    accountProjection, "isdefault=?", new String[]{"1"}, null);

            // Only the first matching row is read, and columns are taken by index in
            // accountProjection order: uid, name, account, pwd.
            if (cursor != null && cursor.moveToFirst()) {

                String uid = cursor.getString(0);
                String userName = cursor.getString(1);
                String account = cursor.getString(2);
                String pwd = cursor.getString(3);

                if (pwd == null) {
                    pwd = null;
                } else {
                    // Each char is XORed with 99, and the same XOR applied again restores the
                    // text, so one loop both encodes and decodes. For example, 97 XOR 99 is 2 and
                    // 2 XOR 99 is 97.
                    char[] clear = pwd.toCharArray();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < clear.length; i++) {
                        clear[i] = (char) (clear[i] ^ 99);
                        sb.append(clear[i]);
                    }
                    pwd = sb.toString();
                }

                // These shared fields are what autoLogin and the registration task read later.
                Variables.user_id = Long.parseLong(uid);
                Variables.user_name = userName;
                Variables.account = account;
                Variables.password = pwd;

                result = true;
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            new StringBuilder("  SYNCAccount error = ").append(e.getMessage());
        }

        return result;
    }

    private void autoLogin() {
        // Both fields must be non-null and non-empty; otherwise no login is started.
        if (Variables.account != null && Variables.account.length() > 0
                && Variables.password != null && Variables.password.length() > 0) {
            ServiceProvider.m_login(Variables.account, Variables.password, 1, null,
                    mContext, mLoginStatusListener);
        }
    }

    /**
     * This uses the same XOR as loadDefaultAccount; null input gives null and empty input gives an
     * empty string.
     */
    private static String decode(String content) {
        if (content == null) {
            return null;
        }

        char[] clear = content.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < clear.length; i++) {
            clear[i] = (char) (clear[i] ^ 99);
            sb.append(clear[i]);
        }
        return sb.toString();
    }

    private void init() {
        accountManager = new RenrenAccountManager(mContext, null);
        SettingManager.getInstance();
        dialog = new ProgressDialog(mContext);
        // Touches outside do not dismiss the dialog; any other cancel sets HttpManager's cancelled
        // flag.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                HttpProviderWrapper.getInstance();
                HttpManager.setCancelled(true);
            }
        });
        dialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.loading_msg));
    }

}
