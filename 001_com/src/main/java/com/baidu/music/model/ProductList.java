// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.model): ProductList, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.model;

import com.baidu.music.helper.JSONHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员产品列表: "result" 为产品数组, 或为含 "product" 数组的对象
 */
public class ProductList extends BaseObject {
    private List<Product> mItems;

    @Override
    public long calculateMemSize() {
        long size = 0;
        if (mItems != null) {
            for (Product item : mItems) {
                if (item != null) {
                    size += item.calculateMemSize();
                }
            }
        }
        return size;
    }

    public List<Product> getItems() {
        return mItems;
    }

    @Override
    protected void parse(JSONObject json) {
        if (getErrorCode() != OK) {
            return;
        }
        JSONArray array = json.optJSONArray("result");
        if (array == null) {
            JSONObject result = json.optJSONObject("result");
            if (result != null) {
                array = result.optJSONArray("product");
            }
        }
        if (array != null) {
            mItems = new JSONHelper<Product>().parseJSONArray(array, new Product());
        }
    }
}
