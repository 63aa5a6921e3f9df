/*
 * Dialog with four share options and a cancel button, built from one layout. The constructor
 * inflates the layout and makes this dialog the click listener of every button. onCreate installs
 * the layout as content, and show() centres the window. Taps on the four options go to the
 * registered share listener, while cancel or a touch outside closes the dialog.
 */
package com.meltavex.mobile.android.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;

public class FlashChatThirdShareDialog extends Dialog implements View.OnClickListener{
	
	private FlashChatThirdShareDialog$FlashChatShareI shareListener;
	private Activity mActivity;
	private LayoutInflater mInflater;
	private View contentView;

	public FlashChatThirdShareDialog(Activity activity, int themeResId) {

		super(activity,R.style.myDialogTheme1);
		mActivity = activity;
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated and wired here rather than in onCreate, so its views exist before
		// the dialog is first shown.
		contentView = mInflater.inflate(R.layout.third_share_dialog_layout, null);
		
		contentView.findViewById(R.id.dailog_layout3).setOnClickListener(this);
		contentView.findViewById(R.id.dailog_layout4).setOnClickListener(this);
		contentView.findViewById(R.id.xixi).setOnClickListener(this);
		contentView.findViewById(R.id.haha).setOnClickListener(this);
		contentView.findViewById(R.id.action_cancel).setOnClickListener(this);
		
		// Tapping outside the window closes the dialog.
		setCanceledOnTouchOutside(true);
	}

	private void initView()
	{
		mInflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater.inflate(R.layout.third_share_dialog_layout, null);
		
		contentView.findViewById(R.id.dailog_layout3).setOnClickListener(this);
		contentView.findViewById(R.id.dailog_layout4).setOnClickListener(this);
		contentView.findViewById(R.id.xixi).setOnClickListener(this);
		contentView.findViewById(R.id.haha).setOnClickListener(this);
		contentView.findViewById(R.id.action_cancel).setOnClickListener(this);
		
		setCanceledOnTouchOutside(true);
	}
	
	public final void setShareListener(FlashChatThirdShareDialog$FlashChatShareI i)
	{
		shareListener = i;
	}
	
	@Override
	public void onClick(View arg0) {
		
		// The listener is called without a null check, so setShareListener must come first. Option
		// taps leave the dialog open.
		switch(arg0.getId())
		{
			case R.id.dailog_layout3:
				shareListener.onShareOptionOneClick();
				break;
			case R.id.dailog_layout4:
				shareListener.onShareOptionTwoClick();
				break;
			case R.id.xixi:
				shareListener.onShareOptionThreeClick();
				break;
			case R.id.haha:
				shareListener.onShareOptionFourClick();
				break;
			// Reached by action_cancel, the only other wired view.
			default:
				dismiss();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs the view built in the constructor.
		setContentView(contentView);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void show() {
		super.show();
		// Runs after super.show(), so the window is already showing when the centre gravity is
		// applied.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
	}
}
