/*
 * Carries out the action of a tapped advertisement. It sends a click feedback request, then opens
 * a browser, the dialer or a prefilled SMS screen, depending on the ad's display type. The display
 * type strings come from AdvertiseMentMaterialHandler.
 */
package com.baidu.music.advertisement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.music.model.AdData;
import com.baidu.music.onlinedata.AdvertiseMentManager;
import com.baidu.utils.TextUtil;

public class AdvertiseMentEventHandler {
	private Context mContext;
	
	public AdvertiseMentEventHandler(Context context){
		mContext = context;
	}
	
	private void browser(String url){
		if(TextUtil.isEmpty(url)){
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK. The same applies to the phone and SMS intents.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent); 
	}

	private void message(String phoneNumber,String message){
		if(TextUtil.isEmpty(phoneNumber)){
			return;
		}
		if(TextUtil.isEmpty(message)){
			return;
		}	
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"+phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// sms_body prefills the text in the messaging app opened for the smsto: address.
		intent.putExtra("sms_body", message);
		mContext.startActivity(intent); 
	}
	
	private void phone(String phoneNumber){
		if(TextUtil.isEmpty(phoneNumber)){
			return;
		}
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent); 
	}
	
	public void onAdvertisMentClick(AdData adData){
		if(adData == null){
			return;
		}
		// Ads without a display type return here, before any feedback is sent.
		if(TextUtil.isEmpty(adData.mDisplayType)){
			return;
		}
		// Feedback is sent before dispatch, so it goes out even when the type matches none of the
		// three branches below.
		AdvertiseMentManager.getInstance(mContext).sendAdFeedBackAsync(adData.mId, "2", "", "");
		
		if(adData.mDisplayType.equals(AdvertiseMentMaterialHandler.ADVERTISEMENT_SHOW_TYPE_WEBVIEW)){
			browser(adData.mWebUrl);
		}else if(adData.mDisplayType.equals(AdvertiseMentMaterialHandler.ADVERTISEMENT_SHOW_TYPE_PHONE)){
			phone(adData.mPhone);
		}else if(adData.mDisplayType.equals(AdvertiseMentMaterialHandler.ADVERTISEMENT_SHOW_TYPE_MESSAGE)){
			message(adData.mPhone,adData.mMessage);			
		}
	}
}
