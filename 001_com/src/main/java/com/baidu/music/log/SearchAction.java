package com.baidu.music.log;

/**
 * 搜索添加接口
 * 
 * 参数： skey:用户搜索key值
 * 
 */

class SearchAction {
	/**
	 * Query key under which sendSearchActionLog reports the search text.
	 */
	public static final String TAG_SEARCH = "skey";
}
