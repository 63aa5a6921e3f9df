/*
 * Parses one page of the nearby-user reply into a has-more flag and a list of users. Any user_list
 * entries that are not JSON objects are skipped.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class NearbyUserResponseData
{
    private NearbyUserResponseData()
    {
    }

    /**
     * Instances are created only here. When user_list is absent, users keeps its initial empty
     * list, so it is non-null after parse. For example, an array of three entries with one string
     * yields two users.
     */
    public static NearbyUserResponseData parse(JsonObject json)
    {
        NearbyUserResponseData data = new NearbyUserResponseData();
        data.hasMore = json.getBool("has_more");
        if (json.containsKey("user_list"))
        {
            data.users = new ArrayList<NearbyUserData>();

            JsonArray userListJson = json.getJsonArray("user_list");
            for (int i = 0; i < userListJson.size(); i++)
            {
                if (userListJson.get(i) instanceof JsonObject)
                {
                    NearbyUserData resoureData = NearbyUserData.parse((JsonObject) userListJson.get(i));
                    data.users.add(resoureData);
                }
            }
        }
        return data;
    }

    boolean                       hasMore;

    ArrayList<NearbyUserData> users = new ArrayList<NearbyUserData>();

}
