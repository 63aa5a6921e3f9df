/*
 * Response body that pairs a count with its list of like entries.
 */
package com.meltavex.mobile.android.feed.beans

import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

data class FeedDetailLikeUserBean(
    val count: Int,
    val data: List<FeedDetailLikeUser>
) : BaseResponseBean()
