/*
 * Defines the keys and integer type codes read from a followed-user feed push, plus the list of
 * codes for which a notification is shown. TYPES holds the displayable codes, and isSupportedType
 * scans it linearly. A code declared here but left out of TYPES, such as the head-change,
 * page-follow, place-comment and want-to-go codes, is therefore reported as unsupported.
 */
package com.meltavex.mobile.android.news;

public class SpecialAttentionFeedPushConstant {
	public static final String TYPE = "type";
	public static final String NEWS_ID = "id";
	public static final String SOURCE_ID = "source_id";
	public static final String USER_ID = "user_id";
	public static final String USER_NAME = "user_name";
	public static final String TITLE = "title";// title
	public static final String HEAD_URL = "head_url";
	public static final String TIME = "time";
	public static final String IS_GUIDE = "isGiude"; // 是否是引导用户
	public static final int IS_GUIDE_USER = 1; //引导用户
	public static final int NOT_GUIDE_USER = 0; // 普通用户
	/**
	 * CHANGE HEAD
	 */
	public static final int TYPE_CHANGE_HEAD = 501;
	/**
	 * 状态
	 */
	public static final int TYPE_STATUS = 502;
	/**
	 * 语音状态
	 */
	public static final int TYPE_VOICE_STATUS = 504;
	/**
	 * 转发日志
	 */
	public static final int TYPE_SHARE_BLOG = 102;
	/**
	 * 转发照片
	 */
	public static final int TYPE_SHARE_PHOTO = 103;
	/**
	 * 转发专辑
	 */
	public static final int TYPE_SHARE_ALBUM = 104;
	/**
	 * 转发分享
	 */
	public static final int TYPE_SHARE_LINK = 107;
	/**
	 * 转发视频
	 */
	public static final int TYPE_SHARE_VEDIO = 110;
	/**
	 * 发表日志
	 */
	public static final int TYPE_BLOG = 601;
	/**
	 * 单张照片
	 */
	public static final int TYPE_SINGLE_PHOTO = 701;
	/**
	 * 多张照片
	 */
	public static final int TYPE_MULTI_PHOTO = 709;
	/**
	 * Lbs签到
	 */
	public static final int TYPE_LBS_CHECKIN = 1101;

	/**
	 * These are the page-share type codes; all five appear in TYPES, so isSupportedType accepts
	 * them.
	 */
	public static final int TYPE_SHARE_PAGE_BLOG = 2003;
	public static final int TYPE_SHARE_PAGE_PHOTO = 2004;
	public static final int TYPE_SHARE_PAGE_ALBUM = 2009;
	public static final int TYPE_SHARE_PAGE_VEDIO = 2041;
	public static final int TYPE_SHARE_PAGE_LINK = 2042;

    /**
     * 短视频
     */
	public static final int TYPE_SHORT_VIDEO = 1011;
	/**
	 * 公共主页关注
	 */
	public static final int TYPE_FOLLOW_PAGE = 2002;

	/**
	 * Lbs评论
	 */
	public static final int TYPE_PLACE_COMMENT = 1104;

	/**
	 * Lbs想去
	 */
	public static final int TYPE_LBS_WANT_TO_GO = 1105;

	/**
	 * 显示的通知类型
	 */
	public static final int[] TYPES = { TYPE_VOICE_STATUS, TYPE_BLOG,
			TYPE_STATUS, TYPE_SINGLE_PHOTO, TYPE_MULTI_PHOTO, TYPE_LBS_CHECKIN,
			TYPE_SHARE_BLOG,TYPE_SHARE_PHOTO, TYPE_SHARE_ALBUM,
			TYPE_SHARE_LINK,TYPE_SHARE_VEDIO,
			TYPE_SHARE_PAGE_BLOG,
			TYPE_SHARE_PAGE_PHOTO, TYPE_SHARE_PAGE_ALBUM,
			TYPE_SHARE_PAGE_VEDIO, TYPE_SHARE_PAGE_LINK,
			TYPE_SHORT_VIDEO,
	};
	/** 该类型是否在 TYPES 中(会显示通知) */
	public static boolean isSupportedType(int type) {
		// Linear scan over the 17 entries of TYPES; for example 709 matches and returns true,
		// while 501 is not listed and falls through.
		for (int t : TYPES) {
			if (t == type) {
				return true;
			}
		}
		// Reached only when no entry equals type, which includes zero and any code not listed
		// above.
		return false;
	}
}
