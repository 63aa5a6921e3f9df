/*
 * Modal dialog shown after a share from another app, offering to return to that app or to stay in
 * this one. Both buttons first set the host activity's share state and send a success broadcast
 * with the original extras. Returning then finishes activities down to a recorded stack depth,
 * while staying opens the desktop screen and finishes the host.
 */
package com.meltavex.mobile.android.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

public class ThirdAppShareDialog extends Dialog {
    private int activityCount;
    private BaseActivity activity;
    private Bundle extras;

    public ThirdAppShareDialog(BaseActivity activity, Bundle extras) {
        super(activity, R.style.feed_to_talk_dialog_style);
        this.activity = activity;
        this.extras = extras;
    }
    
    /** 初始化按钮及其点击事件 */
    private void setupButtons() {
        // The back key cannot cancel the dialog, so only the two buttons close it.
        setCancelable(false);
        Button btnStayinRR = (Button) findViewById(R.id.stayin_renren_btn);
        Button btnReturnApp = (Button) findViewById(R.id.return_app_btn);
        // -1 means the extras recorded no stack depth.
        activityCount = extras.getInt("activityCount", -1);
        String appName = getAppName();
        if (!TextUtils.isEmpty(appName)) {
            btnReturnApp.setText(RenrenApplication.getContext().getString(R.string.dialog_return_app_name, appName));
        }
        
        btnReturnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View export) {
                // return app 
                markReturnedFromShare();
                ThirdAppShareDialog.this.dismiss();
                if (-1 != activityCount) {
                    // The stack size is read once when the loop starts, so the loop runs size
                    // minus activityCount times. Example: size 5 and count 3 finish the two
                    // topmost activities.
                    for (int i = Variables.activityStack.size(); i > activityCount; i--) {
                        Variables.getTopActivity().finish();
                    }
                } else {
                    // With no recorded depth, every tracked activity is finished.
                    Variables.finishAllActivities();
                }
            }
        });
        btnStayinRR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                markReturnedFromShare();
                ThirdAppShareDialog.this.dismiss();
                Intent intent = new Intent(activity, NewDesktopActivity.class);
                intent.putExtra("extra_sub_fragment_data", new Bundle());// 子fragment数据
                intent.putExtra("thirdapp_share", true);
                // Asks the desktop screen to open a particular tab and flags that it was reached
                // from a third-app share.
                intent.putExtra("extra_show_tab_type", 2); // 跳转到对应的某个tab
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    /**
     * Casts the host to TerminalIAcitvity, so a host of any other type throws ClassCastException
     * before the broadcast is sent.
     */
    private void markReturnedFromShare() {
        ((TerminalIAcitvity) activity).shareState = 1;
        ThirdAppShare.sendSuccessBroadcast(activity, extras);
    }

    public String getAppName() {
        if (extras == null) {
            return null;
        }
        String appName = extras.getString("appname");
        if (TextUtils.isEmpty(appName)) {
            return null;
        } else {
            // Names longer than 8 characters are cut to 8 and followed by "...". Example: a
            // 10-character name keeps its first 8 characters plus "...".
            return appName.length() > 8 ? appName.substring(0, 8) + "..." : appName;
        }
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_0_0_1_thirdapp_share_dialog);
        setupButtons();
    }
}
