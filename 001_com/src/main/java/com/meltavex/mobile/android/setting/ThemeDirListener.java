package com.meltavex.mobile.android.setting;

/**
 * A single callback with no arguments. Implementers re-read whatever they need.
 */
public interface ThemeDirListener {
	void onThemeDirChanged();
}
