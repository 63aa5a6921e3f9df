package com.obvadex.renren.android.lib.base.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * 用Glide把网络图片加载到ImageView：create().setImageView(v).setUrl(url).setDefaultRes(res).request()
 */
public class GlideBuild {

    private ImageView imageView;
    private String url;
    private int defaultRes;

    public static GlideBuild create() {
        return new GlideBuild();
    }

    public GlideBuild setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public GlideBuild setUrl(String url) {
        this.url = url;
        return this;
    }

    /** 加载中与失败时显示的资源图 */
    public GlideBuild setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
        return this;
    }

    /** 没有ImageView时不加载 */
    public void request() {
        if (imageView == null) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(url);
        if (defaultRes != 0) {
            builder = builder.apply(new RequestOptions().placeholder(defaultRes).error(defaultRes));
        }
        builder.into(imageView);
    }
}
