/*
 * Declares what a short-video info view offers to its presenter: playback control, switching
 * between info and control modes, show and hide callbacks, and relation updates. The loading,
 * error and entry methods default to doing nothing, and the two watch-state defaults turn into
 * updateRelation calls.
 */
package com.meltavex.mobile.android.video.play.mvp;

/**
 * 短视频信息组件的视图接口。
 */
public interface IShortVideoInfoView {
    /**
     * 显示loading状态
     */
    default void showLoading() {
    }

    /**
     * 隐藏loading状态
     */
    default void hideLoading() {
    }

    /**
     * 显示错误状态
     */
    default void showError() {
    }

    /**
     * 显示单项关注状态
     */
    default void showSingleWatchState() {
        // 2 is the same code that the presenter's relationCallback sends for SINGLE_WATCH.
        updateRelation(2);
    }

    /**
     * 显示申请关注状态
     */
    default void showApplyWatchState() {
        // 5 matches the code that relationCallback sends for APPLY_WATCH.
        updateRelation(5);
    }

    /**
     * 显示赠礼入口
     */
    default void showGiftEntry() {
    }

    /**
     * 显示更多入口
     */
    default void showMoreEntry() {
    }

    /**
     * 更新关注状态，用于和View对应的用户关注状态
     *
     * @param type 关系类型
     */
    void updateRelation(int type);

    /** 开始或继续播放 */
    void play();

    /** 暂停播放 */
    void pausePlay();

    /** 重新打开视频(换一个播放地址) */
    void replay();

    /** 显示信息模式(关注、评论、礼物等) */
    void showInfoMode();

    /** 显示控制模式(标题、播放按钮、时长) */
    void showControlMode();

    /** 视图滑入屏幕 */
    void onShow();

    /** 视图滑出屏幕 */
    void onHide();
}
