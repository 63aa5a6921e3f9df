/*
 * Turns one feed JSON object into a flat model for the discover channel. parseFromJson first fills
 * the author from "from", then like data, then the fields every feed shares. After that, the first
 * present of photo, blog and video decides contentType and which group of fields is filled, and it
 * returns right away. The result is null when the feed is null or has none of the three, even if
 * author and like data were read.
 */
package com.meltavex.mobile.android.discover;

import android.text.TextUtils;

import com.meltavex.mobile.android.like.LikeDataImpl;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 发现频道内容feed数据
 */
public class DiscoverContentFeedModel {
    public int contentType;
    public String title; //图片或视频的标题
    public String feedSource;
    public long feedTime;
    public int feedSourceType;

    public String userName;
    public long userId;
    public String tinyUrl = "";
    /**
     * Both defaults are overwritten from the feed before any content branch, so any model returned
     * by parseFromJson holds the JSON values here.
     */
    public int isPopularValue = -1;
    public int redHostFlag = -1;
    //图片字段
    public String largeUrl;
    public long photoId;
    //日志字段
    public long blogId = -1;
    public String blogTitle;
    public String blogSummary;
    //如果是视频的话，videoId需要赋值
    public long videoId;
    public int largeHeight = 0;
    public int largeWidth = 0;
    public boolean isVideo = false;
    public boolean isWideImage;  //是否宽图（宽高比大于 10:3 的图片）
    public boolean isTallImage;  //是否长图（高宽比大于 10:3 的图片）
    public boolean isGif;
    public boolean isVoice;

    /**
     * Starts as an empty instance, so it is non-null for feeds without a like object.
     */
    public LikeDataImpl likeData = new LikeDataImpl();
    private String subtitle;
    private String headUrl;
    private String blogPic;
    private String videoTitle;
    private String headline;

    public static DiscoverContentFeedModel parseFromJson(JsonObject feed) {
        if (feed == null) {
            return null;
        }

        DiscoverContentFeedModel contentFeedModel = new DiscoverContentFeedModel();

        JsonObject fromObject = feed.getJsonObject("from");
        if (fromObject != null) {
            contentFeedModel.userId = fromObject.getNum("id");
            contentFeedModel.userName = fromObject.getString("name");
            contentFeedModel.headUrl = fromObject.getString("headUrl");
            contentFeedModel.tinyUrl = fromObject.getString("tinyUrl");
        }

        JsonObject likeObject = feed.getJsonObject("like");
        if (likeObject != null) {
            // The from block runs first so that the author's userId is set here; without a from
            // object, the parser receives 0.
            contentFeedModel.likeData = LikeJsonParser.parse(likeObject, contentFeedModel.userId);
        }

        //解析文字图片(photo)
        JsonObject photoObject = feed.getJsonObject("photo");
        contentFeedModel.feedSource = feed.getString("feedSource");
        contentFeedModel.feedTime = feed.getNum("time");
        contentFeedModel.feedSourceType = (int) feed.getNum("feedSourceType");

        contentFeedModel.isPopularValue = (int) feed.getNum("isPopular");
        contentFeedModel.redHostFlag = (int) feed.getNum("redHostFlag");
        // Photo is checked before blog and video, so a feed carrying both photo and video is
        // parsed as a photo.
        if (photoObject != null) {
            contentFeedModel.largeUrl = photoObject.getString("lUrl");
            contentFeedModel.photoId = photoObject.getNum("id");
            contentFeedModel.largeHeight = (int) photoObject.getNum("lHeight");
            contentFeedModel.largeWidth = (int) photoObject.getNum("lWidth");
            // Only the exact value 1 counts as true; 0, 2 or a missing field give false.
            contentFeedModel.isGif = ((int) photoObject.getNum("is_gif")) == 1 ? true : false;
            contentFeedModel.isVoice = ((int) photoObject.getNum("isVoice")) == 1 ? true : false;

            contentFeedModel.title = photoObject.getString("title");
            if (!TextUtils.isEmpty(contentFeedModel.title)) {
                contentFeedModel.title = contentFeedModel.title.trim();
            }

            contentFeedModel.contentType = 0;

            // Guards each ratio against a zero divisor, so missing dimensions leave both flags
            // false; for height 1000 and width 200, 5.0 > 3.33 makes it tall, while width 300 and
            // height 100 gives 3.0, which is not wide.
            if (contentFeedModel.largeWidth != 0) {
                contentFeedModel.isTallImage = (float) contentFeedModel.largeHeight / contentFeedModel.largeWidth > 10.0f / 3;
            }

            if (contentFeedModel.largeHeight != 0) {
                contentFeedModel.isWideImage = (float) contentFeedModel.largeWidth / contentFeedModel.largeHeight > 10.0f / 3;
            }

            return contentFeedModel;
        }

        //解析日志blog(blog)
        JsonObject blogObject = feed.getJsonObject("blog");
        if (blogObject != null) {
            contentFeedModel.blogId = blogObject.getNum("id");
            contentFeedModel.blogTitle = blogObject.getString("title");
            contentFeedModel.blogSummary = blogObject.getString("summary");
            contentFeedModel.blogPic = blogObject.getString("pic");

            contentFeedModel.contentType = 1;

            return contentFeedModel;
        }

        //解析视频(video)
        JsonObject videoObject = feed.getJsonObject("video");

        if (videoObject != null) {
            // Unlike the photo title, the video title is stored without trimming.
            contentFeedModel.videoId = videoObject.getNum("id");

            String normalUrl = videoObject.getString("mUrl");
            String tinyUrl = videoObject.getString("tUrl");

            contentFeedModel.title = videoObject.getString("title");
            contentFeedModel.largeUrl = videoObject.getString("lUrl");
            contentFeedModel.isVideo = true;

            // Videos share contentType 0 with photos, and isVideo is what tells them apart.
            contentFeedModel.contentType = 0;

            return contentFeedModel;
        }

        // Reached when the feed has no photo, blog or video object; the partly filled model is
        // discarded.
        return null;
    }
}
