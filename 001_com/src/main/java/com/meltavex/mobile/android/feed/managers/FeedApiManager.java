package com.meltavex.mobile.android.feed.managers;

import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.obvadex.renren.android.lib.net.requests.NetRequest;

/**
 * 动态(feed)、评论与点赞接口。返回 NetRequest 的由调用方 send(); 其余直接发出。
 * 参数名与接口返回的字段名一致(ugc_id, ugc_uid, cid, parent_id, hot_score ...)。
 */
public class FeedApiManager {

    /** 首页动态列表 */
    public static final String FEED_HOME_LIST = NetWorkUrlConfig.FEED + "getHomeFeeds";
    /** 动态详情 */
    public static final String FEED_FOLLOW_LIST = NetWorkUrlConfig.FEED + "getFollowFeeds";

    public static final String FEED_DETAIL = NetWorkUrlConfig.FEED + "getFeedDetail";
    /** 删除动态 */
    public static final String FEED_DELETE = NetWorkUrlConfig.FEED + "deleteFeed";
    /** 评论列表 */
    public static final String COMMENT_LIST = NetWorkUrlConfig.COMMENT + "getCommentList";
    /** 发表评论 */
    public static final String COMMENT_PUBLISH = NetWorkUrlConfig.COMMENT + "publishComment";
    /** 删除评论 */
    public static final String COMMENT_DELETE = NetWorkUrlConfig.COMMENT + "deleteComment";
    /** 给动态点赞/取消 */
    public static final String LIKE_FEED = NetWorkUrlConfig.LIKE + "likeFeed";
    /** 给评论点赞/取消 */
    public static final String LIKE_COMMENT = NetWorkUrlConfig.LIKE + "likeComment";

    /**
     * 首页动态: 拉新时 fromPosition/nextPosition 为 0, 翻页时带上一页的位置
     */
    public static NetRequest requestHomeFeeds(int count, long lastupdate, long fromPosition, long nextPosition,
                                              HttpResultListener<?> listener, boolean isAutoRefresh) {
        return new NetRequest(FEED_HOME_LIST, listener)
                .addParam("count", count)
                .addParam("lastupdate", lastupdate)
                .addParam("from_position", fromPosition)
                .addParam("next_position", nextPosition)
                .addParam("auto_refresh", isAutoRefresh ? 1 : 0);
    }

    /**
     * 关注的人的动态: 参数同首页动态
     */
    public static NetRequest requestFollowFeeds(int count, long lastupdate, long fromPosition, long nextPosition,
                                                HttpResultListener<?> listener, boolean isAutoRefresh) {
        return new NetRequest(FEED_FOLLOW_LIST, listener)
                .addParam("count", count)
                .addParam("lastupdate", lastupdate)
                .addParam("from_position", fromPosition)
                .addParam("next_position", nextPosition)
                .addParam("auto_refresh", isAutoRefresh ? 1 : 0);
    }

    public static void getFeedDetail(long sourceUid, long sourceId, HttpResultListener<?> listener) {
        new NetRequest(FEED_DETAIL, listener)
                .addParam("ugc_uid", sourceUid)
                .addParam("ugc_id", sourceId)
                .send();
    }

    public static void deleteFeed(long uid, long feedId, int type, HttpResultListener listener) {
        new NetRequest(FEED_DELETE, listener)
                .addParam("ugc_uid", uid)
                .addParam("ugc_id", feedId)
                .addParam("ugc_type", type)
                .send();
    }

    /**
     * 评论列表: 没有上级评论时 cid 与 hot_score 为 -1, 否则取上级评论的楼中楼
     */
    public static NetRequest getCommentList(long sourceId, long sourceUid, long sourceType, long cid, float hotScore,
                                            int pageSize, int page, HttpResultListener<?> listener) {
        return new NetRequest(COMMENT_LIST, listener)
                .addParam("ugc_id", sourceId)
                .addParam("ugc_uid", sourceUid)
                .addParam("ugc_type", sourceType)
                .addParam("cid", cid)
                .addParam("hot_score", hotScore)
                .addParam("page_size", pageSize)
                .addParam("page", page);
    }

    public static NetRequest deleteComment(long sourceId, long sourceUid, long cid, HttpResultListener<?> listener) {
        return new NetRequest(COMMENT_DELETE, listener)
                .addParam("ugc_id", sourceId)
                .addParam("ugc_uid", sourceUid)
                .addParam("cid", cid);
    }

    public static NetRequest publishComment(long sourceId, long sourceUid, long parentId, Object comment,
                                            HttpResultListener<?> listener) {
        return new NetRequest(COMMENT_PUBLISH, listener)
                .addParam("ugc_id", sourceId)
                .addParam("ugc_uid", sourceUid)
                .addParam("parent_id", parentId)
                .addParam("comment", comment);
    }

    /** 点赞(like 为 true)或取消点赞; 界面已先行更新, 不等结果 */
    public static void likeFeed(long feedId, long feedUid, boolean like) {
        new NetRequest(LIKE_FEED, null)
                .addParam("ugc_id", feedId)
                .addParam("ugc_uid", feedUid)
                .addParam("is_like", like ? 1 : 0)
                .send();
    }

    public static void updateFeedLike(long feedId, long feedUid, boolean like) {
        likeFeed(feedId, feedUid, like);
    }

    public static void updateCommentLike(long ugcId, long ugcUid, long cid, boolean like) {
        new NetRequest(LIKE_COMMENT, null)
                .addParam("ugc_id", ugcId)
                .addParam("ugc_uid", ugcUid)
                .addParam("cid", cid)
                .addParam("is_like", like ? 1 : 0)
                .send();
    }
}
