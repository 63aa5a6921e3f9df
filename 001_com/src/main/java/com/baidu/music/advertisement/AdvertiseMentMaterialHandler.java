/*
 * Decides when to show an advertisement and for how long. handerAdMaterial picks an ad from the
 * current material, starts an AdvertiseMentDurationHandler countdown and makes the display view
 * visible. The countdown's finish callback hides the view again. Clicks go to
 * AdvertiseMentEventHandler, and pause and resume set a static state that the countdown's timer
 * task reads.
 */
package com.baidu.music.advertisement;

import android.content.Context;
import android.view.View;

import com.baidu.music.advertisement.AdvertiseMentDurationHandler.OnAdvertiseMentDurationListener;
import com.baidu.music.model.AdData;
import com.baidu.music.model.AdMaterial;
import com.baidu.music.onlinedata.AdvertiseMentManager;
import com.baidu.music.onlinedata.AdvertiseMentManager.OnGetAdvertisMentMaterialListener;
import com.baidu.utils.TextUtil;

public class AdvertiseMentMaterialHandler {
	private Context mContext;
	View mAdvertiseMentDisplayView;
	OnGetAdvertisMentMaterialListener mOnGetAdvertisMentMaterial;
	public static final String ADVERTISEMENT_SHOW_TYPE_AUDIO = "0";
	public static final String ADVERTISEMENT_SHOW_TYPE_WEBVIEW = "2";
	public static final String ADVERTISEMENT_SHOW_TYPE_PHONE = "4";
	public static final String ADVERTISEMENT_SHOW_TYPE_MESSAGE = "5";
	public static final int STATUS_PAUSE = 0;
	public static final int STATUS_RESUME = 1;
	private AdvertiseMentDurationHandler mAdvertiseMentDurationHandler;
	/**
	 * Static, so every instance shares it; while it equals STATUS_PAUSE, every running countdown
	 * stops decrementing.
	 */
	public static int mAdvertiseMentState = STATUS_RESUME;
	private AdvertiseMentEventHandler mAdvertiseMentEventHandler;
	/**
	 * Field initialisers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	private OnAdvertiseMentDurationListener mOnAdvertiseMentDurationListener = new OnAdvertiseMentDurationListener(){

		@Override
		public void onUpdate(int duration) {
			if(mOnGetAdvertisMentMaterial != null){
				mOnGetAdvertisMentMaterial.onUpdateAdvertisMentDuration(duration);
			}
		}

		@Override
		public void onFinish() {
			// Runs on the main looper because the duration handler calls it from its Handler, so
			// changing view visibility here is allowed.
			if(mAdvertiseMentDisplayView != null){
				mAdvertiseMentDisplayView.setVisibility(View.GONE);
			}
		}
	};
	
	public AdvertiseMentMaterialHandler(Context context){
		mContext = context;
		mAdvertiseMentEventHandler = new AdvertiseMentEventHandler(mContext);
		mAdvertiseMentDurationHandler = new AdvertiseMentDurationHandler();
		mAdvertiseMentDurationHandler.setOnAdvertiseMentDurationListener(mOnAdvertiseMentDurationListener);
	}
	
	private void hideAdvertiseMentDisplayView(){
		if(mAdvertiseMentDisplayView != null){
			mAdvertiseMentDisplayView.setVisibility(View.GONE);
		}
	}
	
	private void showAdvertiseMentDisplayView(){
		if(mAdvertiseMentDisplayView != null){
			mAdvertiseMentDisplayView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Nothing is shown unless the last list entry's mId equals currentPosition as text. For
	 * example, position 30 matches mId "30". The loop below still searches from that last entry
	 * backwards.
	 */
	public void handerAdMaterial(int currentPosition){
		AdMaterial adMaterial = AdvertiseMentManager.getInstance(mContext).getCurrentAdMaterial();
		if(adMaterial == null || adMaterial.mAdDataList == null){
			return;
		}
		if(adMaterial.mAdDataList.size() <= 0){
			return;
		}
		AdData minAdData = adMaterial.mAdDataList.get(adMaterial.mAdDataList.size()-1);
		if(minAdData == null){
			return;
		}
		if(!minAdData.mId.equals(String.valueOf(currentPosition))){
			return;
		}
		int durationTime = 0;
		// shows the last non-audio advertisement that has both durations set
		for(int  i = adMaterial.mAdDataList.size()-1; i >= 0; i--){
			AdData adData = adMaterial.mAdDataList.get(i);
			// Audio-type ads and entries missing either duration are skipped. A duration that is
			// not a number makes parseInt throw NumberFormatException.
			if(!TextUtil.isEmpty(adData.mDisplayType) && !adData.mDisplayType.equals(ADVERTISEMENT_SHOW_TYPE_AUDIO) && !TextUtil.isEmpty(adData.mAudioDuration) && !TextUtil.isEmpty(adData.mDuration)){
				// mAudioDuration is divided by 1000 with integer division before the ad's own
				// display time is added. For example, "15500" and "5" give 15 + 5 = 20 seconds.
				int audioPlayTime = Integer.parseInt(adData.mAudioDuration)/1000;
				int showTime = Integer.parseInt(adData.mDuration);
				durationTime = audioPlayTime+showTime;
				mAdvertiseMentDurationHandler.start(durationTime);
				showAdvertiseMentDisplayView();
				if(mOnGetAdvertisMentMaterial != null){
					mOnGetAdvertisMentMaterial.onDisplayAdvertisMent(adData);
				}
				// Only the first qualifying entry from the end is shown.
				break;
			}
		}
	}

	public void onAdvertisMentClick(AdData adData) {
		if(mAdvertiseMentEventHandler != null){
			mAdvertiseMentEventHandler.onAdvertisMentClick(adData);
			// The view is hidden after the click action runs, but the countdown keeps running.
			hideAdvertiseMentDisplayView();
		}
	}
	
	public void onAdvertisMentClose(){
		hideAdvertiseMentDisplayView();
	}
	
	public void resumeAdvertisMent(){
		// The literal 1 equals STATUS_RESUME and 0 below equals STATUS_PAUSE.
		mAdvertiseMentState = 1;
	}
	
	public void pauseAdvertisMent(){
		mAdvertiseMentState = 0;
	}
	
	public void setOnGetAdvertisMentMaterialListener(OnGetAdvertisMentMaterialListener onGetAdvertisMentMaterial){
		mOnGetAdvertisMentMaterial = onGetAdvertisMentMaterial;
	}
	
	public void setAdvertiseMentDisplayerView(View view){
		mAdvertiseMentDisplayView = view;
	}
}
