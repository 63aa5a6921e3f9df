/*
 * Delivers a loaded Image to the view that requested it. An ImageView is rendered directly, while
 * a ListView is searched for the row still tagged with this request's unique key, so a reused row
 * is skipped.
 */
package com.baidu.music.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.music.R;

class ViewImageLoadCallback implements ImageManager.IImageLoadCallback {

    private final View view;

    private final String tag;

    ViewImageLoadCallback(ImageManager manager, View view, String tag) {
        imageManager = manager;
        this.view = view;
        this.tag = tag;
    }

    @Override
    public void onLoad(String url, Image img) {
        if (view == null)
            return;

        // A failed or timed-out load leaves whatever the view already shows.
        if (img == null)
            return;

        if (view instanceof ImageView) {
            img.renderTo((ImageView) view, R.id.img_tag);
        }

        if (view instanceof ListView) {
            img.renderToListView((ListView) view, tag, R.id.img_tag);
        }
    }

    final ImageManager imageManager;
}
