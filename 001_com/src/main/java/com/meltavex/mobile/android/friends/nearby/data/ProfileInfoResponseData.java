/*
 * Parses a profile JSON object into header fields plus optional photos, latest status and school
 * list, handing each nested object to its own parser. A nested part stays null when its key is
 * absent.
 */
package com.meltavex.mobile.android.friends.nearby.data;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class ProfileInfoResponseData {
    private int userId;

    public String headUrl;

    public String name;

    public int gender = defaultFlag;

    public ArrayList<NewPhotoResponseData> photos;

    public ProfileInfoStatusResponseData status;

    private boolean visible;

    public ProfileSchoolListResponseData schoolList;

    private static int defaultFlag = -1;

    /**
     * 解析用户资料(profile.getProfileInfo)
     * user_id     : 用户id
     * user_name   : 名字
     * head_url    : 头像, 没有时用 main_url
     * gender      : 性别, 没有时为 -1
     * new_photos  : 最新照片
     * status      : 最新状态
     * has_right   : 99 时可看全部资料
     * school_list : 学校列表
     */
    public static ProfileInfoResponseData parse(JsonObject obj) {
        ProfileInfoResponseData data = new ProfileInfoResponseData();
        data.userId = (int) obj.getNum("user_id");
        data.name = obj.getString("user_name");
        // Falls back to main_url only when the head_url key is absent.
        data.headUrl = obj.containsKey("head_url") ? obj.getString("head_url") : obj.getString("main_url");
        // A missing gender becomes defaultFlag, which is -1.
        data.gender = (int) obj.getNum("gender", defaultFlag);
        JsonArray photoArray = obj.getJsonArray("new_photos");
        if (photoArray != null) {
            data.photos = new ArrayList<NewPhotoResponseData>();
            // Entries in new_photos that are not JSON objects are skipped.
            for (int i = 0; i < photoArray.size(); i++) {
                JsonValue value = photoArray.get(i);
                if (value instanceof JsonObject) {
                    data.photos.add(NewPhotoResponseData.parseNewPhoto((JsonObject) value));
                }
            }
        }
        JsonObject statusObj = obj.getJsonObject("status");
        if (statusObj != null) {
            data.status = ProfileInfoStatusResponseData.parseStatus(statusObj);
        }
        // visible is true only when has_right is exactly 99; a missing value counts as 0, so it is
        // false.
        data.visible = obj.getNum("has_right", 0) == 99;
        JsonObject schoolObj = obj.getJsonObject("school_list");
        if (schoolObj != null) {
            data.schoolList = ProfileSchoolListResponseData.parseSchoolList(schoolObj);
        }
        return data;
    }

}
