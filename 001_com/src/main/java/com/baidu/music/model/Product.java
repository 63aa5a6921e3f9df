// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.model): Product, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.model;

import org.json.JSONObject;

/**
 * 一项可购买的会员产品: 购买的月数用于下单
 */
public class Product extends BaseObject {

    /** 购买的月数 */
    public String month;

    @Override
    public long calculateMemSize() {
        return month == null ? 0 : month.length();
    }

    @Override
    protected void parse(final JSONObject jsonObject) {
        month = jsonObject.optString("month");
    }
}
