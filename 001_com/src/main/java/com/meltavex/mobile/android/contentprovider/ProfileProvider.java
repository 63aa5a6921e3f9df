package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 profile 表(个人主页数据); 一行为 contentUri/&lt;_id&gt;
 */
public class ProfileProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/profile");

	private ProfileProvider() {
	}
}
