/*
 * Holds one car entry together with its owner's usage period, and builds it from JSON in two
 * layouts. fromNestedJson reads userId, startTime and endTime from the outer object and the car's
 * own fields from a nested liveCarInfo object. fromJson reads every field from one flat object.
 * Both return null for null input, and the int fields are cast down from getNum's result.
 */
package com.meltavex.mobile.android.live.car.info;

import com.meltavex.mobile.utils.json.JsonObject;

public class LiveCarInfo {
    /**
     * 豪车ID
     */
    public int carId;

    /**
     * 豪车名字
     */
    public String name;

    /**
     * 豪车展示图，静态图片
     */
    public String showUrl;

    /**
     * 豪车展示图，动态gif
     */
    public String showGif;

    /**
     * 豪车描述
     */
    public String description;

    /**
     * 豪车类型
     */
    public int type;

    /**
     * 价值代币数
     */
    public int tokenCount;

    /**
     * 豪车拥有时长
     */
    public int dayCount;

    /**
     * 获取豪车方式
     */
    public int accessType;

    /**
     * 用户id
     */
    public long userId;

    /**
     * 过期关闭时间
     */
    public long endTime;

    /**
     * 开始使用时间
     */
    public long startTime;

    /**
     * 	從豪車列表接口獲得
     */
    public static LiveCarInfo fromNestedJson(JsonObject json) {
        if (json == null) {
            return null;
        }
        LiveCarInfo carInfo = new LiveCarInfo();
        carInfo.userId = json.getNum("userId");
        carInfo.startTime = json.getNum("startTime");
        carInfo.endTime = json.getNum("endTime");

        // The car's fields must sit in the nested liveCarInfo object. Without it the whole entry
        // becomes null, even though the outer fields were already read, and getCarList relies on
        // that null to drop the entry.
        JsonObject carInfoObj = json.getJsonObject("liveCarInfo");
        if(carInfoObj==null)return null;
        // The object carries the car id under the key id, while carId is the name used on this
        // side.
        carInfo.carId = (int) carInfoObj.getNum("id");
        carInfo.name = carInfoObj.getString("name");
        carInfo.showUrl = carInfoObj.getString("showUrl");
        carInfo.showGif = carInfoObj.getString("showGif");
        carInfo.description = carInfoObj.getString("description");
        carInfo.type = (int) carInfoObj.getNum("type");
        carInfo.tokenCount = (int) carInfoObj.getNum("tokenCount");
        carInfo.dayCount = (int) carInfoObj.getNum("dayCount");
        carInfo.accessType = (int) carInfoObj.getNum("accessType");

        return carInfo;
    }


    /**
     * Reads the same fields as fromNestedJson, with the car id under id, but all from a single
     * flat object. It returns null only when given null, because no key is required to be present.
     */
    public static LiveCarInfo fromJson(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        LiveCarInfo carInfo = new LiveCarInfo();
        carInfo.userId = jsonObject.getNum("userId");
        carInfo.startTime = jsonObject.getNum("startTime");
        carInfo.endTime = jsonObject.getNum("endTime");

        carInfo.carId = (int) jsonObject.getNum("id");
        carInfo.name = jsonObject.getString("name");
        carInfo.showUrl = jsonObject.getString("showUrl");
        carInfo.showGif = jsonObject.getString("showGif");
        carInfo.description = jsonObject.getString("description");
        carInfo.type = (int) jsonObject.getNum("type");
        carInfo.tokenCount = (int) jsonObject.getNum("tokenCount");
        carInfo.dayCount = (int) jsonObject.getNum("dayCount");
        carInfo.accessType = (int) jsonObject.getNum("accessType");

        return carInfo;
    }
}
