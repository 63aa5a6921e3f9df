/*
 * Holds one ranked person parsed from a JSON object and styles a follow button for a relation
 * status. fromJson copies fields, reading nested objects only when they are present, and derives
 * relationStatus from the numeric relationship code. applyRelationButtonStyle is a static helper
 * that the list adapter calls with that status each time it binds a row.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 倒排榜关注人列表项目item
 *
 */
public class GiftRankingPersonInfo {
	public long userId;
	public String userName;
	public String headUrl;
	public String tinyUrl;
	public String mainUrl;
	public String largeUrl;
	public ConsumeLevelModel consumeLevel = new ConsumeLevelModel();
	public int rank;
	public long subCount;
	public boolean authed;
	public String authDescription;
	public String descInfo;
	/** 明星标志 */
	public boolean starIconFlag;
	/** 红人标志 */
	public boolean redHostFlag;
	public String nickName;
	public String tokenAmount;
	public int giftStars;
	public int relationship;
	public boolean hasRequestFromB;
	public int liveVipState;
	public String liveVipLogo;
	public String extraUrl;
	public String extraText;
	public String planetLogo;//星球等级标志
	public int planetType;//是否贵族等级标志
	public String headFrameUrl;
	/**
	 * 关系状态
	 */
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
	
	/**
	 * Returns null for null input; the nested user URLs, VIP info and planet info are only read
	 * when their containers exist.
	 */
	public static GiftRankingPersonInfo fromJson(JsonObject result) {
		if (result == null)
			return null;

		GiftRankingPersonInfo info = new GiftRankingPersonInfo();
		info.userId = result.getNum("userId");
		info.userName = result.getString("userName");
		if (result.containsKey("userUrls")) {
			info.headUrl = result.getJsonObject("userUrls").getString("head_url");
			info.tinyUrl = result.getJsonObject("userUrls").getString("tiny_url");
			info.mainUrl = result.getJsonObject("userUrls").getString("main_url");
			info.largeUrl = result.getJsonObject("userUrls").getString("large_url");
		}
		// Consume level is filled from the top-level object, not from a nested one.
		info.updateConsumeLevel(result);

		info.rank = (int) result.getNum("rank");
		info.subCount = result.getNum("subCount");
		info.authed = result.getBool("authed");
		info.authDescription = result.getString("authDescription");
		info.descInfo = result.getString("descInfo");
		// Both flags become true only when the nested value equals the fixed number compared here;
		// without the nested object they stay false.
		if (result.containsKey("userRedAndVipInfoResponse")) {
			info.starIconFlag = result
					.getJsonObject("userRedAndVipInfoResponse")
					.getNum("star_icon_flag") == 1L;
			info.redHostFlag = result
					.getJsonObject("userRedAndVipInfoResponse")
					.getNum("red_host_flag") == 6L;
		}
		info.nickName = result.getString("nickName");
		info.tokenAmount = result.getString("tokenAmount");
		info.giftStars = (int) result.getNum("giftStars");
		info.relationship = (int) result.getNum("relationship");
		info.hasRequestFromB = result.getBool("ahasRequestB");
		// Code 1 maps to APPLY_WATCH when the ahasRequestB flag is set and to NO_WATCH otherwise;
		// 2 maps to SINGLE_WATCH, 3 to DOUBLE_WATCH, and any other code, such as 0, to NO_WATCH.
		if (info.relationship == 1) {
			if (info.hasRequestFromB) {
				info.relationStatus = RelationStatus.APPLY_WATCH;
			} else {
				info.relationStatus = RelationStatus.NO_WATCH;
			}
		}else if (info.relationship == 2) {
			info.relationStatus = RelationStatus.SINGLE_WATCH;
		}else if (info.relationship == 3) {
			info.relationStatus = RelationStatus.DOUBLE_WATCH;
		}else{
			info.relationStatus = RelationStatus.NO_WATCH;
		}
		
		// liveVipState defaults to 0 when its key is missing, and newLogoWithMargin, when present,
		// replaces the liveVipLogo just read.
		if (result.containsKey("liveVipInfo")) {
			JsonObject vipInfo = result.getJsonObject("liveVipInfo");
			info.liveVipState = (int) vipInfo.getNum("liveVipState", 0L);
			info.liveVipLogo = vipInfo.getString("liveVipLogo");
			if (vipInfo.containsKey("newLogoWithMargin")) {
				info.liveVipLogo = vipInfo.getString("newLogoWithMargin");
			}
		}
		JsonObject nobilityAndSaleResponse = result.getJsonObject("nobilityAndSaleResponse");
		// Planet type and logo are read only from a non-empty response that holds a
		// planetNobilityUserInfo object; otherwise planetType stays 0, which the list adapter
		// treats as no planet icon.
		if(nobilityAndSaleResponse != null && nobilityAndSaleResponse.size() > 0){
			if(nobilityAndSaleResponse.containsKey("planetNobilityUserInfo")){
				JsonObject planetObj = nobilityAndSaleResponse.getJsonObject("planetNobilityUserInfo");
				if(planetObj != null){
					info.planetType = (int) planetObj.getNum("type");
					info.planetLogo = planetObj.getString("logo");
				}
			}
		}
		info.headFrameUrl = result.getString("headFrameUrl");
		return info;
	}
	
	public void updateConsumeLevel(JsonObject jsonObject) {
		consumeLevel.updateFrom(jsonObject);
	}
	
	/**
	 * Sets size, text color, background and label for a status. The button's layout params must be
	 * LinearLayout params or the cast fails; height and width are changed on that params object in
	 * place.
	 */
	public static void applyRelationButtonStyle(TextView button,
			final RelationStatus status) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button
				.getLayoutParams();
		switch (status) {
		// NO_WATCH and SINGLE_WATCHED share the gold background style; they are also the only
		// statuses for which the list adapter sets a click listener.
		case NO_WATCH:
		case SINGLE_WATCHED:
			params.height = Methods.dpToPx(30);
			params.width = Methods.dpToPx(49);

			button.setTextColor(RenrenApplication.getContext().getResources()
					.getColor(R.color.font_black_17));
			button.setBackgroundResource(R.drawable.common_btn_gold_normal);
			button.setText(R.string.list_no_watch_hint);
			break;
		case SINGLE_WATCH:
			params.height = Methods.dpToPx(30);
			params.width = Methods.dpToPx(49);
			button.setTextColor(RenrenApplication.getContext().getResources()
					.getColor(R.color.font_black_50));
			button.setBackgroundResource(R.drawable.gift_relation_btn_disable);
			button.setText(R.string.list_single_watch_hint);
			break;
		case APPLY_WATCH:
			params.height = Methods.dpToPx(30);
			params.width = Methods.dpToPx(49);

			button.setTextColor(RenrenApplication.getContext().getResources()
					.getColor(R.color.contact_all_watch));
			button.setBackgroundResource(R.drawable.gift_relation_btn_disable);
			button.setText(R.string.list_apply_watch_hint);
			break;
		// The mutual-follow label gets a wider button, 64 dp instead of 49 dp.
		case DOUBLE_WATCH:
			params.height = Methods.dpToPx(30);
			params.width = Methods.dpToPx(64);

			button.setTextColor(RenrenApplication.getContext().getResources()
					.getColor(R.color.font_black_50));
			button.setBackgroundResource(R.drawable.gift_relation_btn_disable);
			button.setText(R.string.list_watched_each_other_hint);
			break;

		// Any other status leaves the button unchanged.
		default:
			break;
		}
	}
}
