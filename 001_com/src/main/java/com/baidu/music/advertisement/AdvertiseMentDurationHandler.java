/*
 * Runs a once-per-second countdown for an advertisement. A Timer thread decrements the shared
 * duration and posts a message to a main-looper Handler. That Handler reports each value to the
 * listener and, once the count reaches zero, cancels the task and signals finish.
 */
package com.baidu.music.advertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertiseMentDurationHandler {
	private Timer mAdvertismentTimer = new Timer();
	AdvertismentTimerTask mAdvertismentTimerTask;
	OnAdvertiseMentDurationListener mOnAdvertiseMentDurationListener;
	private static final int ACTION_UPDATE_DURATION_MESSAGE = 0;
	int duration;
	Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ACTION_UPDATE_DURATION_MESSAGE:
				// onFinish fires before the final onUpdate, so the listener receives onUpdate(0)
				// after finishing. Example: start(2) gives 3, and the ticks yield 2, 1, then 0.
				if(duration <= 0){
					mAdvertismentTimerTask.cancel();
					if(mOnAdvertiseMentDurationListener != null){
						mOnAdvertiseMentDurationListener.onFinish();
					}
				}
				if(mOnAdvertiseMentDurationListener != null){
					mOnAdvertiseMentDurationListener.onUpdate(duration);
				}
				break;
			}
		}
	};
	
	public void start(int duration){
		// The extra second is used up by the first tick, which runs immediately. For example,
		// start(5) stores 6, and that tick reports 5.
		this.duration = duration+1;
		if(mAdvertismentTimer != null){
			if(mAdvertismentTimerTask != null){
				// Cancelling the previous task stops two tasks decrementing the same duration
				// after a restart.
				mAdvertismentTimerTask.cancel();
			}
			mAdvertismentTimerTask = new AdvertismentTimerTask();
			// A delay of 0 and a period of 1000 ms give one tick per second, starting at once.
			mAdvertismentTimer.schedule(mAdvertismentTimerTask, 0, 1000);
		}
	}
	
	class AdvertismentTimerTask extends TimerTask{

		@Override
		public void run() {
			// the countdown is frozen while the advertisement is paused
			if(AdvertiseMentMaterialHandler.mAdvertiseMentState == AdvertiseMentMaterialHandler.STATUS_PAUSE){
				return;			
			}
			duration--;
			mHandler.sendEmptyMessage(ACTION_UPDATE_DURATION_MESSAGE);
		}
	}
	
	public void setOnAdvertiseMentDurationListener(OnAdvertiseMentDurationListener listener){
		mOnAdvertiseMentDurationListener = listener;
	}
	
	public interface OnAdvertiseMentDurationListener{
		public void onUpdate(int duration);
		public void onFinish();
	}
}
