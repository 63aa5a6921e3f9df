/*
 * Holds one short-video entry in the live data item hierarchy and builds it from a JsonObject.
 * parseFromJson copies user, room, size, cover, title and view-count values onto a new model. It
 * adds wealth-level values and a red/VIP info object only when their keys are present.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

/**
 * 短视频对象
 *
 */
public class ShortVideoAggregateModel extends LiveDataItem  implements Serializable{
	
	private String playUrl;             //拉流地址
	public int isDynamic; //是否定向直播流
	public int videoHeight;
	public int videoWidth;
	private boolean living;             //是否正在直播
	public int contentType;
    public UserRedAndVipInfo userRedAndVipInfo ;
	
    public static class UserRedAndVipInfo implements Serializable {

        public String vip_icon_url;

        public int vip_level;

        public int star_icon_flag;

        public String vip_icon_url_new;

        public String vip_head_icon_url;

        public int red_host_flag;
    }

    private int liveState;
    /**
     * With no initialiser, STATE_ZERO holds 0, following on with the 1 and 2 of the next two
     * constants.
     */
    private static int STATE_ZERO;
    private static int STATE_ONE = 1;
    private static int STATE_TWO = 2;
    
	/**
	 * Returns null for null input. Otherwise most numbers from getNum are narrowed with int casts,
	 * while liveRoomId is assigned directly.
	 */
	public static ShortVideoAggregateModel parseFromJson(JsonObject json) {
		if(json == null){
			return null;
		}
		ShortVideoAggregateModel  model= new ShortVideoAggregateModel();
		model.contentType =(int) json.getNum("contentType");
		model.liveRoomId = json.getNum("id");
		model.playerId = (int) json.getNum("user_id");
		model.name = json.getString("user_name");
		model.headUrl = json.getString("head_url");
		json.getNum("type");
		model.isDynamic = (int) json.getNum("isDynamic");
		json.getString("playUrl");
		model.videoHeight = (int) json.getNum("height");
		model.videoWidth = (int) json.getNum("width");
		json.getBool("living");
		model.coverImgUrl = json.getString("coverUrl");
		model.title = json.getString("title");
		model.viewerTotalCount = (int) json.getNum("viewCount");
		// The three wealth fields are set only when this key exists, and each one looks the nested
		// object up again by key.
		if(json.containsKey("userWealthLevelMessage")){
			model.wealthLevel = (int) json.getJsonObject("userWealthLevelMessage").getNum("wealthLevel");
			model.wealthRank = (int) json.getJsonObject("userWealthLevelMessage").getNum("rank");
			model.wealthUrl = json.getJsonObject("userWealthLevelMessage").getString("url");
		}
		if(json.containsKey("UserRedAndVipInfoResponse")){
			JsonObject jsonUserRedAndVip=json.getJsonObject("UserRedAndVipInfoResponse");
			// Only star_icon_flag and red_host_flag are copied into the new info object, so its
			// string fields stay null and vip_level stays 0.
			if( null != jsonUserRedAndVip){
				model.userRedAndVipInfo =new UserRedAndVipInfo();
                jsonUserRedAndVip.getString("vip_icon_url");
                jsonUserRedAndVip.getNum("vip_level");
                model.userRedAndVipInfo.star_icon_flag =
                        (int) jsonUserRedAndVip.getNum("star_icon_flag");
                jsonUserRedAndVip.getString("vip_icon_url_new");
                jsonUserRedAndVip.getString("vip_head_icon_url");
                model.userRedAndVipInfo.red_host_flag =
                        (int) jsonUserRedAndVip.getNum("red_host_flag");
			}
			
		}
		return model;
	}
	
	
}
