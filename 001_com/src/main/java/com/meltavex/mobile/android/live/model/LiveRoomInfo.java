package com.meltavex.mobile.android.live.model;

/**
 * Live直播间信息Bean
 * 包含房间标题、房间id等
 */
public class LiveRoomInfo {
	// 房间标题
	public String title;
	// 房间id
	public long roomId = -1;

	/**
	 * Starts at 0 until a viewer count is assigned.
	 */
	public long viewerCount = 0;
	//封面url
	public String coverImgUrl;
	// 本次直播间的收到的礼物总数量
	public long totalGiftCount = 0;
}
