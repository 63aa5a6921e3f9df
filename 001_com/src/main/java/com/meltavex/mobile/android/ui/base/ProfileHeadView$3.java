/*
 * Broadcast receiver that reloads the head photo from the database whenever an intent with a
 * non-null action arrives, and logs whether the reload worked.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;

class ProfileHeadView$3 extends BroadcastReceiver {
	private ProfileHeadView owner;
	ProfileHeadView$3(ProfileHeadView owner){
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null) {
			    	if(owner.loadCachedHeadPhoto()){
			    		Methods.log(this, "tag", "侧栏更换头像成功");
			    	} else {
			    		Methods.log(this, "tag", "侧栏更换头像失败");
			    	}
			    }
		}
}
