package com.baidu.music.log;

/**
 * 收藏添加接口
 * 
 * 参数： singid
 * 
 */

class FavoriteAction {
	/**
	 * Query key for the singer id in favorite and unfavorite reports.
	 */
	public static final String TAG_SINGID = "singid";
}
