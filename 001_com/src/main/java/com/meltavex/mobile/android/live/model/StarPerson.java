/*
 * Holds one host's id, follow flag, name and avatar URL, built from a JSON object by parseData.
 */
package com.meltavex.mobile.android.live.model;

import com.meltavex.mobile.utils.json.JsonObject;

public class StarPerson {

    public int userId;
    public int concern;
    public String userName;
    public String headUrl;

    public static StarPerson parseData(JsonObject object) {

        // A null object gives null rather than an empty person. Numbers read by getNum are cast to
        // int, and the has_followed key fills concern.
        if (object == null) {
            return null;
        }

        StarPerson starPerson = new StarPerson();
        starPerson.userId = (int) object.getNum("hostId");
        starPerson.concern = (int) object.getNum("has_followed");
        starPerson.userName = object.getString("hostName");
        starPerson.headUrl = object.getString("headUrl");

        return starPerson;
    }
}
