package com.meltavex.mobile.android.profile;

/**
 * Pull listener of a profile list that can also report how far its header has been pulled:
 * getProgress gives that distance in pixels (negative while the header is above its rest line).
 */
public interface ProfileUpdateProgress extends ProfileListView.UpdateProgressListener {

	int getProgress();

	@Override
	default void onPullTriggered() {
	}
}
