package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One row of the nearby trade lists: a shop (poi fields) or a trade topic (topic fields).
 * Absent keys leave null strings and 0 numbers.
 */
public class PoiTradeData
{
    // shop row
    public String poiId;
    public String name;
    public String address;
    public int category;
    public int price;
    public String priceUnit;
    public double distance;
    public String logoUrl;
    public int recommend;
    public int discountType;
    public int source;

    // topic row
    public String title;
    public String subtitle;
    public int topicCount;
    public int discount;
    public String groupContent;
    public String headUrl;
    public int type;
    public int tradeType;

    public static PoiTradeData parse(JsonObject data)
    {
        PoiTradeData d = new PoiTradeData();
        if (data == null) {
            return d;
        }
        d.poiId = data.containsKey("poiId") ? data.getString("poiId") : null;
        d.name = data.getString("name");
        d.address = data.getString("address");
        d.category = (int) data.getNum("category");
        d.price = (int) data.getNum("price");
        d.priceUnit = data.getString("priceUnit");
        if (data.containsKey("distance")) {
            d.distance = data.getDouble("distance");
        }
        d.logoUrl = data.getString("logoUrl");
        d.recommend = (int) data.getNum("recommend");
        d.discountType = (int) data.getNum("discountType");
        d.source = (int) data.getNum("source");
        d.title = data.getString("title");
        d.subtitle = data.getString("subtitle");
        d.topicCount = (int) data.getNum("topicCount");
        d.discount = (int) data.getNum("discount");
        d.groupContent = data.getString("groupContent");
        d.headUrl = data.getString("headUrl");
        d.type = (int) data.getNum("type");
        d.tradeType = (int) data.getNum("tradeType");
        return d;
    }
}
