/*
 * Network callback for the head photo request. It passes the image bytes on only when the response
 * is a success and holds a non-null img field.
 */
package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileHeadView$2 implements INetResponse {
	final ProfileHeadView owner;
	ProfileHeadView$2(ProfileHeadView owner){
		this.owner = owner;
	}
	@Override
	public final void onResponse(INetRequest request,
			JsonValue response) {
		JsonObject json = (JsonObject) response;
		if (ServiceProvider.isSuccess(json)) {
			
			final byte[] imageBytes = json
			.getBytes("img");
			if(imageBytes != null){
				
				// Posting to the view's handler moves the view update onto the thread that created
				// that Handler.
				owner.handler.post(new ProfileHeadView$2$1(this, imageBytes));
				
			}
		}
	}
}
