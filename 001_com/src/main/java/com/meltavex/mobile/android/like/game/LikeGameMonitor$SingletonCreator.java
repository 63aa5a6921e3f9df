/*
 * Lazy holder: INSTANCE is built when getInstance first uses this class.
 */
package com.meltavex.mobile.android.like.game;

class LikeGameMonitor$SingletonCreator {
	static final LikeGameMonitor INSTANCE = new LikeGameMonitor((byte) 0);

	private LikeGameMonitor$SingletonCreator() {
	}
}
