/*
 * Opens the game list fragment through DexLoadActivity, passing a bundle that holds a game type
 * and the sendId.
 */
package com.meltavex.mobile.android.game.ui;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonConstants.GameCenter.GameCenterFragments;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;

public class GameListFragmentProxy {

	private static boolean isLoaded = false;
	
	public static void startGameList(Context context, int gameType, long sendId) {
		Bundle bundle = new Bundle();
		bundle.putInt("gameType", GameType.TYPE_ALL);
		bundle.putLong("sendId", sendId);
		// Nothing starts unless the context is a BaseActivity.
		if (context instanceof BaseActivity) {
			DexLoadActivity.startFragment(context,
					AddonConstants.GameCenter.class,GameCenterFragments.GameListFragment.className, null, bundle, -1, true,false,-1);
		}
	}

	/**
	 * These constants are private, so only this class can use them; TYPE_ALL is 0 and TYPE_SINGLE
	 * is 1.
	 */
	public static class GameType {
		
		private static final int TYPE_ALL = 0;
		
		/**
		 * 传参数游戏类型
		 */
		private static final int TYPE_SINGLE = 1;

	}
}
