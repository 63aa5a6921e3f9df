/*
 * Holds salesman and planet-nobility display data read from a nobilityAndSaleResponse object. The
 * two-argument parsePlanetUrl unwraps that object from a larger reply and hands it to the
 * one-argument form. It then logs an error, tagged with the caller's label, when the salesman
 * logo, salesman description or planet logo is empty. copy transfers every field between
 * instances, while reset clears only the URL, color and animation fields.
 */
package com.meltavex.mobile.android.live.model;

import android.text.TextUtils;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.utils.json.JsonObject;

public class PlanetAndSaleUrlInfo {
	private final static String TAG = PlanetAndSaleUrlInfo.class.getSimpleName();
	public String saleManLogoUrl;
	public String saleManDesUrl;
	public String planetLogo;
	public String backgroundColor;
	public String dynamicPngUrl;
	public int planetType;
	public int saleManType;
	public GiftAnimItem[] planetApngAnimItems;
    public String planetNobilityName;//贵族名称
    public int planetLevel;//贵族等级

    /**
     * The animation array is assigned by reference, so both instances share the same array object.
     */
    public void copy(PlanetAndSaleUrlInfo src) {
    	this.saleManLogoUrl = src.saleManLogoUrl;
    	this.saleManDesUrl = src.saleManDesUrl;
    	this.planetLogo = src.planetLogo;
    	this.planetType = src.planetType;
    	this.saleManType = src.saleManType;
    	this.backgroundColor =src.backgroundColor;
    	this.dynamicPngUrl = src.dynamicPngUrl;
    	this.planetApngAnimItems = src.planetApngAnimItems;
    	this.planetNobilityName = src.planetNobilityName;
    	this.planetLevel = src.planetLevel;
    }

    public void parsePlanetUrl(JsonObject planetAndSaleInfo) {
		// Each section is applied only when its key is present, so a reply missing salesmanInfo
		// keeps earlier salesman values.
		if(planetAndSaleInfo.containsKey("salesmanInfo")){
    		JsonObject salesmanInfo = planetAndSaleInfo.getJsonObject("salesmanInfo");
    		if(salesmanInfo!=null){
    			saleManType = (int) salesmanInfo.getNum("type");
    			saleManLogoUrl = salesmanInfo.getString("logoUrl");
    			saleManDesUrl = salesmanInfo.getString("descriptionUrl");
    		}
    	}
		if(planetAndSaleInfo.containsKey("planetNobilityUserInfo")){
			JsonObject planetNobilityUserInfo = planetAndSaleInfo.getJsonObject("planetNobilityUserInfo");
			if(planetNobilityUserInfo!=null){
				planetType = (int) planetNobilityUserInfo.getNum("type");
				planetLogo = planetNobilityUserInfo.getString("logo");
				dynamicPngUrl = planetNobilityUserInfo.getString("dynamicPngUrl");
				backgroundColor = planetNobilityUserInfo.getString("backgroundColor");
				planetNobilityName = planetNobilityUserInfo.getString("planetNobilityName");
				planetLevel = (int) planetNobilityUserInfo.getNum("level");
				// A non-empty dynamicPngUrl yields a one-item animation array of type 256 pointing
				// at that URL. An empty one leaves any previous array in place.
				if(!TextUtils.isEmpty(dynamicPngUrl)){
				    planetApngAnimItems = new GiftAnimItem[1];
					planetApngAnimItems[0] = new GiftAnimItem();
					planetApngAnimItems[0].type = 256;
					planetApngAnimItems[0].url = dynamicPngUrl;
				}
			}
		}
    }
    
    /**
     * planetType, saleManType, planetNobilityName and planetLevel keep their values after this.
     */
    public void reset(){
    	this.saleManLogoUrl = null;
    	this.saleManDesUrl = null;
    	this.planetLogo = null;
    	this.backgroundColor = null;
    	this.dynamicPngUrl = null;
    	this.planetApngAnimItems = null;
    }
    
    /**
     * 从整体返回数据中解析，缺少地址时打印日志
     */
    public void parsePlanetUrl(JsonObject planetAndSaleInfo, String letter) {
        if(planetAndSaleInfo.containsKey("nobilityAndSaleResponse")){
            JsonObject nobilityAndSaleResponse = planetAndSaleInfo.getJsonObject("nobilityAndSaleResponse");
            // A null or empty response returns before the logging check, so nothing is logged.
            // When the key is absent, the check still runs against the current field values.
            if(null == nobilityAndSaleResponse || nobilityAndSaleResponse.size() <= 0) {
                return;
            }
            parsePlanetUrl(nobilityAndSaleResponse);
        }
        if(TextUtils.isEmpty(this.saleManLogoUrl) || TextUtils.isEmpty(this.saleManDesUrl) || TextUtils.isEmpty(this.planetLogo)){
            Log.error(TAG,"\u51fa\u9519\u4e86 "+letter);
            Log.error(TAG,planetAndSaleInfo.toString());
        }
        
    }
}
