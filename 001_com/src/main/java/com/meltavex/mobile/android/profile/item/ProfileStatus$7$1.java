/*
 * UI-thread step of the delete response. It shows the result toast and, only on success,
 * broadcasts a deletion intent that carries the item id and pid.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Intent;
import android.widget.Toast;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileStatus$7$1 implements Runnable {
	private String message;
	private boolean deleted;
	private ProfileStatus$7 owner;
	ProfileStatus$7$1(ProfileStatus$7 obj, String mes, boolean delete){
		this.owner = obj;
		this.message = mes;
		this.deleted = delete;
	}
	@Override
	public void run() {
		Toast.makeText(VarComponent.getRootActivity(), this.message, Toast.LENGTH_SHORT).show();
		// On failure only the toast is shown and no broadcast is sent.
		if (this.deleted) {
			Intent intent = new Intent("com.meltavex.mobile.android.DELETE_PROFILE_STATUS");
			intent.putExtra("DELETE_PROFILE_STATUS_ID", owner.status.newsfeedItem.getId());
			intent.putExtra("PID", owner.status.newsfeedItem.pid );
			VarComponent.getRootActivity().sendBroadcast(intent);
		}
	}
}
