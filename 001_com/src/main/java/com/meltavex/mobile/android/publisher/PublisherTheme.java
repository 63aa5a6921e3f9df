package com.meltavex.mobile.android.publisher;

import android.view.View;

/**
 * 为Publisher各显示场景设置的皮肤
 */
public abstract class PublisherTheme {
	/**
	 * 根据发布界面各场景下的要求，为公共区域View做出调整
	 * @param fragment
	 */
	public abstract void setup(InputPublisherFragment fragment);

	/**
	 * Empty by default; only themes that must react on resume override it.
	 */
	public void onResume() {};
	public abstract View.OnClickListener createClickListener();
	
	public void onReset() {
	}

	private View.OnClickListener publishListener;

	/** Same as setup. */
	public void attach(InputPublisherFragment fragment) {
		setup(fragment);
	}

	/** The send button's listener, created once by createClickListener. */
	public View.OnClickListener getPublishListener() {
		if (publishListener == null) {
			publishListener = createClickListener();
		}
		return publishListener;
	}

	public View.OnClickListener getPublishClickListener() {
		return getPublishListener();
	}

	// Hooks the fragment calls around a publish; themes override the ones they need.

	/** The content was handed to the upload queue. */
	public void onPublished() {
	}

	/** The upload of the content ended. */
	public void onPublishFinished() {
	}

	/** The publisher closes after a publish. */
	public void onFinish() {
	}

	/** The user leaves the publisher without publishing. */
	public void onExit() {
	}

	/** The publisher is shown again and may refresh its views. */
	public void refresh() {
	}

	/** The recording screens that led here may close (video themes). */
	public void finishRecorder() {
	}
}
