package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One gift of the gift panel.
 */
@Keep
class GiftBean
