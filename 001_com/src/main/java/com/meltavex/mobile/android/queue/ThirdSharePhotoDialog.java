/*
 * Dialog that starts a three-second countdown each time it is shown, then calls the share listener
 * and closes itself. A Timer thread posts each tick to a Handler on the main looper, so the
 * listener and dismiss run on the main thread. The content view is inflated at construction and
 * set in onCreate. cancelTimer stops pending ticks, and without it the countdown still reaches
 * zero and calls the listener after an early dismiss.
 */
package com.meltavex.mobile.android.queue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Timer;
import java.util.TimerTask;

public class ThirdSharePhotoDialog extends Dialog{
	private Timer timer;
	private int countdown = 3;
	private static final int MSG_COUNTDOWN = 0x1;
	private LayoutInflater inflater;
	private View contentView;
	private ShareClickListener shareClickListener;

	public ThirdSharePhotoDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}
	
    /**
     * The tick value is read from msg.arg1, not from the field, because the timer thread has
     * already decremented the field.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) { 
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_COUNTDOWN:
				int countdown = msg.arg1;
				if (countdown > 0) {
					Methods.log("handleMessage");
					//如果没有sd卡则倒计时停止 并取消
					boolean isSDCard = Methods.hasSDCard();
					// Without an SD card the timer is cancelled, so the zero tick never arrives,
					// the listener is not called and the dialog stays open.
					if (!isSDCard) {
						if (timer != null) {
							timer.cancel();
						}
					}
				} else if (countdown == 0) {
					if (shareClickListener != null) {
						shareClickListener.onShareClick();
					}
					timer.cancel();
					dismissIfShowing();
				}
				break;

			default:
				break;
			}
		
		}
    	
    };
    
	private void startCountdown() {
		// Reset to 3 and a new Timer on every show, so each showing counts down from the start.
		countdown = 3;
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = MSG_COUNTDOWN;
				// Posts the current value, then decrements. Ticks at 0, 1000, 2000 and 3000 ms
				// carry 3, 2, 1 and 0, so the listener fires about three seconds after show.
				msg.arg1 = countdown--;
				handler.sendMessage(msg);
			}
		}, 0, 1000);
	}
	
	private void dismissIfShowing() {
		if (getContext() != null && isShowing()) {
			dismiss();
		}
	}
	
	private void initView(){
		inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.share_photo_dialog_imageview, null);
	}
	
	public void cancelTimer(){
		if (timer != null) {
			timer.cancel();
		}
	}
	
	public void setShareClickListener(ShareClickListener shareClickListener) {
		this.shareClickListener = shareClickListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
	
	@Override
	public void show() {
		Methods.log("show()");
		super.show();		
		startCountdown();
	}

	public interface ShareClickListener {
		/**
		 * 在倒计时后默认会触发监听函数
		 */
		public void onShareClick();
	}	

}
