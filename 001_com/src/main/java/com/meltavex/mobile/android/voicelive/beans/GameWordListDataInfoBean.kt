package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One word of a drawing game's word list.
 */
@Keep
data class GameWordListDataInfoBean(
    val word: String? = null
)
