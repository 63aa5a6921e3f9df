package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 查询当前用户和另一个用户的关系，用于详情页右上角显示"关注"或"更多"。
 * 结果: 0 已关注(或好友), 1 已申请关注, 2 未关注, -1 查询失败。
 */
public class NewsfeedRelationUtil {

    public static final int RELATION_FOLLOWED = 0;
    public static final int RELATION_REQUESTED = 1;
    public static final int RELATION_NONE = 2;
    public static final int RELATION_UNKNOWN = -1;

    public interface OnRelationListener {
        void onRelation(int relation);
    }

    public static INetRequest getRelation(long uid, final NewsfeedRelationUtil$onRelationResponse callback) {
        return ServiceProvider.getRelation(false, uid, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue value, Throwable error) {
                if (callback != null) {
                    callback.onRelation(parseRelation(req, value));
                }
            }
        });
    }

    public static INetRequest loadRelation(long uid, final OnRelationListener listener) {
        return ServiceProvider.getRelation(false, uid, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue value, Throwable error) {
                if (listener != null) {
                    listener.onRelation(parseRelation(req, value));
                }
            }
        });
    }

    static int parseRelation(INetRequest req, JsonValue value) {
        if (!(value instanceof JsonObject)) {
            return RELATION_UNKNOWN;
        }
        JsonObject result = (JsonObject) value;
        if (!Methods.noError(req, result)) {
            return RELATION_UNKNOWN;
        }
        if (result.getNum("isFriend") == 1 || result.getNum("ahasFollowedB") == 1) {
            return RELATION_FOLLOWED;
        }
        if (result.getNum("ahasRequestB") == 1) {
            return RELATION_REQUESTED;
        }
        return RELATION_NONE;
    }
}
