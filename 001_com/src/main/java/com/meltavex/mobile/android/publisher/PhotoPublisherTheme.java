/*
 * Sets up the publisher for photo posts. It hides location, shows the function bar and topic
 * button, and makes the topic button insert a pair of hash marks at the cursor. On send it
 * prepares, logs, publishes and finishes the photo, then resets the stored share album settings.
 */
package com.meltavex.mobile.android.publisher;

import android.text.Editable;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.utils.Methods;

public class PhotoPublisherTheme extends PublisherTheme {

	private InputPublisherViews views;
	private InputPublisherFragment fragment;

	@Override
	public void setup(InputPublisherFragment fragment) {
		views = fragment.getPublisherViews();
		this.fragment = fragment;
		views.locationLayout.setVisibility(View.GONE);
		views.functionBar.setVisibility(View.VISIBLE);
		views.topicButton.setVisibility(View.VISIBLE);
        views.topicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable editText = views.inputEditText.getText();
				int cursorIndex = views.inputEditText.getSelectionStart();
				Log.d("PhotoPublisherTag", "cursorIndex = " + cursorIndex);
                // For example, with the cursor at 5, "##" lands at 5 and 6 and the selection moves
                // to 6, between the two marks, where the topic is typed.
                editText.insert(cursorIndex, "##");
                views.inputEditText.setText(editText);
                views.inputEditText.setSelection(cursorIndex + 1);
                Methods.showSoftInput(views.inputEditText);
            }
        });
	}

	@Override
	public View.OnClickListener createClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("zxc", "onPhotoPublisher clicked ");
				fragment.preparePublish();
				StatisticsLog.PUBLISH_PHOTO.log().setParam("4").commit();
				fragment.publishPhoto();
				fragment.finishPhotoPublish();
				resetSettings();
			}
		};
	}


	@Override
	public void onResume() {
        super.onResume();
        fragment.onThemeResume();
	}
	private void resetSettings(){
		// Resetting after each send stops the album and friends choices from carrying over to the
		// next photo post.
		SettingManager.getInstance().setShareAlbumId(-99L);
		SettingManager.getInstance().setShareAlbumFriends(0L);
	}

}
