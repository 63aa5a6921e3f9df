/*
 * Downloads an image from a URL and returns it as a Drawable with its bounds set to a 20dp square.
 * It is a Callable, so it can run on an executor. A malformed URL or a failed read is printed, and
 * the task returns null instead of throwing.
 */
package com.meltavex.mobile.android.live.downLoad;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.utils.Methods;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public class ImageDownloadTask implements Callable<Drawable> {

    private String url;

    public ImageDownloadTask(String url) {
        this.url = url;
    }

    @Override
    public Drawable call() throws Exception {
        URL page = null;
        Drawable d = null;
        try {
            page = new URL(url);

            d = Drawable.createFromStream(page.openStream(), "");
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (d != null) {
            // A Drawable must have bounds before it is drawn; 20 dip becomes 60 px at density 3,
            // for example.
            int size = Methods.dipToPixels(20);
            d.setBounds(0, 0, size, size);
        }
        return d;
    }
}
