/*
 * Click listener on the edit text that only writes an operation log entry; its constructor keeps
 * no reference to the activity.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

import com.meltavex.mobile.android.publisher.PublisherOpLog;

class PhotoTagActivity$8 implements View.OnClickListener {
	private PhotoTagActivity activity;

	PhotoTagActivity$8(PhotoTagActivity activity) {

	}

	@Override
	public void onClick(View v) {
		PublisherOpLog.log("Ed");
	}
}
