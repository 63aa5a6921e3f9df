/*
 * Runs on the UI thread after an upload request returns. It first tells InputPublisherFragment
 * that a response arrived, then shows a toast: upload success or upload failure.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNew$22$1$1 implements Runnable {
	private PhotoNew$22$1 outer;
	private JsonValue value;
	private INetRequest request;

	PhotoNew$22$1$1(PhotoNew$22$1 outer, JsonValue value, INetRequest request) {
		this.outer = outer;
		this.value = value;
		this.request = request;
	}

	@Override
	public void run() 
	{
		// This call comes before any checks, so it runs even when the value is null or not a
		// JsonObject.
		InputPublisherFragment.onResponseReceived();
		if (null != value && value instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) value;
			// If isSuccessResponse rejects the reply, no toast is shown and onPublishSuccess is
			// not called.
			if (Methods.isSuccessResponse(request, jsonObject)) {
				// The result number is cast to int and only 1 counts as success. For example, 0 or
				// 2 both show the failure toast.
				if ((int) jsonObject.getNum("result") == 1) {
					InputPublisherFragment.onPublishSuccess();
					Methods
							.showToast(
									outer.outer.photoNew.getResources().getString(
											R.string.photos_alert_uploading_success),
									true);
				} else {
					Methods
							.showToast(
									outer.outer.photoNew.getResources().getString(
											R.string.photos_alert_uploading_failure),
									true);
				}

			}
		}

	}
}
