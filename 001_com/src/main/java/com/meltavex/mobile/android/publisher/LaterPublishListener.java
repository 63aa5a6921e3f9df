/*
 * Backs the "稍后发布" button of the publish dialog. It keeps the values passed to showPublishDialog,
 * so later changes to the theme's fields do not alter what it queues. On click it stores a queue
 * item under theme.taskId with the immediate flag false, then calls publish(false). The item is
 * stored before publish because publish starts the product task for that same id.
 */
package com.meltavex.mobile.android.publisher;

import android.view.View;

import com.meltavex.mobile.android.video.VideoQueueHelper;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Handles "稍后发布": the clip is queued with the stored values under its render task, then published.
 */
class LaterPublishListener implements View.OnClickListener {

	private VideoPublisherTheme theme;
	private String fromVideoStep;
	private String[] tags;
	private String title;
	private String desc;
	private String isOrigin;
	/**
	 * The publish option that the fragment returned when the publish button was tapped.
	 */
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

	/**
	 * theme.taskId, wangYingFullUrl and callback are read at click time rather than captured in
	 * the constructor. The six trailing zeros are passed unchanged.
	 */
	@Override
	public void onClick(View v) {
		// uploaded once the render has written the clip (VideoUploadUtil's product listener)
		VideoQueueHelper.getInstance().itemMap.put(theme.taskId, VideoQueueHelper.getInstance().createItem(theme.taskId,
				fromVideoStep, tags, title, desc, isOrigin, option, videoPath, jsonObject, thumbPath, false,
				theme.wangYingFullUrl, theme.callback, 0, 0, 0, 0, 0, 0));
		// false matches the flag given to createItem. publish(false) tags the callback URL with
		// "&status=2" and shows the later-publish toast.
		theme.publish(false);
	}

}
