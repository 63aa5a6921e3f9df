package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * The result of sending a gift in a voice live room.
 */
@Keep
class VoiceLiveRoomSendGiftBean : BaseResponseBean()
