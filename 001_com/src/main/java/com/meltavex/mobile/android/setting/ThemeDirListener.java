package com.meltavex.mobile.android.setting;

/**
 * A single callback with no arguments. Implementers re-read whatever they need: either in
 * onThemeDirChanged or in refreshSkinStates (its other-version name), which it calls.
 */
public interface ThemeDirListener {
	default void onThemeDirChanged() {
		refreshSkinStates();
	}

	default void refreshSkinStates() {
	}
}
