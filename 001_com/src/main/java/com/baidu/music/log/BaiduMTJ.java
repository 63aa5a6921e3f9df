/*
 * Reports playback connect times, link-selection times and link-selection counts as events to the
 * StatSDKService statistics SDK. open() must run first, because it stores the app key that every
 * event call passes. Each timing goes through a preSend method, which checks the begin and end
 * times and works out the elapsed milliseconds. The matching send method then picks a range
 * bucket. Before each timed event, checkNetState refreshes the shared netStateTag, so the bucket
 * name gets a prefix for the current network type.
 */
package com.baidu.music.log;

import android.content.Context;

import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.mtjstatsdk.game.BDGameSDK;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;

public class BaiduMTJ {

	/**
	 * Volatile so the unlocked read in getInstance sees a fully built object once it is non-null.
	 */
	public static volatile BaiduMTJ instance = null;

	public String tag = BaiduMTJ.class.getSimpleName();

	/**
	 * The Context from the first getInstance call; contexts passed to later calls are ignored.
	 */
	public Context mContext;

	public long timestamp = -1L;

	private String appKey;

	private static final String wifiTag = "wifi_";
	
	private static final String cellTag = "cell_";

	private String netStateTag;

	private String versionHeadName = "baidu-music_v";

	
	// select link.
	private String selectLinkLessThan2 = "select_link_less_than_2";
	private String selectLinkLessThan3 = "select_link_less_than_3";
	private String selectLinkLessThan4 = "select_link_less_than_4";
	private String selectLinkLessThan5 = "select_link_less_than_5";
	private String selectLinkMoreThan5 = "select_link_more_than_5";
	
	private String selectLinkCount = "select_link_count";
	private String selectLinkError = "select_link_error";
	
	// connect time
	private String connectLessThan5 = "connect_less_than_5";
	private String connectLessThan6 = "connect_less_than_6";
	private String connectLessThan7 = "connect_less_than_7";
	private String connectLessThan8 = "connect_less_than_8";
	private String connectMoreThan8 = "connect_more_than_8";

	/**
	 * Sets the prefix that the send methods put on event ids, for example "wifi_" plus
	 * "connect_less_than_7"; any other network state gives an empty prefix.
	 */
	private void checkNetState() {
		int flag = Integer.parseInt(NetworkUtil.getNetworkState(mContext));
		// 1: wifi, 2: cellular
		switch (flag) {
		case 1:
			this.netStateTag = wifiTag;
			break;
		case 2:
			this.netStateTag = cellTag;
			break;
		default:
			this.netStateTag = "";
			break;
		}
	}

	private BaiduMTJ(Context context) {
		this.mContext = context;
	}

	/**
	 * The first check skips the lock once an instance exists; the second check inside the lock
	 * stops two threads that both saw null from each creating one.
	 */
	public static BaiduMTJ getInstance(Context context) {
		if (instance != null)
			return instance;
		synchronized (BaiduMTJ.class) {
			if (instance == null) {
				instance = new BaiduMTJ(context);
			}
			return instance;
		}
	}

	/**
	 * Until this runs, appKey is null and every event call passes null as the key.
	 */
	public void open(String appKey) {
		this.appKey = appKey;
		// 接入百度mtj
		BDGameSDK.setOn(mContext, 1, this.appKey);
		BDGameSDK.initGame(mContext, this.appKey);

		// The client id of the stored "public_client_credentials_token" is used as the app
		// channel.
		StatSDKService.setAppChannel(mContext,
				OAuthHelper.getToken(mContext, "public_client_credentials_token").getClientId(),
				true, this.appKey);
		StatSDKService.setDebugOn(true, this.appKey);
		StatSDKService.setAppVersionName(versionHeadName
				+ "3.2.1", this.appKey);
		StatSDKService.setLogSenderDelayed(0, this.appKey);
	}

	/**
	 * 播放链接时长统计
	 * @param beginTime
	 * @param endTime
	 */
	public void preSendConnectTime(long beginTime, long endTime) {
		LogUtil.i(tag, "preSendConnectTime... beginTime = " + beginTime + "..endTime = " + endTime);
		// Negative begin or end times are treated as unset, so nothing is sent.
		if (beginTime < 0)
			return;
		if (endTime < 0)
			return;
		long time = endTime - beginTime;
		// Zero or negative intervals, such as an end time recorded before the begin time, are
		// dropped.
		if (time > 0) {
			sendConnectTime(time);
		}
	}

	/**
	 * 选路时长统计
	 * @param beginTime
	 * @param endTime
	 */
	public void preSendSelectLinkTime(long beginTime, long endTime) {
		LogUtil.i(tag, "preSendSelectLinkTime... beginTime = " + beginTime + "..endTime = " + endTime);
		if (beginTime < 0)
			return;
		if (endTime < 0)
			return;
		long time = endTime - beginTime;
		if (time > 0) {
			sendSelectLinkTime(time);
		}
	}
	
	/**
	 * Each bucket includes its upper bound: 5000 ms counts as connect_less_than_5, and begin 1000
	 * with end 7500 gives 6500 ms, which becomes connect_less_than_7 with the network prefix. The
	 * event id and label are the same string, and each event counts 1.
	 */
	private void sendConnectTime(long time){
		LogUtil.i(tag, "sendConnectTime...time = " + time);
		checkNetState();

		if (time <= 5000) {

			StatSDKService.onEvent(mContext, netStateTag + connectLessThan5,
					netStateTag + connectLessThan5, 1, this.appKey);

		} else if (time > 5000 && time <= 6000) {

			StatSDKService.onEvent(mContext, netStateTag + connectLessThan6,
					netStateTag + connectLessThan6, 1, this.appKey);

		} else if (time > 6000 && time <= 7000) {

			StatSDKService.onEvent(mContext, netStateTag + connectLessThan7,
					netStateTag + connectLessThan7, 1, this.appKey);

		} else if ( time > 7000 && time <= 8000) {

			StatSDKService.onEvent(mContext, netStateTag + connectLessThan8,
					netStateTag + connectLessThan8, 1, this.appKey);

		} else {
			
			StatSDKService.onEvent(mContext, netStateTag + connectMoreThan8,
					netStateTag + connectMoreThan8, 1, this.appKey);
		}
	}
	
	/**
	 * Uses the same bucketing as sendConnectTime on a 2000 to 5000 ms scale; for example, 3000 ms
	 * falls in select_link_less_than_3 and 5001 ms in select_link_more_than_5.
	 */
	private void sendSelectLinkTime(long time){
		LogUtil.i(tag, "sendSelectLinkTime...time = " + time);
		checkNetState();

		if (time <= 2000) {

			StatSDKService.onEvent(mContext, netStateTag + selectLinkLessThan2,
					netStateTag + selectLinkLessThan2, 1, this.appKey);

		} else if (time > 2000 && time <= 3000) {

			StatSDKService.onEvent(mContext, netStateTag + selectLinkLessThan3,
					netStateTag + selectLinkLessThan3, 1, this.appKey);

		} else if (time > 3000 && time <= 4000) {

			StatSDKService.onEvent(mContext, netStateTag + selectLinkLessThan4,
					netStateTag + selectLinkLessThan4, 1, this.appKey);

		} else if ( time > 4000 && time <= 5000) {

			StatSDKService.onEvent(mContext, netStateTag + selectLinkLessThan5,
					netStateTag + selectLinkLessThan5, 1, this.appKey);

		} else {
			
			StatSDKService.onEvent(mContext, netStateTag + selectLinkMoreThan5,
					netStateTag + selectLinkMoreThan5, 1, this.appKey);
		}
	}
	
	/**
	 * 统计选路每次次数
	 */
	public void sendSelectCount(){
		StatSDKService.onEvent(mContext, selectLinkCount, selectLinkCount, 1, this.appKey);
	}
	
	/**
	 * 统计选路失败次数
	 */
	public void sendSelectError(){
		StatSDKService.onEvent(mContext, selectLinkError, selectLinkError, 1, this.appKey);
	}
}
