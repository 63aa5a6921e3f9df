/*
 * Network callback for ProfileContentFragment. It wraps the request and JSON value in a
 * ProfileContentFragment$8$1 and posts it with runOnUiThread, so that runnable's view work happens
 * on the UI thread whatever thread calls onResponse.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$8 implements INetResponse {
    final ProfileContentFragment fragment;
    
    ProfileContentFragment$8(final ProfileContentFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        this.fragment.runOnUiThread(new ProfileContentFragment$8$1(this, jsonValue, netRequest));
    }
}
