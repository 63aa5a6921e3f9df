/*
 * Request data for publishing a new photo or video feed: text, content and privacy types, the
 * audience, topics, location, the ids of the entry it is based on, and either images or a video.
 * It has only public fields and no methods, so any checks on the values are made by the code that
 * fills it in.
 */
package com.meltavex.mobile.android.feed.beans;

import com.obvadex.renren.android.lib.camera.beans.UpServerTagInfoBean;

import java.util.List;

/**
 * this is the bean for publish a new feed which is photo feed or video feed
 */

public class PublishParam {
    public String content;                  // 文本
    public int content_type;              // 内容类型
    public int privacy_type;              // 隐私
    public int privacy_group_id;          // 部分好友分组id
    /**
     * User ids that make up the audience when that privacy setting is chosen.
     */
    public List<Long> privacy_uids;       // 特定好友可见

    public List<Topic> topic_ids;         // 话题
    public LBS lbs;
    /**
     * The root and parent entries are each given as an info id paired with its owner's user id.
     */
    public long root_infoid;
    public long root_uid;
    public long parent_infoid;
    public long parent_uid;
    public long pageId;
    public int publish_mode;
    /**
     * Both images and video are present as fields, and nothing here requires that only one of them
     * is set.
     */
    public List<Image> images;
    public Video video;

    public static class Topic {
        public String title;
        public long topic_id;
    }

    /**
     * One uploaded image, with its album and photo ids, four size variants, pixel size, caption
     * text and tag info.
     */
    public static class Image {
        public long album_id;
        public long photo_id;

        public String tiny_url;
        public String head_url;
        public String main_url;
        public String large_url;

        public int width;
        public int height;

        /**
         * description
         */
        public String description;

        public List<UpServerTagInfoBean> taginfo;
    }

    /**
     * One video, with its play time, size, cover images, format, play address and source details.
     */
    public static class Video {
        public long play_time;

        /**
         * width
         */
        public int width;

        /**
         * height
         */
        public int height;


        /**
         * 视频的封面图片
         */
        public String cover_url;

        /**
         * 视频的video_format
         */
        public String video_format;

        /**
         * 视频的地址
         */
        public String play_url;

        /**
         * 来源
         */
        public String source;
        public String title;
        public String summary;
        public String author;
        /**
         * 动态封面
         */
        public String dymamic_cover_url;
    }
}
