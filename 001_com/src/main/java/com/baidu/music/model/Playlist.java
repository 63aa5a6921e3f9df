/*
 * Models one page of playlists parsed from a "result" object. parse reads the total and a
 * more-available flag and turns each "content" element into a PlaylistItems, and calculateMemSize
 * sums their estimates. mTag is never read from JSON and is set only through setTag.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;
import com.baidu.utils.TextUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Playlist extends BaseObject {

    private int mHavemore;
    private List<PlaylistItems> mItems;
    private String mTag;
    private int mTotal; // 歌单的总返回值

    /**
     * For memory optimize.
     */
    public long calculateMemSize() {
        // Adds 4 each for mTotal and mHavemore, then each non-null item's estimate; mTag is not
        // counted.
        long memSize = 0;
        memSize += 4;
        memSize += 4;

        if (CollectionUtil.isEmpty(mItems)) {
            return memSize;
        }
        for (PlaylistItems item : mItems) {
            if (item != null) {
                memSize += item.calculateMemSize();
            }
        }
        return memSize;
    }

    public int getHavemore() {
        return mHavemore;
    }

    public List<PlaylistItems> getItems() {
        return mItems;
    }

    public String getTag() {
        return mTag;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    protected void parse(JSONObject jsonObject) {
        // A missing "result" object makes getJSONObject throw JSONException, which is printed, and
        // every field keeps its previous value. A non-numeric "total" or "havemore" throws
        // NumberFormatException, which this catch does not handle, so it leaves parse.
        try {
            JSONObject resultObject = jsonObject.getJSONObject("result");
            String total = resultObject.optString("total");
            mTotal = TextUtil.isEmpty(total) ? 0 : Integer.parseInt(total);
            String havemore = resultObject.optString("havemore");
            mHavemore = TextUtil.isEmpty(havemore) ? 0 : Integer.parseInt(havemore);
            JSONArray jsonArray = resultObject.optJSONArray("content");
            JSONHelper<PlaylistItems> jsonHelper = new JSONHelper<PlaylistItems>();
            setItems(jsonHelper.parseJSONArray(jsonArray, new PlaylistItems()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setHavemore(int havemore) {
        mHavemore = havemore;
    }

    public void setItems(List<PlaylistItems> items) {
        mItems = items;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    @Override
    public String toString() {
        return "MusicList [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription
                + "mTotal=" + mTotal + "mHavemore=" + mHavemore + ", mItems=" + mItems + "]";
    }

}
