/*
 * Wraps a PersonalTitleListBean payload in the shared BaseResponseBean response shape.
 */
package com.meltavex.mobile.android.profile.model

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class PersonalTitleData(
    val data: PersonalTitleListBean,
) : BaseResponseBean()
