package com.meltavex.mobile.android.video.publish;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表的回调：解析 tagList 后在主线程装进页面
 */
class VideoInputPublisherNewFragment$1 implements INetResponse {

    final VideoInputPublisherNewFragment fragment;

    VideoInputPublisherNewFragment$1(VideoInputPublisherNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest req, JsonValue res) {
        if (!(res instanceof JsonObject)) {
            return;
        }
        JsonObject root = (JsonObject) res;
        if (!root.containsKey("result")) {
            return;
        }
        JsonArray tagsArray = root.getJsonArray("tagList");
        if (tagsArray == null) {
            return;
        }
        List<TagInfoItem> tags = new ArrayList<TagInfoItem>();
        for (int i = 0; i < tagsArray.size(); i++) {
            TagInfoItem item = TagInfoItem.fromJson((JsonObject) tagsArray.get(i));
            if (item != null) {
                tags.add(item);
            }
        }
        fragment.videoTags = tags;
        fragment.runOnUiThread(new TagsLoadedRunnable(this));
    }
}
