/*
 * Click handler for the chooser dialog: launches the picked app with an explicit copy of the view
 * intent, then empties the shared app list and closes the playback screen.
 */
package com.meltavex.mobile.android.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class ChatVideoPlaybackActivity$ShareAppItemClickListener implements
		AdapterView.OnItemClickListener {
	private Intent intent = null;

	private List<ResolveInfo> resolveList = null;

	private ChatVideoPlaybackActivity activity = null;

	private ChatVideoPlaybackActivity$ChooseAppAdapter adapter = null;

	public ChatVideoPlaybackActivity$ShareAppItemClickListener(
			ChatVideoPlaybackActivity activity, Intent intent,
			List resolveList,
			ChatVideoPlaybackActivity$ChooseAppAdapter adapter) {
		this.activity = activity;
		this.intent = intent;
		this.resolveList = resolveList;
		this.adapter = adapter;
	}

	private void release() {
		this.intent = null;
		this.resolveList.clear();
		this.adapter.release();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is the title row, which holds null in the shared list.
		if (position == 0) {
			return;
		}
		Intent newintent = new Intent(intent);
		ResolveInfo info = resolveList.get(position);
		ActivityInfo activeInfo = info.activityInfo;
		// Naming the package and activity makes the copied intent explicit, so only the chosen
		// activity receives it.
		ComponentName name = new ComponentName(
				activeInfo.applicationInfo.packageName,
				activeInfo.name);
		newintent.setComponent(name);
		try {
			activity.startActivity(newintent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleanup and finish run even when the launch threw.
		this.release();
		activity.finish();
	}
}
