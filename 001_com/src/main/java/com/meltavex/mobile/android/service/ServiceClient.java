package com.meltavex.mobile.android.service;

import android.content.Context;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 早期界面使用的 API 入口：会话 key、签名和公共请求路径都与 ServiceProvider 相同（静态成员经由子类名
 * 直接可用），这里只补这些界面自己的调用。
 */
public class ServiceClient extends ServiceProvider {

    /** 旧版登录应答里的 session_secret，与 secretKey 同义。 */
    public static String sessionSecret;
    /** 头像缓存 key 的前缀。 */
    public static String avatarKeyPrefix = "avatar_";

    public static INetRequest login(String account, String password, Context context, INetResponse response) {
        return login(account, password, context, response, null);
    }

    public static INetRequest requestUrl(String url, INetResponse response, int requestType) {
        return requestUrl(response, url, requestType);
    }

    /**
     * 照片在本地缓存中的文件名。
     */
    public static String getPhotoFileName(long userId, long photoId, int imgType) {
        return "photo_" + userId + "_" + photoId + "_" + imgType + ".jpg";
    }

    /**
     * 照片地址：按用户、照片 id 和尺寸级别。
     */
    public static String getPhotoUrl(long userId, long photoId, int level) {
        return a + "/photos/getPhoto?uid=" + userId + "&pid=" + photoId + "&level=" + level;
    }

    public static INetRequest deleteFeed(Object arg1, long sourceId, int type) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        bundle.put("sourceId", sourceId);
        bundle.put("type", type);
        return call("feed.deleteFeed", bundle, null, false);
    }

    public static INetRequest downloadPhoto(Object shareTime, long photoId, int level, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "shareTime", shareTime);
        bundle.put("photoId", photoId);
        bundle.put("level", level);
        return call("photos.downloadPhoto", bundle, null, false);
    }

    public static INetRequest fetchFeed(String arg1, int arg2, int arg3, long arg4, Object task) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        putValue(bundle, "task", task);
        return call("feed.fetchFeed", bundle, null, false);
    }

    public static INetRequest fetchImage(Object imageUrl, Object arg2, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "imageUrl", imageUrl);
        putValue(bundle, "arg2", arg2);
        bundle.put("arg3", arg3);
        return call("client.fetchImage", bundle, null, false);
    }

    public static INetRequest fetchUserData(Object uid, int arg2, int arg3, Object syncTask) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        putValue(bundle, "syncTask", syncTask);
        return call("user.fetchUserData", bundle, null, false);
    }

    public static INetRequest getActivitiesByPlace(String placeId, Object arg2, Object callback, int entryFlag) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("placeId", placeId);
        putValue(bundle, "arg2", arg2);
        bundle.put("entryFlag", entryFlag);
        return call("place.getActivitiesByPlace", bundle, null, false);
    }

    public static INetRequest getAlbumComments(Object uid, Object sourceId, int arg3, Object currentPage, Object password, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("arg3", arg3);
        putValue(bundle, "currentPage", currentPage);
        putValue(bundle, "password", password);
        return call("photos.getAlbumComments", bundle, null, false);
    }

    public static INetRequest getAlbumCoverUrl(Object ownerId, long albumId, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("albumId", albumId);
        bundle.put("arg3", arg3);
        return call("photos.getAlbumCoverUrl", bundle, null, false);
    }

    public static INetRequest getAlbumInfo(Object sourceId, Object uid, int arg3, int arg4, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("photos.getAlbumInfo", bundle, null, false);
    }

    public static INetRequest getAlbumPhotos(long albumId, long arg2, long userId, int arg4, int arg5, String password, Object arg7) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("albumId", albumId);
        bundle.put("arg2", arg2);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("password", password);
        putValue(bundle, "arg7", arg7);
        return call("photos.getAlbumPhotos", bundle, null, false);
    }

    public static INetRequest getCheckInComments(Object ownerId, Object sourceId, Object page, Object listener, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "page", page);
        return call("place.getCheckInComments", bundle, null, batchRun);
    }

    public static INetRequest getComments(Object ownerId, Object sourceId, Object page, Object callback, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "page", page);
        return call("livevideo.getComments", bundle, null, batchRun);
    }

    public static INetRequest getFeeds(String arg1, int arg2, int pageSize, long arg4, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        return call("feed.getFeeds", bundle, null, false);
    }

    public static INetRequest getMessage(Object callback, Object sourceId) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "sourceId", sourceId);
        return call("client.getMessage", bundle, null, false);
    }

    public static INetRequest getNearbyFriends(Object placeResult, long lonGps, long latGps, Object deflectFlag, int arg5, int arg6, int arg7, String arg8, String arg9, Object callback, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "placeResult", placeResult);
        bundle.put("lonGps", lonGps);
        bundle.put("latGps", latGps);
        putValue(bundle, "deflectFlag", deflectFlag);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        return call("friends.getNearbyFriends", bundle, null, batchRun);
    }

    public static INetRequest getNewsFeed(String arg1, int arg2, int pageSize, long arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        return call("feed.getNewsFeed", bundle, response, false);
    }

    public static INetRequest getPageInfo(long userId, Object arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        putValue(bundle, "arg2", arg2);
        return call("page.getPageInfo", bundle, null, false);
    }

    public static INetRequest getPhotos(long albumId, long photoId, long userId, int arg4, int arg5, String password, Object commentLoadCallback) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("albumId", albumId);
        bundle.put("photoId", photoId);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("password", password);
        return call("photos.getPhotos", bundle, null, false);
    }

    public static INetRequest getPoiCategories(Object arg1) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        return call("place.getPoiCategories", bundle, null, false);
    }

    public static INetRequest getPoiList(long searchPageNo, long latGps, long lonGps, int deflectFlag, JsonObject placeResult, String keyword, Object listener, int arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("searchPageNo", searchPageNo);
        bundle.put("latGps", latGps);
        bundle.put("lonGps", lonGps);
        bundle.put("deflectFlag", deflectFlag);
        bundle.put("placeResult", placeResult);
        bundle.put("keyword", keyword);
        bundle.put("arg8", arg8);
        return call("place.getPoiList", bundle, null, false);
    }

    public static INetRequest getProfileData(long userId, int arg2, Object arg3, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        putValue(bundle, "arg3", arg3);
        bundle.put("arg4", arg4);
        return call("profile.getProfileData", bundle, null, false);
    }

    public static INetRequest getShareDetail(long targetId, long feedId, int finishWithResult, int arg4, int arg5, int arg6, int arg7, Object arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("targetId", targetId);
        bundle.put("feedId", feedId);
        bundle.put("finishWithResult", finishWithResult);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        putValue(bundle, "arg8", arg8);
        return call("share.getShareDetail", bundle, null, false);
    }

    public static INetRequest getUserInfo(long userId, Object arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        putValue(bundle, "arg2", arg2);
        return call("user.getUserInfo", bundle, null, false);
    }

    public static INetRequest loadAlbumCover(Object uid, Object sourceId, int arg3, Object headImgcallback) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("arg3", arg3);
        return call("photos.loadAlbumCover", bundle, null, false);
    }

    public static INetRequest loadHeadImage(long feedId, Object listener, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("feedId", feedId);
        bundle.put("arg3", arg3);
        return call("photos.loadHeadImage", bundle, null, false);
    }

    public static INetRequest loadPhoto(Object userId, Object photoId, int imgType, Object listener) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "userId", userId);
        putValue(bundle, "photoId", photoId);
        bundle.put("imgType", imgType);
        return call("photos.loadPhoto", bundle, null, false);
    }

    public static INetRequest loadShareComments(Object arg1, Object targetId, Object feedId, Object pageIndex, int arg5) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "targetId", targetId);
        putValue(bundle, "feedId", feedId);
        putValue(bundle, "pageIndex", pageIndex);
        bundle.put("arg5", arg5);
        return call("share.loadShareComments", bundle, null, false);
    }

    public static INetRequest postBlog(String title, Object arg2, Object responseValue) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("title", title);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "responseValue", responseValue);
        return call("blog.postBlog", bundle, null, false);
    }

    public static INetRequest publishStatus(String status, Object handler, Object arg3, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("status", status);
        putValue(bundle, "arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("status.publishStatus", bundle, null, false);
    }

    public static INetRequest requestActivitiesRec(Object responseValue) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "responseValue", responseValue);
        return call("activity.requestActivitiesRec", bundle, null, false);
    }

    public static INetRequest requestAlbumCover(Object ownerId, long albumId, int arg3, Object responseValue) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "ownerId", ownerId);
        bundle.put("albumId", albumId);
        bundle.put("arg3", arg3);
        putValue(bundle, "responseValue", responseValue);
        return call("photos.requestAlbumCover", bundle, null, false);
    }

    public static INetRequest requestBlog(long pageId, long blogId2, String password2, int arg4, int arg5, Object nc) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("pageId", pageId);
        bundle.put("blogId2", blogId2);
        bundle.put("password2", password2);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "nc", nc);
        return call("blog.requestBlog", bundle, null, false);
    }

    public static INetRequest requestBlogComments(Object targetId, Object feedId, Object pageIndex, Object extraText, Object commentListCallback) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "targetId", targetId);
        putValue(bundle, "feedId", feedId);
        putValue(bundle, "pageIndex", pageIndex);
        putValue(bundle, "extraText", extraText);
        return call("blog.requestBlogComments", bundle, null, false);
    }

    public static INetRequest requestComments(Object userId, long arg2, Object photoId, Object page, Object password, Object observer) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "userId", userId);
        bundle.put("arg2", arg2);
        putValue(bundle, "photoId", photoId);
        putValue(bundle, "page", page);
        putValue(bundle, "password", password);
        putValue(bundle, "observer", observer);
        return call("comment.requestComments", bundle, null, false);
    }

    public static INetRequest requestContentInfo(Object callback, int arg2, long contentId, long userId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("client.requestContentInfo", bundle, null, false);
    }

    public static INetRequest requestFeed(Object arg1, String accountKey) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        bundle.put("accountKey", accountKey);
        return call("feed.requestFeed", bundle, null, false);
    }

    public static INetRequest requestFeedByTag(int arg1, Object arg2, Object arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "arg3", arg3);
        return call("feed.requestFeedByTag", bundle, null, false);
    }

    public static INetRequest requestFindFriends(Object responseValue) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "responseValue", responseValue);
        return call("friends.requestFindFriends", bundle, null, false);
    }

    public static INetRequest requestHeadImage(long userId, Object hic, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        putValue(bundle, "hic", hic);
        bundle.put("arg3", arg3);
        return call("photos.requestHeadImage", bundle, null, false);
    }

    public static INetRequest requestNearbyPois(long arg1, long gpsLat, long gpsLon, int type, JsonObject locateInfo, Object arg6, Object callback, int arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("gpsLat", gpsLat);
        bundle.put("gpsLon", gpsLon);
        bundle.put("type", type);
        bundle.put("locateInfo", locateInfo);
        putValue(bundle, "arg6", arg6);
        bundle.put("arg8", arg8);
        return call("place.requestNearbyPois", bundle, null, false);
    }

    public static INetRequest requestNewsFeed(String arg1, int arg2, int totalCount, long arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("totalCount", totalCount);
        bundle.put("arg4", arg4);
        return call("feed.requestNewsFeed", bundle, response, false);
    }

    public static INetRequest requestNewsList(Object arg1) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        return call("news.requestNewsList", bundle, null, false);
    }

    public static INetRequest requestPhotoInfo(long arg1, Object photoId, Object userId, int arg4, int arg5, Object password, Object observer) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        putValue(bundle, "photoId", photoId);
        putValue(bundle, "userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "password", password);
        putValue(bundle, "observer", observer);
        return call("photos.requestPhotoInfo", bundle, null, false);
    }

    public static INetRequest requestPlacesPage(Object arg1, Object arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "arg2", arg2);
        return call("place.requestPlacesPage", bundle, null, false);
    }

    public static INetRequest requestShare(long uid, long sourceId, Object type, int arg4, int arg5, int arg6, int arg7, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uid", uid);
        bundle.put("sourceId", sourceId);
        putValue(bundle, "type", type);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("share.requestShare", bundle, null, false);
    }

    public static INetRequest requestSourceInfo(Object callback, long contentId, long userId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("client.requestSourceInfo", bundle, null, false);
    }

    public static INetRequest requestUpdates(String accountKey, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("accountKey", accountKey);
        return call("config.requestUpdates", bundle, null, false);
    }

    public static INetRequest runRequest(Object task, String arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "task", task);
        bundle.put("arg2", arg2);
        return call("client.runRequest", bundle, null, false);
    }

    public static INetRequest scheduleUserRequest(Object uid, Object syncTask, int arg3, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        putValue(bundle, "syncTask", syncTask);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.scheduleUserRequest", bundle, null, false);
    }

    public static INetRequest searchByName(String name, Object task, int page) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("name", name);
        putValue(bundle, "task", task);
        bundle.put("page", page);
        return call("search.searchByName", bundle, null, false);
    }

    public static INetRequest searchFriendsPage(String keyword, Object arg2, int pageIndex) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("keyword", keyword);
        putValue(bundle, "arg2", arg2);
        bundle.put("pageIndex", pageIndex);
        return call("friends.searchFriendsPage", bundle, null, false);
    }

    public static INetRequest searchPages(String keyword, Object arg2, int pageIndex) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("keyword", keyword);
        putValue(bundle, "arg2", arg2);
        bundle.put("pageIndex", pageIndex);
        return call("page.searchPages", bundle, null, false);
    }

    public static INetRequest sendChatMessage(Object arg1, Object arg2, Object buildRequestParams) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "buildRequestParams", buildRequestParams);
        return call("chat.sendChatMessage", bundle, null, false);
    }

    public static INetRequest sendMessage(long receiverId, long arg2, String content, String title, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("receiverId", receiverId);
        bundle.put("arg2", arg2);
        bundle.put("content", content);
        bundle.put("title", title);
        return call("client.sendMessage", bundle, null, false);
    }

    public static INetRequest sendStatusUpdate(String statusUpdate, Object arg2, Object arg3, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("statusUpdate", statusUpdate);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("status.sendStatusUpdate", bundle, null, false);
    }

    public static INetRequest updateStatus(Object arg1, Object arg2, Object arg3, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("status.updateStatus", bundle, null, false);
    }

    public static INetRequest uploadPhoto(byte photoBytes, int requestType, int statCode, int sourceStat, String sourceId, String albumId, String des, String toJsonString, Object callback) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("photoBytes", photoBytes);
        bundle.put("requestType", requestType);
        bundle.put("statCode", statCode);
        bundle.put("sourceStat", sourceStat);
        bundle.put("sourceId", sourceId);
        bundle.put("albumId", albumId);
        bundle.put("des", des);
        bundle.put("toJsonString", toJsonString);
        return call("photos.uploadPhoto", bundle, null, false);
    }
}
