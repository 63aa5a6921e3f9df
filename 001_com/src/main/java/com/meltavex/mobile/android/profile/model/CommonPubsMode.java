/*
 * Builds a user summary from a JSON object. Identity fields are copied directly, and two badge
 * flags are read from an optional nested object.
 */
package com.meltavex.mobile.android.profile.model;

import com.meltavex.mobile.utils.json.JsonObject;

public class CommonPubsMode {

    public long uid;
    public String headUrl;
    public String nickName;
    public String uName;
    public String univName;
    public boolean isZhiBo = false;
    public boolean isHotIdentity;

    public static CommonPubsMode parseData(JsonObject object) {
        // Null input yields null rather than an empty instance, so callers must check the result.
        if (object == null) {
            return null;
        }
        CommonPubsMode dataMode = new CommonPubsMode();
        // The value is stored in the long field without narrowing, so ids outside int
        // range are kept intact.
        dataMode.uid = object.getNum("userId");
        dataMode.nickName = object.getString("nickName");
        dataMode.headUrl = object.getString("headUrl");
        dataMode.uName = object.getString("name");
        dataMode.univName = object.getString("univName");

        // When the nested object is absent or null, both badge flags keep their default false.
        if (object.containsKey("userRedAndVipInfoResponse")) {
            JsonObject userRedAndVipInfoResponseObject = object.getJsonObject("userRedAndVipInfoResponse");
            if (userRedAndVipInfoResponseObject != null) {

                // star_icon_flag defaults to 0 when absent, so only an explicit 1 sets the flag.
                // red_host_flag is read without a default, and only the value 6 sets isZhiBo.
                dataMode.isHotIdentity = userRedAndVipInfoResponseObject.getNum("star_icon_flag", 0L) == 1L;
                dataMode.isZhiBo = userRedAndVipInfoResponseObject.getNum("red_host_flag") == 6L;
            }
        }

        return dataMode;
    }
}
