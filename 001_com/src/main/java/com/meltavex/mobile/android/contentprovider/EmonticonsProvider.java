package com.meltavex.mobile.android.contentprovider;

import android.net.Uri;

/**
 * RenRenProvider 的 emonticons 表(表情图); 一行为 contentUri/&lt;_id&gt;
 */
public class EmonticonsProvider {

	public static final Uri contentUri = Uri.parse("content://com.meltavex.mobile.provider/emonticons");

	private EmonticonsProvider() {
	}
}
