package com.meltavex.mobile.android.photo.tag;

import java.io.Serializable;

/**
 * 照片上圈人的标签(at_tag_info_list)：被圈的人，以及标签中心相对照片的位置(百分比)和方向
 */
public class AtTag implements Serializable {
    public long targetId;
    public String targetName;
    public int centerLeftToPhoto;
    public int centerTopToPhoto;
    public int tagDirection;
    public long id;
    /** 圈人框相对照片的位置和大小 */
    public long leftToPhoto;
    public long topToPhoto;
    public long frameWidth;
    public long frameHeight;
}
