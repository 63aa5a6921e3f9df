package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One room background a host can choose (BeforeVoiceLiveRoomBackgroundListDataBean.backgroundList).
 */
@Keep
class BeforeVoiceLiveRoomBackgroundBean
