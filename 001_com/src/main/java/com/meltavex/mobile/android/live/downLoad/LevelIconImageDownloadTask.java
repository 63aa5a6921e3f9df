/*
 * Downloads an image from a URL and returns its Bitmap, or null when the URL is malformed, the
 * read fails or the stream decodes to nothing. It is a Callable, so it can run on an executor. The
 * one-argument constructor leaves width and height at 0.
 */
package com.meltavex.mobile.android.live.downLoad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public class LevelIconImageDownloadTask implements Callable<Bitmap> {

    private String url;
    private int width;
    private int height;

    public LevelIconImageDownloadTask(String url) {
        this.url = url;
    }

    public LevelIconImageDownloadTask(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap call() throws Exception {
        URL page = null;
        Bitmap b = null;
        BitmapDrawable bd = null;
        Drawable drawable;
        try {
            page = new URL(url);
            drawable = Drawable.createFromStream(page.openStream(), "");
            // The cast expects the stream to decode to a BitmapDrawable; only URL and IO errors
            // are caught here, so a ClassCastException would leave call.
            bd = (BitmapDrawable) drawable;
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bd != null) {
            // setBounds changes only the drawable; the returned Bitmap keeps its decoded pixel
            // size.
            bd.setBounds(0, 0, width, height);
            b = bd.getBitmap();
        }
        return b;
    }
}
