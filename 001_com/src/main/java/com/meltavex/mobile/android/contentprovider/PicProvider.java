package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 pic 表(图片缓存); 一行为 contentUri/&lt;_id&gt;
 */
public class PicProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/pic");

	private PicProvider() {
	}
}
