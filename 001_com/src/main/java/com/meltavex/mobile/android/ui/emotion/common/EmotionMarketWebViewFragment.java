/*
 * Web page for the emotion store that picks its start URL from one of three sources and appends
 * the session id as a query parameter.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.data.EmotionAdData;
import com.meltavex.mobile.android.newsfeed.AdBarManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

/**
 * 表情商城
 * 
 */
public class EmotionMarketWebViewFragment extends BaseWebViewFragment {

    private static final String TAG = "ThemeMarkerWebViewFragmnet";

    public EmotionMarketWebViewFragment() {
    }

    @Override
    public String onSetTitleString() {
        // The title comes from a string resource, looked up through the hosting activity.
        return getActivity().getString(R.string.Wap_live_share_emotionPack_text);
    }

    @Override
    protected final void loadEmotionUrl() {
        // With ad emotions on, the current ad's emoticon_url is used; with no ad, url keeps
        // whatever value it already had.
        if (EmotionComponent.showAdEmotion) {
            EmotionAdData ad = EmotionAdvManager.getCurrentAdEmotion();
            if (ad != null) {
                url = ad.emoticon_url;
                // Uses ? when the URL has no query yet and & otherwise; for example, /x becomes
                // /x?sid=<session> and /x?p=1 becomes /x?p=1&sid=<session>.
                if(!ad.emoticon_url.contains("?")) {
	                url =  new StringBuilder().append(ad.emoticon_url).append("?sid=")
	                		.append(Variables.sessionId).toString();
                }else {
                	url =  new StringBuilder().append(ad.emoticon_url).append("&sid=")
            				.append(Variables.sessionId).toString();
                }
            }
        } else {
            // Normal entry loads the service's emotion URL with version=2 added; a jump from the
            // ad bar to emotion detail loads AdBarManager.jumpUrl instead.
            if(AdBarManager.jumpType != AdBarManager.JUMP_EMOTION_DETAIL){
            	String emotionUrl = ServiceProvider.getEmotionUrl();
            	if(emotionUrl.contains("?")){
            		url = new StringBuilder().append(emotionUrl).append("&sid=").append(Variables.sessionId).append("&version=2").toString();
            	}else{
            		url = new StringBuilder().append(emotionUrl).append("?sid=").append(Variables.sessionId).append("&version=2").toString();
            	}
            }else{
            	// Resetting jumpType to 0 makes the jump URL apply to this one load only.
            	AdBarManager.jumpType = 0;
            	if(!AdBarManager.jumpUrl.contains("?")){
            		url = new StringBuilder().append(AdBarManager.jumpUrl).append("?sid=").append(Variables.sessionId).toString();
            	}else{
            		url = new StringBuilder().append(AdBarManager.jumpUrl).append("&sid=").append(Variables.sessionId).toString();
            	}
            }
        }
        new StringBuilder("getData ").append(url);
    }

}
