/*
 * Broadcast receiver owned by the fragment: every broadcast it receives starts a fresh
 * asynchronous reload of the session list.
 */
package com.meltavex.mobile.android.videochat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PublicAccountFragment$1 extends BroadcastReceiver {
	private PublicAccountFragment fragment;

	PublicAccountFragment$1(PublicAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadSessions();
	}
}
