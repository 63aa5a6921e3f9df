/*
 * Download queue entry for one gift file, identified by its URL and carrying a retry counter.
 */
package com.meltavex.mobile.android.live.giftanim.allGiftFileController;

/**
 * 以url为唯一表示的下载队列模式
 */
public class GiftDownLoadModel {
     String url;

    int retryCount;

    public GiftDownLoadModel setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Equality and hashCode use only url, so sets treat entries with the same URL as one, whatever
     * their retryCount.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        GiftDownLoadModel that = (GiftDownLoadModel) o;

        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        return (url != null ? url.hashCode() : 0) * 31;
    }
}
