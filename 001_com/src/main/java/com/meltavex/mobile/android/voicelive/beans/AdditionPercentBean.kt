package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The bonus percentage offered on gifts.
 */
@Keep
class AdditionPercentBean
