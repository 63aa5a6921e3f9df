/*
 * Drives media playback in a profile feed list from scroll events. onScrollStateChanged stores the
 * new state on the fragment, resumes image rows when scrolling stops and image auto-play is on,
 * and pauses them on fling or touch scroll while any image is playing. On idle or touch scroll,
 * with video auto-play on and Wi-Fi connected, it measures each visible short-video row and starts
 * the ones that are shown enough. Both callbacks forward to fragment.scrollListener, and onScroll
 * also reports the visible range to the video controller and player for four list types.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;
import android.widget.AbsListView;

import com.meltavex.mobile.android.newsfeed.binder.NewShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.ShortVideoViewBinder;
import com.meltavex.mobile.android.newsfeed.binder.SingleImageViewBinder;
import com.meltavex.mobile.android.newsfeed.video.VideoKSYPlayer;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ProfileSubForOtherFragment$1 implements AbsListView.OnScrollListener {
    private ProfileSubForOtherFragment fragment;

    ProfileSubForOtherFragment$1(ProfileSubForOtherFragment profileSubForOtherFragment) {
        this.fragment = profileSubForOtherFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean inView;
        // Stored first, so the forwarded listener and any fragment code run during the steps below
        // see the new state.
        this.fragment.scrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE && SettingManager.getInstance().isImageAutoPlayEnabled()) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View childView = view.getChildAt(i);
                if (childView != null && (childView.getTag() instanceof SingleImageViewBinder)) {
                    SingleImageViewBinder binder = (SingleImageViewBinder) childView.getTag();
                    if (binder != null) {
                        binder.resumePlayback();
                    }
                }
            }
        }
        // The static anyPlaying flag lets the pause loop be skipped when no image row is playing;
        // the resume loop at idle has no such check.
        if ((scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) && SingleImageViewBinder.anyPlaying) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View childView = view.getChildAt(i);
                if (childView != null && (childView.getTag() instanceof SingleImageViewBinder)) {
                    SingleImageViewBinder binder = (SingleImageViewBinder) childView.getTag();
                    if (binder != null) {
                        binder.pausePlayback();
                    }
                }
            }
        }
        // Auto-play a short video once a large enough part of it is on screen
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) && SettingManager.getInstance().isVideoAutoPlayEnabled() && Methods.isWifiConnected(this.fragment.activity)) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View childView = view.getChildAt(i);
                if (childView != null && (childView.getTag() instanceof ShortVideoViewBinder)) {
                    ShortVideoViewBinder videoViewBinder = (ShortVideoViewBinder) childView.getTag();
                    int Hei = Variables.screenHeight;
                    double jiaoye = 0.4d;
                    // Rows whose top is above 40% of the screen height score bottom / (video
                    // height + dpToPx(170)) and need 0.5. Example: screenHeight 1920 gives a
                    // cutoff of 768; a 600 px video with dpToPx(170) returning 510 gives a divisor
                    // of 1110, so top 200 and bottom 700 score 0.63 and qualify.
                    if (((double) childView.getTop()) < ((double) Hei) * jiaoye) {
                        double huashen = ((double) childView.getBottom()) / ((double) (videoViewBinder.videoLayout.getHeight() + Methods.dpToPx(170)));
                        ProfileSubForOtherFragment target = this.fragment;
                        if (huashen >= 0.5d) {
                            inView = true;
                        } else {
                            inView = false;
                        }
                        // This is a shared fragment field, so each video row overwrites it; after
                        // the loop it holds the last video row's result.
                        target.shouldAutoPlay = inView;
                    } else {
                        // Lower rows score (screenHeight - top) against the same divisor and need
                        // 0.7: top 1000 gives 920/1110 = 0.83 (play), while top 1200 gives
                        // 720/1110 = 0.65 (no play).
                        double huashen2 = ((double) (Variables.screenHeight - childView.getTop())) / ((double) (videoViewBinder.videoLayout.getHeight() + Methods.dpToPx(170)));
                        ProfileSubForOtherFragment target = this.fragment;
                        if (huashen2 >= 0.7d) {
                            inView = true;
                        } else {
                            inView = false;
                        }
                        target.shouldAutoPlay = inView;
                    }
                    // The cover is clicked only while the play icon is visible, so a row whose
                    // icon is hidden is not clicked again on later scroll events.
                    if (this.fragment.shouldAutoPlay && videoViewBinder.videoLayout.playIcon.getVisibility() == View.VISIBLE) {
                        videoViewBinder.coverView.performClick();
                    }
                } else if (childView != null && (childView.getTag() instanceof NewShortVideoViewBinder)) {
                    NewShortVideoViewBinder newShortVideoViewBinder = (NewShortVideoViewBinder) childView.getTag();
                    // Same two-zone test as above, measured on videoContainer instead of
                    // videoLayout.
                    if (((double) childView.getTop()) < ((double) Variables.screenHeight) * 0.4d) {
                        double huashen3 = ((double) childView.getBottom()) / ((double) (newShortVideoViewBinder.videoContainer.getHeight() + Methods.dpToPx(170)));
                        ProfileSubForOtherFragment target = this.fragment;
                        if (huashen3 >= 0.5d) {
                            inView = true;
                        } else {
                            inView = false;
                        }
                        target.shouldAutoPlay = inView;
                    } else {
                        double huashen4 = ((double) (Variables.screenHeight - childView.getTop())) / ((double) (newShortVideoViewBinder.videoContainer.getHeight() + Methods.dpToPx(170)));
                        ProfileSubForOtherFragment target = this.fragment;
                        if (huashen4 >= 0.7d) {
                            inView = true;
                        } else {
                            inView = false;
                        }
                        target.shouldAutoPlay = inView;
                    }
                    if (this.fragment.shouldAutoPlay && newShortVideoViewBinder.playButton.getVisibility() == View.VISIBLE) {
                        // The simulated click is bracketed by beginManualPlay and endManualPlay on
                        // the activity's player, and this order must stay around it.
                        VideoKSYPlayer.getPlayer(this.fragment.activity).beginManualPlay();
                        newShortVideoViewBinder.playButton.performClick();
                        VideoKSYPlayer.getPlayer(this.fragment.activity).endManualPlay();
                    }
                }
            }
        }
        // Forwarded after the local handling, so fragment.scrollListener must be set before any
        // scroll event arrives.
        this.fragment.scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.fragment.scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        // equals is called on mType, so it must be non-null; other types get only the forwarded
        // callback.
        if (this.fragment.mType.equals("profile_collection") || this.fragment.mType.equals("profile_share")
                || this.fragment.mType.equals("profile_minifeed") || this.fragment.mType.equals("profile_shortvideo")) {
            // firstVisibleItem counts header rows, so the header count is passed with it to both
            // receivers.
            int headerViewsCount = this.fragment.listView.getHeaderViewsCount();
            VideoPlayerController.getController().onListScroll(firstVisibleItem, visibleItemCount, headerViewsCount);
            VideoKSYPlayer.getPlayer(this.fragment.activity).updatePlayRange(firstVisibleItem, visibleItemCount, headerViewsCount);
        }
    }
}
