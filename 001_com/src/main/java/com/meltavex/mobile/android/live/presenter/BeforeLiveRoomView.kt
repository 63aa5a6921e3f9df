/*
 * Contract for the pre-live screen, which BeforeLiveRoomPresenter calls back with cover upload
 * results, the prepared start bundle and requests to close the page.
 */
package com.meltavex.mobile.android.live.presenter

import android.os.Bundle
import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean

interface BeforeLiveRoomView: IBaseView {

    fun checkPermissions()

    fun initCamera()

    fun uploadCover(localMediaInfoBean: LocalMediaInfoBean?)

    fun uploadCoverFailure()

    fun initCoverUrl(coverImgLargeUrl: String?, width: Int, height: Int)

    fun startLiveRecordActivity(bundle: Bundle)

    fun startLiveRoom()

    fun finishSelf()

}
