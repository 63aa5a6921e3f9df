package com.meltavex.mobile.android.comment.bean;

/**
 * 礼物列表中的一条送礼记录
 */
public class GiftItemBean {
	public String giftName;
	public String giftUrl;
	public int giftCount;
	public long fromUserId;
	public String fromUserName;
	public String fromUserUrl;
	/** 1: 明星 */
	public int starIconFlag;
	/** 6: 红人(主播) */
	public int redHostFlag;
	public long sendTime;
	public int isVip;
	public int vipLevel;
}
