/*
 * Shows a small prompt without a title bar, with confirm and cancel buttons and a checkbox whose
 * listeners are built with this activity. bindLocationService opens the contact sync welcome
 * screen and closes this prompt, while closeNotification only closes it.
 */
package com.meltavex.mobile.android.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.BaseActivity;

public class SyncNotificationActivity extends BaseActivity {
    
    private Button confirmButton;
      
    private Button cancelButton;

    public final void bindLocationService(){
        // Calling finish after startActivity removes this prompt, so going back from the welcome
        // screen does not return to it.
        Intent i = new Intent(SyncNotificationActivity.this, SyncContactWelcomeActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, or the platform throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.sync_alert_dialog);    //获取确定按钮对象
        confirmButton=(Button)findViewById(R.id.button_confirm);    //设置确定按钮的点击事件
        confirmButton.setOnClickListener(    new NotificationConfirmListener(this));    //获取取消按钮对象
        cancelButton=(Button)findViewById(R.id.button_cancel);    //设置取消按钮的点击事件
        cancelButton.setOnClickListener( new NotificationCancelListener(this));    //获取是否显示选框对象
        CheckBox showAgaincheckBox=(CheckBox)findViewById(R.id.sync_alert_donotshowagain_checkbox);    //设置checkBox点击事件
        showAgaincheckBox.setOnCheckedChangeListener( new NotificationCheckListener(this));


    }

    public final void closeNotification(){
        SyncNotificationActivity.this.finish();
    }

}
