/*
 * Holds a page of lyric search results. parse reads the query, the paging totals and the
 * "lrcys_list" array, which JSONHelper turns into LyricLink objects. calculateMemSize adds the
 * three string lengths to the sizes of the non-null items.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricLinkList extends BaseObject {

    public String mQuery;
    public String mTotal;
    public String mRnNum;
    public List<LyricLink> mItems;

    public void addItem(final LyricLink item) {
        // Creates the list on first use, since mItems starts as null.
        if (mItems == null) {
            mItems = new ArrayList<LyricLink>();
        }
        mItems.add(item);
    }

    @Override
    public long calculateMemSize() {
        long size = 0;
        size += ((mQuery == null) ? 0 : mQuery.length());
        size += ((mTotal == null) ? 0 : mTotal.length());
        size += ((mRnNum == null) ? 0 : mRnNum.length());
        if (CollectionUtil.isEmpty(mItems)) {
            return size;
        }
        for (final LyricLink item : mItems) {
            if (item != null) {
                size += item.calculateMemSize();
            }
        }
        return size;
    }

    public List<LyricLink> getItems() {
        return mItems;
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        mQuery = jsonObject.optString("query");
        final JSONObject pages = jsonObject.optJSONObject("pages");
        // Without a "pages" object, mTotal and mRnNum keep their previous values, which are null
        // at first.
        if (pages != null) {
            mTotal = pages.optString("total");
            mRnNum = pages.optString("rn_num");
        }
        final JSONArray lrcys_list = jsonObject.optJSONArray("lrcys_list");
        // This replaces the whole list.
        this.setItems(new JSONHelper<LyricLink>().parseJSONArray(lrcys_list, new LyricLink()));
    }

    /**
     * Stores the given list itself, so later changes made through either reference are shared.
     */
    public void setItems(final List<LyricLink> items) {
        mItems = items;
    }

}
