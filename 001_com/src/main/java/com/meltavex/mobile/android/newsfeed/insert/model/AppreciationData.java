/*
 * Plain holder for an appreciation insert: image link, text, name, amount, user count, avatar
 * links and gift id.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

import java.util.ArrayList;

public class AppreciationData {
    /** 网络图片链接 */
    public String imageUrl;
    /** 文本/标题 */
    public String message;
    public String name;
    public int amount;
    /** 个数 */
    public int userCount;
    /** 头像链接 */
    public ArrayList<String> avatarUrls;
    public String giftId;

}
