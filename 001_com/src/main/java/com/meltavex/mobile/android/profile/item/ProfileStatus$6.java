/*
 * Publish listener returned by createPublishListener. After a phone-binding check and a privacy
 * check, it converts the status text for publishing, chooses a title and a mode, and opens the
 * input publisher.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;

class ProfileStatus$6 implements View.OnClickListener {
	private ProfileStatus status;
	ProfileStatus$6(ProfileStatus sta){
		this.status = sta;
	}

	@Override
	public void onClick(View v) {
		// If the user must bind a phone first, the click goes no further.
		if(BindPhoneUtils.needBindPhone(VarComponent.getRootActivity())){
			return;
		}
		
		if(status.newsfeedItem.getPrivacy() != 99){
			Methods.showToast(R.string.rc_1_9_51, false);
			return;
		}
		String content = RichTextParser.getInstance().parseForPublish(VarComponent.getCurrentActivity().getApplicationContext(),status.getPublishContent()).toString();
		String overtitle;
		// With no origin user (id 0) the item's own title is used; otherwise the origin title is
		// used.
		if(status.newsfeedItem.getOriginUserId() == 0){
			overtitle = status.newsfeedItem.getTitle();
		}else{
			overtitle = status.newsfeedItem.getOriginTitle();
		}
		int privacy;
		// Photo feeds open the publisher in mode 1 and all others in mode 2; unlike the forward
		// button, this does not look at privacyType.
		if(status.isPhotoFeed()){
			privacy = 1;
		}else{
			privacy = 2;				
		}
	    InputPublisherActivity.launch(VarComponent.getRootActivity(), 
				status.newsfeedItem.getSourceId(), 
				status.newsfeedItem.getUserId(), 
				status.newsfeedItem.getUserName(), 
				content, 
				privacy, 
				status.getXiangModel().toJson().toString(), 
				status.publishSource, 
				overtitle);
	}
}
