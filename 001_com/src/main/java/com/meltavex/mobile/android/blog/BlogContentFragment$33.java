/*
 * Network callback whose success path shows the share-success toast and then posts $33$1 to the
 * activity's UI thread. That step bumps the reply count and refreshes the publisher. When
 * Methods.noError reports a problem, nothing is shown or updated.
 */
package com.meltavex.mobile.android.blog;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BlogContentFragment$33 implements INetResponse
{
    /**
     * Package-visible so that $33$1 can reach the fragment through this listener.
     */
    final BlogContentFragment fragment;

    BlogContentFragment$33 (BlogContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue response, Throwable error) {
        JsonObject jsonObject = (JsonObject)response;
        if (Methods.noError(request, jsonObject)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.sharefragment_toast_success), true);
            // The count change and publisher rebuild go through runOnUiThread so that they touch
            // views on the main thread.
            this.fragment.mActivity.runOnUiThread(new BlogContentFragment$33$1(this));
        }
    }
}
