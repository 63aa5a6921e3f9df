package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One decoration offered in the live-room input bar (VoiceLiveRoomDecorateInfoDataBean.decorates).
 */
@Keep
class VoiceLiveRoomDecorateItemBean
