/*
 * Plain holder for one video tag's id and name, filled in by ShortVideoItem.fromJson.
 */
package com.meltavex.mobile.android.video.play.entity;

// 短视频标签类
public class ShortVideoTag {
    public int tagId;
    public String tagName;
}
