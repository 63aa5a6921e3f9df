package com.meltavex.mobile.android.video.play.mvp;

import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.video.play.entity.PlayShortVideoItem;

/**
 * 短视频播放页（ShortVideoPlayPresenter 的视图）
 */
public interface IShortVideoView {

    void play();

    void pauseVideo();

    void onVideoFinished();

    void showLiveLayout();

    void showVideoLayout();

    void checkWifiWarning();

    void updateFollowState(int status);

    void onLikeStatusChanged(LikeData likeData, int status);

    void onCommentAdded(long videoId);

    void onGiftSent(PlayShortVideoItem item);
}
