package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * The user's balance.
 */
@Keep
class UserAmountBean
