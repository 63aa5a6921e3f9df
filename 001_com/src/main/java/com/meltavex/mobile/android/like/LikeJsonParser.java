/*
 * Turns one like JSON object into a LikeDataImpl, copying the counts and flags and building a
 * LikeUser list from the like_user array.
 */
package com.meltavex.mobile.android.like;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LikeJsonParser {


    public static LikeDataImpl parse(JsonObject jo, long ownerId) {
        return parseLikeData(jo, ownerId);
    }

    public static LikeDataImpl parseLikeData(JsonObject jo, long ownerId) {
        // A null object gives null.
        if (jo == null) return null;
        LikeDataImpl likeData = new LikeDataImpl();
        // Only a positive ownerId is stored; 0 or a negative value leaves the default 0.
        if (ownerId > 0) {
            likeData.setOwnerId(ownerId);
        }
        likeData.setLikeId(jo.getString("gid"));
        // Any nonzero is_like counts as liked; the counts are narrowed from getNum's value to int.
        likeData.setLiked2(jo.getNum("is_like") != 0);
        likeData.setLikeCount((int)jo.getNum("like_count"));
        likeData.setTotalCount((int)jo.getNum("total_count"));
        likeData.setHostLikeCount((int)jo.getNum("host_like_count"));
        likeData.setHostLikeType((int)jo.getNum("host_like_type"));

        List<LikeUser> likeUsers;
        JsonArray likeUserResponses = jo.getJsonArray("like_user");
        // A missing or empty like_user array leaves the user list null rather than empty.
        if (likeUserResponses != null && likeUserResponses.size() > 0) {
            likeUsers = new ArrayList<>();
            // Elements are copied into a JsonObject array so each one can be read as an object.
            JsonObject[] userAr = new JsonObject[likeUserResponses.size()];
            likeUserResponses.copyInto(userAr);
            for (int j = 0; j < userAr.length; j++) {
                LikeUser user = new LikeUser();
                user.name = userAr[j].getString("name");
                user.userId = userAr[j].getNum("uid");
                String img = userAr[j].getString("img");
                user.headUrl = img;
                user.status = (int) userAr[j].getNum("liked_count");// 点赞数
                user.count = (int)userAr[j].getNum("liked_type");// 点赞类型
                user.extraText = userAr[j].getString("liked_type_url");
                // When the nested object is absent, both flags keep their defaults; when it is
                // present, a missing key reads as 0.
                if (userAr[j].containsKey("userRedAndVipInfoResponse")) {
                    user.likeTime = userAr[j].getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag",0);    // 判断是否为星球头像
                    user.createTime = userAr[j].getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",0);   // 判断是否为红包头像
                }
                likeUsers.add(user);
            }
            likeData.addLikeUsers(likeUsers);
        }
        return likeData;
    }


}
