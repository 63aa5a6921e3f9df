/*
 * Opens the game detail tab fragment for an app id, first building a stats record in the shared
 * static statsJson. The source code picks the record's source label, and the app id travels in the
 * bundle under gameCenterInfo. The fragment is launched only when the context is a BaseActivity.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonConstants.GameCenter.GameCenterFragments;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.utils.json.JsonObject;

/** 有关DexLoadActivity的代理类 */
public class GameDetailTabFragmentProxy {
	private static JsonObject statsJson;
	private static int uninstallSource = 1;
	private static int msgSource = 2;
	private static int newsSource = 3;
	private static int introSource = 4;
	public static void openGameDetail(Context context,long appid,int source) {
		// Cases 1 to 4 match uninstallSource, msgSource, newsSource and introSource. Any other
		// value leaves statsJson holding the previous call's record, or null before the first
		// call.
		switch (source) {
		case 1:
			statsJson = new JsonObject();
			statsJson.put("source", "gamedtl-uninstall");
			statsJson.put("other", appid);
			statsJson.put("action", "click");
			break;
		case 2:
			statsJson = new JsonObject();
			statsJson.put("source", "gamedtl-msg");
			statsJson.put("other", appid);
			statsJson.put("action", "click");
			break;
		case 3:
			statsJson = new JsonObject();
			statsJson.put("source", "gamedtl-news");
			statsJson.put("other", appid);
			statsJson.put("action", "click");
			break;
		case 4:
			statsJson = new JsonObject();
			statsJson.put("source", "gamedtl-intro");
			statsJson.put("other", appid);
			statsJson.put("action", "click");
			break;
		}

		Bundle bundle = new Bundle();
		bundle.putLong("gameCenterInfo", appid);
		// Any other context, such as an application context, skips the launch without notice, even
		// though statsJson was already replaced.
		if(context instanceof BaseActivity){
			DexLoadActivity.launchFragment(context, AddonConstants.GameCenter.class, GameCenterFragments.GameDetailTabFragment.fragmentName, null, bundle, -1, true, false, -1);
		}
	}
}
