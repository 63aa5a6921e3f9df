/*
 * Drives the feed list's reactions to scrolling. On every scroll it may call showTipsView, then
 * reports the visible range and header count to both video player singletons. On each scroll-state
 * change it starts or stops single-image rows, auto-plays short-video rows that are far enough on
 * screen, and commits the insert view's expose state. It then forwards both kinds of event to the
 * fragment's own scrollListener. The fragment's tipsView, listView, activity and scrollListener
 * are dereferenced on every call, so they must be set before this listener is attached.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.mobile.android.newsfeed.binder.NewShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertView;
import com.meltavex.mobile.android.newsfeed.video.VideoKSYPlayer;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class NewsfeedContentFragment$19 implements AbsListView.OnScrollListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$19(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This path runs only while the tips view is showing and the list has left the top.
        if (!this.fragment.isListNearTop() && this.fragment.tipsView.getVisibility() == View.VISIBLE) {
            this.fragment.showTipsView();
        }
        // Both players receive the same range and header count, and the fragment's listener is
        // told only after both of them.
        int headerViewCount = this.fragment.listView.getHeaderViewsCount();
        VideoPlayerController.getInstance().onListScroll(firstVisibleItem, visibleItemCount, headerViewCount);
        VideoKSYPlayer.getInstance(this.fragment.activity).onListScroll(firstVisibleItem, visibleItemCount, headerViewCount);
        this.fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // When the list settles, every visible single-image row starts playing if image autoplay
        // is on.
        if (scrollState == SCROLL_STATE_IDLE && SettingManager.getInstance().isImageAutoPlayEnabled()) {
            // Only rows currently attached as children are visited, because getChildCount counts
            // visible rows, not the whole adapter.
            for (int i = 0; i < absListView.getChildCount(); i++) {
                View childAt = absListView.getChildAt(i);
                // Each row's tag holds its view binder; rows of other binder types, or rows with
                // no tag, fail instanceof and are skipped.
                if (childAt != null && (childAt.getTag() instanceof SingleImageViewBinder)) {
                    SingleImageViewBinder holder = (SingleImageViewBinder) childAt.getTag();
                    if (holder != null) {
                        holder.startPlay();
                    }
                }
            }
        }
        // Touch scroll and fling stop the visible single-image rows, but only while
        // SingleImageViewBinder reports something playing.
        if ((scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) && SingleImageViewBinder.isPlaying) {
            for (int i = 0; i < absListView.getChildCount(); i++) {
                View childAt = absListView.getChildAt(i);
                if (childAt != null && (childAt.getTag() instanceof SingleImageViewBinder)) {
                    SingleImageViewBinder holder = (SingleImageViewBinder) childAt.getTag();
                    if (holder != null) {
                        holder.stopPlay();
                    }
                }
            }
        }
        // Video auto-play runs on idle and on touch scroll but not on fling. It needs both the
        // video setting and Methods.isAutoPlayAllowed for the activity.
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) && SettingManager.getInstance().isVideoAutoPlayEnabled() && Methods.isAutoPlayAllowed(this.fragment.activity)) {
            for (int i = 0; i < absListView.getChildCount(); i++) {
                View v = absListView.getChildAt(i);
                if (v != null && (v.getTag() instanceof ShortVideoViewBinder)) {
                    ShortVideoViewBinder holder = (ShortVideoViewBinder) v.getTag();
                    int v_height = Variables.screenHeight;
                    // The visible share is measured against the video layout height plus 170 dp in
                    // pixels, not against the row's own height.
                    double videoMaskLayoutHeight = holder.videoLayout.getHeight() + Methods.dpToPx(170);
                    // Auto-play only once enough of the video is on screen
                    if (v.getTop() < v_height * 0.4d) {
                        // A row starting in the top 40% of the screen is judged by its bottom
                        // edge. With screenHeight 2000, top 100, bottom 900 and a 1000 px mask,
                        // 900/1000 = 0.9 is at least 0.5, so it qualifies.
                        this.fragment.isFirstLoad = v.getBottom() / videoMaskLayoutHeight >= 0.5d;
                    } else {
                        // A lower row is judged by how much fits above the screen bottom. With top
                        // 1500, (2000 − 1500)/1000 = 0.5 is below 0.7, so it does not qualify.
                        this.fragment.isFirstLoad = (v_height - v.getTop()) / videoMaskLayoutHeight >= 0.7d;
                    }
                    // isFirstLoad is overwritten for each video row, so after the loop it holds
                    // the result for the last video row checked. Only rows whose play icon is
                    // visible are clicked.
                    if (this.fragment.isFirstLoad && holder.videoLayout.playIcon.getVisibility() == View.VISIBLE) {
                        holder.playView.performClick();
                    }
                } else if (v != null && (v.getTag() instanceof NewShortVideoViewBinder)) {
                    NewShortVideoViewBinder holder = (NewShortVideoViewBinder) v.getTag();
                    int v_height2 = Variables.screenHeight;
                    double videoMaskLayoutHeight2 = holder.videoLayout.getHeight() + Methods.dpToPx(170);
                    if (v.getTop() < v_height2 * 0.4d) {
                        this.fragment.isFirstLoad = v.getBottom() / videoMaskLayoutHeight2 >= 0.5d;
                    } else {
                        this.fragment.isFirstLoad = (v_height2 - v.getTop()) / videoMaskLayoutHeight2 >= 0.7d;
                    }
                    if (this.fragment.isFirstLoad && holder.playIcon.getVisibility() == View.VISIBLE) {
                        // This click is bracketed by beginAutoPlay and endAutoPlay on the same
                        // player instance. The ShortVideoViewBinder branch has no bracket and
                        // clicks playView instead.
                        VideoKSYPlayer.getInstance(this.fragment.activity).beginAutoPlay();
                        holder.playIcon.performClick();
                        VideoKSYPlayer.getInstance(this.fragment.activity).endAutoPlay();
                    }
                }
            }
        }
        // Runs on every state change whatever the branches above did, and before the fragment's
        // listener is told.
        NewsfeedInsertView.getInstance().commitExposeState();
        this.fragment.scrollListener.onScrollStateChanged(absListView, scrollState);
    }
}
