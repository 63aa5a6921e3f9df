/*
 * Delayed task that runs after the soft keyboard opens. If the mini publisher is visible, it
 * scrolls the list so the touched row's top sits 54 dp above the list's bottom edge.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import com.meltavex.mobile.android.utils.Methods;

class NewsfeedContentFragment$40$1 implements Runnable {
    private NewsfeedContentFragment$40 listener;

    NewsfeedContentFragment$40$1(NewsfeedContentFragment$40 newsfeedContentFragment$40) {
        this.listener = newsfeedContentFragment$40;
    }

    @Override
    public void run() {
        if (this.listener.fragment.getMiniPublisherView().getVisibility() == View.VISIBLE) {
            // The row's top is placed at the list height minus 54 dp. For example, a 1000 px list
            // at density 2 puts the row at y = 1000 - 108 = 892.
            this.listener.fragment.listView.setSelectionFromTop(this.listener.fragment.listView.touchedPosition, this.listener.fragment.listView.getHeight() - Methods.dipToPx(54));
        }
        new StringBuilder("isOpen=").append(this.listener.fragment.listView.touchedPosition).append(" count=").append(this.listener.fragment.listView.getHeaderViewsCount()).append(" height=").append(this.listener.fragment.listView.getHeight());
    }
}
