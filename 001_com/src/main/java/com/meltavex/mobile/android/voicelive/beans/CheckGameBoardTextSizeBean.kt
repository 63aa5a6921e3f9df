package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * One pen or eraser size a board player can pick: its label and its size in dp.
 */
@Keep
data class CheckGameBoardTextSizeBean(
    val sizeName: String?,
    val size: Int
)
