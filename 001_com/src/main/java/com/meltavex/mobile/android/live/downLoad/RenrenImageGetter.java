package com.meltavex.mobile.android.live.downLoad;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Image getter for comment HTML: each &lt;img&gt; is downloaded on the given pool
 * (ImageDownloadTask, 20 dp square) and waited for a few seconds; a failed or late image is left
 * out.
 */
public class RenrenImageGetter implements Html.ImageGetter {

    private static final long TIMEOUT_SECONDS = 5;

    private final ExecutorService threadPool;

    public RenrenImageGetter(ExecutorService threadPool) {
        this.threadPool = threadPool;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null || threadPool == null || threadPool.isShutdown()) {
            return null;
        }
        Future<Drawable> future = threadPool.submit(new ImageDownloadTask(source));
        try {
            return future.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            future.cancel(true);
            e.printStackTrace();
            return null;
        }
    }
}
