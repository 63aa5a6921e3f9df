package com.meltavex.mobile.android.utils;

/**
 * Key strings for upload options. The sender and the receiver must use the same key.
 */
class UploadPicParam {
	// 发表状态图片、日志图片数量限制
	public static String PARAM_LIMIT = "limit";
	public static String PARAM_PHOTO_BTN = "photoBtn";
	// 发表状态 贴纸url
	public static String PARAM_STICKER_URL = "stickerUrl";
	// 发表状态 是否跳过贴纸
	public static String PARAM_SKIP_STICKER = "skipSticker";
	// 发表状态 相册id
	public static String PARAM_GROUP_ID = "group_id";
	// 发表状态 标签名
	public static String PARAM_TAG_NAME = "tag_name";
	// 发表日志 跳过标签
	public static String PARAM_SKIP_MARK = "skipMark";
	// 发表日志 跳过发表
	public static String PARAM_SKIP_PUBLISH = "skipPublish";
	// 刷新图片
	public static String PARAM_FRESH = "fresh";
	/**
	 * Distinct from PARAM_FRESH, so a reader must check the key its sender set.
	 */
	public static String PARAM_REFRESH = "refresh";
}
