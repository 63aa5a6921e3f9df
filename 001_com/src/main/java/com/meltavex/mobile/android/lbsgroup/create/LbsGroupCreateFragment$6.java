/*
 * Image loading listener that adds nothing of its own. onLoadingComplete forwards all five
 * arguments unchanged to BaseImageLoadingListener, so completion behaves exactly as the base class
 * defines it.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

    class LbsGroupCreateFragment$6 extends BaseImageLoadingListener {
        private LbsGroupCreateFragment fragment;

        LbsGroupCreateFragment$6(LbsGroupCreateFragment fragment) {
        }

        @Override
        public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromCache) {
            super.onLoadingComplete(url, imageView, options, drawable, fromCache);
        }
    }
