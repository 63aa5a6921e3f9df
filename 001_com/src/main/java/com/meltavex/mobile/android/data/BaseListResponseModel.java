/*
 * Maps a paged list response onto fields through Gson: the JSON key list fills items and pageCount
 * fills totalCount, beside the fields of BaseResponseModel; localCount is marked to stay out of
 * JSON.
 */
package com.meltavex.mobile.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BaseListResponseModel<T> extends BaseResponseModel {

    @SerializedName("list")
    private ArrayList<T> items = new ArrayList<>();
    private boolean hasMore;
    @SerializedName("pageCount")
    private int totalCount;
    @Expose(serialize = false, deserialize = false)
    private int localCount = 0;

    private ArrayList<T> getItems() {
        return items;
    }

    private boolean isPageFull() {
        // A page counts as full from 20 items: 19 items give false, 20 or 25 give true, and a null
        // or empty list gives false.
        return items != null && !items.isEmpty() && items.size() >= 20;
    }

    private void setHasMore(boolean hasMore) {
    }

    private int getTotalCount() {
        return totalCount;
    }

    private void setItems(ArrayList<T> items) {
        this.items = items;
    }

    private void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    private void setLocalCount(int localCount) {
        this.localCount = localCount;
    }

    private int getLocalCount() {
        return localCount;
    }
}
