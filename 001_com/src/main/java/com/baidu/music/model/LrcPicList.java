/*
 * Parses LrcPic entries from the "songinfo" array inside a required "result" object. When "result"
 * is missing, getJSONObject throws, the exception is printed and the earlier list (null at first)
 * stays. calculateMemSize reports 0 whatever the content.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LrcPicList extends BaseObject {

    private List<LrcPic> mItems;

    private void setItems(final List<LrcPic> items) {
        this.mItems = items;
    }

    @Override
    public long calculateMemSize() {
        return 0;
    }

    public List<LrcPic> getItems() {
        return mItems;
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        try {
            final JSONObject result = jsonObject.getJSONObject("result");
            final JSONArray songinfos = result.optJSONArray("songinfo");
            this.setItems(new JSONHelper<LrcPic>().parseJSONArray(songinfos, new LrcPic()));

        } catch (final JSONException e) {
            e.printStackTrace();
        }

    }
}
