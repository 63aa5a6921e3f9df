/*
 * Network callback that passes the request and response to PhotoNew$23$1$1, which runs on
 * photoNew's UI thread.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$23$1 implements INetResponse {
	final PhotoNew$23 outer;

	PhotoNew$23$1(PhotoNew$23 outer) {
		this.outer = outer;
	}

	@Override
	public final void response(INetRequest request, JsonValue response) {
		outer.photoNew.runOnUiThread(new PhotoNew$23$1$1(this,response,request));
	}
}
