package com.meltavex.mobile.android.video.play.mvp;

/**
 * 短视频信息组件的视图接口。
 */
public interface IShortVideoInfoView {
    /**
     * 显示loading状态
     */
    void showLoading();

    /**
     * 隐藏loading状态
     */
    void hideLoading();

    /**
     * 显示错误状态
     */
    void showError();

    /**
     * 显示单项关注状态
     */
    void showSingleWatchState();

    /**
     * 显示申请关注状态
     */
    void showApplyWatchState();

    /**
     * 显示赠礼入口
     */
    void showGiftEntry();

    /**
     * 显示更多入口
     */
    void showMoreEntry();

    /**
     * 更新关注状态，用于和View对应的用户关注状态
     *
     * @param type 关系类型
     */
    void updateRelation(int type);
}
