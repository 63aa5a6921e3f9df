/*
 * Builds a list of focus images from a JSON object. parse turns the "pic" array into FocusItem
 * objects through JSONHelper, stores them with setItems and then calls validate, which removes
 * entries with an unknown type. calculateMemSize and size both tolerate a null list, and
 * calculateMemSize skips null entries.
 */
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;
import com.baidu.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 焦点图列表
 */
public class FocusList extends BaseObject {

    public List<FocusItem> mItems = new ArrayList<FocusItem>();

    /**
     * 验证数组中是否包含非法对象，如果包含，移除
     */
    private void validate() {
        if (mItems == null) {
            return;
        }
        Iterator<FocusItem> iter = mItems.iterator();
        while (iter.hasNext()) {
            final FocusItem item = iter.next();
            // Null entries are left in place; only non-null items failing FocusItem.validate are
            // removed, through the iterator so the list can change while it is being walked.
            if (item != null && item.validate() == false) {
                iter.remove();
            }
        }
    }

    public void addItem(final FocusItem item) {
        mItems.add(item);
    }

    @Override
    public long calculateMemSize() {
        if (CollectionUtil.isEmpty(mItems)) {
            return 0;
        }
        long size = 0;
        for (final FocusItem item : mItems) {
            if (item != null) {
                size += item.calculateMemSize();
            }
        }
        return size;
    }

    public List<FocusItem> getItems() {
        return mItems;
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        final JSONArray pics = jsonObject.optJSONArray("pic");
        // This replaces the whole list, so items added earlier with addItem are discarded;
        // validate has to run afterwards to filter the new list.
        setItems(new JSONHelper<FocusItem>().parseJSONArray(pics, new FocusItem()));
        validate();
    }

    /**
     * @param items
     *            the items to set
     */
    public void setItems(final List<FocusItem> items) {
        mItems = items;
    }

    /**
     * 获取大小
     * 
     * @return int 数组大小
     */
    public int size() {
        if (mItems == null) {
            return 0;
        } else {
            return mItems.size();
        }
    }

    @Override
    public String toString() {
        return "TopicList [mErrorCode=" + mErrorCode + ", mErrorDescription=" + mErrorDescription + ", mItems=" + mItems + "]";
    }
}
