/*
 * Runs as a background job that loads one image through ImageManager.load and posts the outcome to
 * the shared ImageManager.handler. Each message carries the request URL under url, the unique
 * request key under image_digest, and the Image, possibly null, under image. A timeout posts the
 * same message with a null Image.
 */
package com.baidu.music.manager;

import android.os.Bundle;
import android.os.Message;

import com.baidu.music.util.LogUtil;

class ImageLoadJob extends Job {

    private final String url;

    private final int width;

    private final int height;

    /**
     * Holds the per-request key from ImageManager.setImage, not the plain cache digest; the same
     * key is used for the callbacks map and the view tag.
     */
    private final String digestWithTime;

    private final int radius;

    private final boolean needCrop;

    private final boolean needScale;

    ImageLoadJob(ImageManager manager, String url, int width, int height, int radius,
            boolean needCrop, boolean needScale,
            String digestWithTime) {
        imageManager = manager;
        this.url = url;
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.needCrop = needCrop;
        this.needScale = needScale;
        this.digestWithTime = digestWithTime;
    }

    private void onImageLoad(Image img) {
        if (img != null)
            LogUtil.d("Job", "onImageLoad image " + img + " loaded, digest : " + img.getDigest());

        // getData creates the Bundle on demand, and the entries are added to it in place, so no
        // setData call is needed.
        Message msg = ImageManager.handler.obtainMessage();
        Bundle bundle = msg.getData();
        bundle.putString("url", url);
        bundle.putString("image_digest", digestWithTime);
        bundle.putParcelable("image", img);
        ImageManager.handler.sendMessage(msg);
    }

    @Override
    public int getMaxTime() {
        return 10 * 1000;
    }

    @Override
    public void onTimeOut() {
        onImageLoad(null);
    }

    @Override
    public void run() {
        Image img;

        // May block on disk and network, since load falls back from memory to the cache file and
        // then to a download.
        img = imageManager.load(url, width, height, radius, needCrop, needScale);

        onImageLoad(img);
    }

    final ImageManager imageManager;
}
