/*
 * Holds one recommended blog entry: id, title, link, author, content, creation time and owner, as
 * public fields with no logic.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

public class RecBlog {
    public long blogId;         // blog id
    public String title;        // 标题
    public String url;          // 链接
    public String author;       // 作者
    public String content;      // 内容
    public long createTime;     // 创建时间
    public long userId;
    public String userName;
    public String imgThumb;
    public String description;
}
