/*
 * Holds a user's star level with its image URL, color, received and sent star counts and a
 * blacklist flag, filled from a JSON message. fromJsonObject and updateFrom read the same keys
 * from the nested userStarLevelInfoMessage object. Only updateFrom falls back to reading those
 * keys from the top-level object when the nested one is absent. parseFromJson, reset and copyFrom
 * each write the same eight fields; none of them touches userLevel or step.
 */
package com.meltavex.mobile.android.userinfomodel;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.util.JsonStringHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.Serializable;

public class ConsumeLevelModel implements Serializable {

    private static final String TAG = ConsumeLevelModel.class.getSimpleName();

    // 用户星级
    public int imageLevel = 0;
    // 用户星级
    public int level = 0;
    // 星级对应的栗子的图片
    public String imgUrl = "";
    // 星级对应的颜色
    public String levelColor = "";
    // 接收栗子数量
    public long receiveStar;
    // 发送栗子数量
    public long sendStar;
    // 是否在黑名单中
    public boolean inBlackList;
    // 星级下的小级，0表示没有
    public int subLevel = 0;
    // 用户等级
    public int userLevel = 0;
    // 星级的阶段(服务端的 step)
    public int step = 0;

    /**
     * Always returns a new model. When userStarLevelInfoMessage is missing, no key is read and
     * every field keeps its declared default: zero, empty string or false.
     */
    public static ConsumeLevelModel fromJsonObject(JsonObject jsonObject) {
        ConsumeLevelModel model = new ConsumeLevelModel();
        JsonObject object = jsonObject.getJsonObject("userStarLevelInfoMessage");
        if (null != object) {
            Methods.logInfo("userStarLevelInfoMessager", object.toJsonString());

            // getNum yields a long with 0 passed as the default, and the int cast keeps only its
            // low 32 bits.
            model.imageLevel = (int) object.getNum("imageLevel", 0L);
            model.level = (int) object.getNum("level", 0L);
            model.subLevel = (int) object.getNum("subLevel", 0L);
            model.imgUrl = JsonStringHelper
                    .normalize(object.getString("imgUrl"));
            Log.d(TAG, model.level + "  " + model.imgUrl);

            model.levelColor = JsonStringHelper.normalize(object
                    .getString("levelColor"));
            model.receiveStar = object.getNum("receiveStar");
            model.sendStar = object.getNum("sendStar");

            // Only a value of exactly 1 sets the flag; 0, 2 or any other number leaves it false.
            model.inBlackList = (object.getNum("isInBlackList") == 1);
        }
        return model;
    }

    /**
     * Same keys as fromJsonObject, filled into this instance.
     */
    public void parseFromJson(JsonObject jsonObject) {
        // Parsing into a temporary instance and copying means a missing nested message resets
        // these eight fields to defaults instead of leaving them unchanged.
        ConsumeLevelModel parsed = fromJsonObject(jsonObject);
        this.imageLevel = parsed.imageLevel;
        this.level = parsed.level;
        this.subLevel = parsed.subLevel;
        this.imgUrl = parsed.imgUrl;
        this.levelColor = parsed.levelColor;
        this.receiveStar = parsed.receiveStar;
        this.sendStar = parsed.sendStar;
        this.inBlackList = parsed.inBlackList;
    }

    // 重置所有属性为默认值
    public void reset() {
        this.imageLevel = 0;
        this.level = 0;
        this.subLevel = 0;
        this.imgUrl = "";
        this.levelColor = "";
        this.receiveStar = 0;
        this.sendStar = 0;
        this.inBlackList = false;
    }

    /** 将otherModel数据完全复制到自身当中 */
    public void copyFrom(ConsumeLevelModel otherModel) {
        this.imageLevel = otherModel.imageLevel;
        this.level = otherModel.level;
        this.subLevel = otherModel.subLevel;
        this.imgUrl = otherModel.imgUrl;
        this.levelColor = otherModel.levelColor;
        this.receiveStar = otherModel.receiveStar;
        this.sendStar = otherModel.sendStar;
        this.inBlackList = otherModel.inBlackList;
    }

    // 更新
    public void updateFrom(JsonObject jsonObject) {
        // Unlike parseFromJson, a missing nested message is not treated as empty: the same keys
        // are read from jsonObject itself, so both the wrapped and the bare level object are
        // accepted.
        JsonObject object = jsonObject.getJsonObject("userStarLevelInfoMessage");
        if (null != object) {
            Methods.logInfo("userStarLevelInfoMessager", object.toJsonString());

            this.imageLevel = (int) object.getNum("imageLevel", 0L);
            this.level = (int) object.getNum("level", 0L);
            this.subLevel = (int) object.getNum("subLevel", 0L);
            this.imgUrl = JsonStringHelper
                    .normalize(object.getString("imgUrl"));
            Log.d(TAG, level + "  " + imgUrl);

            this.levelColor = JsonStringHelper.normalize(object
                    .getString("levelColor"));
            this.receiveStar = object.getNum("receiveStar");
            this.sendStar = object.getNum("sendStar");

            this.inBlackList = object.getNum("isInBlackList") == 1;
        } else {
            // This branch mirrors the one above key for key, so a new field must be added to both
            // branches and to fromJsonObject.
            this.imageLevel = (int) jsonObject.getNum("imageLevel", 0L);
            this.level = (int) jsonObject.getNum("level", 0L);
            this.subLevel = (int) jsonObject.getNum("subLevel", 0L);
            this.imgUrl = JsonStringHelper
                    .normalize(jsonObject.getString("imgUrl"));
            Log.d(TAG, level + "  " + imgUrl);

            this.levelColor = JsonStringHelper.normalize(jsonObject
                    .getString("levelColor"));
            this.receiveStar = jsonObject.getNum("receiveStar");
            this.sendStar = jsonObject.getNum("sendStar");

            this.inBlackList = jsonObject.getNum("isInBlackList") == 1;
        }
    }
}
