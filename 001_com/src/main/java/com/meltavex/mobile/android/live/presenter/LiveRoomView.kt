/*
 * Defines the callbacks the live room screen offers its presenter. The three setup hooks are run
 * by LiveRoomFragment in initData before any request. The two data hooks are called by
 * LiveRoomPresenter with the loaded room info and the viewer list, which may be null.
 */
package com.meltavex.mobile.android.live.presenter

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean
import com.meltavex.mobile.android.live.bean.LiveRoomWatchUserListBean

interface LiveRoomView : IBaseView {


    /**
     * 初始化评论
     */
    fun initLiveCommentHelper()

    /**
     * 直播间信息
     */
    fun initLiveInfo()

    /**
     * 视频播放器
     */
    fun initVideoPlayer()

    /**
     * 初始化数据
     */
    fun initData2View(successOb: LiveRoomInfoBean)


    /**
     * 初始化访问用户
     */
    fun initWatchUserData2View(successOb: LiveRoomWatchUserListBean?)


}
