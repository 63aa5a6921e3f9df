/*
 * Response type that adds one non-null data payload to the shared base response.
 */
package com.meltavex.mobile.android.tokenmoney.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class FirstChargeGiftBagBean(val data: FirstChargeGiftBagDataBean) : BaseResponseBean() {

}
