package com.obvadex.renren.android.lib.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用Glide加载：普通图、圆形头像、GIF
 */
public class GlideUtils {

    private static GlideUtils instance;

    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 圆形裁剪，defaultRes为占位与失败图 */
    public void loadCircleImage(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }

    /** 按GIF动图加载 */
    public void loadGildeGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }
}
