/*
 * Parses the extended part of a place's detail: a list of attributes through AttrsModel, distance,
 * phone, visit counts, a list of friend visits through FriendVisitedData, and subtitle and info
 * text. Every key is optional and is read only after containsKey finds it. The last steps copy the
 * counts and the list into the second set of fields that the detail page reads.
 */
package com.meltavex.mobile.android.lbs.parser;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Map;

public class DetailOfPoiExtInfoData
{
    private ArrayList attrs;
    private String bigPicture;
    public double distance;
    private int poiMark;
    public String phone;

    public int totalVisited;
    public int friendVisitedCount;
    private int publicPageId;
    public ArrayList friendVisitedList;

    /** The same counts and list under the names the detail page reads (friendVisits never null), plus subtitle and info text. */
    public String subtitle;
    public String info;
    public int checkinCount;
    public int friendCount;
    public ArrayList friendVisits = new ArrayList();

    private Map extras;

    public static DetailOfPoiExtInfoData parseExtInfo(JsonObject info)
    {
        DetailOfPoiExtInfoData data = new DetailOfPoiExtInfoData();
        if (info.containsKey("attrs"))
        {
            // The list exists only when the attrs key is present, otherwise it stays null. Entries
            // that are not JSON objects are skipped, so a 4-element array holding one string
            // yields 3 models.
            data.attrs = new ArrayList();
            JsonArray jsonArr = info.getJsonArray("attrs");
            for (int i = 0; i < jsonArr.size(); ++i)
            {
                JsonValue valueElement = jsonArr.get(i);
                if (!(valueElement instanceof JsonObject))
                {
                    continue;
                }
                JsonObject valueObj = (JsonObject) valueElement;
                data.attrs.add(AttrsModel.parseAttrs(valueObj));
            }
        }
        if (info.containsKey("distance"))
        {
            data.distance = info.getDouble("distance");
        }
        if (info.containsKey("phone"))
        {
            data.phone = info.getString("phone");
        }
        if (info.containsKey("poiMark"))
        {
            info.getNum("poiMark");
        }
        if (info.containsKey("bigPicture"))
        {
            info.getString("bigPicture");
        }

        if (info.containsKey("totalVisited"))
        {
            data.totalVisited = (int) info.getNum("totalVisited");
        }

        if (info.containsKey("friendVisitedCount"))
        {
            data.friendVisitedCount = (int) info.getNum("friendVisitedCount");
        }
        if (info.containsKey("friendVisitedList"))
        {
            // Built the same way as attrs: null when the key is absent, and non-object entries are
            // skipped.
            data.friendVisitedList = new ArrayList();
            JsonArray jsonArr = info.getJsonArray("friendVisitedList");
            for (int i = 0; i < jsonArr.size(); ++i)
            {
                JsonValue valueElement = jsonArr.get(i);
                if (!(valueElement instanceof JsonObject))
                {
                    continue;
                }
                JsonObject valueObj = (JsonObject) valueElement;
                data.friendVisitedList.add(FriendVisitedData.parseFriendVisited(valueObj));
            }
        }
        if (info.containsKey("publicPageId"))
        {
            info.getNum("publicPageId");
        }
        if (info.containsKey("subtitle"))
        {
            data.subtitle = info.getString("subtitle");
        }
        if (info.containsKey("info"))
        {
            data.info = info.getString("info");
        }
        // These copies must come after both counts are parsed; for example totalVisited 12 and
        // friendVisitedCount 3 give checkinCount 12 and friendCount 3, and a missing key gives 0
        // in both of its fields.
        data.checkinCount = data.totalVisited;
        data.friendCount = data.friendVisitedCount;
        if (data.friendVisitedList != null)
        {
            // After this, friendVisits is the same list object as friendVisitedList, not a copy,
            // so a change made through one field shows through the other.
            data.friendVisits = data.friendVisitedList;
        }
        return data;
    }
}
