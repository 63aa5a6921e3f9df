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
        return apiServer + "/photos/getPhoto?uid=" + userId + "&pid=" + photoId + "&level=" + level;
    }

    /**
     * 相册封面地址，也用作图片缓存的 key。
     */
    public static String getAlbumCoverUrl(long ownerId, long albumId, int level) {
        return apiServer + "/photos/getAlbumCover?uid=" + ownerId + "&aid=" + albumId + "&level=" + level;
    }

    public static INetRequest requestAlbumCover(long ownerId, long albumId, int level, INetResponse response) {
        return downloadImage(getAlbumCoverUrl(ownerId, albumId, level), response, INetRequest.REQUEST_TYPE_1);
    }

    public static INetRequest loadAlbumCover(long ownerId, long albumId, int level, INetResponse response) {
        return requestAlbumCover(ownerId, albumId, level, response);
    }

    public static INetRequest fetchImage(String url, INetResponse response, int requestType) {
        return downloadImage(url, response, requestType);
    }

    public static INetRequest deleteFeed(Object response, long sourceId, int type) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("sourceId", sourceId);
        bundle.put("type", type);
        return call("feed.deleteFeed", bundle, toResponse(response), false);
    }

    public static INetRequest downloadPhoto(Object shareTime, long photoId, int level, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "shareTime", shareTime);
        bundle.put("photoId", photoId);
        bundle.put("level", level);
        return call("photos.downloadPhoto", bundle, toResponse(response), false);
    }

    public static INetRequest fetchFeed(String arg1, int arg2, int arg3, long arg4, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("feed.fetchFeed", bundle, toResponse(response), false);
    }

    public static INetRequest fetchUserData(Object uid, int arg2, int arg3, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        bundle.put("arg2", arg2);
        bundle.put("arg3", arg3);
        return call("user.fetchUserData", bundle, toResponse(response), false);
    }

    public static INetRequest getActivitiesByPlace(String placeId, Object pageNo, Object response, int entryFlag) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("placeId", placeId);
        putValue(bundle, "pageNo", pageNo);
        bundle.put("entryFlag", entryFlag);
        return call("place.getActivitiesByPlace", bundle, toResponse(response), false);
    }

    public static INetRequest getAlbumComments(Object uid, Object sourceId, int arg3, Object currentPage, Object password, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        putValue(bundle, "sourceId", sourceId);
        bundle.put("arg3", arg3);
        putValue(bundle, "currentPage", currentPage);
        putValue(bundle, "password", password);
        return call("photos.getAlbumComments", bundle, toResponse(response), false);
    }

    public static INetRequest getAlbumInfo(Object sourceId, Object uid, int arg3, int arg4, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("photos.getAlbumInfo", bundle, toResponse(response), false);
    }

    public static INetRequest getAlbumPhotos(long albumId, long arg2, long userId, int arg4, int arg5, String password, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("albumId", albumId);
        bundle.put("arg2", arg2);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("password", password);
        return call("photos.getAlbumPhotos", bundle, toResponse(response), false);
    }

    public static INetRequest getCheckInComments(Object ownerId, Object sourceId, Object page, Object response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "page", page);
        return call("place.getCheckInComments", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getComments(Object ownerId, Object sourceId, Object page, Object response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "ownerId", ownerId);
        putValue(bundle, "sourceId", sourceId);
        putValue(bundle, "page", page);
        return call("livevideo.getComments", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getFeeds(String arg1, int arg2, int pageSize, long arg4, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        return call("feed.getFeeds", bundle, toResponse(response), false);
    }

    public static INetRequest getMessage(Object response, Object sourceId) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "sourceId", sourceId);
        return call("client.getMessage", bundle, toResponse(response), false);
    }

    public static INetRequest getNearbyFriends(Object placeResult, long lonGps, long latGps, Object deflectFlag, int pageNo, int arg6, int arg7, String arg8, String arg9, Object response, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "placeResult", placeResult);
        bundle.put("lonGps", lonGps);
        bundle.put("latGps", latGps);
        putValue(bundle, "deflectFlag", deflectFlag);
        bundle.put("pageNo", pageNo);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        bundle.put("arg8", arg8);
        bundle.put("arg9", arg9);
        return call("friends.getNearbyFriends", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getNearbyActivities(Object placeResult, long lonGps, long latGps, int deflectFlag, int pageNo, int pageSize, int arg7, Object response, int entryFlag, boolean batchRun) {
        JsonObject bundle = m_buildRequestBundle(batchRun);
        putValue(bundle, "placeResult", placeResult);
        bundle.put("lonGps", lonGps);
        bundle.put("latGps", latGps);
        bundle.put("deflectFlag", deflectFlag);
        bundle.put("pageNo", pageNo);
        bundle.put("pageSize", pageSize);
        bundle.put("arg7", arg7);
        bundle.put("entryFlag", entryFlag);
        return call("place.getNearbyActivities", bundle, toResponse(response), batchRun);
    }

    public static INetRequest getNewsFeed(String arg1, int arg2, int pageSize, long arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("pageSize", pageSize);
        bundle.put("arg4", arg4);
        return call("feed.getNewsFeed", bundle, response, false);
    }

    public static INetRequest getPageInfo(long userId, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        return call("page.getPageInfo", bundle, toResponse(response), false);
    }

    public static INetRequest getPhotos(long albumId, long photoId, long userId, int arg4, int arg5, String password, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("albumId", albumId);
        bundle.put("photoId", photoId);
        bundle.put("userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("password", password);
        return call("photos.getPhotos", bundle, toResponse(response), false);
    }

    public static INetRequest getPoiCategories(Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("place.getPoiCategories", bundle, toResponse(response), false);
    }

    public static INetRequest getPoiList(long searchPageNo, long latGps, long lonGps, int deflectFlag, JsonObject placeResult, String keyword, Object response, int arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("searchPageNo", searchPageNo);
        bundle.put("latGps", latGps);
        bundle.put("lonGps", lonGps);
        bundle.put("deflectFlag", deflectFlag);
        bundle.put("placeResult", placeResult);
        bundle.put("keyword", keyword);
        bundle.put("arg8", arg8);
        return call("place.getPoiList", bundle, toResponse(response), false);
    }

    public static INetRequest getProfileData(long userId, int arg2, Object response, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("arg2", arg2);
        bundle.put("arg4", arg4);
        return call("profile.getProfileData", bundle, toResponse(response), false);
    }

    public static INetRequest getShareDetail(long targetId, long feedId, int finishWithResult, int arg4, int arg5, int arg6, int arg7, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("targetId", targetId);
        bundle.put("feedId", feedId);
        bundle.put("finishWithResult", finishWithResult);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("share.getShareDetail", bundle, toResponse(response), false);
    }

    public static INetRequest getUserInfo(long userId, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        return call("user.getUserInfo", bundle, toResponse(response), false);
    }

    public static INetRequest loadHeadImage(long feedId, Object response, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("feedId", feedId);
        bundle.put("arg3", arg3);
        return call("photos.loadHeadImage", bundle, toResponse(response), false);
    }

    public static INetRequest loadPhoto(Object userId, Object photoId, int imgType, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "userId", userId);
        putValue(bundle, "photoId", photoId);
        bundle.put("imgType", imgType);
        return call("photos.loadPhoto", bundle, toResponse(response), false);
    }

    public static INetRequest loadShareComments(Object response, Object targetId, Object feedId, Object pageIndex, int arg5) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "targetId", targetId);
        putValue(bundle, "feedId", feedId);
        putValue(bundle, "pageIndex", pageIndex);
        bundle.put("arg5", arg5);
        return call("share.loadShareComments", bundle, toResponse(response), false);
    }

    public static INetRequest postBlog(String title, Object content, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("title", title);
        putValue(bundle, "content", content);
        return call("blog.postBlog", bundle, toResponse(response), false);
    }

    public static INetRequest publishStatus(String status, Object handler, INetResponse response, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("status", status);
        putValue(bundle, "arg4", arg4);
        return call("status.publishStatus", bundle, response, false);
    }

    public static INetRequest requestActivitiesRec(Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("activity.requestActivitiesRec", bundle, toResponse(response), false);
    }

    public static INetRequest requestBlog(long pageId, long blogId2, String password2, int arg4, int arg5, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("pageId", pageId);
        bundle.put("blogId2", blogId2);
        bundle.put("password2", password2);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        return call("blog.requestBlog", bundle, toResponse(response), false);
    }

    public static INetRequest requestBlogComments(Object targetId, Object feedId, Object pageIndex, Object extraText, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "targetId", targetId);
        putValue(bundle, "feedId", feedId);
        putValue(bundle, "pageIndex", pageIndex);
        putValue(bundle, "extraText", extraText);
        return call("blog.requestBlogComments", bundle, toResponse(response), false);
    }

    public static INetRequest requestComments(Object userId, long arg2, Object photoId, Object page, Object password, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "userId", userId);
        bundle.put("arg2", arg2);
        putValue(bundle, "photoId", photoId);
        putValue(bundle, "page", page);
        putValue(bundle, "password", password);
        return call("comment.requestComments", bundle, toResponse(response), false);
    }

    public static INetRequest requestContentInfo(Object response, int arg2, long contentId, long userId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("client.requestContentInfo", bundle, toResponse(response), false);
    }

    public static INetRequest requestFeed(Object response, String accountKey) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("accountKey", accountKey);
        return call("feed.requestFeed", bundle, toResponse(response), false);
    }

    public static INetRequest requestFeedByTag(int arg1, Object response, Object arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        putValue(bundle, "arg3", arg3);
        return call("feed.requestFeedByTag", bundle, toResponse(response), false);
    }

    public static INetRequest requestFindFriends(Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("friends.requestFindFriends", bundle, toResponse(response), false);
    }

    public static INetRequest requestHeadImage(long userId, Object response, int arg3) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("userId", userId);
        bundle.put("arg3", arg3);
        return call("photos.requestHeadImage", bundle, toResponse(response), false);
    }

    public static INetRequest requestNearbyPois(long arg1, long gpsLat, long gpsLon, int type, JsonObject locateInfo, Object arg6, Object response, int arg8) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("gpsLat", gpsLat);
        bundle.put("gpsLon", gpsLon);
        bundle.put("type", type);
        bundle.put("locateInfo", locateInfo);
        putValue(bundle, "arg6", arg6);
        bundle.put("arg8", arg8);
        return call("place.requestNearbyPois", bundle, toResponse(response), false);
    }

    public static INetRequest requestNewsFeed(String arg1, int arg2, int totalCount, long arg4, INetResponse response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        bundle.put("arg2", arg2);
        bundle.put("totalCount", totalCount);
        bundle.put("arg4", arg4);
        return call("feed.requestNewsFeed", bundle, response, false);
    }

    public static INetRequest requestNewsList(Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        return call("news.requestNewsList", bundle, toResponse(response), false);
    }

    public static INetRequest requestPhotoInfo(long arg1, Object photoId, Object userId, int arg4, int arg5, Object password, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg1", arg1);
        putValue(bundle, "photoId", photoId);
        putValue(bundle, "userId", userId);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        putValue(bundle, "password", password);
        return call("photos.requestPhotoInfo", bundle, toResponse(response), false);
    }

    public static INetRequest requestPlacesPage(Object response, Object pageIndex) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "pageIndex", pageIndex);
        return call("place.requestPlacesPage", bundle, toResponse(response), false);
    }

    public static INetRequest requestShare(long uid, long sourceId, Object type, int arg4, int arg5, int arg6, int arg7, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("uid", uid);
        bundle.put("sourceId", sourceId);
        putValue(bundle, "type", type);
        bundle.put("arg4", arg4);
        bundle.put("arg5", arg5);
        bundle.put("arg6", arg6);
        bundle.put("arg7", arg7);
        return call("share.requestShare", bundle, toResponse(response), false);
    }

    public static INetRequest requestSourceInfo(Object response, long contentId, long userId) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("contentId", contentId);
        bundle.put("userId", userId);
        return call("client.requestSourceInfo", bundle, toResponse(response), false);
    }

    public static INetRequest requestUpdates(String accountKey, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("accountKey", accountKey);
        return call("config.requestUpdates", bundle, toResponse(response), false);
    }

    public static INetRequest runRequest(Object response, String arg2) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("arg2", arg2);
        return call("client.runRequest", bundle, toResponse(response), false);
    }

    public static INetRequest scheduleUserRequest(Object uid, Object response, int arg3, int arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "uid", uid);
        bundle.put("arg3", arg3);
        bundle.put("arg4", arg4);
        return call("user.scheduleUserRequest", bundle, toResponse(response), false);
    }

    public static INetRequest searchByName(String name, Object response, int page) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("name", name);
        bundle.put("page", page);
        return call("search.searchByName", bundle, toResponse(response), false);
    }

    public static INetRequest searchFriendsPage(String keyword, Object response, int pageIndex) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("keyword", keyword);
        bundle.put("pageIndex", pageIndex);
        return call("friends.searchFriendsPage", bundle, toResponse(response), false);
    }

    public static INetRequest searchPages(String keyword, Object response, int pageIndex) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("keyword", keyword);
        bundle.put("pageIndex", pageIndex);
        return call("page.searchPages", bundle, toResponse(response), false);
    }

    public static INetRequest sendChatMessage(Object response, Object arg2, Object buildRequestParams) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg2", arg2);
        putValue(bundle, "buildRequestParams", buildRequestParams);
        return call("chat.sendChatMessage", bundle, toResponse(response), false);
    }

    public static INetRequest sendMessage(long receiverId, long arg2, String content, String title, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("receiverId", receiverId);
        bundle.put("arg2", arg2);
        bundle.put("content", content);
        bundle.put("title", title);
        return call("client.sendMessage", bundle, toResponse(response), false);
    }

    public static INetRequest sendStatusUpdate(String statusUpdate, Object response, Object arg3, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        bundle.put("statusUpdate", statusUpdate);
        putValue(bundle, "arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("status.sendStatusUpdate", bundle, toResponse(response), false);
    }

    public static INetRequest updateStatus(Object arg1, Object response, Object arg3, Object arg4) {
        JsonObject bundle = m_buildRequestBundle(false);
        putValue(bundle, "arg1", arg1);
        putValue(bundle, "arg3", arg3);
        putValue(bundle, "arg4", arg4);
        return call("status.updateStatus", bundle, toResponse(response), false);
    }

    public static INetRequest uploadPhoto(byte[] photoBytes, int requestType, int statCode, int sourceStat, String sourceId, String albumId, String des, String toJsonString, Object response) {
        JsonObject bundle = m_buildRequestBundle(false);
        putData(bundle, "photoBytes", photoBytes);
        bundle.put("requestType", requestType);
        bundle.put("statCode", statCode);
        bundle.put("sourceStat", sourceStat);
        bundle.put("sourceId", sourceId);
        bundle.put("albumId", albumId);
        bundle.put("des", des);
        bundle.put("toJsonString", toJsonString);
        return upload("photos.uploadPhoto", bundle, toResponse(response), false);
    }
}
