package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 相册照片分页接口的返回; tail_id 是下一页请求要带的游标, 相册不可见时 errorCode 为 2010204
 */
@Keep
class MineAlbumPhotoListBean : BaseResponseBean() {
    private var data: ArrayList<MineAlbumPhotoListDataBean>? = null
    private var tail_id: Long = 0

    fun getData(): ArrayList<MineAlbumPhotoListDataBean> = data ?: ArrayList()

    fun getTail_id(): Long = tail_id
}
