/*
 * Shows a registration page inside an SSO_BaseScreen with two actions: going back finishes the
 * activity, and a button opens the SMS app addressed to a fixed number. onCreate inflates the page
 * layout and makes it fill its parent. It then sets the image's vertical margins from the current
 * orientation, adds the view to the screen and shows it. onConfigurationChanged resets those
 * margins with fixed pixel values on rotation, but only when the activity handles orientation
 * changes itself; otherwise it is recreated and onCreate recomputes them.
 */
package com.meltavex.mobile.android.sso;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

public class SSO_RegeditPageActivity extends SSO_BaseActivity {

	/**
	 * Recipient of the registration SMS; it becomes the smsto: URI in sendSms.
	 */
	private final String smsNumber = "106900867742";
	
	private ImageView regeditImage;
	
	private View rootView;
	
	private SSO_BaseScreen screen;
	
	private void close(View view){
		finish();
	}
	
	/**
	 * Hands off to whichever app handles ACTION_SENDTO for an smsto: URI; no text body is
	 * attached, so the user writes it there. startActivity throws ActivityNotFoundException when
	 * no app can take the intent.
	 */
	private void sendSms(View view) {
		Uri smsToUri = Uri.parse("smsto:" + smsNumber);  
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);  
		startActivity(mIntent);
	}
	
	/**
	 * Launcher for callers; the page reads no extras, so none are passed.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, SSO_RegeditPageActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// regeditImage is only assigned in onCreate, so this skips a change that arrives before
		// the layout exists.
		if(regeditImage != null){
			switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				if(metrics.heightPixels > 480){
					((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 30, 0, 22);
				}else{
					((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 20, 0, 15);
				}
				((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 20, 0, 15);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// Margins here are raw pixels chosen by screen height: above 480 px (e.g. 800)
				// gives top 82 and bottom 45, while 480 or less gives 55 and 30.
				if(metrics.heightPixels > 480){
					((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 82, 0, 45);
				}else{
					((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 55, 0, 30);
				}
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screen=new SSO_BaseScreen(this);
		
		
		screen.getTitleLayout().setOnBackClickListener(view->close(view));

		// Inflating with no parent drops the root's layout params from XML, so lp is set by hand
		// to make the page fill the screen's content area.
		LayoutInflater layoutInflator = (LayoutInflater) getBaseContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflator.inflate(
				R.layout.sso_regedit_page, null);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		rootView.setLayoutParams(lp);
		// Margins below are changed in place on the image's existing params; the cast needs its
		// parent to supply MarginLayoutParams.
		regeditImage = (ImageView)rootView.findViewById(R.id.regedit_image);

		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// 竖屏
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Portrait puts a tenth of the screen height above and below the image, e.g. 1280 px
			// gives 128 px each; landscape clears both to zero.
			int height = metrics.heightPixels;
			((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, height/10, 0, height/10);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			// 横屏
			((ViewGroup.MarginLayoutParams)regeditImage.getLayoutParams()).setMargins(0, 0, 0, 0);
			break;
		}
		// The content is placed into the screen before showScreen at the end displays it.
		screen.addFullContent(rootView);
		
		Button button = (Button)rootView.findViewById(R.id.regedit_button);
		button.setOnClickListener(view->sendSms(view));
		
		showScreen(screen);
	}
}
