/*
 * Forwards each queued upload reply to the batch's INetResponse, first removing the local images
 * recorded on a GroupSinglePhotoRequestModel through LbsGroupAlbumUtil.cleanUploadedImages; the
 * forwarded call passes null as its third argument.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import com.meltavex.mobile.android.queue.BaseRequest;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupSinglePhotoRequestModel;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

final class LbsGroupAlbumUtil$1 implements QueueCommend.OnResponseListener {
    private INetResponse responseTarget;
    
    LbsGroupAlbumUtil$1(INetResponse INetResponse) {
        responseTarget = INetResponse;
    }
    
    @Override
    public final void onResponse(BaseRequest baseRequest, JsonValue jsonData,
            BaseRequestModel<?> baseRequestModel) {
        // Other request model types skip the cleanup but are still forwarded.
        if(baseRequestModel instanceof GroupSinglePhotoRequestModel) {
            LbsGroupAlbumUtil.cleanUploadedImages((GroupSinglePhotoRequestModel)baseRequestModel);
        }
        responseTarget.response(baseRequest, jsonData, null);
    }

}
