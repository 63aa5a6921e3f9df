package com.meltavex.mobile.android.live.recorder.beans

import androidx.annotation.Keep

/**
 * One item of the live filter bottom dialog: its label, its icon and, for colour filters, the
 * key of the filter it applies.
 */
@Keep
data class LiveRecordFilterBottomFistBean(
    val name: String,
    val icon: Int,
    val filter: String = ""
)
