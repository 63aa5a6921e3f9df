package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The user's level info.
 */
@Keep
class UserLevelInfoBean
