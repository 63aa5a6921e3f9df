/*
 * Callbacks the presenter drives: showing the uploaded cover and its size, reporting upload
 * failure, closing the screen and starting the recorder with the created room's Bundle.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.os.Bundle
import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean

interface IBeforeVideoLiveRoomView : IBaseView {
    fun showCoverImage(coverImgLargeUrl : String?, width : Int, height: Int)
    fun showLoading()
    fun hideLoading()
    fun finishSelf()
    fun showUploadError()
    fun showCoverSelected(localMediaInfoBean : LocalMediaInfoBean?)
    fun startLiveRecorder(bundle : Bundle)
    fun onLiveRoomReady()
}
