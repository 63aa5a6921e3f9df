/*
 * Shows a dialog with a close button and an open button. onCreate binds the close button to
 * dismiss and the open button to enterApp, using the two listener classes. enterApp branches on
 * login state. A logged-in user with a bound phone gets a web page opened, and a logged-in user
 * without one is sent to phone binding. A logged-out user has the dialog dismissed and is sent to
 * InputPhoneFragmentLogB. The context given to the constructor must be an Activity, because
 * enterApp casts it.
 */
package com.meltavex.mobile.android.profile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

public class OpenRedPacketDialog extends Dialog {
    Context mContext;
    private ImageView closeButton;
    private ImageView openButton;

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427642);
       
        closeButton = (ImageView) findViewById(R.id.close_button_title);
        openButton = (ImageView) findViewById(R.id.open_button);
        
       
        closeButton.setOnClickListener(new OpenRedPacketDialog$1(this));
        
        openButton.setOnClickListener(new OpenRedPacketDialog$2(this));
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.close_button_title);
        openButton = (ImageView) findViewById(R.id.open_button);
        closeButton.setOnClickListener(new OpenRedPacketDialog$1(this));
        openButton.setOnClickListener(new OpenRedPacketDialog$2(this));
    }

	void enterApp() {
		if(SettingManager.getInstance().isLogin()){
			if(SettingManager.getInstance().isPhoneBound()){
				BaseWebViewFragment.openUrl(RenrenApplication.getContext(), null, "http://events.example/common/newjoin/newJoinHome" , true);			

			} else {
				BindPhoneUtils.startBindPhone((Activity) mContext);
			}
		}else{
			dismiss();	
			 // Reads this flag from the launching Activity's intent, defaulting to true when the
			 // extra is absent, and passes it to the login screen.
			 boolean showDesktop = ((Activity)mContext).getIntent().getBooleanExtra("showDesktopAfterLogin", true);
                 

  InputPhoneFragmentLogB.startWithDesktopOption(mContext,1, 1, showDesktop);
					
		}
		
	}
	
    private OpenRedPacketDialog(Context context) {
        super(context,2131821043);
        mContext = context;
    }
}
