package com.meltavex.mobile.android.utils;

import android.webkit.WebSettings;

/**
 * 网页里的媒体播放: 不需用户先点一下就能播。
 */
public class RenRenWebPluginSetting {

	public static void apply(WebSettings settings) {
		settings.setMediaPlaybackRequiresUserGesture(false);
	}
}
