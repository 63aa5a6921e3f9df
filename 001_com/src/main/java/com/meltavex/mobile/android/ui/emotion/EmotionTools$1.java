/*
 * Background task that uses the first-login and database-upgrade flags to decide three things:
 * whether to wipe the emotion table and reimport the bundled assets, whether to request the server
 * emotion list, and whether to request error messages.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.Context;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Variables;

//后台初始化表情数据并检查更新
final class EmotionTools$1 implements Runnable {
	private boolean firstLogin;
	private boolean upgradeDb;
	private Context context;

	EmotionTools$1(boolean firstLogin, boolean upDb, Context context) {
		this.firstLogin = firstLogin;
		upgradeDb = upDb;
		this.context = context;

	}

	@Override
	public final void run() {
		if (firstLogin || upgradeDb) {
			EmotionTools.clearEmotions(context);
			EmotionTools.importAssetEmotions(context);
		}
		// isDownloadDue also stores a new timestamp when it returns true, so it is called once and
		// the result is reused by both later checks.
		boolean downloadDue = EmotionTools.isDownloadDue(context);
		if (downloadDue||upgradeDb) {
			EmotionTools.fetchEmoticonList();
		}
		if (firstLogin || downloadDue) {
			ErrorMessageUtils.requestErrorMessages(Variables.context);
		}
	}
}
