package com.meltavex.mobile.android.loginfree.register;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives this step's own action (sent by RegisterFragmentManager when the registration flow
 * closes) and finishes the step's activity.
 */
class BaseRegisterFragment$2 extends BroadcastReceiver {
	private BaseRegisterFragment fragment;

	BaseRegisterFragment$2(BaseRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast can arrive after the fragment is detached.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
