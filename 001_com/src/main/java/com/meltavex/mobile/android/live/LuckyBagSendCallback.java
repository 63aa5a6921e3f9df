/*
 * Handles the network reply to a lucky bag send from LiveGiftMallFragment, using
 * INetResponseWrapper's split into onSuccess and onFailed. Failures keep the wrapper's handling
 * and add a Glog line. Successes are logged, and their result and resultMsg are read here and
 * handed to LuckyBagSendResultTask on the activity's UI thread.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.utils.ossupload.Glog;

class LuckyBagSendCallback extends INetResponseWrapper {

    final LiveGiftMallFragment fragment;
    final LiveGift gift;

    LuckyBagSendCallback(final LiveGiftMallFragment fragment, final LiveGift gift) {
        this.fragment = fragment;
        this.gift = gift;
    }

    @Override
    public void onFailed(INetRequest req, JsonValue jval, Throwable err) {
        // The wrapper's own failure handling runs first, and this override only adds a log line;
        // no UI task is posted on failure.
        super.onFailed(req, jval, err);
        Glog.write("userId = " + Variables.user_id + " halloweenSendResponse onFailed JsonValue = " + jval.toJsonString());
    }

    @Override
    public void onSuccess(INetRequest req, JsonObject obj) {
        final int resultCode = (int) obj.getNum("result");
        final String resultMsg = obj.getString("resultMsg");
        Glog.write("userId = " + Variables.user_id + " halloweenSendResponse onSuccess JsonObject = " + obj.toJsonString());
        fragment.activity.runOnUiThread(new LuckyBagSendResultTask(this, resultCode, obj, resultMsg));
    }
}
