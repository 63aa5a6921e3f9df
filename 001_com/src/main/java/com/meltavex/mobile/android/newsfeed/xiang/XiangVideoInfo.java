/*
 * Carries a video's share url, playable url and support flag, read from the keys url, video_url
 * and video_support. video_support defaults to 0 when absent.
 */
package com.meltavex.mobile.android.newsfeed.xiang;

public class XiangVideoInfo extends JSONModel {
    /**
     * 视频地址
     */
    @JsonKey("url")
    public String mUrl;
    /**
     * 视频地址
     */
    @JsonKey("video_url")
    public String mVideoUrl;
    /**
     * 视频支持
     */
    @JsonKey("video_support")
    @JsonDefaultValue(0L)
    public int mVideoSupport;
    
    
    public XiangVideoInfo(String url,String video_url,int video_support){
        mUrl = url;
        mVideoUrl = video_url;
        mVideoSupport = video_support;
    }
    
}
