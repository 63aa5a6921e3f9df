/*
 * Opens the blog page's menu: the fragment fills an insertion-ordered map of label to click
 * listener, and the labels become dialog rows whose taps go back through that map.
 */
package com.meltavex.mobile.android.blog;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

import java.util.LinkedHashMap;

class BlogContentFragment$1 implements View.OnClickListener {
    private BlogContentFragment fragment;

    BlogContentFragment$1(BlogContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The menu is offered only while hasLoadedPage is false.
        if (!this.fragment.hasLoadedPage) {
            LinkedHashMap actions = new LinkedHashMap();
            this.fragment.buildMenuItems(actions);
            // LinkedHashMap keeps insertion order, so the labels come out in the order
            // buildMenuItems added them and each row position matches its listener.
            String[] items = new String[actions.size()];
            actions.keySet().toArray(items);
            new RenrenConceptDialog.Builder(this.fragment.getActivity())
                    .setItems(items, new BlogContentFragment$1$1(this, items, actions)).create().show();
        }
    }
}
