/*
 * Declares the callbacks a pre-live screen implements; BeforeVideoLiveRoomPresenter calls
 * showLastLiveInfo after an accepted last-session request, onCreateRoomSuccess after an accepted
 * create request, and onCoverUploaded after every cover upload, with an empty list rather than
 * null when the upload fails.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.net.beans.UploadFileBean
import com.meltavex.mobile.android.live.bean.CreateLiveRoomDataBean
import com.meltavex.mobile.android.videolive.beans.LastVideoLiveInfoDataBean

interface BeforeVideoLiveRoomView : IBaseView {
    fun showEmptyState()
    fun showSelectedCover(localMediaInfoBean: LocalMediaInfoBean?)
    fun onCreateRoomSuccess(createLiveRoomDataBean: CreateLiveRoomDataBean)
    fun showLastLiveInfo(mLastVideoLiveInfoDataBean: LastVideoLiveInfoDataBean)
    fun showNetworkError()
    fun hideCoverLoading()
    fun showPermissionTip()
    fun onLiveStartFailed()
    fun onCoverUploaded(fileInfoList: List<UploadFileBean.DataBean.FileInfoListBean>)
}
