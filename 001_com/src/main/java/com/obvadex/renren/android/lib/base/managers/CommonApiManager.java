package com.obvadex.renren.android.lib.base.managers;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForBlackList;
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForComplain;
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForFollow;
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForShield;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.obvadex.renren.android.lib.net.requests.NetRequest;

/**
 * 公共接口: 关注, 拉黑, 屏蔽, 举报. 请求以当前登录用户的身份发出.
 */
public class CommonApiManager {

    private static long hostId() {
        return UserManager.getUserInfo().uid;
    }

    /** 把请求结果转为 成功/失败 回调 */
    private static HttpResultListener<Object> toCallback(final CommonCallback<Boolean> callback) {
        return new HttpResultListener<Object>() {
            @Override
            public void onComplete(String content, @NonNull BaseHttpResult<Object> result) {
                if (callback != null) {
                    callback.callback(result.resultIsOk());
                }
            }
        };
    }

    /** 关注或取消关注 */
    public static void followUser(long userId, boolean isFollow, HttpResultListener<Object> listener) {
        long[] followList = new long[]{userId};
        new NetRequest(isFollow ? NetWorkUrlConstantsForFollow.FOLLOW_ADD : NetWorkUrlConstantsForFollow.FOLLOW_REMOVE, listener)
                .addParam("userId", hostId())
                .addParam("followerIdList", followList)
                .send();
    }

    /** 拉黑或取消拉黑 */
    public static void blackUser(long userId, boolean isBlack, CommonCallback<Boolean> callback) {
        long[] blackList = new long[]{userId};
        new NetRequest(isBlack ? NetWorkUrlConstantsForBlackList.BLACK_ADD : NetWorkUrlConstantsForBlackList.BLACK_REMOVE,
                toCallback(callback))
                .addParam("hostId", hostId())
                .addParam("blackerIdList", blackList)
                .send();
    }

    /**
     * 屏蔽某人的动态
     *
     * @param ugcId 只屏蔽这一条内容; -1 屏蔽此人全部内容
     */
    public static void addShieldUser(long userId, long ugcId, CommonCallback<Boolean> callback) {
        NetRequest request = new NetRequest(NetWorkUrlConstantsForShield.addShield, toCallback(callback))
                .addParam("userId", hostId())
                .addParam("shieldId", userId);
        if (ugcId != -1) {
            request.addParam("ugcId", ugcId);
        }
        request.send();
    }

    /** 取消屏蔽 */
    public static void removeShieldUser(long userId, CommonCallback<Boolean> callback) {
        new NetRequest(NetWorkUrlConstantsForShield.removeShield, toCallback(callback))
                .addParam("userId", hostId())
                .addParam("shieldId", userId)
                .send();
    }

    /** 举报选项列表 */
    public static void getReportList(HttpResultListener<Object> listener) {
        new NetRequest(NetWorkUrlConstantsForComplain.getReportList, listener)
                .addParam("userId", hostId())
                .send();
    }

    /**
     * 提交举报
     *
     * @param reasonId 选中的举报原因
     */
    public static void report(long targetUid, long contentId, int reasonId, String description, int reportType,
                              HttpResultListener<Object> listener) {
        new NetRequest(NetWorkUrlConstantsForComplain.report, listener)
                .addParam("userId", hostId())
                .addParam("targetId", targetUid)
                .addParam("contentId", contentId)
                .addParam("reasonId", reasonId)
                .addParam("description", description)
                .addParam("type", reportType)
                .send();
    }
}
