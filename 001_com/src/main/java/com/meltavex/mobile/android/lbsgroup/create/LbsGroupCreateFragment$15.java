/*
 * Receives the upload reply and passes the JSON value and request to LbsGroupCreateFragment$15$1
 * on the fragment's UI thread; the error argument is not read. It also keeps the temporary file
 * path so that runnable can delete it.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupCreateFragment$15 implements INetResponse {
    /**
     * Package-private so that LbsGroupCreateFragment$15$1 can reach both fields through its owner
     * reference.
     */
    final LbsGroupCreateFragment fragment;
    final String tempFilePath;
    @Override
	public void response(final INetRequest iNetRequest, final JsonValue jsonResponse,
			Throwable error) {
		fragment.getActivity().runOnUiThread(new LbsGroupCreateFragment$15$1(this, jsonResponse, iNetRequest));
        }

    LbsGroupCreateFragment$15(LbsGroupCreateFragment fragment, final String tempFilePath) {
        this.fragment = fragment;
        this.tempFilePath = tempFilePath;
    }
}
