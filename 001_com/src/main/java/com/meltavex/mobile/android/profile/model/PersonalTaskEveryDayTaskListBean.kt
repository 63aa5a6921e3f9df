package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 任务列表接口的返回
 */
@Keep
data class PersonalTaskEveryDayTaskListBean(val data: PersonalTaskEveryDayTaskListDataBean) : BaseResponseBean()
