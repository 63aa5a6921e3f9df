package com.meltavex.mobile.android.video.publish;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 周边地点的回调：取第一个地点作为发布的位置
 */
class VideoInputPublisherNewFragment$7 implements INetResponse {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$7(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue res) {
        if (!(res instanceof JsonObject)) {
            return;
        }
        JsonArray poiList = ((JsonObject) res).getJsonArray("poi_list");
        if (poiList != null && poiList.size() > 0) {
            JsonObject object = (JsonObject) poiList.get(0);
            // placeName must be set before onPoiLocated, which reads the field.
            fragment.placeName = object.getString("name");
            fragment.onPoiLocated(object);
            fragment.refreshViews();
        }
    }
}
