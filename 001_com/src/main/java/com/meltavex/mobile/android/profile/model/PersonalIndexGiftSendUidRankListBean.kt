package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 个人首页礼物榜/贡献榜接口的返回
 */
@Keep
class PersonalIndexGiftSendUidRankListBean : BaseResponseBean() {
    var data: PersonalIndexGiftSendUidRankListDataBean = PersonalIndexGiftSendUidRankListDataBean()
}
