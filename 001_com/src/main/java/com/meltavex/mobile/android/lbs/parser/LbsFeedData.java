/*
 * Turns an array of server feed objects into LbsFeedData objects, one per input and in the same
 * order. parseFeedData copies each snake_case key into a private field, maps data_type through
 * dataTypeMap to a newsfeed type, converts the place name from HTML to text, and reads the
 * optional status_forward object for the forwarded status and its owner name. Unlike the other
 * parsers here, it reads keys without containsKey checks. parseArray is a second entry point to
 * the same parser.
 */
package com.meltavex.mobile.android.lbs.parser;

import android.text.Html;
import android.text.TextUtils;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;
import java.util.Vector;

public class LbsFeedData
{
    private String poiPhone;
    private int dataType;
    private long userId;
    private long privacy;
    private String poiAddress;
    private String userName;
    private String pid;
    private long locateType;
    private long addTime;
    private String poiName;
    private long distance;
    private long longitudeGps;
    private long longitudePoi;
    private long latitudeGps;
    private long latitudePoi;
    private String statusText;
    private String forwardStatus;
    private String forwardOwnerName;
    private String tinyUrl;
    private long replyCount;
    private String feedImageUrl;
    private long sourceId;
    private long mediaId;
    private long lbsId;
    private String title;
    private String originTitle;
    private String prefix;

    /**
     * Builds one line of text from most fields; tinyUrl, replyCount, lbsId, the two forward
     * fields, originTitle and prefix are left out.
     */
    public String toString()
    {
        return "========poi=" + poiPhone + " dataType " + dataType
                + " userId " + userId + " privacy =" + privacy + " poi"
                + poiAddress + "name = " + userName + "pid = " + pid
                + " locate type = " + locateType + "addTime = " + addTime
                + "poiName =" + poiName + "distance " + distance + "lonGps ="
                + longitudeGps + "longPoi = " + longitudePoi + "latGps = "
                + latitudeGps + " latPoi = " + latitudePoi + "status = "
                + statusText + "feedImageUrl = " + feedImageUrl + "title = "
                + title + "srcId = " + sourceId + "mediaId = " + mediaId;

    }

    // Maps the server's data_type values to newsfeed types
    private static HashMap dataTypeMap = new HashMap();
    static
    {
        // Keys are Long values, so a lookup only matches a Long key: Long.valueOf(1) finds 502,
        // while Integer.valueOf(1) is not equal to it and finds nothing. The four results are the
        // feed types that SectionListAdapter switches on.
        dataTypeMap.put(1l, 502);
        dataTypeMap.put(2l, 701);
        dataTypeMap.put(3l, 1101);
        dataTypeMap.put(4l, 1104);
    }

    /** Same as parseFeedData. */
    public static LbsFeedData[] parseArray(JsonObject[] list)
    {
        return parseFeedData(list);
    }

    /**
     * A null list throws NullPointerException at the loop, and an empty array returns an empty
     * array. Entries are gathered in a Vector first and then copied into an array of exactly its
     * size.
     */
    public static LbsFeedData[] parseFeedData(JsonObject[] list)
    {
        Vector res = new Vector();
        for (JsonObject data : list)
        {
            LbsFeedData ret = new LbsFeedData();
            ret.poiPhone = data.getString("poi_phone");
            // Only a data_type of 1 to 4 is mapped. Any other value yields null from the map
            // and leaves dataType at its default.
            Integer mappedType = (Integer) dataTypeMap.get(data.getNum("data_type"));
            if (mappedType != null)
            {
                ret.dataType = mappedType;
            }
            ret.userId = data.getNum("user_id");
            ret.privacy = data.getNum("privacy");
            ret.poiAddress = data.getString("poi_address");
            ret.userName = data.getString("user_name");
            ret.pid = data.getString("pid");
            ret.locateType = data.getNum("locate_type");
            ret.addTime = data.getNum("add_time");
            String poiName = data.getString("poi_name");
            // TextUtils.isEmpty treats null as empty, so poiName is never null. Html.fromHtml
            // turns markup and entities into plain text, for example "&amp;" becomes "&".
            if (!TextUtils.isEmpty(poiName))
            {
                ret.poiName = Html.fromHtml(poiName).toString();
            }
            else
            {
                ret.poiName = "";
            }
            ret.distance = data.getNum("distance");
            ret.longitudeGps = data.getNum("longitude_gps");
            ret.longitudePoi = data.getNum("longitude_poi");
            ret.latitudeGps = data.getNum("latitude_gps");
            ret.latitudePoi = data.getNum("latitude_poi");
            ret.statusText = data.getString("status_text");
            ret.tinyUrl = data.getString("tiny_url");
            ret.replyCount = data.getNum("reply_count");
            ret.feedImageUrl = data.getString("feed_image_url");
            ret.sourceId = data.getNum("source_id");
            ret.mediaId = data.getNum("media_id");
            ret.lbsId = data.getNum("lbs_id");
            ret.title = data.getString("title");
            ret.originTitle = data.getString("origin_title");
            ret.prefix = data.getString("prefix");

            // status_forward is optional; when it comes back null, both forward fields stay null.
            JsonObject forwardData = data.getJsonObject("status_forward");
            if (forwardData != null)
            {
                ret.forwardStatus = forwardData.getString("status");
                ret.forwardOwnerName = forwardData.getString("owner_name");
            }

            res.add(ret);
        }
        LbsFeedData[] ret = new LbsFeedData[res.size()];
        res.copyInto(ret);

        return ret;

    }
}
