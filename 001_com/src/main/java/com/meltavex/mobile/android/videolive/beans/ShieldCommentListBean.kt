package com.meltavex.mobile.android.videolive.beans

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 文件描述: 屏蔽评论列表接口返回的数据
 */
@Keep
data class ShieldCommentListBean(val data: ShieldCommentListDataBean) : BaseResponseBean()
