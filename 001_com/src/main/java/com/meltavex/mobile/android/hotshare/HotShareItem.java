/*
 * Holds the fields of one hot-share entry as plain values, each set and read through its own
 * accessor. Nothing is validated or derived, so unset fields keep Java's defaults of zero or null.
 */
package com.meltavex.mobile.android.hotshare;

/**
 * Entity of the hotshare
 */
public class HotShareItem {
    private String photo;
    private String thumb;
    /**
     * Stored as given; no range of values is checked here.
     */
    private int type;
    /**
     * The three timestamps and the duration are stored as raw longs; no unit is checked or
     * converted in this class.
     */
    private long createTime;
    private long updateTime;
    private long expireTime;
    private long duration;
    private int level;
    private String title;
    private String shareId;
    private String url;

    private String author;
    private String content;
    private int count;
    private int state;
    private int order;
    /**
     * Kept as an opaque string; nothing in this class parses it.
     */
    private String extra;
    private String name;
    private int status;

    /**
     * Private, so callers outside this class can set state through setState but cannot read it
     * back.
     */
    private int getState() {
        return state;
    }

    /**
     * Private like getState, so order is settable from outside through setOrder but readable only
     * inside this class.
     */
    private int getOrder() {
        return order;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setPhoto(String photo) {
        this.photo = photo;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getCount() {
        return count;
    }

    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public final String getPhoto() {
        return photo;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getThumb() {
        return thumb;
    }

    public final int getLevel() {
        return level;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final long getExpireTime() {
        return expireTime;
    }

    public final int getStatus() {
        return status;
    }

    public final String getExtra() {
        return extra;
    }

    public final long getDuration() {
        return duration;
    }

}
