/*
 * Shows the recommend-friends list, through a RecommendFriendsTitleBar, as the only tab of the
 * screen. onCreate registers a receiver for the "FinishGuide" broadcast, and onDestroy removes it.
 * onCreate also clears the title and back click listeners and hides the back control. The hardware
 * back key is swallowed, so leaving this screen depends on code beyond the back key.
 */
package com.meltavex.mobile.android.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.TitleBar;
import com.meltavex.mobile.android.ui.friends.RecommendFriendsHolder;
import com.meltavex.mobile.android.ui.friends.RecommendFriendsTitleBar;

public class RecommendFriendsActivity extends RenRenBaseActivity{
	public RecommendFriendsHolder friendsView;
	private BroadcastReceiver finishReceiver;
	
	public static void start(Context context) {
		if (context == null) {
			throw new NullPointerException("Application context must not be null!");
		} else {
			Intent intent = new Intent(context,RecommendFriendsActivity.class);
			context.startActivity(intent);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		finishReceiver = new RecommendFriendsFinishReceiver(this);
		// Paired with unregisterReceiver in onDestroy to keep the registration tied to this
		// activity's lifetime.
		this.registerReceiver(finishReceiver, new IntentFilter("FinishGuide"));
		
		friendsView = new RecommendFriendsTitleBar(this);
		TitleBar titleBar = friendsView.getTitleBar();
		titleBar.refresh();
		// Both click listeners are set to null and the back control is hidden, so the title bar
		// offers no way back.
		titleBar.setTitleClickListener(null);
		titleBar.setBackClickListener(null);
		RecommendFriendsHolder recommendFriendsHolder1=friendsView;
		TitleBar titleBar1=titleBar;
		titleBar1.setBackVisible(false);
		this.setSingleTab(recommendFriendsHolder1);
		
	}
	
	protected void onDestroy()
	{
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back returns true without calling the base class, so it neither finishes the activity
		// nor reaches any other handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return ret;
		}
		return super.onKeyDown(keyCode, event);
	}
}
