/*
 * Frees images from list rows as the list moves them to its scrap heap. For a row that is a
 * ViewGroup, each child tree goes through NewsFragment.recycleViews; a row that is a single view
 * is handled directly here.
 */
package com.meltavex.mobile.android.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.view.CommonHeadView;

class NewsRecyclerListener implements AbsListView.RecyclerListener {

    private NewsFragment fragment;
    
    NewsRecyclerListener(NewsFragment fragment) {
        
    }
    
    @Override
    public void onMovedToScrapHeap(View view) {
        // A ViewGroup returns after its children have been handled, so the head and gif checks
        // below apply only to rows that are not groups.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                NewsFragment.recycleViews(vg.getChildAt(i));
            }
            return;
        } else if (view instanceof AutoAttachRecyclingImageView) {
            AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) view;
            // release the bitmap reference
            imageView.setImageDrawable(null);
            imageView.reset();
            new StringBuilder().append(view);
        }

        if (view instanceof CommonHeadView) {
            ((CommonHeadView) view).releaseHead();
            new StringBuilder().append(view);
        }
        // Gif views also have their animation stopped before the drawable is cleared.
        if (view instanceof GifView) {
            new StringBuilder("clean gif view :").append(view);
            GifView gv = (GifView) view;
            gv.stopAnimation();
            gv.setImageDrawable(null);
        }
    }
}
