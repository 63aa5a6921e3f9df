package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 home 表(首页数据); 一行为 contentUri/&lt;_id&gt;
 */
public class HomeProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/home");

	private HomeProvider() {
	}
}
