/*
 * Full-screen, non-cancelable dialog shown after a share started by another app, letting the user
 * go back to that app or stay. onCreate inflates the layout and reads activityCount and appname
 * from the bundle. It wires the back button to ThirdAppDialogForShare$1 and the cancel button to
 * ThirdAppDialogForShare$2, which read the package-private fields directly. Each handler sends the
 * result to the calling app before closing the dialog.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

public class ThirdAppDialogForShare extends Dialog {
    /**
     * Number of activities to keep when going back; -1 when the bundle has no activityCount.
     */
    int activityCount;
    Activity mActivity;
    Bundle mBundle;

    public ThirdAppDialogForShare(Activity activity, Bundle bundle) {
        super(activity, R.style.fullscreenDialog);
        this.mActivity = activity;
        this.mBundle = bundle;
    }

    /**
     * Holds the same cancellation steps that the two button handlers repeat inline.
     */
    private void cancelThirdAppShare() {
        ((TerminalIAcitvity) this.mActivity).thirdAppShareCancel = 1;
        ThirdAppShare.sendResultToThirdApp(this.mActivity, this.mBundle);
    }

    private String getAppName() {
        if (this.mBundle == null) {
            return null;
        }
        String string = this.mBundle.getString("appname");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        // Names longer than 8 characters are cut, so "ABCDEFGHIJ" becomes "ABCDEFGH..."; an empty
        // name gives null.
        return (string == null || string.length() <= 8) ? string : string.substring(0, 8) + "...";
    }

    private void initViews() {
        setCancelable(false);
        Button btnCancel = (Button) findViewById(R.id.dialog_button_cancel);
        Button btnBack = (Button) findViewById(R.id.dialog_button_back);
        this.activityCount = this.mBundle.getInt("activityCount", -1);
        String shownName = null;
        if (this.mBundle != null) {
            String appName = this.mBundle.getString("appname");
            if (!TextUtils.isEmpty(appName)) {
                shownName = (appName == null || appName.length() <= 8) ? appName : appName.substring(0, 8) + "...";
            }
        }
        if (!TextUtils.isEmpty(shownName)) {
            btnBack.setText(RenrenApplication.getContext().getString(R.string.app_jump_acount_name, shownName));
        }
        btnBack.setOnClickListener(new ThirdAppDialogForShare$1(this));

        btnCancel.setOnClickListener(new ThirdAppDialogForShare$2(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_third_app_jump);
        // The back key and outside touches then do not close the dialog.
        setCancelable(false);
        Button btnCancel = (Button) findViewById(R.id.dialog_button_cancel);
        Button btnBack = (Button) findViewById(R.id.dialog_button_back);
        this.activityCount = this.mBundle.getInt("activityCount", -1);
        String shownName = null;
        if (this.mBundle != null) {
            String appName = this.mBundle.getString("appname");
            if (!TextUtils.isEmpty(appName)) {
                shownName = (appName == null || appName.length() <= 8) ? appName : appName.substring(0, 8) + "...";
            }
        }
        if (!TextUtils.isEmpty(shownName)) {
            // The back button shows the shortened app name in a formatted string only when one
            // exists; otherwise it keeps the text from the layout.
            btnBack.setText(RenrenApplication.getContext().getString(R.string.app_jump_acount_name, shownName));
        }
        btnBack.setOnClickListener(new ThirdAppDialogForShare$1(this));

        btnCancel.setOnClickListener(new ThirdAppDialogForShare$2(this));
    }
}
