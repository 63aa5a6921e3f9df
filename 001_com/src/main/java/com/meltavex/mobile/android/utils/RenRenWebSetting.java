package com.meltavex.mobile.android.utils;

import android.webkit.WebSettings;

/**
 * 网页的本地存储: DOM Storage 与 Web SQL 数据库。
 */
public class RenRenWebSetting {

	public static void apply(WebSettings settings) {
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
	}
}
