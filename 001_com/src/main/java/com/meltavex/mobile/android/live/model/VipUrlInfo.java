/*
 * Carries a user's two VIP logo URLs. parseVipUrl reads newLogo and newLogoWithMargin from the
 * given object. Its labelled form also logs an error with the label and the object whenever either
 * value comes back empty. copy and reset always handle both fields together.
 */
package com.meltavex.mobile.android.live.model;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.utils.json.JsonObject;

public class VipUrlInfo {
	private final static String TAG = VipUrlInfo.class.getSimpleName();
    public String liveVipNewLogo;
    public String liveVipNewLogoWithMargin;

    public void copy(VipUrlInfo src){
    	this.liveVipNewLogo = src.liveVipNewLogo;
    	this.liveVipNewLogoWithMargin = src.liveVipNewLogoWithMargin;
    }

    public void parseVipUrl(JsonObject liveVipInfo){
        this.liveVipNewLogo = liveVipInfo.getString("newLogo");
        this.liveVipNewLogoWithMargin =liveVipInfo.getString("newLogoWithMargin");
    }
    
    public void reset(){
        this.liveVipNewLogo = null;
        this.liveVipNewLogoWithMargin = null;
    }
    
    public void parseVipUrl(JsonObject liveVipInfo, String letter) {
        parseVipUrl(liveVipInfo);
        if(TextUtils.isEmpty(this.liveVipNewLogo) || TextUtils.isEmpty(this.liveVipNewLogoWithMargin)){
            Log.error(TAG,"\u51fa\u9519\u4e86 "+letter);
            Log.error(TAG,liveVipInfo.toString());
        }
    }
}
