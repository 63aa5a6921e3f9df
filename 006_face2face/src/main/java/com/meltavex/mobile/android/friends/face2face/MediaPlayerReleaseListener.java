/*
 * Releases a MediaPlayer once its playback completes, when registered as that player's completion
 * listener.
 */
package com.meltavex.mobile.android.friends.face2face;

import android.media.MediaPlayer;

class MediaPlayerReleaseListener implements MediaPlayer.OnCompletionListener {
	
	private AddFriendsFace2FaceFragment fragment;

	MediaPlayerReleaseListener(AddFriendsFace2FaceFragment fragment) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
	}

}
