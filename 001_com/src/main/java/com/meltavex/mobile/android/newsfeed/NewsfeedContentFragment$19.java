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
        // A visibility of 0 is View.VISIBLE, so this path runs only while the tips view is showing
        // and the list has left the top.
        if (!this.fragment.isListNearTop() && this.fragment.tipsView.getVisibility() == 0) {
            this.fragment.showTipsView();
        }
        // Both players get the same visible window and header count, so they judge the same range
        // of rows.
        int headerViewCount = this.fragment.listView.getHeaderViewsCount();
        VideoPlayerController.getInstance().onListScroll(firstVisibleItem, visibleItemCount, headerViewCount);
        VideoKSYPlayer.getInstance(this.fragment.activity).onListScroll(firstVisibleItem, visibleItemCount, headerViewCount);
        // The fragment's own listener is called after the local handling.
        this.fragment.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE: when the list settles, every visible single-image row
        // starts playing if image autoplay is on.
        if (scrollState == 0 && SettingManager.getInstance().isImageAutoPlayEnabled()) {
            for (int i = 0; i < absListView.getChildCount(); i++) {
                View childAt = absListView.getChildAt(i);
                if (childAt != null && (childAt.getTag() instanceof SingleImageViewBinder)) {
                    SingleImageViewBinder holder = (SingleImageViewBinder) childAt.getTag();
                    if (holder != null) {
                        holder.startPlay();
                    }
                }
            }
        }
        // States 1 (touch scroll) and 2 (fling) stop the visible single-image rows, but only while
        // SingleImageViewBinder reports something playing.
        if ((scrollState == 2 || scrollState == 1) && SingleImageViewBinder.isPlaying) {
            for (int i2 = 0; i2 < absListView.getChildCount(); i2++) {
                View childAt2 = absListView.getChildAt(i2);
                if (childAt2 != null && (childAt2.getTag() instanceof SingleImageViewBinder)) {
                    SingleImageViewBinder holder2 = (SingleImageViewBinder) childAt2.getTag();
                    if (holder2 != null) {
                        holder2.stopPlay();
                    }
                }
            }
        }
        // Video autoplay runs on idle or touch scroll but never during a fling, and needs both the
        // setting and Methods.isAutoPlayAllowed.
        if ((scrollState == 0 || scrollState == 1) && SettingManager.getInstance().isVideoAutoPlayEnabled() && Methods.isAutoPlayAllowed(this.fragment.activity)) {
            for (int i3 = 0; i3 < absListView.getChildCount(); i3++) {
                View v = absListView.getChildAt(i3);
                if (v != null && (v.getTag() instanceof ShortVideoViewBinder)) {
                    ShortVideoViewBinder holder3 = (ShortVideoViewBinder) v.getTag();
                    // The row's visible share is judged against the video height plus 170dp. With
                    // a 1920px screen, a 600px video and 510px for 170dp, the base is 1110. A row
                    // with top 900, below the 768px cut, plays when (1920-900)/1110 = 0.92 >= 0.7.
                    // A row with top 100 and bottom 700 plays when 700/1110 = 0.63 >= 0.5.
                    int v_height = Variables.screenHeight;
                    double videoMaskLayoutHeight = holder3.videoLayout.getHeight() + Methods.dpToPx(170);
                    // Auto-play only once enough of the video is on screen
                    if (v.getTop() < v_height * 0.4d) {
                        this.fragment.isFirstLoad = v.getBottom() / videoMaskLayoutHeight >= 0.5d;
                    } else {
                        this.fragment.isFirstLoad = (v_height - v.getTop()) / videoMaskLayoutHeight >= 0.7d;
                    }
                    // isFirstLoad is overwritten for each video row, so after the loop it holds
                    // the result of the last video row checked.
                    if (this.fragment.isFirstLoad && holder3.videoLayout.playIcon.getVisibility() == 0) {
                        holder3.playView.performClick();
                    }
                } else if (v != null && (v.getTag() instanceof NewShortVideoViewBinder)) {
                    NewShortVideoViewBinder holder4 = (NewShortVideoViewBinder) v.getTag();
                    int v_height2 = Variables.screenHeight;
                    double videoMaskLayoutHeight2 = holder4.videoLayout.getHeight() + Methods.dpToPx(170);
                    if (v.getTop() < v_height2 * 0.4d) {
                        this.fragment.isFirstLoad = v.getBottom() / videoMaskLayoutHeight2 >= 0.5d;
                    } else {
                        this.fragment.isFirstLoad = (v_height2 - v.getTop()) / videoMaskLayoutHeight2 >= 0.7d;
                    }
                    if (this.fragment.isFirstLoad && holder4.playIcon.getVisibility() == 0) {
                        // The simulated click sits between beginAutoPlay and endAutoPlay; keep it
                        // inside that pair.
                        VideoKSYPlayer.getInstance(this.fragment.activity).beginAutoPlay();
                        holder4.playIcon.performClick();
                        VideoKSYPlayer.getInstance(this.fragment.activity).endAutoPlay();
                    }
                }
            }
        }
        // Exposure state is committed on every scroll state change, flings included, before the
        // fragment's listener is called.
        NewsfeedInsertView.getInstance().commitExposeState();
        this.fragment.scrollListener.onScrollStateChanged(absListView, scrollState);
    }
}
