/*
 * Click handler for a profile status's forward button. It opens the input publisher prefilled from
 * the status item, but when the item's privacy is not 99 it shows a toast and stops instead.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class ProfileStatus$1 implements View.OnClickListener {
	private ProfileStatus status;
	ProfileStatus$1(ProfileStatus sta){
		this.status = sta;
	}
	@Override
	public void onClick(View v) {
		if(status.newsfeedItem.getPrivacy() != 99){
			Methods.showToast(R.string.rc_1_9_51, false);
			return;
		}
		// publisher mode follows the item's photo flag and privacy type
		int privacy;
		// photoType 1 takes precedence over privacyType. For example, photoType 1 with privacyType
		// 2 still gives mode 1, and photoType 0 with privacyType 0 gives mode 3.
		if(status.newsfeedItem.photoType == 1){
			privacy = 1;
		}else if(status.newsfeedItem.privacyType == 2 ||
				status.newsfeedItem.privacyType == 1){
			privacy = 2;
		}else{
			privacy = 3;
		}
		InputPublisherActivity.launch(VarComponent.getRootActivity(), 
				status.newsfeedItem.getSourceId(), 
				status.newsfeedItem.getUserId(), 
				status.newsfeedItem.getUserName(), 
				status.getPublishContent(), 
				privacy, 
				status.getXiangModel().toJson().toString(), 
				status.publishSource, 
				null);
	}
}
