/*
 * Shows the SMS registration page: an image and a button from the regedit_page layout inside a
 * guide title bar with a back listener and a hidden action button. The image's vertical margins
 * depend on orientation. In portrait each margin is a tenth of the screen height, and in landscape
 * both are zero. onCreate applies this rule at start, and onConfigurationChanged applies it again
 * when the orientation changes while the activity is running.
 */
package com.meltavex.mobile.android.guide;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.GuideTitleBar;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.TitleBar;

public class RegeditPageActivity extends RenRenBaseActivity {
	private ImageView regeditImage;
	private GuideTitleBar titleBar5;
	//定义需要显示的文字信息
		final String smsNumber = "106900000000";
		private final String smsTitle = "编辑密码发送短信至";

		/**
		 * Built once, when the object is created, with the SMS number embedded in the middle of
		 * the text.
		 */
		private final String smsDescription = "短信编辑密码发送短信至" + smsNumber
		+ "，密码为6-20位数字或英文字母，字母区分大小写。如We123456，发送完毕即可登录，帐号位发送短信的手机号。";
		private final String smsTip = "    密码为6-20位数字或英文字母，字母区分大小写。如We123456，发送完毕即可登录，帐号为发送短信的手机号。";
		private View contentView;
	public static void start(Context context) {
		Intent intent = new Intent(context,RegeditPageActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The image exists only after onCreate inflates the layout; the null check skips a
		// configuration change that arrives before then.
		if(regeditImage != null)
		{
			if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 0, 0, 0);
			} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				
				DisplayMetrics metrics=new DisplayMetrics();  
		        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		        // Read again at each change because the height differs per orientation; a portrait
		        // height of 800 pixels gives top and bottom margins of 80.
		        int screenHeight = metrics.heightPixels; 
		        ((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, screenHeight/10, 0, screenHeight/10);

			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBar5 = new GuideTitleBar(this); 
		titleBar5.setTabListener(new RegeditTabListener(this));
		TitleBar titleBar = titleBar5.getTitleBar();
		titleBar.setBackText("返回");
		titleBar.setBackClickListener(new RegeditBackClickListener(this));
		titleBar.setTitle("短信注册");
		titleBar.refresh();
		titleBar.setActionVisible(false);
		
		// Inflated with no parent, so the full-size layout params are set by hand before the view
		// is added to the title bar.
		contentView = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.regedit_page,null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		regeditImage = (ImageView) contentView.findViewById(R.id.regedit_image);
		//根据方向改变边距
		
		DisplayMetrics metrics=new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        int screenHeight = metrics.heightPixels; 
		// Same rule as in onConfigurationChanged. Any orientation other than portrait or landscape
		// leaves the image's margins as the layout defined them.
		int direction = getResources().getConfiguration().orientation;
			if (direction == Configuration.ORIENTATION_PORTRAIT) {
				
		        ((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, screenHeight/10, 0, screenHeight/10);

			} else if (direction == Configuration.ORIENTATION_LANDSCAPE) {
				((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 0, 0, 0);
			}
		
		titleBar5.addContent(contentView);
		((Button)contentView.findViewById(R.id.regedit_button)).setOnClickListener(new RegeditButtonClickListener(this));
		setSingleTab(titleBar5);
	}
	
	
}
