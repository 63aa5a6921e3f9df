/*
 * Names each tracked event with the text key it is logged under and hands out a StatisticsItem
 * builder for it. log() stamps the builder with the current time and passes the constant's
 * logMark. That flag decides whether the builder keeps time, key and setter values, and whether
 * send() forwards the item to StatisticsManager.
 */
package com.meltavex.mobile.android.statisticsLog;

public enum StatisticsLog {
	
	MOOD("mood"), VOIP_SEND("voip-send"), VOIP_RECEIVE("voip-receive"), REPLY("reply"), SHARE(
	        "share"), STORE("store"), DELETE("delete"), AT("at"), FRIEND_FEED_CLICK(
	                "friendFeedClick"), HOT_FEED_CLICK("hotFeedClick"), NEWS_FEED_RENDER(
	                        "newsfeedrender"), NEWS_FEED_REFRESH("newsfeedrefresh"), LOAD_IMAGE(
	                                "loadImage"), RELATION_BAR("relationBar"),
	REGISTER("register"), UPLOAD_PICS("uploadPics"), NOTIFY("notify"), PUSH("push"),
	ADD_FRIEND("addFriend"),
	PAGE_DISPATH("pageDispatch"), SEARCH("search"), LBSPROFILE("lbsprofile"), WATERMARK(
	        "watermark"), HEADLINE("headline"), IMAGE_CHECK("imagecheck"), NEW_GROUP("newgroup"), SETTINGS(
	                "settings"), GAME_FEED("game-launch"), QQ_BROWSER("qq_browser"), NAMECARD("namecard"), NEARFRIEND(
	                        "nearfriend"), PROFILE("personal"),

	ACTIVITY("gactivity"), PUBLISH_PHOTO_CLICK("publishPhotoClick"), SQUARE("square"), LBSGPAGE(
	        "gpage"), LBSGALBUM("galbum"), PUBLISH_RECENT_PHOTO_COUNT("recommandphoto"),

	NEWSFEED_FILTER("filter"), NEWSFEED_PAGEBAR("horizbar"), INSERT_NEWSFEED("horiznews"), CAMPUS_INSERT_NEWSFEED(
	        "caminsertnews"), INSERT_SIMI("simi"), PUB_PAGE("pubpage"), DIY_PAGE("diyemo"), QR_CODE(
	                "dynbin"), SHORT_VIDEO("svideo"), PHOTOGRAPHER_PLAN("photographer"),

	SHARE_SINAANDWX("outshare"), APP_INVITE("appinvite"), SEARCH_CLICK("search-click"), REMIND_PHOTO_UPLOAD_TIP_SHOW(
	        "remind_photo_upload_tip_show"), TOP_NAVIGATE_BAR("tnb"), WELCOME_HOT_SPOT_SHOW("newlogin"), CAMPUS_TERMINAL_ORIGIN(
	                "camtm"), WORLD_TAB("worldtab"),

	PUBLISH_STATUS("publish_status"), PUBLISH_PHOTO("publish_photo"), PUBLISH_BLOG("publish_blog"), CMAPUS_EVENT(
	        "camevent"), TAKE_A_LOOK_EVENT("takealook"), PHOTO_SELECT("photo_select"),

	PHOTO_PUB("photo_pub"), CLUB_NEWS("clubnews"), CLUB_LIST("clublist"), VIPENTRANCE("vipentrance"), VIPHEADCLICK(
	        "vipheadclick"), VIPCOVERCLICK("vipcoverclick"), CAMHEADCLICK("camheadclick"), PPNAVIGATE(
	                "ppnavigate"), PPACTION("ppaction"), NEWPHOTOACTION("newphotoaction"), NEWPHOTOFILTER(
	                        "newphotofilter"), CAMCHECKFP("camcheckfp"), TAGCLICK("camclicktag"),

	DISCOVER_TAB_CLICK("exploretabvisit"), DISCOVER_FEED_CLICK("explorefeedtodetail"), DISCOVER_HEAD_CILCK(
	        "disc-avator"), RECALL_PUSH("recallpush"), FEED_TO_DETAIL("feed_to_detail"), ACTIVITY_INVITE_FRIEND(
	                "mass-date"),

	PUBLISHER_BUTTON_CLICK("pub-btnclick"), PUBLISHER_TO_CAMERA("pub-camera"), PUBLISHER_USE_STAMP(
	        "pub-stamp"), PUBLISHER_USE_FILTER("pub-filter"),

	FEED_TAB("feed-tab"), FRIEND_LIST("friend-list"), PROFILE_TAB("prof-tab"), GAME_CENTER("gamecenter");

	/**
	 * The key field's initializer runs first, so key ends up as the string given with the
	 * constant.
	 */
	private StatisticsLog(String string) {
		key = string;
	}

	/**
	 * Milliseconds since the epoch from the system clock, boxed as a Long.
	 */
	private Long getTimeStamp() {
		return System.currentTimeMillis();
	}

	/**
	 * Each call makes a new builder and reads key and logMark at that moment, so builders from one
	 * constant share no state.
	 */
	public StatisticsItem.Builder log() {
		Long timeStamp = getTimeStamp();
		return new StatisticsItem.Builder(timeStamp, key,logMark);
	}

	/** Same as log() */
	public StatisticsItem.Builder newLog() {
		return log();
	}

	/**
	 * Public and not final, so code can change a constant's key, and every later log() call uses
	 * the new value.
	 */
	public String key = "";

	/**
	 * One flag per constant, shared by all callers. While it is false, the builder from log()
	 * drops time and key, its setters do nothing and send() adds no item, so the event stays muted
	 * until some code sets it to true.
	 */
	public boolean logMark = false;
}
