/*
 * Network callback that wraps the request and JSON value in PhotoNew$22$1$1 and runs it on
 * photoNew's UI thread.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$22$1 implements INetResponse {
	final PhotoNew$22 outer;

	PhotoNew$22$1(PhotoNew$22 outer) {
		this.outer = outer;
	}

	@Override
	public final void response(INetRequest request, JsonValue value
			) {
		outer.photoNew.runOnUiThread(new PhotoNew$22$1$1(this,value,request));
	}
}
