/*
 * Holds one wish entry from the server and turns its JSON into the matching subclass. The type
 * field picks TrueWordsWish, GreateAdventure or DiyWish, and any other value gives a plain
 * ChristmasWishModel. The same type codes are mapped to display labels for the UI.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.model;

import com.meltavex.mobile.android.live.util.JsonStringHelper;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.utils.json.JsonObject;

public class ChristmasWishModel {

    /**
     * Values of the "type" field. fromJson and getTypeName both switch on them.
     */
    public static final int TYPE_TRUE_WORDS = 1;
    public static final int TYPE_GREAT_ADVENTURE = 2;
    public static final int TYPE_DIY_WISH = 3;
    public int id;
    public long fromId;
    public String fromName;
    public String content;
    public int type;
    //发起人的头配
    public String headUrl;
    public long time;
    public long playerId;
    public long star;
    public ConsumeLevelModel starLevel = new ConsumeLevelModel();
    //副标题
    public String subtitle;

    /**
     * Returns null for a null object. Only the DiyWish branch reads "status", and every kind then
     * gets the shared fields below. For example, type 3 with status 2 yields a DiyWish marked
     * accepted.
     */
    public static ChristmasWishModel fromJson(JsonObject jsonObject) {
        ChristmasWishModel wishModel = null;
        if (jsonObject != null) {
            int type = (int) jsonObject.getNum("type");
            switch (type) {
                case TYPE_GREAT_ADVENTURE:
                    wishModel = new GreateAdventure();
                    break;
                case TYPE_TRUE_WORDS:
                    wishModel = new TrueWordsWish();
                    break;
                case TYPE_DIY_WISH: {
                    DiyWish diyWish = new DiyWish();
                    diyWish.status = (int) jsonObject.getNum("status");
                    wishModel = diyWish;
                    break;
                }
                default:
                    wishModel = new ChristmasWishModel();
            }
            // Numbers are read as long, and id and type are cast to int, so a value outside the
            // int range wraps.
            wishModel.id = (int) jsonObject.getNum("id");
            wishModel.fromId = jsonObject.getNum("fromId");
            wishModel.fromName = JsonStringHelper.normalize(jsonObject.getString("fromName"));
            wishModel.content = JsonStringHelper.normalize(jsonObject.getString("content"));
            wishModel.type = (int) jsonObject.getNum("type");
            wishModel.headUrl = JsonStringHelper.normalize(jsonObject.getString("headUrl"));
            wishModel.time = jsonObject.getNum("time");
            wishModel.playerId = jsonObject.getNum("playerId");
            wishModel.star = jsonObject.getNum("star");
            JsonObject starLevelJsonObj = jsonObject.getJsonObject("userStarLevelInfoMessage");
            if (starLevelJsonObj != null) {
                wishModel.starLevel.updateFrom(jsonObject);
            }
        }
        return wishModel;
    }

    /**
     * Returns the Chinese label for truth, dare or wish. Any other type gives an empty string.
     */
    public String getTypeName() {
        String typeName ="";
        switch (type) {
            case TYPE_TRUE_WORDS:
                typeName="真心话";
                break;
            case TYPE_GREAT_ADVENTURE:
                typeName="大冒险";
                break;
            case TYPE_DIY_WISH:
                typeName="许愿";
                break;
        }
        return typeName;
    }
}
