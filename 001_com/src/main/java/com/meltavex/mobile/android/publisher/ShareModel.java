/*
 * Plain data holder for one share: the content, photos and title to share, plus the fields that
 * describe the share source, such as image URLs, counts, media flags and link, with no behavior of
 * its own.
 */
package com.meltavex.mobile.android.publisher;

import java.util.ArrayList;

public class ShareModel {
    public int shareType;
    public ArrayList<String> photoList;
    public CharSequence content;
    public String title; 
    
    public boolean selected; 

    // 分享源的展示
    public ArrayList<String> shareImageUrls;
    /** shareImageUrls 是本地文件(true)还是网址(false) */
    public boolean isLocal;
    public CharSequence desc;
    public int imageCount;
    public boolean hasMedia;
    public String actorName;
    /** 分享的是插入位(广告)内容 */
    public boolean isInsertShare;
    /** 分享的照片张数 */
    public int photoCount;
    /** 分享的照片带语音 */
    public boolean hasVoice;
    /** 分享的是视频 */
    public boolean isVideo;
    /** 分享的是直播 */
    public boolean isLiveShare;
    /** 分享源的链接 */
    public String shareUrl;
    /** 分享图的资源 id (没有图时的默认图) */
    public int picId;
}
