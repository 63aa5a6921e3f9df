/*
 * Describes one dynamic gift animation and builds it from a JSON string. fromJson returns an item
 * carrying only giftName and dynamicUrl. The url sits three levels deep: the newDynamicUrl value
 * is itself a JSON string that is parsed again, and its androidDynamicUrl value is reserialized
 * and parsed once more before its url field is read. DynamicAnimManager uses dynamicUrl to find
 * the cached file or download it, and giftName in its logs.
 */
package com.meltavex.mobile.android.live.giftanim;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.Serializable;

public class DynamicAnimItem implements Serializable {
    private String backgroundUrl;
    private int align;
    private long giftId;
    private String giftActUrl;
    private String threeActionUrl;
    private int replayTimes;
    private String playerHeadUrl;
    private int alignRatio;
    private String giftUrl;
    private int hasBackground;
    private int showSecond;
    private double playRate;
    private String fromUserHeadUrl;
    private long fromUserId;
    private String fromUserName;
    private int giftCount;
    private long playerId;
    private String playerName;
    private long roomId;

    /**
     * Stays null unless the whole newDynamicUrl, androidDynamicUrl, url path is present and each
     * level is a JSON object.
     */
    public String dynamicUrl;
    public String giftName;

    public DynamicAnimItem() {
    }

    /**
     * Returns null only when the input does not parse to a JSON object; an object with none of the
     * known keys still yields an item whose fields are all null.
     */
    public static DynamicAnimItem fromJson(String s) {
        JsonObject jsonParam = null;
        // The top-level parse and each nested one use the same test: anything but a JsonObject is
        // treated as absent.
        JsonValue jsonValue = JsonParser.parse(s);
        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
            jsonParam = (JsonObject) jsonValue;
        }
        if (jsonParam == null) {
            return null;
        }
        // Example: giftName Rose plus newDynamicUrl holding the string
        // {"androidDynamicUrl":{"url":"a"}} yields giftName Rose and dynamicUrl a.
        DynamicAnimItem dynamicGift = new DynamicAnimItem();
        new StringBuilder("dynamicGift == dynamicGift is ").append(jsonParam == null);
        new StringBuilder("dynamicGift.backgroundUrl null is ").append(jsonParam.toJsonString());
        // Only giftName and the dynamic url are kept; the other values are read and dropped.
        if (jsonParam.containsKey("backgroundUrl")) {
            jsonParam.getString("backgroundUrl");
        }
        if (jsonParam.containsKey("playRate")) {
            jsonParam.getNum("playRate");
        }
        if (jsonParam.containsKey("playerName")) {
            jsonParam.getString("playerName");
        }
        if (jsonParam.containsKey("align")) {
            jsonParam.getNum("align");
        }
        if (jsonParam.containsKey("roomId")) {
            jsonParam.getNum("roomId");
        }
        if (jsonParam.containsKey("giftActUrl")) {
            jsonParam.getString("giftActUrl");
        }
        if (jsonParam.containsKey("playerHeadUrl")) {
            jsonParam.getString("playerHeadUrl");
        }
        if (jsonParam.containsKey("threeActionUrl")) {
            jsonParam.getString("threeActionUrl");
        }
        if (jsonParam.containsKey("fromUserId")) {
            jsonParam.getNum("fromUserId");
        }
        if (jsonParam.containsKey("alignRatio")) {
            jsonParam.getNum("alignRatio");
        }
        if (jsonParam.containsKey("playerId")) {
            jsonParam.getNum("playerId");
        }
        if (jsonParam.containsKey("giftCount")) {
            jsonParam.getNum("giftCount");
        }
        if (jsonParam.containsKey("giftName")) {
            dynamicGift.giftName = jsonParam.getString("giftName");
        }
        if (jsonParam.containsKey("giftId")) {
            jsonParam.getNum("giftId");
        }
        if (jsonParam.containsKey("hasBackground")) {
            jsonParam.getNum("hasBackground");
        }
        if (jsonParam.containsKey("fromUserName")) {
            jsonParam.getString("fromUserName");
        }
        if (jsonParam.containsKey("fromUserHeadUrl")) {
            jsonParam.getString("fromUserHeadUrl");
        }
        if (jsonParam.containsKey("giftUrl")) {
            jsonParam.getString("giftUrl");
        }
        if (jsonParam.containsKey("replayTimes")) {
            jsonParam.getNum("replayTimes");
        }
        if (jsonParam.containsKey("newDynamicUrl")) {
            // getString reads the value as text, so newDynamicUrl must carry JSON encoded as a
            // string; if that text is not an object the item keeps a null dynamicUrl.
            String newDynamicUrlStr = jsonParam.getString("newDynamicUrl");
            JsonObject newDynamicUrlJson = null;
            jsonValue = JsonParser.parse(newDynamicUrlStr);
            if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                newDynamicUrlJson = (JsonObject) jsonValue;
            }

            if (newDynamicUrlJson != null) {
                if (newDynamicUrlJson.containsKey("androidDynamicUrl")) {
                    // Converting to text and parsing again turns the stored value into a
                    // JsonObject that can be queried with containsKey and getString.
                    String androidDynamicUrlStr = newDynamicUrlJson.getJsonValue("androidDynamicUrl").toJsonString();

                    JsonObject androidDynamicUrlJson = null;
                    jsonValue = JsonParser.parse(androidDynamicUrlStr);
                    if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                        androidDynamicUrlJson = (JsonObject) jsonValue;
                    }
                    if (androidDynamicUrlJson != null) {
                        if (androidDynamicUrlJson.containsKey("url")) {
                            dynamicGift.dynamicUrl = androidDynamicUrlJson.getString("url");
                        }
                        if (androidDynamicUrlJson.containsKey("showSecond")) {
                            // showSecond is only tested for being numeric and the outcome printed;
                            // the item's showSecond field stays unset.
                            String showSecond = androidDynamicUrlJson.getString("showSecond");
                            try {
                                Double num = Double.valueOf(showSecond);//判断是否是数字
                                System.out.println("Is Number!" + num);
                            } catch (Exception e) {
                                System.out.println("Is not Number!");
                            }
                        }
                    }
                }
            }
        }
        return dynamicGift;
    }
}
