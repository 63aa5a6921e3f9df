package com.obvadex.renren.android.lib.camera.beans;

import java.io.Serializable;

/**
 * 照片上圈人标签(上传服务器的格式): 标签中心以照片宽高的千分比表示
 */
public class UpServerTagInfoBean implements Serializable {
    /** 被圈的人 */
    public long target_id;
    public String target_name;
    /** 标签中心距照片左边, 千分比 */
    public int center_left_to_photo;
    /** 标签中心距照片上边, 千分比 */
    public int center_top_to_photo;
    /** 0 文字在右, 1 文字在左 */
    public int tagDirections;
}
