/*
 * Handles the like_game_strategy config response by parsing its content string as a float into the
 * monitor's probabilityVar and saving it. Any exception while reading or parsing is printed, and
 * both the in-memory and saved values stay unchanged.
 */
package com.meltavex.mobile.android.like.game;

import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

class LikeGameMonitor$1 extends INetResponseWrapper {
	private LikeGameMonitor outer;

	LikeGameMonitor$1(LikeGameMonitor outer) {
		this.outer = outer;
	}

	@Override
	public final void onSuccess(JsonObject obj) {
		new StringBuilder().append("getLikeGameProbaVar onSuccess obj = ").append(obj.toJsonString());
		try {
			String content = obj.getString("content");
			try {
				outer.probabilityVar = Float.parseFloat(content);
				outer.saveProbabilityVar();
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
