/*
 * Plain holder for one queued video upload; every field is public and the upload code sets it
 * directly. Defaults include status and lastStatus at -1, type at 1, an empty thumbUrl and zero
 * for the size, duration, error and retry fields. toString prints most fields on one line, leaving
 * out id, uploadStarted, taskState, fromPage, progressOffset, extraInfo, timeStamp, lastStatus and
 * retryCount.
 */
package com.meltavex.mobile.android.video;

import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Arrays;

public class VideoUploadItem implements UploadErrorCode {
    /**
     * 创建时间（毫秒），也是队列和数据库中的主键
     */
    public long id;
    /**
     * 已交给上传链，避免同一项被启动两次
     */
    public boolean uploadStarted;
    public int taskState;
    /**
     * 发起页面
     */
    public String fromPage;
    /**
     * 进度的起点：大于 0 时上传进度按一半计入并加上这个值
     */
    public int progressOffset;
    public String extraInfo;
    public String token;
    /**
     * -1 until a status is set.
     */
    public int status = -1;
    public int isVideoOk;
    public String videoPath;

    public String videoId;
    public String fullUrl;
    public String ts;
    public String callback;

    public boolean uploaded;

    public String thumbPath;
    //房间id
    public long roomId;
    public long playerId;
    public int sourceType;

    public boolean uploadNow;

    public String bucketName;
    public long time;
    /** 上传服务返回的时间戳，QueueVideoDAO存取 */
    public String timeStamp;
    public String[] tags;
    public String title;
    public String desc;
    public String objectKey;

    /**
     * Starts at 1 unless the caller sets another type.
     */
    public int type = 1;
    public String isOriginal;
    public int privacyValue;
    public String fromStep;
    /**
     * Starts as an empty string, not null, so toString prints empty quotes until a url is set.
     */
    public String thumbUrl = "";
    /**
     * Duration, width and height stay 0 until the video's values are filled in.
     */
    public long during = 0;
    public int width = 0;
    public int height = 0;
    public int lastStatus = -1;
    /**
     * 上传过程中的错误
     */
    public int errorCode = 0;
    /**
     * 地点
     */
    public JsonObject placeData = null;
    /**
     * Starts at 0 and is not printed by toString.
     */
    public int retryCount = 0;

    /**
     * tags go through Arrays.toString, so a null array prints as null; placeData prints through
     * its own toString.
     */
    @Override
    public String toString() {
        return "VideoUploadItem{" +
                "bucketName='" + bucketName + '\'' +
                ", time=" + time +
                ", tags=" + Arrays.toString(tags) +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", type=" + type +
                ", isOriginal='" + isOriginal + '\'' +
                ", privacyValue=" + privacyValue +
                ", videoPath='" + videoPath + '\'' +
                ", status=" + status +
                ", videoId='" + videoId + '\'' +
                ", token='" + token + '\'' +
                ", ts='" + ts + '\'' +
                ", uploaded=" + uploaded +
                ", placeData=" + placeData +
                ", errorCode=" + errorCode +
                ", isVideoOk=" + isVideoOk +
                ", fromStep='" + fromStep + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", fullUrl='" + fullUrl + '\'' +
                ", callback='" + callback + '\'' +
                ", uploadNow=" + uploadNow +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", during=" + during +
                ", width=" + width +
                ", height=" + height +
                ", playerId=" + playerId +
                ", roomId=" + roomId +
                ", sourceType=" + sourceType +
                '}';
    }
}
