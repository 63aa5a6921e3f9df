package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 我的相册列表接口的返回; 相册不可见时 errorCode 为 2010204
 */
@Keep
class MineAlbumListBean : BaseResponseBean() {
    private var data: ArrayList<MineAlbumListDataBean>? = null

    fun getData(): ArrayList<MineAlbumListDataBean>? = data
}
