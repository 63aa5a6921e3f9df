/*
 * Handles the photo-info reply of a deferred timeline photo share. On success it takes the "name"
 * of each entry in photo_chartinfo_list, joins them with spaces, puts the result in front of any
 * text already in the model's thumb-URL field, and posts PhotoInfoSuccess to the activity's UI
 * thread. On an error reply it posts PhotoInfoFailure instead. Both tasks call WXShare.sendMessage
 * with this message and model, so either outcome sends, while a null reply sends nothing.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

/** 获取图片信息，把名称拼到分享数据后再发送 */
class PhotoInfoResponse implements INetResponse {
    final ShareModel model;
    final WXMediaMessage message;
    final WXShare share;

    PhotoInfoResponse(WXShare share, ShareModel model, WXMediaMessage message) {
        this.model = model;
        this.message = message;
        this.share = share;
    }

    public void response(INetRequest request, JsonValue response) {
        if (response == null) {
            return;
        }
        JsonObject jsonObject = (JsonObject) response;
        if (Methods.noError(request, jsonObject)) {
            StringBuilder label = new StringBuilder();
            JsonArray categoryList = jsonObject.getJsonArray("photo_chartinfo_list");
            if (categoryList != null && categoryList.size() > 0) {
                int length = categoryList.size();
                for (int i = 0; i < length; i++) {
                    label.append(" "
                            + ((JsonObject) categoryList.get(i))
                            .getString("name"));
                }
                // The size check guarantees there is a leading space to drop; e.g. names "a" and
                // "b" with existing text "t" give "a b t".
                label.deleteCharAt(0);
                String user=model.getThumbUrl();
                if(user!=null&&!"".equals(user)){
                    model.setThumbUrl(label.toString()+" "+user);

                }else {
                    model.setThumbUrl(label.toString());
                }

            }
            share.activity.runOnUiThread(new PhotoInfoSuccess(this));
        } else {
            share.activity.runOnUiThread(new PhotoInfoFailure(this));
        }
    }
}
