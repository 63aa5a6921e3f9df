package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Handles "稍后发布". The stored values are kept, but publish reads the theme's own fields instead of
 * them.
 */
class LaterPublishListener implements View.OnClickListener {

	private VideoPublisherTheme theme;
	private String fromVideoStep;
	private String[] tags;
	private String title;
	private String desc;
	private String isOrigin;
	private int option;
	private String videoPath;
	private JsonObject jsonObject;
	private String thumbPath;

	LaterPublishListener(VideoPublisherTheme theme, String fromVideoStep,
			String[] tags, String title, String desc, String isOrigin,
			int option, String videoPath, JsonObject jsonObject,
			String thumbPath) {
		this.theme = theme;
		this.fromVideoStep = fromVideoStep;
		this.tags = tags;
		this.title = title;
		this.desc = desc;
		this.isOrigin = isOrigin;
		this.option = option;
		this.videoPath = videoPath;
		this.jsonObject = jsonObject;
		this.thumbPath = thumbPath;
	}

	@Override
	public void onClick(View v) {
		// false gives status=2 and shows the "later" toast.
		theme.publish(false);
	}

}
