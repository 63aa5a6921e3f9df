/*
 * View contract for setting up a voice room before it opens: it supplies the title string and
 * receives picked local media, uploaded file results, upload completion and saved room info.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean
import com.obvadex.renren.android.lib.net.beans.UploadFileBean
import com.meltavex.mobile.android.voicelive.beans.BeforeVoiceLiveRoomInfoBean

interface IBeforeVoiceLiveRoomView : IBaseView {

    fun getTitle(): String

    fun showLocalMedia(localMediaInfoBean: LocalMediaInfoBean?)

    fun showUploadedFiles(fileInfoList: MutableList<out UploadFileBean.DataBean.FileInfoListBean?>)

    fun onUploadFinished()

    fun showRoomInfo(roomInfo: BeforeVoiceLiveRoomInfoBean)

    fun hideCoverUpload()
}
