package com.meltavex.mobile.android.newsfeed.binder;

/**
 * 新鲜事图片地址的静态入口，交给 NewsfeedImageHelper 的单例处理。
 */
public class ImageUrlHelper {

    public static String buildImageUrl(NewsfeedImageHelper.PhotoType type, String url) {
        return NewsfeedImageHelper.getInstance().buildImageUrl(type, url);
    }

    public static int getFirstValue(int[] field) {
        return NewsfeedImageHelper.getInstance().getFirstValue(field);
    }
}
